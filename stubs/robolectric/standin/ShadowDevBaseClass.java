package standin;

import com.ixdavex.fage.base.DevBaseClass;
import com.ixdavex.fage.base.Operate_Status;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native library DevConSocket-jni and the feeder reached through the cloud: a link
 * reports the status of the feeder it logged in for (standin.Feeders) through devSatausNotiFunc, takes
 * feed, stop, relay and board type commands, and writes what the feeder did into the cloud's records.
 */
@Implements(DevBaseClass.class)
public class ShadowDevBaseClass {
    private static final int ONLINE = 4;
    private static final int OFFLINE = 1;
    private static long sNextHandle = 1;
    private static final Map<Long, ShadowDevBaseClass> sLinks = new HashMap<>();

    @RealObject
    private DevBaseClass mReal;
    private String mDevId;
    private boolean mRunning;

    @Resetter
    public static void reset() {
        synchronized (sLinks) {
            sLinks.clear();
        }
    }

    /**
     * Empty, so under Robolectric the static initializer of DevBaseClass never runs and none of
     * its static setup happens in tests.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Sends the feeder's status to every running link of it, as the feeder does when it changes. */
    public static void report(String devId) {
        ShadowDevBaseClass[] links;
        synchronized (sLinks) {
            links = sLinks.values().toArray(new ShadowDevBaseClass[0]);
        }
        for (ShadowDevBaseClass link : links) {
            if (link.mRunning && devId.equals(link.mDevId)) {
                link.report();
            }
        }
    }

    private void report() {
        Feeders.Feeder feeder = online();
        if (feeder == null) {
            mReal.devSatausNotiFunc(OFFLINE, 0, 0, 0, 0, 0, 0, 0, 0, mDevId);
        } else {
            mReal.devSatausNotiFunc(ONLINE, 0, 0, 0, feeder.version << 3 | feeder.boardType,
                    4 << 5 | (feeder.relayCmd != 0 ? 2 : 0), 0, 0, 0, mDevId);
        }
    }

    private Feeders.Feeder online() {
        Feeders.Feeder feeder = mDevId == null ? null : Feeders.byId(mDevId);
        return feeder != null && feeder.online ? feeder : null;
    }

    @Implementation
    protected long GetDevConSocket() {
        synchronized (sLinks) {
            long handle = sNextHandle++;
            sLinks.put(handle, this);
            return handle;
        }
    }

    @Implementation
    protected int SetServerParam(long h, String address, long port) {
        return 0;
    }

    /** Called as (user, the feeder's id, 2). */
    @Implementation
    protected int SetLoginParam(long h, String user, String devId, int devType) {
        mDevId = devId;
        return 0;
    }

    @Implementation
    protected int StartServer(long h) {
        mRunning = true;
        report();
        return 0;
    }

    @Implementation
    protected int StopServer(long h) {
        mRunning = false;
        return 0;
    }

    @Implementation
    protected int DeleteDevConSocket(long h) {
        synchronized (sLinks) {
            sLinks.remove(h);
        }
        return 0;
    }

    /** Called as (user, portion): a portion of 0 stops the feeding. */
    @Implementation
    protected int feedFoodWithdevID(long h, String user, int count) {
        if (online() == null) {
            return Cloud.UNLOGGED;
        }
        Cloud.feedRecord(user, mDevId, count, count > 0 ? 5 : 17);
        return Cloud.OK;
    }

    /** Called as (user, 0 off / 1 on / 2 on for a time, hour, minute, second). */
    @Implementation
    protected int controlRelayerCmd(long h, String user, int cmd, int hour, int minute, int second) {
        Feeders.Feeder feeder = online();
        if (feeder == null) {
            return Cloud.UNLOGGED;
        }
        feeder.relayCmd = cmd;
        feeder.relayHour = hour;
        feeder.relayMinute = minute;
        feeder.relaySecond = second;
        Cloud.operationRecord(user, mDevId, 6, new int[]{cmd, hour, minute, second, 0, 0});
        report(mDevId);
        return Cloud.OK;
    }

    @Implementation
    protected int GetControlRelayerInfo(long h, ByteBuffer out) {
        Feeders.Feeder feeder = online();
        if (feeder == null) {
            return Cloud.UNLOGGED;
        }
        return Cloud.reply(out, Cloud.json("cmdType", feeder.relayCmd, "hour", feeder.relayHour,
                "mimute", feeder.relayMinute, "second", feeder.relaySecond).toString());
    }

    @Implementation
    protected int devChangeDevType(long h, int devType) {
        Feeders.Feeder feeder = online();
        if (feeder == null) {
            return Operate_Status.DEV_NOT_LOGIN;
        }
        feeder.boardType = devType;
        report(mDevId);
        return Cloud.OK;
    }
}
