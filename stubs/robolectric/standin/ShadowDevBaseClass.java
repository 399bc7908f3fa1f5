package standin;

import com.ixdavex.fage.base.DevBaseClass;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library DevConSocket-jni and the feeder reached through the cloud.
 */
@Implements(DevBaseClass.class)
public class ShadowDevBaseClass {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
