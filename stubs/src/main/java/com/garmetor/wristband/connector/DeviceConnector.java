// Stand-in for the wristband SDK's device connector (vendor SDK, not served by any registry; its
// class name is not known). It drives ApplicationLayer: a connect goes to the link layer, a link
// error becomes onConnectFailed, a link up sends time and user info and asks for the config, whose
// answer becomes onConnect. The link layer (BluetoothConnector) reaches only the device stand-ins.
package com.garmetor.wristband.connector;

import android.bluetooth.BluetoothDevice;

import cn.imengya.bluetoothle.connector.TryTimeStrategy;

import com.garmetor.wristband.bean.IWristbandUser;
import com.garmetor.wristband.bean.WristbandConfig;
import com.garmetor.wristband.protocol.ApplicationLayer;
import com.garmetor.wristband.protocol.Frame;
import com.garmetor.wristband.protocol.Packet;
import com.garmetor.wristband.protocol.WristbandObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceConnector implements IDeviceConnector, WristbandObserver {
    private final ApplicationLayer layer;
    private final List<ConnectorListener> listeners = new CopyOnWriteArrayList<>();
    private IWristbandUser user;
    private boolean login;
    private boolean waitingForConfig;
    private boolean closing;

    public DeviceConnector(ApplicationLayer layer) {
        this.layer = layer;
        layer.addObserver(this);
    }

    @Override
    public void connectWithLogin(BluetoothDevice device, IWristbandUser user) {
        prepare(user, true);
        layer.connect(device);
    }

    @Override
    public void connectWithLogin(String address, IWristbandUser user) {
        prepare(user, true);
        layer.connectByAddress(address);
    }

    @Override
    public void connectWithBind(BluetoothDevice device, IWristbandUser user) {
        prepare(user, false);
        layer.connect(device);
    }

    @Override
    public void connectWithBind(String address, IWristbandUser user) {
        prepare(user, false);
        layer.connectByAddress(address);
    }

    private void prepare(IWristbandUser user, boolean login) {
        this.user = user;
        this.login = login;
        this.closing = false;
    }

    @Override
    public void addConnectorListener(ConnectorListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeConnectorListener(ConnectorListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isConnect() {
        return layer.isConnected();
    }

    @Override
    public void close() {
        closing = true;
        waitingForConfig = false;
        layer.disconnect();
    }

    @Override
    public void setTryTimeStrategy(TryTimeStrategy strategy) {
        layer.setConnectStrategy(strategy);
    }

    @Override
    public boolean onConnectionChanged(boolean connected, boolean reconnecting) {
        if (connected) {
            layer.setCurrentTime();
            if (user != null) {
                layer.setUserInfo(user);
            }
            waitingForConfig = layer.queryConfig();
        }
        return false;
    }

    @Override
    public boolean onDisconnected() {
        waitingForConfig = false;
        for (ConnectorListener listener : listeners) {
            listener.onDisconnect(closing, false);
        }
        return false;
    }

    @Override
    public boolean onErrorCode(int errorCode) {
        for (ConnectorListener listener : listeners) {
            listener.onConnectFailed(errorCode);
        }
        return false;
    }

    @Override
    public boolean onPacket(Packet packet, Frame frame) {
        if (waitingForConfig && packet.getType() == ApplicationLayer.TYPE_SETTING
                && frame.getCommand() == ApplicationLayer.SETTING_CMD_CONFIG_RESULT) {
            waitingForConfig = false;
            WristbandConfig config = WristbandConfig.newInstance(frame.getData());
            for (ConnectorListener listener : listeners) {
                listener.onConnect(config, login);
            }
        }
        return false;
    }

    @Override
    public boolean onPacket(boolean status, Packet packet, Frame frame) {
        return false;
    }
}
