/*
 * Turns Android Wi-Fi address values into java.net.InetAddress objects and raw bytes.
 * getLocalInetAddress reads the int IP from the current Wi-Fi connection, formats it as a dotted
 * string through formatIpAddress and intToByteArray, and resolves it with InetAddress.getByName.
 * parseInetAddr does the same for a byte slice, and parseBssid2bytes splits a colon-separated hex
 * BSSID. Resolution failures print a stack trace and return null.
 */
package com.ixdavex.fage.esptouch.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class EspNetUtil {
    public static InetAddress getLocalInetAddress(Context context) {
        WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifi_service.getConnectionInfo();
        String deviceIpAddress = formatIpAddress(wifiinfo.getIpAddress());

        InetAddress result = null;
        try {
            // A numeric literal is parsed without a name lookup, and on UnknownHostException
            // result stays null.
            result = InetAddress.getByName(deviceIpAddress);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String formatIpAddress(int ip) {
        byte[] ipRawAddress = intToByteArray(ip);
        StringBuilder ipAddressStringBuilder = new StringBuilder();
        // Walks the big-endian array backwards, so the least significant byte of the int is
        // printed first.
        for (int i = ipRawAddress.length - 1; i >= 0; i--) {
            // Masking turns the signed byte into 0–255, so (byte) 0xC0, which is -64, is printed
            // as 192.
            ipAddressStringBuilder.append(ipRawAddress[i] & 0xFF);
            if (i > 0) {
                ipAddressStringBuilder.append(".");
            }
        }
        return ipAddressStringBuilder.toString();
    }

    private static byte[] intToByteArray(int ip) {
        byte[] ipRawAddress = new byte[4];
        for (int i = 0; i < 4; i++) {
            // i = 0 shifts by 24 and takes the top byte, and i = 3 shifts by 0 and takes the
            // lowest byte.
            ipRawAddress[i] = (byte) ((ip >>> (3 - i) * 8) & 0xFF);
        }
        return ipRawAddress;
    }

    public static InetAddress parseInetAddr(final byte[] rawAddr, int offset, int addrLength) {
        final StringBuilder parsedIpAddrStrBuilder = new StringBuilder();
        for (int i = 0; i < addrLength; i++) {
            parsedIpAddrStrBuilder.append(Integer.toString(rawAddr[offset + i] & 0xFF));
            if (i != addrLength - 1) {
                parsedIpAddrStrBuilder.append('.');
            }
        }
        InetAddress result = null;
        try {
            result = InetAddress.getByName(parsedIpAddrStrBuilder.toString());
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * "aa:bb:cc:dd:ee:ff" gives six bytes, with "aa" stored as (byte) -86. A part that is not hex
     * throws NumberFormatException.
     */
    public static byte[] parseBssid2bytes(String bssid) {
        String[] bssidSplits = bssid.split(":");
        byte[] result = new byte[bssidSplits.length];
        for (int i = 0; i < bssidSplits.length; i++) {
            result[i] = (byte) Integer.parseInt(bssidSplits[i], 16);
        }
        return result;
    }
}
