// Stand-in for the wristband SDK's connector.IDeviceConnector (vendor SDK, not served by any registry).
package com.garmetor.wristband.connector;

import android.bluetooth.BluetoothDevice;

import cn.imengya.bluetoothle.connector.TryTimeStrategy;

import com.garmetor.wristband.bean.IWristbandUser;

public interface IDeviceConnector {
    void connectWithLogin(BluetoothDevice device, IWristbandUser user);

    void connectWithLogin(String address, IWristbandUser user);

    void connectWithBind(BluetoothDevice device, IWristbandUser user);

    void connectWithBind(String address, IWristbandUser user);

    void addConnectorListener(ConnectorListener listener);

    void removeConnectorListener(ConnectorListener listener);

    boolean isConnect();

    void close();

    void setTryTimeStrategy(TryTimeStrategy strategy);
}
