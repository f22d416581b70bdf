/*
 * Holds one nearby place with its coordinates and distance, plus a flag for whether it is chosen
 * in a list. All fields start null, 0.0, 0 or false.
 */
package com.obvotix.sj.main.send.bean;

/**
 * A place found around the user (AMap POI), as the location screen lists it; also kept as JSON.
 */
public class LocationBean {
    private String address;
    private String addressInfo;
    private String cityArea;
    /**
     * Has a getter but no setter. It gets a value only when filled field by field, as Gson does,
     * and stays null on objects built through the setters.
     */
    private String district;
    private double lat;
    private double lng;
    private int distance;
    /**
     * Screen state rather than place data; nothing here resets it, so whoever marks one item must
     * clear the others.
     */
    private boolean select;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getCityArea() {
        return cityArea;
    }

    public void setCityArea(String cityArea) {
        this.cityArea = cityArea;
    }

    public String getDistrict() {
        return district;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
