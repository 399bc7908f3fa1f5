package standin;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Runs the @Resetter of the stand-in shadows after each test (named in
 * META-INF/services/org.robolectric.internal.ShadowProvider): Robolectric calls the resetters of
 * shadows only through a provider, which its annotation processor writes for its own shadows alone.
 */
public class StandInResetter implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        ShadowUserBaseClass.reset();
        ShadowDevBaseClass.reset();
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
