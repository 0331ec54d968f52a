// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.util;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Network addresses of IP addresses: an address with its subnet mask (IPv4) or prefix (IPv6) gives
 * the network it lies in, written in its shortest form.
 */
public class TPDIpAddressMap {

    /**
     * The IPv4 network of the address: the address ANDed with the mask, in dotted form. The mask is
     * dotted ("255.255.255.0") or a prefix length ("24").
     */
    public static String shortenedIPV4Address(String address, String subnetMask) {
        long addr = ipv4ToLong(address);
        long mask = subnetMask.contains(".") ? ipv4ToLong(subnetMask)
                : (0xFFFFFFFFL << (32 - Integer.parseInt(subnetMask.trim()))) & 0xFFFFFFFFL;
        long net = addr & mask;
        return ((net >> 24) & 0xFF) + "." + ((net >> 16) & 0xFF) + "." + ((net >> 8) & 0xFF) + "." + (net & 0xFF);
    }

    /** The 128-bit IPv6 mask of the prefix length, as 32 hexadecimal digits. */
    public static String getHexadecimalValue(String prefixLength) {
        int prefix = Integer.parseInt(prefixLength.trim());
        BigInteger mask = BigInteger.ONE.shiftLeft(128).subtract(BigInteger.ONE)
                .xor(BigInteger.ONE.shiftLeft(128 - prefix).subtract(BigInteger.ONE));
        return String.format("%032x", mask);
    }

    /**
     * The IPv6 network of the address: the address ANDed with the mask (32 hexadecimal digits, see
     * {@link #getHexadecimalValue(String)}), with its longest run of zero groups written as "::".
     */
    public static String shortenedIPV6Address(String address, String prefixHexaValue) {
        byte[] bytes;
        if (!address.contains(":")) {
            throw new IllegalArgumentException("not an IPv6 address: " + address);
        }
        try {
            bytes = InetAddress.getByName(address.trim()).getAddress();
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("not an IP address: " + address, e);
        }
        if (bytes.length != 16) {
            throw new IllegalArgumentException("not an IPv6 address: " + address);
        }
        BigInteger net = new BigInteger(1, bytes).and(new BigInteger(prefixHexaValue, 16));
        int[] groups = new int[8];
        for (int i = 0; i < 8; i++) {
            groups[i] = net.shiftRight(16 * (7 - i)).intValue() & 0xFFFF;
        }
        int bestStart = -1;
        int bestLen = 1;
        for (int i = 0; i < 8; i++) {
            int len = 0;
            while (i + len < 8 && groups[i + len] == 0) {
                len++;
            }
            if (len > bestLen) {
                bestStart = i;
                bestLen = len;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            if (i == bestStart) {
                sb.append("::");
                i += bestLen - 1;
                continue;
            }
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ':') {
                sb.append(':');
            }
            sb.append(Integer.toHexString(groups[i]));
        }
        return sb.toString();
    }

    private static long ipv4ToLong(String address) {
        String[] parts = address.trim().split("\\.");
        if (parts.length != 4) {
            throw new IllegalArgumentException("not an IPv4 address: " + address);
        }
        long value = 0;
        for (String part : parts) {
            int octet = Integer.parseInt(part.trim());
            if (octet < 0 || octet > 255) {
                throw new IllegalArgumentException("not an IPv4 address: " + address);
            }
            value = (value << 8) | octet;
        }
        return value;
    }
}
