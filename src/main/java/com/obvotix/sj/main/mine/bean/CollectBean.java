/*
 * Read-only row data for a collected item, plus one flag that the screen may change. The craftsman
 * fields and the recruitment fields share one class, so a row fills only the set that fits its
 * kind. Fields missing from the data stay null, or 0 for top.
 */
package com.obvotix.sj.main.mine.bean;

/**
 * One collected craftsman or recruitment post (api/collection/query/recruitment); names follow
 * CraftWorkerBean and InviteListDetailBean. select is the screen's own state.
 */
public class CollectBean {
    /**
     * Id of the collection record itself; CollectCraftsmanFragment joins the selected ids with
     * commas to delete them.
     */
    private String id;
    /**
     * The collected craftsman's user id (type 1 rows): his card and the call go by it.
     */
    private String userId;
    private String nickName;
    private String pictureUrl;
    private String workerName;
    private String cfdataLabel;
    private String cfdataArea;
    private String maintainState;
    /**
     * Distance kept as text, not as a number, so no unit or rounding is applied here.
     */
    private String km;
    private int top;
    private String employmentId;
    private String title;
    private String introduction;
    private String createTime;
    private String address;
    private String recruitStatus;
    /**
     * The only field with a setter. CollectCraftsmanFragment sets it when a row is toggled in edit
     * mode and clears it when edit mode ends or rows are deleted.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getCfdataLabel() {
        return cfdataLabel;
    }

    public String getCfdataArea() {
        return cfdataArea;
    }

    public String getMaintainState() {
        return maintainState;
    }

    public String getKm() {
        return km;
    }

    public int getTop() {
        return top;
    }

    public String getEmploymentId() {
        return employmentId;
    }

    public String getTitle() {
        return title;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
