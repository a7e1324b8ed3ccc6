/*
 * Decides whether a TLS peer certificate matches the host being connected to, for use as a
 * HostnameVerifier. verify takes the session's first peer certificate and hands it to
 * verifyCertificate, which sends hosts matching HOSTNAME_PATTERN to an exact check against
 * IP-address alternative names and every other host to a DNS-name check. The DNS check lowercases
 * the host, then tries each DNS alternative name as a literal or single-star pattern. The one
 * piece of state is the strict-wildcard flag fixed at construction.
 */
package com.vivo.unionsdk.ssl;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public final class CertificateHostnameVerifier implements HostnameVerifier {

    /**
     * When true, a wildcard pattern needs at least one more '.' inside the part after the star
     * before it can match.
     */
    private final boolean wildcardStrict;
    private static final Pattern HOSTNAME_PATTERN = Pattern.compile(StringDecoderAlt.decode(new byte[]{}, 32));


    public CertificateHostnameVerifier(boolean strict) {
        this.wildcardStrict = strict;
    }

    public static boolean isValidHostname(String host) {
        return HOSTNAME_PATTERN.matcher(host).matches();
    }

    private boolean matchesIpAddress(String host, X509Certificate certificate) {
        // Type 7 is the X.509 iPAddress entry; the host must equal one of them, ignoring case.
        List<String> alternativeNames = getSubjectAltNames(certificate, 7);
        int size = alternativeNames.size();
        for (int i = 0; i < size; i++) {
            if (host.equalsIgnoreCase(alternativeNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyCertificate(String host, X509Certificate certificate) {
        if (isValidHostname(host)) {
            return matchesIpAddress(host, certificate);
        }
        return matchesDnsName(host, certificate);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            Certificate[] peerCertificates = session.getPeerCertificates();
            // Index 0 is the peer's own certificate; an unverified peer raises SSLException and is
            // rejected.
            return verifyCertificate(hostname, (X509Certificate) peerCertificates[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    private boolean matchesDnsName(String hostname, X509Certificate certificate) {
        // Spaces, control characters and anything at or above 0x7F fail here, so non-ASCII host
        // forms never match.
        if (!isPrintableAscii(hostname)) return false;
        // Locale.US keeps case folding independent of the device language.
        hostname = hostname.toLowerCase(Locale.US);
        // Type 2 is the X.509 dNSName entry; the first pattern that matches accepts the host.
        List<String> subjectAltNames = getSubjectAltNames(certificate, 2);
        int len = subjectAltNames.size();
        for (int i = 0; i < len; i++) {
            String cn = subjectAltNames.get(i);
            if (matchesDnsPattern(hostname, cn)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Entries are lists whose element 0 is the Integer name type and element 1 the value.
     * Malformed, null or other-typed entries are skipped. A certificate with no alternative names,
     * or one that fails to parse, gives an empty list, so both matchers return false.
     */
    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (Object san : subjectAltNames) {
                if (san == null) continue;
                List<?> s = (List<?>) san;
                if (s.size() < 2) {
                    continue;
                }
                Integer altNameType = (Integer) s.get(0);
                if (altNameType == null || altNameType != type) {
                    continue;
                }
                String altName = (String) s.get(1);
                if (altName != null) {
                    result.add(altName);
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean matchesDnsPattern(String name, String cn) {
        if (name == null || name.length() == 0 || name.startsWith(StringDecoderAlt.decode(new byte[]{}, 37)) || name.endsWith(StringDecoderAlt.decode(new byte[]{}, 75))) {
            return false;
        }
        if (cn == null || cn.length() == 0 || cn.startsWith(StringDecoderAlt.decode(new byte[]{}, 242)) || cn.endsWith(StringDecoderAlt.decode(new byte[]{}, 216))) {
            return false;
        }
        // Both sides are forced to end in '.' unless they already end in the decoded suffix, so
        // trailing-dot and plain forms compare alike.
        if (!name.endsWith(StringDecoder.decode(new byte[]{}, 176))) {
            name = name + '.';
        }
        if (!cn.endsWith(StringDecoder.decode(new byte[]{}, 132))) {
            cn = cn + '.';
        }
        if (!isPrintableAscii(cn)) {
            return false;
        }
        cn = cn.toLowerCase(Locale.US);
        if (!cn.contains(StringDecoderAlt.decode(new byte[]{}, 187))) {
            return name.equals(cn);
        }
        // A '*' anywhere after index 0 rejects the pattern.
        if (!cn.startsWith(StringDecoderAlt.decode(new byte[]{}, 110)) || cn.indexOf('*', 1) != -1) {
            // Only one wildcard is allowed
            return false;
        }
        // A pattern longer than the host can never match it.
        if (name.length() < cn.length()) {
            return false;
        }
        if (StringDecoderAlt.decode(new byte[]{}, 130).equals(cn)) {
            return false;
        }
        if ((wildcardStrict) && (cn.substring(2, cn.length() - 1).indexOf('.') < 0)) {
            // Wildcard domain contains only one label after the star
            return false;
        }
        // Dropping the star leaves the suffix the host must end with.
        cn = cn.substring(1);
        if (!name.endsWith(cn)) {
            return false;
        }
        int suffixStart = name.length() - cn.length();
        if ((suffixStart > 0) && (name.lastIndexOf('.', suffixStart - 1) != -1)) {
            // The wildcard may stand for a single label only
            return false;
        }
        return true;
    }

    public static boolean isPrintableAscii(final String string) {
        if (string == null) return false;
        final char[] chars = string.toCharArray();
        for (char c : chars) {
            // Characters at or below space and at or above 0x7F fail, so an empty string passes.
            if ((c <= ' ') || (c >= 0x7F)) {
                return false;
            }
        }
        return true;
    }

}
