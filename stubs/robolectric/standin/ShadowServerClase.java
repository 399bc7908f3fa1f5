package standin;

import com.ixdavex.fage.base.ServerClase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library ServerSocket-jni and the feeder on the local network.
 */
@Implements(ServerClase.class)
public class ShadowServerClase {

    @Implementation
    protected static void __staticInitializer__() {
    }
}
