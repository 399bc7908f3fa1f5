package standin;

import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleTaskManage;
import com.ixdavex.fage.base.FFSingleUserManage;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Robolectric keeps one app process for the tests and resets, after each test, only the static state of
 * its ShadowProviders (listed in META-INF/services), not the @Resetter of a shadow named in
 * robolectric.properties: this provider runs the stand-ins' resetters, so each test starts with an empty
 * cloud and no feeders, and forgets what the app's singletons and Material's snackbar queue kept, as a
 * new process would.
 */
public class StandinShadowProvider implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        ShadowUserBaseClass.reset();
        ShadowDevBaseClass.reset();
        ShadowServerClase.reset();
        try {
            ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"),
                    "snackbarManager", null);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        FFSingleUserManage user = FFSingleUserManage.getInstance();
        user.setShowChangeDevType(false);
        user.setShowConfigTuoZhan(false);
        user.setShowTimeInterval(false);
        FFSingleDevListManage.getInstance().clearAllObjects();
        FFSingleDevListManage.map.clear();
        FFSingleDevListManage.getInstance().isNeedRefrsh = false;
        FFSingleTaskManage.getInstance().needFreshData = false;
    }

    /**
     * This provider adds no packages or shadows, so Robolectric uses it only for reset.
     */
    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
