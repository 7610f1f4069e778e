package com.zaltalor.kvrachu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A STUN/TURN server of a region's video chat.
 */
public class RegionIceServer implements Serializable {

    @SerializedName("urls")
    private String urls;
    @SerializedName("username")
    private String username;
    @SerializedName("credential")
    private String credential;
}
