package standin;

import android.os.Handler;
import android.os.Looper;

import com.ixdavex.fage.base.ServerClase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * Stand-in for the native library ServerSocket-jni and the feeder on the local network. While the phone
 * listens, a feeder placed on the network (Feeders.Feeder.lan) connects: devSatausNotiFunc what 0, then its
 * status frame (what 2, 24). Over that link it answers task requests from its own 13 task slots (what 2,
 * 0x40 + slot, six bytes), stores the slots it is sent, feeds and stops; stopListenSock ends the link
 * (what 1). With no feeder on the network nothing connects. Everything stays in the process.
 */
@Implements(ServerClase.class)
public class ShadowServerClase {
    /** How often a listening phone looks for a feeder that has joined the network. */
    private static final long LOOK_MS = 500;

    private static Handler sHandler;
    private static ServerClase sServer;
    private static boolean sListening;
    private static Feeders.Feeder sLinked;

    @RealObject
    private ServerClase mReal;

    private static final Runnable sLook = new Runnable() {
        @Override
        public void run() {
            synchronized (ShadowServerClase.class) {
                if (!sListening || sLinked != null) {
                    return;
                }
                Feeders.Feeder feeder = Feeders.first(f -> f.lan);
                if (feeder == null) {
                    sHandler.postDelayed(this, LOOK_MS);
                    return;
                }
                sLinked = feeder;
                sServer.devSatausNotiFunc(0, 0, 0, 0, 0, 0, 0, 0, 0);
                // status: version, state, portions left, task tag (high, low byte), power, temperature
                sServer.devSatausNotiFunc(2, 24, feeder.version, 0, 0, feeder.lanTaskTag >> 8 & 0xFF,
                        feeder.lanTaskTag & 0xFF, 0, 0);
            }
        }
    };

    /** Ends the link and forgets the app's handlers, as the end of the process would. */
    @Resetter
    public static synchronized void reset() {
        if (sHandler != null) {
            sHandler.removeCallbacks(sLook);
        }
        sListening = false;
        sLinked = null;
        sServer = null;
        ReflectionHelpers.setField(ServerClase.getInstance(), "handleList", new ArrayList());
    }

    /** The Java part of the class's static initializer; the library it loads is this class. */
    @Implementation
    protected static void __staticInitializer__() {
        ReflectionHelpers.setStaticField(ServerClase.class, "ourInstance",
                ReflectionHelpers.callConstructor(ServerClase.class));
    }

    @Implementation
    protected int startListenSock() {
        synchronized (ShadowServerClase.class) {
            if (sHandler == null) {
                sHandler = new Handler(Looper.getMainLooper());
            }
            sServer = mReal;
            sListening = true;
            sHandler.removeCallbacks(sLook);
            sHandler.postDelayed(sLook, LOOK_MS);
            return 0;
        }
    }

    @Implementation
    protected long stopListenSock() {
        synchronized (ShadowServerClase.class) {
            if (sHandler != null) {
                sHandler.removeCallbacks(sLook);
            }
            sListening = false;
            if (sLinked != null) {
                sLinked = null;
                mReal.devSatausNotiFunc(1, 0, 0, 0, 0, 0, 0, 0, 0);
            }
            return 0;
        }
    }

    /** Tags 0xC0..0xCC ask for slot 0..12; the feeder answers with what 2, 0x40 + slot and its six bytes. */
    @Implementation
    protected int getTaskWithTaskTag(int tag) {
        synchronized (ShadowServerClase.class) {
            int slot = tag - 0xC0;
            if (sLinked == null || slot < 0 || slot > 12) {
                return 0;
            }
            int[] b = sLinked.lanTasks[slot];
            mReal.devSatausNotiFunc(2, 0x40 + slot, b[0], b[1], b[2], b[3], b[4], b[5], 0);
            return 1;
        }
    }

    /** Called as (0x20 + slot, bytes 0..5 of the task); 44 is the interval slot 12. */
    @Implementation
    protected int saveTaskWitIndex(int tag, int b0, int b1, int b2, int b3, int b4, int b5) {
        synchronized (ShadowServerClase.class) {
            int slot = tag - 0x20;
            if (sLinked == null || slot < 0 || slot > 12) {
                return 0;
            }
            int[] bytes = {b0, b1, b2, b3, b4, b5};
            for (int i = 0; i < 6; i++) {
                sLinked.lanTasks[slot][i] = bytes[i] & 0xFF;
            }
            sLinked.lanTaskTag = (sLinked.lanTaskTag + 1) & 0xFFFF;
            return 1;
        }
    }

    @Implementation
    protected int feedFoodWitCount(int count) {
        synchronized (ShadowServerClase.class) {
            if (sLinked == null) {
                return 0;
            }
            sLinked.lanFeeding = count;
            return 1;
        }
    }

    @Implementation
    protected int stopFeedFood() {
        synchronized (ShadowServerClase.class) {
            if (sLinked == null) {
                return 0;
            }
            sLinked.lanFeeding = 0;
            return 1;
        }
    }
}
