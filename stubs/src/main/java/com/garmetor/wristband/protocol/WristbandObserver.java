// Stand-in for the wristband SDK's protocol.WristbandObserver (vendor SDK, not served by any registry): sees ApplicationLayer events first.
package com.garmetor.wristband.protocol;

/**
 * Each method returns true when it consumed the event, so later observers and the callback do
 * not see it.
 */
public interface WristbandObserver {
    boolean onConnectionChanged(boolean connected, boolean reconnecting);

    boolean onDisconnected();

    boolean onErrorCode(int errorCode);

    boolean onPacket(Packet packet, Frame frame);

    boolean onPacket(boolean status, Packet packet, Frame frame);
}
