package com.ixdavex.fage.esptouch.util;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Espressif's EspTouch library (see com.ixdavex.fage.esptouch.EsptouchTask).
 */
public class ByteUtil {

    public static byte[] getBytesByString(String string) {
        return string.getBytes(StandardCharsets.UTF_8);
    }
}
