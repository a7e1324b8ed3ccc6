package com.bytedance.applog.convert;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Stand-in for the AppLog SDK's network-id helper (an outside SDK): the device's global IPv6
 * addresses, comma-separated. getClientAnpi, the SDK's own encoded client id, has no counterpart
 * here and gives "".
 */
public final class IPIDProvider {

    private IPIDProvider() {
    }

    public static String getClientAnpi() {
        return "";
    }

    public static String getAllIPV6Address() {
        StringBuilder sb = new StringBuilder();
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet6Address && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        if (sb.length() > 0) {
                            sb.append(',');
                        }
                        sb.append(address.getHostAddress());
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return sb.toString();
    }
}
