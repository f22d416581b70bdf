/*
 * Two-level data: a group title plus a list of children that carry only a title. child can be
 * null, so readers must check it before iterating.
 */
package com.obvotix.sj.main.homepage.bean;

import java.util.List;

/**
 * A report reason group (open/cfDataFeedback/getComplainType) with its reasons in child.
 */
public class ReportReasonBean {
    private String title;
    private List<ChildBean> child;

    public String getTitle() {
        return title;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public static class ChildBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
