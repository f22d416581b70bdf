/*
 * Mutable holder for one home-page category entry. Each private field has a getter that returns it
 * as stored and a setter that replaces it, with no validation, conversion or shared state, so
 * calls may come in any order.
 */
package com.obvotix.sj.main.homepage.bean;

import java.util.List;

public class HomeClassifyBean {

    /**
     * A String here, so it is null until set.
     */
    private String navType;


    /**
     * 雇佣分类ID
     */
    private int wiId;
    /**
     * 图片
     */
    private String img;
    /**
     * 父类ID
     */
    private String workerId;
    /**
     * 工种名称
     */
    private String name;
    /**
     * 排序
     */
    private int sort;
    /**
     * An int, so it reads as 0 when never set, the same as the other int fields.
     */
    private int workerType;
    /**
     * Declared as List<?>, so elements come out only as Object. The setter stores the given list
     * reference itself, so later changes to that list show through the getter.
     */
    private List<?> lowerEmploymentLevel;
    /**
     * 默认分类类型
     */
    private int homeType;

    public String getNavType() {
        return navType;
    }

    public void setNavType(String navType) {
        this.navType = navType;
    }

    public int getWiId() {
        return wiId;
    }

    public void setWiId(int wiId) {
        this.wiId = wiId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getWorkerType() {
        return workerType;
    }

    public void setWorkerType(int workerType) {
        this.workerType = workerType;
    }

    public List<?> getLowerEmploymentLevel() {
        return lowerEmploymentLevel;
    }

    public void setLowerEmploymentLevel(List<?> lowerEmploymentLevel) {
        this.lowerEmploymentLevel = lowerEmploymentLevel;
    }

    public int getHomeType() {
        return homeType;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }
}
