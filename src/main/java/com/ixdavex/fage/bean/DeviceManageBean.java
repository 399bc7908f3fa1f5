/*
 * Holds one device's state and owns the DevBaseClass handle used to reach that device. The public
 * constructor creates the handle. startDevService sets server and login parameters, registers a
 * status callback with FFSingleDevListManage under deviceId, and then starts the server, so
 * deviceId must be set first. Each status report decodes online state, version, board type, signal
 * and relay state into fields, then sends one Message to every registered Handler with what set to
 * position. Only name, deviceId and online survive parceling, and a bean rebuilt from a Parcel has
 * no device handle.
 */
package com.ixdavex.fage.bean;

import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.DevBaseClass;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleUserManage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class DeviceManageBean implements Parcelable {

    /**
     * A display name set by the app through setName. It is separate from deviceId, which is used
     * for login and as the callback key.
     */
    private String name; // 给设备赋名字

    private String deviceId; // 设备ID
    private String groupID; // 设备的组ID
    private int feedCount; // 每次喂食份量
    private int devTimeZone; // 设备时区
    private boolean online = false; // 设备在线状态
    private String imsiString; // 设备sim卡号
    private int devType = 0; // 设备的类型
    private int wifiSingal = 0; // 设备的网络信号
    /**
     * Set only by the public constructor. It stays null in a bean rebuilt from a Parcel, so
     * methods that use it work only on beans made with new DeviceManageBean().
     */
    private DevBaseClass mDevHandle; // 处理设备连接的句柄
    private int mVersion = 0; //设备软件版本
    private int mNetType = 0; //设备网络模式
    private boolean mRelayStatus = false; //继电器状态
    /**
     * Each Handler here gets one Message per status report. stopDevService empties the list.
     */
    private List<Handler> handleList = new ArrayList<>(); //设备变化接口
    /**
     * Sent as Message.what, so a receiver can tell which row of its device list changed.
     */
    private int position = 0; // 在设备列表中的位置


    public DeviceManageBean() {
        mDevHandle = new DevBaseClass();
    }
    /**
     * Uses deviceId both as a login parameter and as the key for the status callback, so it must
     * be set before this call.
     */
    public void startDevService() {
        mDevHandle.SetServerParam(DevBaseClass.UserAddress, DevBaseClass.Port);
        mDevHandle.SetLoginParam("8612345678990", deviceId);
        FFSingleDevListManage.getInstance().setCallback(deviceId, new FFSingleDevListManage.Callback() {
            @Override
            public void onStatusChanged(int status, int version, int singal) {
                // Statuses 0 and 4 count as online, and 1 and 2 as offline. Any other status
                // leaves online unchanged. Going offline resets the relay to off until a later
                // status 4 reports its state.
                if (status == 0 || status == 4) {
                    online = true;// 设备在线
                } else if (status == 2 || status == 1) {
                    online = false;// 设备离线
                    mRelayStatus = false; // 初始设备继电器状态为关
                }

                if (status == 4) {
                    // Bits above the low three of version hold the software version, and the low
                    // three hold the board type. For example, 43 gives mVersion 5 and devType 3.
                    // The shift keeps the sign, so a negative value is negated; for example, -16
                    // >> 3 is -2, which becomes 2.
                    mVersion = (version >> 3); // 获取设备的版本信息
                    if (mVersion < 0) {
                        mVersion = 0 - mVersion;
                    }
                    devType = (version & 7); // 主板尺寸
                    // The bits above the low five of singal are the signal level, and bit 1 is the
                    // relay state. For example, 0x62 gives wifiSingal 3 and a relay that is on.
                    wifiSingal = (singal >> 5);
                    mRelayStatus = ((singal & 0x02) == 2)? true : false;
                }
                // A new Message is built for each handler because one Message instance cannot be
                // queued twice.
                for (int i = 0; i < handleList.size(); i++) {
                    Handler dev_handler = handleList.get(i);
                    if (dev_handler != null) {
                        Message msg = new Message();
                        msg.what = position;
                        dev_handler.sendMessage(msg);
                    }
                }
            }
        });
        mDevHandle.StartServer();
    }
    /**
     * Stops the native service and drops every listener, so handlers added earlier get no more
     * messages until they are added again after a restart.
     */
    public void stopDevService(){
        mDevHandle.StopServer();
        handleList.clear();
    }

    // 时区
    public static String getTimeZoneName(int index) {
        // Index 1 to 12 map to east zones 1 to 12, and 13 to 24 map to west zones 1 to 12. Any
        // index outside 1 to 24, such as 0, falls back to east zone 8.
        String result = FFSingleUserManage.getInstance().getString(R.string.timezone_east_8);

        if (index < 1 || index > 24) {
            return FFSingleUserManage.getInstance().getString(R.string.timezone_east_8);
        }

        // For example, index 15 gives west zone 3 and index 8 gives east zone 8.
        switch (index) {
            case 1:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_east_1);
                break;
            case 2:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_east_2);
                break;
            case 3:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_east_3);
                break;
            case 4:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_east_4);
                break;
            case 5:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_east_5);
                break;
            case 6:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_east_6);
                break;
            case 7:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_east_7);
                break;
            case 8:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_east_8);
                break;
            case 9:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_east_9);
                break;
            case 10:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_east_10);
                break;
            case 11:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_east_11);
                break;
            case 12:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_east_12);
                break;
            case 13:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_west_1);
                break;
            case 14:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_west_2);
                break;
            case 15:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_west_3);
                break;
            case 16:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_west_4);
                break;
            case 17:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_west_5);
                break;
            case 18:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_west_6);
                break;
            case 19:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_west_7);
                break;
            case 20:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_west_8);
                break;
            case 21:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_west_9);
                break;
            case 22:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_west_10);
                break;
            case 23:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_west_11);
                break;
            case 24:
                result = FFSingleUserManage.getInstance().getString(R.string.timezone_west_12);
                break;
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only name, deviceId and online are written. The fields must be read back in the same order
     * in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(deviceId);
        // The boolean is written as one byte, 1 or 0, and the Parcel constructor reads any nonzero
        // byte back as true.
        dest.writeByte(online ? (byte) 1 : (byte) 0);
    }

    /**
     * Builds a bean without a DevBaseClass, with every field that is not parceled left at its
     * default. Such a bean cannot start the service or send commands.
     */
    protected DeviceManageBean(Parcel in) {
        name = in.readString();
        deviceId = in.readString();
        online = in.readByte() != 0;
    }
    /**
     * Releases the native connection object held by the handle. The handle is not used again after
     * this call.
     */
    public void deleteDevConSocket(){
        mDevHandle.DeleteDevConSocket();
    }

    @Override
    protected void finalize() {
        // Reads the field into a local and stops the server when the bean is garbage-collected.
        // Releasing the native socket is left to deleteDevConSocket.
        DevBaseClass mDevHandle = this.mDevHandle;
        if (mDevHandle != null) {
            mDevHandle.StopServer();
        }
    }

    /**
     * Parcelable requires this CREATOR, and Android uses it to rebuild beans through the Parcel
     * constructor.
     */
    public static final Creator<DeviceManageBean> CREATOR = new Creator<DeviceManageBean>() {
        @Override
        public DeviceManageBean createFromParcel(Parcel in) {
            return new DeviceManageBean(in);
        }

        @Override
        public DeviceManageBean[] newArray(int size) {
            return new DeviceManageBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getFeedCount() {
        return feedCount;
    }

    public void setFeedCount(int feedCount) {
        this.feedCount = feedCount;
    }

    public int getDevTimeZone() {
        return devTimeZone;
    }

    public void setDevTimeZone(int devTimeZone) {
        this.devTimeZone = devTimeZone;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getImsiString() {
        return imsiString;
    }

    public void setImsiString(String imsiString) {
        this.imsiString = imsiString;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public int getWifiSingal() {
        return wifiSingal;
    }

    public void setWifiSingal(int wifiSingal) {
        this.wifiSingal = wifiSingal;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        this.mVersion = version;
    }

    // 开始喂食
    public int startFeedFoodWithUserID(String uid) {
        // Sends the amount stored in feedCount, so setFeedCount must be called first or 0 is sent.
        return mDevHandle.feedFoodWithdevID(uid, feedCount);
    }

    // 停止喂食
    public int stopFeedFoodWithUserID(String uid) {
        // Stopping is a feed command with amount 0.
        return mDevHandle.feedFoodWithdevID(uid, 0);
    }
    public int changeDevTypeWithType(int type){
        return mDevHandle.devChangeDevType(type);
    }

    public int getmNetType() {
        return mNetType;
    }
    public void setmNetType(int mNetType) {
        this.mNetType = mNetType;
    }
    public void addHandel(Handler handler) {
        if(handler != null) {
            // Null is ignored and duplicates are kept, so a handler added twice gets two messages
            // per status report.
            handleList.add(handler);
        }
    }

    public void removeHandle(Handler handler){
        if(handler != null) {
            // List.remove removes only the first equal entry, so a handler added twice must be
            // removed twice.
            handleList.remove(handler);
        }
    }
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    //控制继电器的状态
    public int controlRelayerStatus(String uid, int status, int hour, int minute, int second){
        // Any positive status with a positive delay becomes status 2; for example, status 1 with
        // minute 5 sends 2, while status 1 with no delay and status 0 with any delay are sent
        // unchanged. Negative delay values do not count as a delay.
        if(status>0 && (hour > 0 ||minute >0 || second>0))
            status = 2;
        return mDevHandle.controlRelayerCmd(uid, status, hour, minute, second);
    }

    //设备给予开关状态
    public boolean ismRelayStatus() {
        // Reflects the last status 4 report, or false after an offline status or before any report
        // arrives.
        return mRelayStatus;
    }

    //获取主板状态
    public int getControlRelayerInfo(ByteBuffer outBuffer){
        // Fills outBuffer through the native handle and returns its int result unchanged.
        return mDevHandle.GetControlRelayerInfo(outBuffer);
    }
}
