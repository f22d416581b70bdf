/*
 * Row model for a multi-type list: getItemType returns the type field unchanged, and type starts
 * at 0. An advert row needs setType(1) and its view set through setView, while data rows carry the
 * text fields.
 */
package com.obvotix.sj.main.homepage.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a recruitment list (open/homePageSearch/cacheEmployment); names follow InviteListDetailBean.
 * Like CraftWorkerBean, a row of type 1 carries an advert view of type T instead of data.
 */
public class HomeInviteBean<T> implements MultiItemEntity {
    private String employmentId;
    private String title;
    private String nickName;
    private String userPictureUrl;
    private String introduction;
    private String createTime;
    private String address;
    private String recruitStatus;
    /**
     * top is 0 when absent; nothing here gives it a meaning.
     */
    private int top;
    private int type;
    /**
     * A plain flag, false until setTencent is called.
     */
    private boolean isTencent;
    /**
     * Null for data rows; only rows given one through setView hold a T.
     */
    private T view;

    public String getEmploymentId() {
        return employmentId;
    }

    public String getTitle() {
        return title;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserPictureUrl() {
        return userPictureUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAddress() {
        return address;
    }

    public String getRecruitStatus() {
        return recruitStatus;
    }

    public int getTop() {
        return top;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTencent() {
        return isTencent;
    }

    public void setTencent(boolean tencent) {
        isTencent = tencent;
    }

    public T getView() {
        return view;
    }

    public void setView(T view) {
        this.view = view;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
