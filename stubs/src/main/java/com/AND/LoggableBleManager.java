// Stand-in for the vendor class com.AND.LoggableBleManager (A&D sample code, not served by any
// registry), written on the served Nordic BLE library: a BleManager that also writes its log to an
// nRF Logger session.
package com.AND;

import android.content.Context;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.log.ILogSession;
import no.nordicsemi.android.log.LogContract;
import no.nordicsemi.android.log.Logger;

public abstract class LoggableBleManager<T extends BleManagerCallbacks> extends BleManager {
    private ILogSession logSession;

    protected LoggableBleManager(Context context) {
        super(context);
    }

    /**
     * @param session null stops writing to a session
     */
    public void setLogger(ILogSession session) {
        this.logSession = session;
    }

    @Override
    public void log(int priority, String message) {
        super.log(priority, message);
        if (logSession != null) {
            Logger.log(logSession, LogContract.Log.Level.fromPriority(priority), message);
        }
    }
}
