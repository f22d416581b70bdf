/*
 * Carries the five string values of a real-name certification, each readable and settable on its
 * own. Nothing is checked or converted, so every field stays null until its setter runs, and each
 * getter returns exactly what was set.
 */
package com.obvotix.sj.main.mine.bean.request;

/**
 * Values of a real-name certification; ApiRequest sends them as query parameters.
 */
public class CertificateAutonymRequest {
    private String certificationName;
    private String certificationNumber;
    /**
     * FrontU and VersoU are two separate picture values; the class does not link them, so each
     * must be set on its own.
     */
    private String certificationPictureFrontU;
    private String certificationPictureVersoU;
    /**
     * Set the same way as the certification values; nothing here ties it to the signed-in user.
     */
    private String userId;

    public String getCertificationName() {
        return certificationName;
    }

    public void setCertificationName(String certificationName) {
        this.certificationName = certificationName;
    }

    public String getCertificationNumber() {
        return certificationNumber;
    }

    public void setCertificationNumber(String certificationNumber) {
        this.certificationNumber = certificationNumber;
    }

    public String getCertificationPictureFrontU() {
        return certificationPictureFrontU;
    }

    public void setCertificationPictureFrontU(String certificationPictureFrontU) {
        this.certificationPictureFrontU = certificationPictureFrontU;
    }

    public String getCertificationPictureVersoU() {
        return certificationPictureVersoU;
    }

    public void setCertificationPictureVersoU(String certificationPictureVersoU) {
        this.certificationPictureVersoU = certificationPictureVersoU;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
