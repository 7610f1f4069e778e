/*
 * Mutable holder for a server base URL, which setBaseUrl can replace; getName returns null.
 */
package com.zaltalor.kvrachu.server;

public class ServerEndpoint {

    private String baseUrl;

    public ServerEndpoint(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getName() {
        return null;
    }

    public String getUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
