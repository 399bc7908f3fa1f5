package blufi.espressif;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import blufi.espressif.params.BlufiConfigureParams;
import blufi.espressif.params.BlufiParameter;
import blufi.espressif.response.BlufiStatusResponse;

import standin.Feeders;

/**
 * Stand-in for Espressif's BluFi library (lib-blufi-android 2.3.7), which no registry serves here, and for
 * the feeder on the other side of the Bluetooth link. The link goes through the Android Bluetooth API
 * (connectGatt, connect, writeDescriptor, requestMtu, disconnect, close), which Robolectric hosts. A feeder
 * placed in BluFi mode (standin.Feeders) whose id is the device's address without ':' in lower case
 * serves the BluFi service, takes the network's SSID and password and answers with its id; with none the
 * connection fails. Nothing goes over the air.
 */
public class BlufiClient {
    private final Context mContext;
    private final BluetoothDevice mDevice;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothGattCallback mUserGattCallback;
    private BlufiCallback mUserBlufiCallback;
    private BluetoothGatt mGatt;
    private Feeders.Feeder mFeeder;

    public BlufiClient(Context context, BluetoothDevice device) {
        mContext = context;
        mDevice = device;
    }

    public void setGattCallback(BluetoothGattCallback callback) {
        mUserGattCallback = callback;
    }

    public void setBlufiCallback(BlufiCallback callback) {
        mUserBlufiCallback = callback;
    }

    /** Nothing is written over the air, so no write times out. */
    public void setGattWriteTimeout(long timeout) {
    }

    /** The settings go to the feeder whole, in no packages. */
    public void setPostPackageLengthLimit(int lengthLimit) {
    }

    public void connect() {
        mGatt = mDevice.connectGatt(mContext, false, new GattCallback());
        final BluetoothGatt gatt = mGatt;
        mHandler.post(() -> {
            mFeeder = Feeders.byId(mDevice.getAddress().replace(":", "").toLowerCase());
            if (mFeeder != null && mFeeder.blufi) {
                gatt.connect();
            } else {
                mUserGattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_FAILURE,
                        BluetoothProfile.STATE_DISCONNECTED);
            }
        });
    }

    /** The feeder takes the settings, joins the network and sends its id as custom data. */
    public void configure(BlufiConfigureParams params) {
        mHandler.post(() -> {
            mFeeder.ssid = new String(params.getStaSSIDBytes());
            mFeeder.password = params.getStaPassword();
            mFeeder.blufi = false;
            mUserBlufiCallback.onPostConfigureParams(this, BlufiCallback.STATUS_SUCCESS);
            mUserBlufiCallback.onDeviceStatusResponse(this, BlufiCallback.STATUS_SUCCESS,
                    new BlufiStatusResponse(params.getOpMode(), mFeeder.ssid));
            mUserBlufiCallback.onReceiveCustomData(this, BlufiCallback.STATUS_SUCCESS, mFeeder.id.getBytes());
        });
    }

    /** The feeder drops the link. */
    public void requestCloseConnection() {
        // The real client writes a close-connection request that the device acts on; here the
        // phone's side disconnects at once.
        if (mGatt != null) {
            mGatt.disconnect();
        }
    }

    public void close() {
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
    }

    private class GattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mUserGattCallback.onConnectionStateChange(gatt, status, newState);
            if (status != BluetoothGatt.GATT_SUCCESS || newState != BluetoothProfile.STATE_CONNECTED) {
                return;
            }
            // The feeder's BluFi service, as service discovery finds it.
            BluetoothGattService service = new BluetoothGattService(BlufiParameter.UUID_SERVICE,
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic writeChar = new BluetoothGattCharacteristic(
                    BlufiParameter.UUID_WRITE_CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            BluetoothGattCharacteristic notifyChar = new BluetoothGattCharacteristic(
                    BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ);
            BluetoothGattDescriptor descriptor = new BluetoothGattDescriptor(
                    BlufiParameter.UUID_NOTIFICATION_DESCRIPTOR, BluetoothGattDescriptor.PERMISSION_WRITE);
            notifyChar.addDescriptor(descriptor);
            service.addCharacteristic(writeChar);
            service.addCharacteristic(notifyChar);
            // Reported without the discoverServices call that the real client makes once
            // connected.
            mUserGattCallback.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);

            gatt.setCharacteristicNotification(notifyChar, true);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
            mUserBlufiCallback.onGattPrepared(BlufiClient.this, gatt, service, writeChar, notifyChar);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            mUserGattCallback.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mUserGattCallback.onDescriptorWrite(gatt, descriptor, status);
        }
    }
}
