/*
 * Mutable query holder whose ints start at 0 and strings at null. Nothing here supplies defaults,
 * so the caller must set pageNum and pageSize itself.
 */
package com.obvotix.sj.main.craft.request;

/**
 * Filters and page of a craftsman list query (open/cfdata/findCfData).
 */
public class CraftsmanRequest {
    private int pageNum;
    private int pageSize;
    private String searchValue;
    private String workerId;
    private String cityName;
    /**
     * searchType is a bare int, and this class defines none of its values; it is 0 until set.
     */
    private int searchType;
    /**
     * location is a single string, so any coordinate pair must already be formatted by the caller.
     */
    private String location;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
