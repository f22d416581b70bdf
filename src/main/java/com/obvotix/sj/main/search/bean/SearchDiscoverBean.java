/*
 * Holds one worker name, read through getWorkerName; nothing here sets it.
 */
package com.obvotix.sj.main.search.bean;

/**
 * A "discover" tag of the search screens (open/homePageSearch/findAJobSearchFound).
 */
public class SearchDiscoverBean {
    private String workerName;

    public String getWorkerName() {
        return workerName;
    }
}
