/*
 * Computes message digests of a file's bytes or a string's encoded bytes and renders them as text
 * through bytesToHex, which maps each byte through byteToHex to two entries of HEX_DIGITS.
 * Exceptions are swallowed rather than thrown to callers.
 */
package app.image.decode;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import app.codec2.AltStringDecoder;
import app.codec2.StringDecoder;

public class Md5Utils {
    public Md5Utils() {
    }

    /**
     * Returns the hex digest of the file's contents, or "" if the file is missing or cannot be read.
     */
    public static String md5OfFile(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        FileInputStream stream = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[] {}, 223));
            // Reads in 16 KiB chunks so large files are hashed without loading them whole.
            byte[] buffer = new byte[16384];
            stream = new FileInputStream(file);
            while (true) {
                int read = stream.read(buffer);
                // read returns -1 at end of file; the loop stops there, and only the bytes
                // actually read are passed to update.
                if (read <= 0) {
                    break;
                }
                digest.update(buffer, 0, read);
            }
            return bytesToHex(digest.digest());
        } catch (Exception e) {
            return "";
        } finally {
            // Closed in finally so the stream is released on both the return path and the
            // exception path; a failure to close is ignored.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static String md5OfString(String in) {
        String out=null;
        try {
            // If in is null this constructor throws, the catch swallows the exception and null is
            // returned.
            out = new String(in);
            MessageDigest md5 = MessageDigest.getInstance(StringDecoder.decode(new byte[] {}, 60));
            byte[] bs = out.getBytes(StringDecoder.decode(new byte[] {}, 134));
            out = bytesToHex(md5.digest(bs));
        } catch (Exception ex) {     }
        return out;
    }

    public static String bytesToHex(byte[] in) {
        StringBuffer res = new StringBuffer();
        // Appends two table entries per input byte, in array order; an empty array gives "".
        for (int i = 0; i < in.length; ++i) {
            res.append(byteToHex(in[i]));
        }
        return res.toString();
    }

    public static String byteToHex(byte in) {
        int n = in;
        // Java bytes are signed, so adding 256 maps -128..-1 to 128..255; for example, byte -1
        // becomes 255 and gives HEX_DIGITS[15] twice, while 26 gives entries 1 and 10.
        if (n < 0) {
            n += 256;
        }
        return HEX_DIGITS[n / 16] + HEX_DIGITS[n % 16];
    }

    /**
     * Sixteen entries indexed by nibble value 0–15; byteToHex takes entry n / 16 for the high half
     * and n % 16 for the low half.
     */
    public static final String[] HEX_DIGITS = new String[] { StringDecoder.decode(new byte[] {}, 136),
            StringDecoder.decode(new byte[] {}, 176),
            StringDecoder.decode(new byte[] {}, 17),
            AltStringDecoder.decode(new byte[] {-112}, 163),
            StringDecoder.decode(new byte[] {}, 143),
            StringDecoder.decode(new byte[] {}, 215),
            StringDecoder.decode(new byte[] {}, 183),
            AltStringDecoder.decode(new byte[] {-42}, 225),
            AltStringDecoder.decode(new byte[] {88}, 96),
            AltStringDecoder.decode(new byte[] {125}, 68),
            StringDecoder.decode(new byte[] {}, 128),
            AltStringDecoder.decode(new byte[] {-104}, 250),
            AltStringDecoder.decode(new byte[] {85}, 54),
            AltStringDecoder.decode(new byte[] {-98}, 250),
            StringDecoder.decode(new byte[] {}, 254),
            AltStringDecoder.decode(new byte[] {-16}, 150) };
}
