package standin;

import com.ixdavex.fage.base.UserBaseClass;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native library UserConSocket-jni and the maker's cloud behind it: each native
 * method of UserBaseClass that the app calls is answered in the process.
 */
@Implements(UserBaseClass.class)
public class ShadowUserBaseClass {
    private static long sNextHandle = 1;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected long GetUserConSocket() {
        synchronized (ShadowUserBaseClass.class) {
            return sNextHandle++;
        }
    }
}
