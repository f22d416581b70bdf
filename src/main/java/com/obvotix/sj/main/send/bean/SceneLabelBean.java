/*
 * One selectable label. The id and name come only from deserialization, since they have no
 * setters, while selected starts false and is changed through its setter.
 */
package com.obvotix.sj.main.send.bean;

/**
 * A trade label of a worker category (open/queryLabel); selected is the screen's own state.
 */
public class SceneLabelBean {
    private String labelId;
    private String labelName;
    private boolean selected;

    public String getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
