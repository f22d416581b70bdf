/*
 * Holds a single ARouter route path as a shared string constant.
 */
package com.obvotix.sj.main.search.constant;

public class SearchARoutConstant {
    /**
     * 找活
     */
    public static final String FIND_WORK_CRAFTSMAN = "/app/find_work_craftsman";
}
