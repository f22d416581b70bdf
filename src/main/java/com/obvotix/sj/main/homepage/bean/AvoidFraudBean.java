/*
 * Holds a single content string, null if the answer omitted it.
 */
package com.obvotix.sj.main.homepage.bean;

/**
 * The anti-fraud guide (open/recruit/editRecruitStatus): HTML content.
 */
public class AvoidFraudBean {
    private String content;

    public String getContent() {
        return content;
    }
}
