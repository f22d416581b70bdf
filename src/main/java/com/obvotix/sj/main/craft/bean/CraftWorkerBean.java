/*
 * Holds one worker record as mutable fields with a getter and setter each, and also serves as a
 * list item for the adapter library's multi-type lists through MultiItemEntity. The item kind
 * comes from the int type field: getItemType simply returns getType, so whatever setType stored
 * decides which layout a multi-item adapter picks for this record. The generic parameter T is used
 * only by the view field and has no bound. No method checks, converts or derives any value.
 */
package com.obvotix.sj.main.craft.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * T is unbounded, so any object type may be chosen when the bean is declared; it affects only
 * getView and setView.
 */
public class CraftWorkerBean<T> implements MultiItemEntity {

    /**
     * A Java boolean field, so it reads false until its setter is called.
     */
    private boolean isTencent;

    public boolean isTencent() {
        return isTencent;
    }

    public void setTencent(boolean tencent) {
        isTencent = tencent;
    }

    /**
     * The bean only stores and returns this object and never uses it itself, so the caller decides
     * what it holds and how long it lives.
     */
    private T view;

    public T getView() {
        return view;
    }

    public void setView(T view) {
        this.view = view;
    }

    private String maintainState;

    /**
     * 保养状态
     */
    public String getMaintainState() {
        return maintainState;
    }

    public void setMaintainState(String maintainState) {
        this.maintainState = maintainState;
    }

    private String cfdataId;

    public String getCfdataId() {
        return cfdataId;
    }

    public void setCfdataId(String cfdataId) {
        this.cfdataId = cfdataId;
    }

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String workerId;

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    private String workerName;

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    private String cfdataLabel;

    public String getCfdataLabel() {
        return cfdataLabel;
    }

    public void setCfdataLabel(String cfdataLabel) {
        this.cfdataLabel = cfdataLabel;
    }

    private String  labels;

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    private String cfdataArea;

    public String getCfdataArea() {
        return cfdataArea;
    }

    public void setCfdataArea(String cfdataArea) {
        this.cfdataArea = cfdataArea;
    }

    private String cfdataServerIntroduce;

    public String getCfdataServerIntroduce() {
        return cfdataServerIntroduce;
    }

    public void setCfdataServerIntroduce(String cfdataServerIntroduce) {
        this.cfdataServerIntroduce = cfdataServerIntroduce;
    }

    /**
     * 进入时间
     */
    private String enterTime;

    public String getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    /**
     * 阅读量
     */
    private Object readNum;

    /**
     * Returns Object, so a caller must test the runtime type before any numeric use; it is null
     * when never set.
     */
    public Object getReadNum() {
        return readNum;
    }

    public void setReadNum(Object readNum) {
        this.readNum = readNum;
    }

    /**
     * Defaults to 0 when never set, and the bean places no range on it.
     */
    private int weight;

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

   /**
    * Kept as text, unlike weight and top, so any arithmetic on it needs parsing first, and an
    * unset value is null rather than 0.
    */
   private String shareNum;

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    /**
     * 收藏量
     */
    private String collectNum;

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    /**
     * 经纬度
     */
    private Object longitude;
    /**
     * Both coordinates are Object rather than double, so null marks an unset value and callers
     * must cast or convert before using them as numbers.
     */
    private Object latitude;

    public Object getLongitude() {
        return longitude;
    }

    public void setLongitude(Object longitude) {
        this.longitude = longitude;
    }

    public Object getLatitude() {
        return latitude;
    }

    public void setLatitude(Object latitude) {
        this.latitude = latitude;
    }

    /**
     * Typed Object, so its concrete type depends on what the setter was given.
     */
    private Object  topEndTime;

    public Object getTopEndTime() {
        return topEndTime;
    }

    public void setTopEndTime(Object topEndTime) {
        this.topEndTime = topEndTime;
    }

    /**
     * An int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int top;

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    private String userPictureUrl;

    public String getUserPictureUrl() {
        return userPictureUrl;
    }

    public void setUserPictureUrl(String userPictureUrl) {
        this.userPictureUrl = userPictureUrl;
    }

    private  Object   placeId;

    public Object getPlaceId() {
        return placeId;
    }

    public void setPlaceId(Object placeId) {
        this.placeId = placeId;
    }

    private  String   cardTime;

    public String getCardTime() {
        return cardTime;
    }

    public void setCardTime(String cardTime) {
        this.cardTime = cardTime;
    }

    //搜索人数
    private  String   searchNum;

    public String getSearchNum() {
        return searchNum;
    }

    public void setSearchNum(String searchNum) {
        this.searchNum = searchNum;
    }

    /**
     * These three int flags default to 0 when unset, and no setter limits their range.
     */
    private int zyjnFlag;

    public int getZyjnFlag() {
        return zyjnFlag;
    }

    public void setZyjnFlag(int zyjnFlag) {
        this.zyjnFlag = zyjnFlag;
    }

    private int qyrzFlag;

    public int getQyrzFlag() {
        return qyrzFlag;
    }

    public void setQyrzFlag(int qyrzFlag) {
        this.qyrzFlag = qyrzFlag;
    }

    private int smrzFlag;

    public int getSmrzFlag() {
        return smrzFlag;
    }

    public void setSmrzFlag(int smrzFlag) {
        this.smrzFlag = smrzFlag;
    }

    private String activity;

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    /**
     * Stored only as text; no numeric form of this value is kept.
     */
    private String km;

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }


    /**
     * Read by getItemType, so a record whose type was never set reports item type 0, and all such
     * records share one layout.
     */
    private int  type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Delegates to getType so that both methods always agree; for example, after setType(2) the
     * adapter reads item type 2.
     */
    @Override
    public int getItemType() {
        return getType();
    }
}
