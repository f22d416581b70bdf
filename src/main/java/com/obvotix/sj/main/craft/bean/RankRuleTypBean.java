/*
 * Mutable row filled through setters. Until it is set up, the texts are null, icon is 0 and finish
 * is false.
 */
package com.obvotix.sj.main.craft.bean;

/**
 * One task row on the rank rule screen, built in code.
 */
public class RankRuleTypBean {
    private String title;
    private String describe;
    private String buttonName;
    /**
     * progress is text, not a number, so any count or ratio must be formatted before it is set.
     */
    private String progress;
    /**
     * links can be set but has no getter, so nothing reads it back through this class.
     */
    private String links;
    private int icon;
    private boolean finish;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setLinks(String links) {
        this.links = links;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
