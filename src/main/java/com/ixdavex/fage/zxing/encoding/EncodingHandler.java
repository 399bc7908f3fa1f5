/*
 * Holds one private color constant in a final class without methods.
 */
package com.ixdavex.fage.zxing.encoding;

public final class EncodingHandler {

    /**
     * Packed ARGB value with full alpha and zero red, green and blue.
     */
    private static final int BLACK = 0xff000000;

}
