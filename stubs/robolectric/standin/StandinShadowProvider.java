package standin;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Robolectric resets, after each test, only the static state of its ShadowProviders (listed in
 * META-INF/services), not the @Resetter of a shadow named in robolectric.properties: this provider runs
 * the stand-ins' resetters, so each test starts with an empty cloud and no feeders.
 */
public class StandinShadowProvider implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        ShadowUserBaseClass.reset();
        ShadowDevBaseClass.reset();
        ShadowServerClase.reset();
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
