package blufi.espressif.response;

/**
 * Stand-in for Espressif's BluFi library, which no registry serves here: one Wi-Fi network in the
 * device's scan reply.
 */
public class BlufiScanResult {
    private final String mSsid;

    public BlufiScanResult(String ssid) {
        mSsid = ssid;
    }

    @Override
    public String toString() {
        return "ssid: " + mSsid;
    }
}
