/*
 * Eager singleton around the native add-device configuration library; requestDeviceInfoInfo passes
 * address, port, command and a reply buffer straight to the native directCheckDevict and returns
 * its int result.
 */
package com.ixdavex.fage.base;

import java.nio.ByteBuffer;

public class DirectAddDeviceBaseClass {

    static {
        System.loadLibrary("DevAddConfig-jni");
    }

    /*  服务器地址 */
    public static final String UserAddress = "203.0.113.10";
    /* 服务器端口号 */
    public static final long Port = 9716;

    /**
     * Static initialisers run in textual order, so the library is loaded before this instance is
     * built.
     */
    private static final DirectAddDeviceBaseClass ourInstance = new DirectAddDeviceBaseClass();


    public static DirectAddDeviceBaseClass getInstance() {
        return ourInstance;
    }

    /**
     * The reply buffer is an output argument filled by the native side.
     */
    private native int directCheckDevict(String address, int port, String command, ByteBuffer reply);

    public int requestDeviceInfoInfo(String address, int port, String command, ByteBuffer reply) {
        return directCheckDevict(address, port, command, reply);
    }

}
