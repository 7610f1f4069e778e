/*
 * Callbacks that KvrachuSocket calls for server events, receiving the raw socket.io argument
 * arrays unchanged; three kinds of error share onError.
 */
package com.zaltalor.kvrachu.server.Socket;

public interface SocketListener {
    void onConnect();

    void onDisconnect();

    void onInvite(Object[] args);

    void onConnectTo(Object[] args);

    void onIceCandidate(Object[] args);

    void onOffer(Object[] args);

    void onAnwer(Object[] args);

    void onCallStarted(Object[] args);

    void onSetMuted(Object[] args);

    void onLeave(Object[] args);

    void onRoomCreated(Object[] args);

    void onError(Object[] args);
}
