/*
 * Declares the Java side of a JNI bridge: loading the class loads the native library, and each
 * native method passes a long socket handle plus plain values or a ByteBuffer to native code and
 * returns an int. GetUserConSocket is the one shown method that returns a long of that kind.
 * userChangeNotiFunc is the Java-side path for notifications. It turns its arguments into an
 * Android Message for the single Handler set through setHandler, or drops them when none is set.
 */
package com.ixdavex.fage.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.nio.ByteBuffer;

public class UserBaseClass {
    static{
        // Runs once when the class is first initialized, before any native method here can be
        // called; if the library cannot be found, loadLibrary throws UnsatisfiedLinkError and
        // initialization of the class fails.
        System.loadLibrary("UserConSocket-jni");
    }

    /**
     * Port is a long so it can be passed straight to the long Port parameter of SetServerParam,
     * together with UserAddress.
     */
    static final public long Port = 9582;
    static final public String UserAddress = "203.0.113.10";
    static final public long Obj_Success = 1;
    static final public long Obj_Empty = -1099;

    // 用于UI显示的handle
    private Handler mHandler = null;

    /**
     * Only one Handler is held; a second call replaces the first, and the replaced Handler gets no
     * further notifications.
     */
    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * After this, userChangeNotiFunc still runs but sends nothing until setHandler is called
     * again.
     */
    public void removeHandler() {
        this.mHandler = null;
    }

    // 启动服务
    public native int StartServer(long UserConSocketPtr, int AutoLogin);
    // 启动阻塞型用户连接服务
    public native int StartBlockServer(long UserConSocketPtr);
    // 停止服务
    public native int StopServer(long UserConSocketPtr);

    // 创建UserConSocket对象
    public native long GetUserConSocket();
    // 删除UserConSocket对象
    public native int DeleteUserConSocket(long UserConSocketPtr);

    // 设置是否允许自动连接
    public native int SetIsAutoConnect(long UserConSocketPtr, int isAuto);

    // 注册接口
    public native int RegisterUser(long UserConSocketPtr, String UserID, String PassWord, String NickName, String VertifyCode);

    // 设置服务器参数
    public native int SetServerParam(long UserConSocketPtr, String Address, long Port);

    // 设置登录参数
    public native int SetLoginParam(long UserConSocketPtr, String UserName, String PassWord, int PhoneType);

    // 获取设备列表
    public native int RequestDeviceListWithUserID(long UserConSocketPtr, String UserID, int StartIndex, int deviceCount, ByteBuffer outBuff);
    // 获取设备分组列表
    public native int RequestDeviceGroupList(long UserConSocketPtr, String UserID, int StartIndex, int GroupCount, ByteBuffer outBuff);
    // 特定分组的设备显示
    public native int RequestDeviceListWithGroupIDCommon(long UserConSocketPtr, String UserID, String GroupID, int StartIndex, int deviceCount, ByteBuffer outBuff);
    // 分组ID 获取分组设备
    public native int RequestDeviceListWithGroupID(long UserConSocketPtr, String UserID, String GroupID, int StartIndex, int deviceCount, ByteBuffer outBuff);
    // 特定设备分组中设备列表
    public native int RequestDeviceListWithUserIDCommon(long UserConSocketPtr, String UserID, int StartIndex, int deviceCount, ByteBuffer outBuff);
    // 行为记录
    public native int RequestRecordListWithID(long UserConSocketPtr, String UserID, String devID, int startIndex, int recordCount, ByteBuffer outBuffer);

    // 验证码
    public native int requestVertifuCodeWithUserID(long mConSocketPtr, String uid, String zone, int type_getcode);
    // 密码修改
    public native int ChangeUserPassword(long UserConSocketPtr, String UserID, String OldPassWord, String NewPassWord);
    // 删除
    public native int DeleteUserWithUserID(long UserConSocketPtr, String UserID, String PassWord);
    // 登录 --- 修改
    public native int ChangeUserPwdLogin(long UserConSocketPtr, String UserID, String PassWord);
    // 用户改名
    public native int ChangeUserName(long UserConSocketPtr, String UserID, String UserName);

    // 添加群组
    public native int addDeviceGroup(long mConSocketPtr, String uid, String gid_gname);
    // 添加一个设备(分组内)
    public native int addDeviceWithdevIDAndGroup(long mConSocketPtr, String uid, String devid, String gid_gname, String gname_knick, int gname_age, int devtype, int devmodel);
    // 添加一个设备(分组外)
    public native int addDeviceWithdevIDAndNotGroup(long mConSocketPtr, String uid, String devid, String knick, int feedCount, int devtype, int timeZone, int netType);
    // 添加任务
    public native int addTaskWthContent(long mConSocketPtr, String uid, String devid, int taskIndex, int taskByte0, int taskByte1, int taskByte2, int taskByte3, int taskByte4, int taskByte5);
    // 更新任务
    public native int updateTaskWithtaskID(long mConSocketPtr, String uid, String devid, String taskid, int taskIndex, int taskByte0, int taskByte1, int taskByte2, int taskByte3, int taskByte4, int taskByte5);
    // 删除任务
    public native int deleteTaskWithtaskID(long mConSocketPtr, String uid, String devid, String taskid, int type);
    // 更新设备信息
    public native int UpdateDeviceWithdevID(long mConSocketPtr, String uid, String devm_devid, String gname_knick, int feedCount, int timeZone);
    // 删除设备
    public native int DeleteDeviceWithdevID(long mConSocketPtr, String uid, String devid);
    // 设备的任务列表
    public native int RequestTaskListWithDevID(long mConSocketPtr, String uid, String devid, int start, int count, ByteBuffer output);
    // 设备操作记录列表
    public native int RequestOperateRecordListWithID(long mConSocketPtr, String uid, String devid, int start, int count, ByteBuffer output);
    // 设备数据变化记录列表
    public native int RequestFirstRecordWithID(long mConSocketPtr, String uid, String devid, ByteBuffer output);
    // 请求任务间隔配置信息
    public native int requestTaskIntervalConfig(long mConSocketPtr, String uid, String devid, ByteBuffer bytes);
    // 任务间隔秒数配置
    public native int configTaskIntervalWithSeconds(long mConSocketPtr, String uid, String devid, short seconds);

    /**
     * Packs a notification into a Message: iType becomes what, iSubType becomes arg1 and szData
     * becomes obj. For example, iType 3, iSubType 1 and "abc" give what 3, arg1 1 and obj "abc".
     * Handler.sendMessage queues the message on the handler's looper, so the receiver handles it
     * on that thread and not on the caller's.
     */
    public int userChangeNotiFunc(int iType,int iSubType,String szData)
    {
        Log.i("TEST","  -----userChangeNotiFunc ------");
        // mHandler is read once, so a removeHandler call from another thread cannot leave it null
        // between the check and the send.
        Handler handler = mHandler;
        if(handler != null){
            Message msg = new Message();
            msg.what = iType;
            msg.arg1 = iSubType;
            msg.obj = szData;
            handler.sendMessage(msg);
        }
        // The result is 0 whether or not a handler received the message, so the caller cannot tell
        // a dropped notification from a delivered one.
        return 0;
    }
}
