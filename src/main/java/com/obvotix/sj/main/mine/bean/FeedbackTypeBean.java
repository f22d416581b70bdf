/*
 * Pairs a numeric code with a display text; only select can be changed from code, so a list can
 * mark the types that are chosen.
 */
package com.obvotix.sj.main.mine.bean;

/**
 * A feedback type (api/cfDataFeedback/getFeedbackType); select is the screen's own state.
 */
public class FeedbackTypeBean {
    private int code;
    private String type;
    private boolean select;

    public int getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
