package standin;

import com.ixdavex.fage.base.DirectAddDeviceBaseClass;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

/**
 * Stand-in for the native library DevAddConfig-jni and the feeder in access-point mode.
 */
@Implements(DirectAddDeviceBaseClass.class)
public class ShadowDirectAddDeviceBaseClass {

    /**
     * Empty, so the static initializer of DirectAddDeviceBaseClass never runs in tests.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * Called as (the feeder's address, its port, "\"ssid\",\"password\"", reply buffer). A feeder placed in
     * access-point mode (Feeders) takes the home network and answers with its id, written from index 0 with
     * the position left at 0; with none the call fails. No socket is opened.
     */
    @Implementation
    protected int directCheckDevict(String address, int port, String command, ByteBuffer out) {
        Feeders.Feeder feeder = Feeders.first(f -> f.accessPoint);
        if (feeder == null) {
            return -1;
        }
        String[] network = command.substring(1, command.length() - 1).split("\",\"", 2);
        feeder.ssid = network[0];
        feeder.password = network[1];
        feeder.accessPoint = false;
        return Cloud.reply(out, feeder.id);
    }
}
