package com.ixdavex.fage.base;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.ixdavex.fage.R;
import com.ixdavex.fage.utils.SelectZoneActivity;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

/**
 * socket用户管理类
 */

public class FFSingleUserManage {

    /**
     * mContent is null until setmContent is called, and getString returns "" until then.
     */
    private Context mContent;
    private UserBaseClass userObj = null;
    /**
     * Native user connection handle. It is obtained in the constructor and reused by every wrapper
     * below.
     */
    private long userHandle = 0;

    private String userZone = "86";
    private String userZoneName = "";
    private String userPhone = "";
    private String userNickName = "";
    private String userPassword = "";


    private String cureSearchDevID = "123456789090";


    private int zoneIndex = 0;

    public String getUserZoneName(){
        // zoneIndex must be a valid row of SelectZoneActivity.getCountryList(). Column 0 holds the
        // zone name and column 1 the zone code.
        return SelectZoneActivity.getCountryList()[zoneIndex][0];
    }

    /**
     * Reads from the country table rather than from the userZone field, so setUserZone has no
     * effect on this value.
     */
    public String getUserZone(){
        return SelectZoneActivity.getCountryList()[zoneIndex][1];
    }



    public boolean isShowChangeDevType() {
        return showChangeDevType;
    }

    public boolean isShowConfigTuoZhan() {
        return showConfigTuoZhan;
    }

    public boolean isShowTimeInterval() {
        return showTimeInterval;
    }

    public void setShowChangeDevType(boolean showChangeDevType) {
        this.showChangeDevType = showChangeDevType;
    }

    public void setShowConfigTuoZhan(boolean showConfigTuoZhan) {
        this.showConfigTuoZhan = showConfigTuoZhan;
    }

    public void setShowTimeInterval(boolean showTimeInterval) {
        this.showTimeInterval = showTimeInterval;
    }

    private boolean showChangeDevType = false;
    private boolean showConfigTuoZhan = false;
    private boolean showTimeInterval = false;

    public int getIsAutoConnected() {
        return isAutoConnected;
    }

    public void setIsAutoConnected(int isAutoConnected) {
        this.isAutoConnected = isAutoConnected;
    }

    private int isAutoConnected = 0;

    public List<String> mMsgList;
    public void setmContent(Context mContent) {
        this.mContent = mContent;
        // The default zone name is filled only when none was set before.
        if(userZoneName.length() == 0){
            userZoneName = mContent.getString(R.string.country_1);
        }
    }

    private static final FFSingleUserManage ourInstance = new FFSingleUserManage();

    /*  操作成功 */
    public static final long Obj_Success = 1;
    /* 操作失败 */
    public static final long Obj_Empty = -1099;

    /**
     * 获取用户连接对象
     *
     * @return 返回连接对象
     */
    public long GetUserConSocket() {
        // Replaces the stored handle. Any handle held before is not released here.
        userHandle = userObj.GetUserConSocket();
        return userHandle;
    }

    /**
     * 释放用户连接对象
     *
     * @return
     */
    public int DeleteUserConSocket() {
        return userObj.DeleteUserConSocket(userHandle);
    }


    /**
     * 启用服务器   用于接收用户信息
     *
     * @param type
     */

    public int StartServer(int type) {
        return userObj.StartServer(userHandle, type);
    }


    /**
     * 启用阻塞服务器   用户接收用户信息
     */
    public int StartBlockServer() {
        return userObj.StartBlockServer(userHandle);
    }


    /**
     * 停止服务器
     *
     * @return
     */
    public int StopServer() {
        return userObj.StopServer(userHandle);
    }


    /**
     * 设置自动连接服务器开关
     *
     * @param isAutoConnect
     * @return
     */
    public int SetIsAutoConnect(int isAutoConnect) {
        return userObj.SetIsAutoConnect(userHandle, isAutoConnect);
    }

    /**
     * 设置服务器地址
     *
     * @return
     */
    public int SetServerParam() {
        return userObj.SetServerParam(userHandle, UserBaseClass.UserAddress, UserBaseClass.Port);
    }


    /**
     * 设置登录参数
     *
     * @param userID
     * @param password
     * @return
     */
    public int SetLoginParam(String userID, String password) {
        Log.d("JNI_LOG", "SetLoginParam: "+userID+"  "+password);
        // The device type sent with the login parameters is always 2.
        return userObj.SetLoginParam(userHandle, userID, password, 2);
    }


    /**
     * 注册用户
     *
     * @param userID
     * @param password 密码
     * @param nickName 昵称
     * @param verifyCode 验证码
     * @return long值
     */
    public int RegisterUser(String userID, String password, String nickName, String verifyCode) {
        return userObj.RegisterUser(userHandle, userID, password, nickName, verifyCode);
    }


    /**
     * 修改用户密码(原密码登陆)
     *
     * @param phoneNum    用户手机号码
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @return long值
     */
    public int ChangeUserPassword(String phoneNum, String oldPassword, String newPassword) {
        return userObj.ChangeUserPassword(userHandle, phoneNum, oldPassword, newPassword);
    }


    /**
     * 修改用户密码(验证码登录)
     *
     * @param phoneNum 电话号码
     * @param password 密码
     * @return
     */
    public int ChangeUserPwdLogin(String phoneNum, String password) {
        return userObj.ChangeUserPwdLogin(userHandle, phoneNum, password);
    }


    /**
     * 修改用户昵称
     *
     * @param phoneNum 用户电话号码
     * @param userName 用户昵称
     * @return
     */
    public int ChangeUserName(String phoneNum, String userName) {
        return userObj.ChangeUserName(userHandle, phoneNum, userName);
    }


    /**
     * 删除用户
     *
     * @param userID       用户ID
     * @param delPhoneID   被删除用户电话号码
     * @return
     */
    public int DeleteUserWithUserID(String userID, String delPhoneID) {
        return userObj.DeleteUserWithUserID(userHandle, userID, delPhoneID);
    }


    /**
     * 请求设备组的列表
     *
     * @param userID  用户ID
     * @param start   开始获取数据的位置
     * @param num     获取数据的数量
     * @param groupbuf 缓存编号
     * @return
     */
    public int RequestDeviceGroupList(String userID, int start, int num, ByteBuffer groupbuf) {
        return userObj.RequestDeviceGroupList(userHandle, userID, start, num, groupbuf);
    }


    /**
     * 添加设备组
     *
     * @param userID    用户ID
     * @param groupName 组名
     * @return
     */
    public int addDeviceGroup(String userID, String groupName) {
        return userObj.addDeviceGroup(userHandle, userID, groupName);
    }


    /**
     * 根据设备组ID请求设备的列表
     *
     * @param userID  用户ID
     * @param groupID 设备组ID
     * @param start   开始获取数据的位置
     * @param num     获取数据的数量
     * @param devbuf  缓存编号
     * @return
     */
    public int RequestDeviceListWithGroupID(String userID, String groupID, int start, int num, ByteBuffer devbuf) {
        return userObj.RequestDeviceListWithGroupID(userHandle, userID, groupID, start, num, devbuf);
    }


    /**
     * 根据用户ID获取设备的列表
     *
     * @param userID  用户ID
     * @param start   开始获取数据的位置
     * @param num     获取数据的数量
     * @param devbuf  缓存编号
     * @return
     */
    public int RequestDeviceListWithUserID(String userID, int start, int num, ByteBuffer devbuf) {
        return userObj.RequestDeviceListWithUserID(userHandle, userID, start, num, devbuf);
    }


    /**
     * 根据设备组ID请求普通用户设备的列表
     *
     * @param userID  用户ID
     * @param groupID 设备组ID
     * @param start   开始获取数据的位置
     * @param num     获取数据的数量
     * @param devbuf  缓存编号
     * @return
     */
    public int RequestDeviceListWithGroupIDCommon(String userID, String groupID, int start, int num, ByteBuffer devbuf) {
        return userObj.RequestDeviceListWithGroupIDCommon(userHandle, userID, groupID, start, num, devbuf);
    }


    /**
     * 根据用户ID获取普通用户设备的列表
     *
     * @param userID  用户ID
     * @param start   开始获取数据的位置
     * @param num     获取数据的数量
     * @param devbuf  缓存编号
     * @return
     */
    public int RequestDeviceListWithUserIDCommon(String userID, int start, int num, ByteBuffer devbuf) {
        return userObj.RequestDeviceListWithUserIDCommon(userHandle, userID, start, num, devbuf);
    }


    /**
     * 根据设备ID、设备组ID添加设备
     *
     * @param userID    被添加用户ID
     * @param devID     设备ID
     * @param groupID   设备组ID
     * @param devName   设备名称
     * @param loop      回路号
     * @param devType   设备类型
     * @param timeDelay 设备告警延时(暂用0)
     * @return
     */
    public int addDeviceWithdevIDAndGroup(String userID, String devID, String groupID,
                                          String devName, int loop, int devType, int timeDelay) {
        return userObj.addDeviceWithdevIDAndGroup(userHandle, userID, devID, groupID, devName,
                loop, devType, timeDelay);
    }


    /**
     * 根据设备ID添加设备(普通设备)
     *
     * @param userID    被添加用户ID
     * @param devID     设备ID
     * @param devName   设备名称
     * @param feedCount 每次喂食份量
     * @param devType   设备类型
     * @param timeZone  设备时区
     * @param netType   设备网络模式
     * @return
     */
    public int addDeviceWithdevIDAndNotGroup(String userID, String devID, String devName,
                                             int feedCount, int devType, int timeZone,
                                             int netType) {
        return userObj.addDeviceWithdevIDAndNotGroup(userHandle, userID, devID, devName,
                feedCount, devType, timeZone, netType);
    }


    /**
     * 根据设备ID更新设备信息
     *
     * @param userID    被更新用户ID
     * @param devID     设备ID
     * @param devName   设备名称
     * @param feedCount 每次喂食份量
     * @param timeZone  设备时区
     * @return
     */
    public int UpdateDeviceWithdevID(String userID, String devID,
                                     String devName, int feedCount, int timeZone) {
        return userObj.UpdateDeviceWithdevID(userHandle, userID, devID, devName, feedCount, timeZone);
    }


    /**
     * 根据设备ID删除设备
     *
     * @param userID  被删除用户ID
     * @param devID   设备ID
     * @return
     */
    public int DeleteDeviceWithdevID(String userID, String devID) {
        return userObj.DeleteDeviceWithdevID(userHandle, userID, devID);
    }


    /**
     * 请求设备报警记录
     *
     * @param userID 用户ID
     * @param devID  设备ID
     * @param start  开始获取数据的位置
     * @param num    获取数据的数量
     * @param s      缓存编号
     * @return
     */
    public int RequestRecordListWithID(String userID, String devID, int start, int num, ByteBuffer s) {
        return userObj.RequestRecordListWithID(userHandle, userID, devID, start, num, s);
    }


    public int RequestFirstRecordWithID(String userID, String devID, ByteBuffer s) {
        return userObj.RequestFirstRecordWithID(userHandle, userID, devID, s);
    }


    /**
     * 请求定时任务列表
     *
     * @param userID 用户ID
     * @param devID  设备ID
     * @param start  开始获取数据的位置
     * @param num    获取数据的数量
     * @param s      缓存编号
     * @return
     */
    public int RequestTaskListWithDevID(String userID, String devID, int start, int num, ByteBuffer s) {
        return userObj.RequestTaskListWithDevID(userHandle, userID, devID, start, num, s);
    }


    /**
     * 添加定时任务
     *
     * @param userID    用户ID
     * @param devID     设备ID
     * @param taskIndex 任务序号
     * @param taskByte0 TaskBean.gettaskByte0() to gettaskByte5(), in that order
     * @return
     */
    public int addTaskWthContent(String userID, String devID,
                                 int taskIndex, int taskByte0, int taskByte1, int taskByte2,
                                 int taskByte3, int taskByte4, int taskByte5) {
        return userObj.addTaskWthContent(userHandle, userID, devID, taskIndex,
                taskByte0, taskByte1, taskByte2, taskByte3, taskByte4, taskByte5);
    }


    /**
     * 更新定时任务
     *
     * @param userID    用户ID
     * @param devID     设备ID
     * @param taskID    任务ID
     * @param taskIndex 任务序号
     * @param taskByte0 TaskBean.gettaskByte0() to gettaskByte5(), in that order
     * @return
     */
    public int updateTaskWithtaskID(String userID, String devID, String taskID,
                                    int taskIndex, int taskByte0, int taskByte1,
                                    int taskByte2, int taskByte3, int taskByte4, int taskByte5) {
        return userObj.updateTaskWithtaskID(userHandle, userID, devID, taskID,
                taskIndex, taskByte0, taskByte1, taskByte2, taskByte3, taskByte4, taskByte5);
    }


    /**
     * 删除定时任务
     *
     * @param userID    用户ID
     * @param devID     设备ID
     * @param taskID    任务ID
     * @return
     */
    public int deleteTaskWithtaskID(String userID, String devID, String taskID, int isOpen) {
        return userObj.deleteTaskWithtaskID(userHandle, userID, devID, taskID, isOpen);
    }


    /**
     * 获取验证码
     *
     * @param phoneNum 用户电话号码
     * @param isFog    功能选择
     * @return
     */
    public int requestVertifuCodeWithUserID(String phoneNum, String zone, int isFog) {
        return userObj.requestVertifuCodeWithUserID(userHandle, phoneNum, zone, isFog);
    }

    /**
     * 请求设备操作记录列表
     *
     * @param userID  手机号码
     * @param devID   设备ＩＤ
     * @param start   起始
     * @param num     数量
     * @param operate 操作记录
     * @return
     */
    public int RequestOperateRecordListWithID(String userID, String devID,
                                              int start, int num, ByteBuffer operate) {
        return userObj.RequestOperateRecordListWithID(userHandle, userID, devID,
                start, num, operate);
    }


    /**
     * 配置滑屏状态下一个控制指令到下一个控制指令之间的时间间隔
     *
     * @param numID    手机号码
     * @param devID    设备ID
     * @param timeCount 时间间隔（秒）
     * @return
     */
    public int ConfigTaskIntervalWitDevID(String numID, String devID, short timeCount) {
        // Forwards to the UserBaseClass method. This differs from the native
        // ConfigTaskIntervalWitDevID overloads declared below in this class.
        return userObj.configTaskIntervalWithSeconds(userHandle, numID, devID, timeCount);
    }


    /**
     * 配置滑屏状态下一个控制指令到下一个控制指令之间的时间间隔
     *
     * @param numID    手机号码
     * @param devID    设备ID
     * @param timeCount 时间间隔（秒）
     * @return
     */
    public native int ConfigTaskIntervalWitDevID(long mUserObject, String numID,
                                                 String devID, short timeCount);


    /**
     * 获取滑屏状态下一个控制指令到下一个控制指令之间的时间间隔
     *
     * @param userID     手机号码
     * @param devID      设备ID
     * @param timeCount  时间间隔
     */

    public native int ConfigTaskIntervalWitDevID(long mUserObject, String userID,
                                                 String devID, ByteBuffer timeCount);


    /**
     * 获取滑屏状态下一个控制指令到下一个控制指令之间的时间间隔
     *
     * @param timeCount  时间间隔
     * @param numID      手机号码
     * @param devID      设备ID
     */
    public int RequestTaskIntervalSeconds(String numID, String devID, ByteBuffer timeCount) {
        // timeCount is an output buffer that the native request fills.
        return userObj.requestTaskIntervalConfig(userHandle, numID, devID, timeCount);
    }

    public void setHandle(Handler mHandler) {
        userObj.setHandler(mHandler);
    }

    public void removeHandle() {
        userObj.removeHandler();
    }


    public String getUserIDZone(){
        // The user ID is the zone code joined with the phone number, with no separator. For
        // example, "86" and "13800000000" give "8613800000000".
        return userZone + userPhone;
    }

    public String getString(int stringID) {
        if (mContent != null) {
            return mContent.getString(stringID);
        }
        return "";
    }

    /**
     * The content argument is ignored, so this returns the same result as getString(int).
     */
    public String getString(int stringID, String content) {
        if (mContent != null) {
            return mContent.getString(stringID);
        }
        return "";
    }


    public static FFSingleUserManage getInstance() {
        return ourInstance;
    }

    private FFSingleUserManage() {
        userObj = new UserBaseClass();
        // The handle is taken once, when the singleton is created, and every wrapper uses it.
        // Calling GetUserConSocket replaces it.
        userHandle = userObj.GetUserConSocket();
        // mMsgList is public, so other classes change it directly. A LinkedList is not
        // synchronized.
        mMsgList = new LinkedList<String>();
    }

    public String getCureSearchDevID() {
        return cureSearchDevID;
    }

    public void setCureSearchDevID(String cureSearchDevID) {
        this.cureSearchDevID = cureSearchDevID;
    }


    public  String getUserPhone() {
        return userPhone;
    }

    public  String getUserNickName() {
        return userNickName;
    }

    public  String getUserPassword() {
        return userPassword;
    }

    public  void setUserZone(String userZone) {
        this.userZone = userZone;
    }

    public void setUserZoneName(String userZoneName) {
        this.userZoneName = userZoneName;
    }

    public  void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }


    public  void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }


    public  void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public Context getmContent() {
        return mContent;
    }

    public int getZoneIndex() {
        return zoneIndex;
    }

    public void setZoneIndex(int zoneIndex) {
        this.zoneIndex = zoneIndex;
    }
}
