/*
 * Both id and title are read-only strings, and either one is null if the answer leaves it out.
 */
package com.obvotix.sj.main.homepage.bean;

/**
 * A hot city (open/homePageSearch/getHotCity); id and title as in ProvinceBean.CityVosBean.
 */
public class HotCityBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
