/*
 * Holds a business certification's five strings with plain getters and setters and no checks, so
 * an unset field reads as null.
 */
package com.obvotix.sj.main.mine.bean.request;

/**
 * Values of a business licence certification; ApiRequest sends them as query parameters.
 */
public class CertificateCompanyRequest {
    private String businessLicenseUrl;
    private String enterpriseName;
    private String legalName;
    private String registrId;
    /**
     * Set beside the licence values in the same way; nothing here ties it to the signed-in user.
     */
    private String userId;

    public String getBusinessLicenseUrl() {
        return businessLicenseUrl;
    }

    public void setBusinessLicenseUrl(String businessLicenseUrl) {
        this.businessLicenseUrl = businessLicenseUrl;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getRegistrId() {
        return registrId;
    }

    public void setRegistrId(String registrId) {
        this.registrId = registrId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
