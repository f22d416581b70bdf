/*
 * Holds one profile record as plain fields with getters and setters, including one nested
 * CertificateVoBean and a list of ProjectExperienceBean entries. Nothing is computed: each getter
 * returns exactly what its setter last stored. Unset int fields read as 0, and object fields read
 * as null. Several fields with the same names as fields in CraftWorkerBean have different types
 * here, such as shareNum and workerId as int, so moving values between the two beans needs
 * conversion.
 */
package com.obvotix.sj.main.craft.bean;

import java.util.List;

public class MineInformationBean {

    private String cfdataId;
    private String userId;

    public String getCfdataId() {
        return cfdataId;
    }

    public void setCfdataId(String cfdataId) {
        this.cfdataId = cfdataId;
    }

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

    public String getUserPictureUrl() {
        return userPictureUrl;
    }

    public void setUserPictureUrl(String userPictureUrl) {
        this.userPictureUrl = userPictureUrl;
    }

    private String nickName;
    private String userPictureUrl;
    /**
     * entryDays is text and null when absent, while views, collectionNum and shareNum below are
     * ints that read as 0 when absent.
     */
    private String entryDays;
    /**
     * As ints, these counts cannot tell a missing value from a real zero.
     */
    private int views;
    private int collectionNum;
    private int shareNum;
    /**
     * These state strings are set separately, and the bean does not keep them consistent with one
     * another.
     */
    private String examinState;
    private String maintainState;
    private String certificateState;
    private String certificationState;
    private String epState;
    private String label;
    private String cfdataArea;
    private String servicePictureUrl;
    private String cfdataServerIntroduce;
    private String workerName;
    /**
     * An int here but a String in CraftWorkerBean, so copying between the two beans needs
     * conversion.
     */
    private int workerId;
    /**
     * Null until set, so callers must check it before reading any certificate field.
     */
    private CertificateVoBean certificateVo;

    /**
     * Returns the int as stored; no setter limits its range.
     */
    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    private int collected;
    /**
     * Unset values read as 0, the same as an explicit 0.
     */
    private int topState;

    public int getTopState() {
        return topState;
    }

    public void setTopState(int topState) {
        this.topState = topState;
    }

    /**
     * Typed Object, so callers must check its runtime type before use.
     */
    private Object topEndTime;

    public Object getTopEndTime() {
        return topEndTime;
    }

    public void setTopEndTime(Object topEndTime) {
        this.topEndTime = topEndTime;
    }

    /**
     * The setter keeps the caller's list reference without copying it, so later changes to that
     * list show through the getter; it is null when unset.
     */
    private List<ProjectExperienceBean> projectVos;

    public List<ProjectExperienceBean> getProjectVos() {
        return projectVos;
    }

    public void setProjectVos(List<ProjectExperienceBean> projectVos) {
        this.projectVos = projectVos;
    }


    public String getEntryDays() {
        return entryDays;
    }

    public void setEntryDays(String entryDays) {
        this.entryDays = entryDays;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public String getExaminState() {
        return examinState;
    }

    public void setExaminState(String examinState) {
        this.examinState = examinState;
    }

    public String getCertificateState() {
        return certificateState;
    }

    public void setCertificateState(String certificateState) {
        this.certificateState = certificateState;
    }

    public String getCertificationState() {
        return certificationState;
    }

    public void setCertificationState(String certificationState) {
        this.certificationState = certificationState;
    }

    public String getEpState() {
        return epState;
    }

    public void setEpState(String epState) {
        this.epState = epState;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCfdataArea() {
        return cfdataArea;
    }

    public void setCfdataArea(String cfdataArea) {
        this.cfdataArea = cfdataArea;
    }

    public String getServicePictureUrl() {
        return servicePictureUrl;
    }

    public void setServicePictureUrl(String servicePictureUrl) {
        this.servicePictureUrl = servicePictureUrl;
    }

    public String getCfdataServerIntroduce() {
        return cfdataServerIntroduce;
    }

    public void setCfdataServerIntroduce(String cfdataServerIntroduce) {
        this.cfdataServerIntroduce = cfdataServerIntroduce;
    }

    /**
     * 保养状态
     */
    public String getMaintainState() {
        return maintainState;
    }

    public void setMaintainState(String maintainState) {
        this.maintainState = maintainState;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
    }

    public CertificateVoBean getCertificateVo() {
        return certificateVo;
    }

    public void setCertificateVo(CertificateVoBean certificateVo) {
        this.certificateVo = certificateVo;
    }

    /**
     * Static, so an instance can be created and filled without any MineInformationBean instance.
     */
    public static class CertificateVoBean {

        private String certificateId;
        /**
         * Typed Object while the other certificate fields are concrete types, so callers must
         * check what it holds.
         */
        private Object certificateName;
        private String certificatePicture;
        /**
         * An int here, while the outer bean's userId is a String.
         */
        private int userId;
        /**
         * Reads as 0 when unset, and no setter limits the range.
         */
        private int state;
        private String createTime;

        public String getCertificateId() {
            return certificateId;
        }

        public void setCertificateId(String certificateId) {
            this.certificateId = certificateId;
        }

        public Object getCertificateName() {
            return certificateName;
        }

        public void setCertificateName(Object certificateName) {
            this.certificateName = certificateName;
        }

        public String getCertificatePicture() {
            return certificatePicture;
        }

        public void setCertificatePicture(String certificatePicture) {
            this.certificatePicture = certificatePicture;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
