/*
 * Read-only pair of strings; status is kept as text, so callers compare it as a string, and either
 * value may be null.
 */
package com.obvotix.sj.main.mine.bean;

/**
 * Review state of one certificate (api/cer/queryCertificate).
 */
public class CertificateStatusBean {
    private String status;
    private String rejectRemark;

    public String getStatus() {
        return status;
    }

    public String getRejectRemark() {
        return rejectRemark;
    }
}
