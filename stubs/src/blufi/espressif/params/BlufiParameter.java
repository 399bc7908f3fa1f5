package blufi.espressif.params;

import java.util.UUID;

/**
 * Stand-in for Espressif's BluFi library, which no registry serves here: the BluFi service's UUIDs and
 * the station op mode.
 */
public interface BlufiParameter {
    UUID UUID_SERVICE = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    UUID UUID_WRITE_CHARACTERISTIC = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    UUID UUID_NOTIFICATION_CHARACTERISTIC = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    UUID UUID_NOTIFICATION_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    int OP_MODE_STA = 0x01;
}
