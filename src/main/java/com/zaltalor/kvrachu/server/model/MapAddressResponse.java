/*
 * Holds one map address entry. The four-argument constructor sets its identity and address text,
 * and its region, lpuName and coordinates are filled in later through setters.
 */
package com.zaltalor.kvrachu.server.model;

public final class MapAddressResponse {
    private Long id;
    private String name;
    private String address;
    private String addressRegion;
    private String lpuName;
    private String fullAddress;
    /**
     * Google Maps coordinate for this address; neither constructor sets it, so it stays null until
     * setLatLng is called.
     */
    private com.google.android.gms.maps.model.LatLng latLng;

    /**
     * Leaves every field null; id, name, address and fullAddress have no setters in this class, so
     * this constructor alone leaves them null.
     */
    public MapAddressResponse() {
    }

    public MapAddressResponse(Long id, String name, String address, String fullAddress) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.fullAddress = fullAddress;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressRegion() {
        return addressRegion;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public Long getId() {
        return id;
    }

    public com.google.android.gms.maps.model.LatLng getLatLng() {
        return latLng;
    }

    public String getLpuName() {
        return lpuName;
    }

    public String getName() {
        return name;
    }

    public void setAddressRegion(String addressRegion) {
        this.addressRegion = addressRegion;
    }

    public void setLatLng(com.google.android.gms.maps.model.LatLng latLng) {
        this.latLng = latLng;
    }

    public void setLpuName(String lpuName) {
        this.lpuName = lpuName;
    }
}
