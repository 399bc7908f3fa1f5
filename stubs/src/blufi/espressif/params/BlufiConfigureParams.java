package blufi.espressif.params;

/**
 * Stand-in for Espressif's BluFi library, which no registry serves here: the Wi-Fi settings that
 * BlufiClient.configure sends to the device.
 */
public class BlufiConfigureParams {
    private int mOpMode;
    private byte[] mStaSSIDBytes;
    private String mStaPassword;

    public int getOpMode() {
        return mOpMode;
    }

    public void setOpMode(int opMode) {
        mOpMode = opMode;
    }

    public byte[] getStaSSIDBytes() {
        return mStaSSIDBytes;
    }

    public void setStaSSIDBytes(byte[] staSSIDBytes) {
        mStaSSIDBytes = staSSIDBytes;
    }

    public String getStaPassword() {
        return mStaPassword;
    }

    public void setStaPassword(String staPassword) {
        mStaPassword = staPassword;
    }
}
