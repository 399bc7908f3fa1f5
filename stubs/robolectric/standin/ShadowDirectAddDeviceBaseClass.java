package standin;

import com.ixdavex.fage.base.DirectAddDeviceBaseClass;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library DevAddConfig-jni and the feeder in access-point mode.
 */
@Implements(DirectAddDeviceBaseClass.class)
public class ShadowDirectAddDeviceBaseClass {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
