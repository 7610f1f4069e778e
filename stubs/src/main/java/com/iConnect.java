// Stand-in for the vendor SDK interface com.iConnect (not served by any registry): one connection to a band.
package com;

import android.bluetooth.BluetoothDevice;

public interface iConnect {
    void Disconnect();

    void SetConnectionStateListener(iConnectionState listener);

    void sendBroadCastToUSForConnect(BluetoothDevice device);

    void sendBroadCastToUSForConnect(String address);
}
