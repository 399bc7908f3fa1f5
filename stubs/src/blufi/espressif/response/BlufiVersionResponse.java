package blufi.espressif.response;

/**
 * Stand-in for Espressif's BluFi library, which no registry serves here: the device's version reply.
 */
public class BlufiVersionResponse {
    private final String mVersion;

    public BlufiVersionResponse(String version) {
        mVersion = version;
    }

    public String getVersionString() {
        return mVersion;
    }
}
