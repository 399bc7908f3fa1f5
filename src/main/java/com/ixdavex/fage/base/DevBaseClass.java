/*
 * Wraps a native device connection library behind Java methods. The static block loads the
 * library, and the constructor stores the native handle from GetDevConSocket in mDevObject. Every
 * public operation forwards to a private native overload of the same name, with that handle as its
 * first argument. devSatausNotiFunc routes device status reports to the per-device callback
 * registered in FFSingleDevListManage.map. DeleteDevConSocket releases the handle and resets it to
 * 0.
 */
package com.ixdavex.fage.base;

import android.util.Log;

import java.nio.ByteBuffer;

public class DevBaseClass {

    /**
     * Native handle for this connection; 0 marks a released handle, which is what
     * DeleteDevConSocket checks before calling the native delete.
     */
    public long mDevObject = 0;
    public static final long Obj_Success = 1;
    public static final long Obj_Empty = -1099;

    public DevBaseClass() {
        mDevObject = GetDevConSocket();
    }


    static {
        // Runs when the class is initialised, so the library is loaded before the constructor's
        // first native call; without it GetDevConSocket would throw UnsatisfiedLinkError.
        System.loadLibrary("DevConSocket-jni");
    }

    /*  服务器地址 */
    public static final String UserAddress = "203.0.113.10";

    /* 服务器端口号 */
    public static final long Port = 9716;



    /**
     *------------------------设备监听回调相关函数----------------------------------------------------------------------------*
     */
    public int devSatausNotiFunc(int status, int doorAutoTime, int doorMode, int autoPower, int version, int signal, int TimingTime, int isValid, int signalIntensity, String devID) {

        // A null or empty ID returns 0 before any lookup; every path of this method returns 0.
        if ((devID == null) || (devID.length() <= 0)) {
            return 0;
        }

        // Entries in this map are added by FFSingleDevListManage.setCallback; an ID with no
        // registered callback yields null and the report is dropped.
        final FFSingleDevListManage.Callback callback = FFSingleDevListManage.map.get(devID);
        if (callback != null) {
            // Only status, version and signal are forwarded; the other status fields go no further.
            callback.onStatusChanged(status, version, signal);
        }
        return 0x00;
    }

    private native long GetDevConSocket();

    private native int SetServerParam(long mDevObject, String serverAddr, long serverPort);

    private native int StartServer(long mDevObject);

    private native int StopServer(long mDevObject);

    private native int SetLoginParam(long mDevObject, String userID, String devID, int devType);

    private native int DeleteDevConSocket(long mDevObject);

    private native int controlRelayerCmd(long mDevObject, String userID, int cmd, int hour, int minute, int second);

    private native int GetControlRelayerInfo(long mDevObject, ByteBuffer curtSignalIntensity);

    private native int feedFoodWithdevID(long mDevObject, String userID, int feedFoodNumber);

    private native int devChangeDevType(long mDevObject, int devType);

    public int devChangeDevType(int devType) {
        return devChangeDevType(mDevObject, devType);
    }

    public int controlRelayerCmd(String userID, int cmd, int hour, int minute, int second) {
        return controlRelayerCmd(mDevObject, userID, cmd, hour, minute, second);
    }

    /**
     * 获取控制器信号强度
     *
     * @param curtSignalIntensity 缓存编号当前信号强度
     * @return
     */
    public int GetControlRelayerInfo(ByteBuffer curtSignalIntensity) {
        return GetControlRelayerInfo(mDevObject, curtSignalIntensity);
    }

    /**
     * @param userID
     * @param feedFoodNumber the portions to feed; 0 stops feeding
     * @return
     */
    public int feedFoodWithdevID(String userID, int feedFoodNumber) {
        return feedFoodWithdevID(mDevObject, userID, feedFoodNumber);
    }

    public int StartServer() {
        StartServer(mDevObject);
        Log.i("StartServer", "  -----StartServer 1 ------mDevObject:" + mDevObject);
        return StartServer(mDevObject);
    }

    public int StopServer() {
        return StopServer(mDevObject);
    }

    public int SetServerParam(String serverAddr, long serverPort) {
        return SetServerParam(mDevObject, serverAddr, serverPort);
    }

    public int SetLoginParam(String userID, String devID) {
        Log.i("SetLoginParam", "  -----SetLoginParam 1 ------mDevObject:" + mDevObject + " devID:"+devID);
        // The device type argument is fixed at 0x02 for every login made through this wrapper.
        return SetLoginParam(mDevObject, userID, devID, 0x02);
    }

    public int DeleteDevConSocket() {
        int value = 0;
        // Only a nonzero handle reaches the native delete; zeroing it afterwards makes a second
        // call return 0 without calling native code again.
        if (0 != mDevObject) {
            value = DeleteDevConSocket(mDevObject);
            mDevObject = 0;
        }

        return value;
    }

    @Override
    protected void finalize() {
        if (0 != mDevObject) {
            mDevObject = 0;
        }
    }
}
