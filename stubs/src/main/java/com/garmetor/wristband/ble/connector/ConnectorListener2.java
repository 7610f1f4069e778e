// Stand-in for the wristband SDK's ble.connector.ConnectorListener2 (vendor SDK, not served by any registry): link-layer events.
package com.garmetor.wristband.ble.connector;

public interface ConnectorListener2 {
    void onConnectionChanged(boolean connected, boolean reconnecting);

    void onDisconnected();

    void onErrorCode(int errorCode);

    void onData(byte[] data);

    void onDataWithFlag(boolean isAckCommand, byte[] data);

    void onRawData(byte[] data);

    void onLog(String log);
}
