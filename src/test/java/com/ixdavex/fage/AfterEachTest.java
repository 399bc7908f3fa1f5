package com.ixdavex.fage;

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
 * Robolectric keeps one app process for the tests: after each test this forgets what the app's
 * singletons and Material's snackbar queue kept from it, as a new process would.
 */
public class AfterEachTest implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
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
        FFSingleTaskManage.getInstance().needFreshData = false;
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
