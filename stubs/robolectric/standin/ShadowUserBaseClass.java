/*
 * GetUserConSocket hands out handles from one counter that all instances share. Each call passes
 * that handle to Cloud.session, so the user and password stored by SetLoginParam are what
 * StartServer on the same handle logs in with, and StopServer clears that session's logged-in
 * user. Account, device, task and record calls go on to Cloud with the same session. reset calls
 * Cloud.reset and Feeders.clear, but the handle counter keeps counting across tests.
 */
package standin;

import com.ixdavex.fage.base.UserBaseClass;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.nio.ByteBuffer;

/**
 * Stand-in for the native library UserConSocket-jni and the maker's cloud behind it (see Cloud): each
 * native method of UserBaseClass that the app calls is answered in the process, with the codes and JSON
 * that the callers read.
 */
@Implements(UserBaseClass.class)
public class ShadowUserBaseClass {
    private static long sNextHandle = 1;

    @RealObject
    private UserBaseClass mReal;

    @Resetter
    public static void reset() {
        Cloud.reset();
        Feeders.clear();
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected long GetUserConSocket() {
        synchronized (ShadowUserBaseClass.class) {
            return sNextHandle++;
        }
    }

    @Implementation
    protected int DeleteUserConSocket(long h) {
        return 0;
    }

    @Implementation
    protected int SetServerParam(long h, String address, long port) {
        return 0;
    }

    @Implementation
    protected int SetLoginParam(long h, String user, String password, int phoneType) {
        Cloud.Session session = Cloud.session(h);
        session.user = user;
        session.password = password;
        return 0;
    }

    @Implementation
    protected int SetIsAutoConnect(long h, int isAuto) {
        return 0;
    }

    /** Answers the login through userChangeNotiFunc: what 0 with the nickname, or 2 for a wrong user or password. */
    @Implementation
    protected int StartServer(long h, int autoLogin) {
        Cloud.Session session = Cloud.session(h);
        if (session.user == null) {
            return Cloud.NOT_STARTED;
        }
        String nickname = Cloud.login(session);
        mReal.userChangeNotiFunc(nickname == null ? 2 : 0, 0, nickname == null ? "" : nickname);
        return 0;
    }

    @Implementation
    protected int StartBlockServer(long h) {
        return 0;
    }

    @Implementation
    protected int StopServer(long h) {
        Cloud.session(h).loggedIn = null;
        return 0;
    }

    @Implementation
    protected int requestVertifuCodeWithUserID(long h, String phone, String zone, int type) {
        return Cloud.requestCode(phone, zone, type);
    }

    /** Called as (user, password, nickname, code). */
    @Implementation
    protected int RegisterUser(long h, String user, String password, String nickname, String code) {
        return Cloud.register(user, password, nickname, code);
    }

    /**
     * Called as (user, new password, code) on a fresh handle, or as (user, old password, new password) on
     * the handle logged in as that user.
     */
    @Implementation
    protected int ChangeUserPassword(long h, String user, String first, String second) {
        if (user.equals(Cloud.session(h).loggedIn)) {
            return Cloud.changeOwnPassword(user, first, second);
        }
        return Cloud.changePassword(user, first, second);
    }

    @Implementation
    protected int ChangeUserName(long h, String user, String nickname) {
        return Cloud.changeName(Cloud.session(h), user, nickname);
    }

    @Implementation
    protected int DeleteUserWithUserID(long h, String user, String password) {
        return Cloud.deleteAccount(Cloud.session(h), user, password);
    }

    @Implementation
    protected int RequestDeviceListWithUserIDCommon(long h, String user, int start, int count, ByteBuffer out) {
        return Cloud.deviceList(Cloud.session(h), user, out);
    }

    /** Called as (user, device, name, feed count, 0, time zone, network type). */
    @Implementation
    protected int addDeviceWithdevIDAndNotGroup(long h, String user, String devId, String name, int feedCount,
                                                int devType, int timeZone, int netType) {
        return Cloud.addDevice(Cloud.session(h), user, devId, name, feedCount, timeZone, netType);
    }

    /** Called as (user, device, name, feed count, time zone). */
    @Implementation
    protected int UpdateDeviceWithdevID(long h, String user, String devId, String name, int feedCount, int timeZone) {
        return Cloud.updateDevice(Cloud.session(h), user, devId, name, feedCount, timeZone);
    }

    @Implementation
    protected int DeleteDeviceWithdevID(long h, String user, String devId) {
        return Cloud.deleteDevice(Cloud.session(h), user, devId);
    }

    @Implementation
    protected int RequestTaskListWithDevID(long h, String user, String devId, int start, int count, ByteBuffer out) {
        return Cloud.taskList(Cloud.session(h), user, devId, out);
    }

    /** Called as (user, device, slot, the task's six bytes). */
    @Implementation
    protected int addTaskWthContent(long h, String user, String devId, int index, int c0, int c1, int c2, int c3,
                                    int c4, int c5) {
        return Cloud.addTask(Cloud.session(h), user, devId, index, new int[]{c0, c1, c2, c3, c4, c5});
    }

    @Implementation
    protected int updateTaskWithtaskID(long h, String user, String devId, String taskId, int index, int c0, int c1,
                                       int c2, int c3, int c4, int c5) {
        return Cloud.updateTask(Cloud.session(h), user, devId, taskId, index, new int[]{c0, c1, c2, c3, c4, c5});
    }

    @Implementation
    protected int deleteTaskWithtaskID(long h, String user, String devId, String taskId, int type) {
        return Cloud.deleteTask(Cloud.session(h), user, devId, taskId);
    }

    @Implementation
    protected int RequestRecordListWithID(long h, String user, String devId, int start, int count, ByteBuffer out) {
        return Cloud.records(Cloud.session(h), user, devId, false, out);
    }

    @Implementation
    protected int RequestOperateRecordListWithID(long h, String user, String devId, int start, int count, ByteBuffer out) {
        return Cloud.records(Cloud.session(h), user, devId, true, out);
    }

    @Implementation
    protected int RequestFirstRecordWithID(long h, String user, String devId, ByteBuffer out) {
        return Cloud.latestRecord(Cloud.session(h), user, devId, out);
    }

    @Implementation
    protected int requestTaskIntervalConfig(long h, String user, String devId, ByteBuffer out) {
        return Cloud.interval(Cloud.session(h), user, devId, out);
    }

    @Implementation
    protected int configTaskIntervalWithSeconds(long h, String user, String devId, short seconds) {
        return Cloud.setInterval(Cloud.session(h), user, devId, seconds);
    }
}
