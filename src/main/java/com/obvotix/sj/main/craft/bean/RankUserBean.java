/*
 * Holds five independent text fields, each with a plain setter and getter. Every field is null
 * until it is set, and no method reads one field to produce another.
 */
package com.obvotix.sj.main.craft.bean;

public class RankUserBean {
    private String certification;

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getCertification() {
        return certification;
    }

    private String vocational;

    public void setVocational(String vocational) {
        this.vocational = vocational;
    }

    public String getVocational() {
        return vocational;
    }

    private String enterCertification;

    public void setEnterCertification(String enterCertification) {
        this.enterCertification = enterCertification;
    }

    public String getEnterCertification() {
        return enterCertification;
    }

    private String projectEx;

    public void setProjectEx(String projectEx) {
        this.projectEx = projectEx;
    }

    public String getProjectEx() {
        return projectEx;
    }

    /**
     * One String value; nothing in the bean splits it into separate parts.
     */
    private String shareAndCollect;

    public void setShareAndCollect(String shareAndCollect) {
        this.shareAndCollect = shareAndCollect;
    }

    public String getShareAndCollect() {
        return shareAndCollect;
    }

}
