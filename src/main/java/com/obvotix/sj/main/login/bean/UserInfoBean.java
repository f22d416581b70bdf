/*
 * Plain data holder for one user's profile, account and session values. Each private field has a
 * matching getter and setter that store and return the value unchanged, with no validation, so the
 * bean holds only what a caller or a serializer puts into it.
 */
package com.obvotix.sj.main.login.bean;

public class UserInfoBean {
    /**
     * Every String field starts as null and stays null until its setter runs. No getter or setter
     * trims, checks or converts, so null, an empty string and any other text all pass through
     * exactly as given.
     */
    private String userId;
    private String nickName;
    private String userPhone;
    private String gender;
    private String userCity;
    private String userDate;
    private String userPictureUrl;
    private String roleId;
    private String amendState;
    private String userClass;
    private String userState;
    private String proOpenid;
    private String unionid;
    /**
     * The token and the session key are kept as plain Strings beside the profile fields and are
     * returned as they are. Anything that logs or serializes the whole bean carries them along.
     */
    private String token;
    private String os;
    /**
     * This and tokenCreateTime are Strings, while copyDataBaseTime below is a long. Comparing
     * these times needs a conversion that this class does not provide.
     */
    private String lastAccessTime;
    private String tokenCreateTime;
    private String sessionKey;
    /**
     * Being a primitive long, this defaults to 0 on a new instance, so a value never set reads as
     * 0 rather than null.
     */
    private long copyDataBaseTime;

    /**
     * The three int flags default to 0 on a new instance. A flag that was never set therefore
     * looks the same as one set to 0.
     */
    private int cfdataFlag;
    private int newFlag;
    private int payPasswordFlag;

    /**
     * Like the other state Strings, this is stored verbatim. Any allowed set of values is enforced
     * outside this class.
     */
    private String releaseState;

    private String shareUser;
    private String state;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getUserDate() {
        return userDate;
    }

    public void setUserDate(String userDate) {
        this.userDate = userDate;
    }

    public String getUserPictureUrl() {
        return userPictureUrl;
    }

    public void setUserPictureUrl(String userPictureUrl) {
        this.userPictureUrl = userPictureUrl;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getAmendState() {
        return amendState;
    }

    public void setAmendState(String amendState) {
        this.amendState = amendState;
    }

    public String getUserClass() {
        return userClass;
    }

    public void setUserClass(String userClass) {
        this.userClass = userClass;
    }

    public String getUserState() {
        return userState;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public String getProOpenid() {
        return proOpenid;
    }

    public void setProOpenid(String proOpenid) {
        this.proOpenid = proOpenid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The accessor order does not follow the field order, and nothing depends on it; each pair
     * reads and writes only its own field.
     */
    public long getCopyDataBaseTime() {
        return copyDataBaseTime;
    }

    public void setCopyDataBaseTime(long copyDataBaseTime) {
        this.copyDataBaseTime = copyDataBaseTime;
    }

    public String getLastAccessTime() {
        return lastAccessTime;
    }

    public void setLastAccessTime(String lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public String getTokenCreateTime() {
        return tokenCreateTime;
    }

    public void setTokenCreateTime(String tokenCreateTime) {
        this.tokenCreateTime = tokenCreateTime;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public int getNewFlag() {
        return newFlag;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public int getCfdataFlag() {
        return cfdataFlag;
    }

    public void setCfdataFlag(int cfdataFlag) {
        this.cfdataFlag = cfdataFlag;
    }

    public int getPayPasswordFlag() {
        return payPasswordFlag;
    }

    public void setPayPasswordFlag(int payPasswordFlag) {
        this.payPasswordFlag = payPasswordFlag;
    }

    public String getReleaseState() {
        return releaseState;
    }

    public void setReleaseState(String releaseState) {
        this.releaseState = releaseState;
    }

    public String getShareUser() {
        return shareUser;
    }

    public void setShareUser(String shareUser) {
        this.shareUser = shareUser;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
