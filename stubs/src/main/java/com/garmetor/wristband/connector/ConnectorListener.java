// Stand-in for the wristband SDK's connector.ConnectorListener (vendor SDK, not served by any registry).
package com.garmetor.wristband.connector;

import com.garmetor.wristband.bean.WristbandConfig;

public interface ConnectorListener {
    /**
     * @param login true for a login connect, false for a bind connect
     */
    void onConnect(WristbandConfig wristbandConfig, boolean login);

    void onConnectFailed(int state);

    /**
     * @param connectInitiative true when the app closed the connection itself
     */
    void onDisconnect(boolean connectInitiative, boolean appFinish);
}
