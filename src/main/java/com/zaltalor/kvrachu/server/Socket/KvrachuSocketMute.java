/*
 * Kinds of media a setMuted event can refer to; each constant's text equals its name.
 */
package com.zaltalor.kvrachu.server.Socket;

public enum  KvrachuSocketMute {
    screen ("screen"),
    audio ("audio"),
    video ("video");

    private final String mute;

    KvrachuSocketMute(String mute) {
        this.mute = mute;
    }

    public String getMute() {
        return mute;
    }
}
