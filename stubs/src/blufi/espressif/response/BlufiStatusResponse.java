package blufi.espressif.response;

/**
 * Stand-in for Espressif's BluFi library, which no registry serves here: the device's status reply
 * (its op mode and the network it joins).
 */
public class BlufiStatusResponse {
    private final int mOpMode;
    private final String mStaSSID;

    public BlufiStatusResponse(int opMode, String staSSID) {
        mOpMode = opMode;
        mStaSSID = staSSID;
    }

    public String generateValidInfo() {
        return "OpMode: " + mOpMode + "\nStation connect Wi-Fi ssid: " + mStaSSID;
    }
}
