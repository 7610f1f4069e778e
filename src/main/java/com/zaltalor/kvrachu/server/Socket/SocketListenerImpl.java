/*
 * Implements every SocketListener callback with an empty body, so a caller can subclass it and
 * override only the events it handles.
 */
package com.zaltalor.kvrachu.server.Socket;

public class SocketListenerImpl implements SocketListener {
    @Override
    public void onConnect() {

    }

    /**
     * Also runs from KvrachuSocket.disconnect(), not only when the server drops the link.
     */
    @Override
    public void onDisconnect() {

    }

    @Override
    public void onInvite(Object[] args) {

    }

    @Override
    public void onConnectTo(Object[] args) {

    }

    @Override
    public void onIceCandidate(Object[] args) {

    }

    @Override
    public void onOffer(Object[] args) {

    }

    @Override
    public void onAnwer(Object[] args) {

    }

    @Override
    public void onCallStarted(Object[] args) {

    }

    @Override
    public void onSetMuted(Object[] args) {

    }

    @Override
    public void onLeave(Object[] args) {

    }

    @Override
    public void onRoomCreated(Object[] args) {

    }

    /**
     * Gets the arguments of error, connect_error and connect_timeout alike.
     */
    @Override
    public void onError(Object[] args) {

    }
}
