// Stand-in for the vendor SDK interface com.iConnectionState (not served by any registry): connection state reports.
package com;

public interface iConnectionState {
    /**
     * @param vendor "zaltevia" or "caldenia"
     */
    void ConnectionState(ConnectionState state, String address, String name, String vendor);
}
