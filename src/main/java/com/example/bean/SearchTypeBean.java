/*
 * Describes one sort or filter option as a display name and an int type code, with a mutable
 * selection flag.
 */
package com.example.bean;

/**
 * 筛选排序方式
 */
public class SearchTypeBean {

    private String searchName;
    private int type;
    /**
     * Starts false because the constructor does not set it.
     */
    private boolean select;

    public SearchTypeBean(String searchName, int type) {
        this.searchName = searchName;
        this.type = type;
    }

    public String getSearchName() {
        return searchName;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
