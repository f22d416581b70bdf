/*
 * Route path strings for pages, kept in one place so every caller uses the same spelling of each
 * path.
 */
package com.obvotix.sj.main.homepage.constant;

/**
 * Each value is a static final String literal, so it is a compile-time constant copied into the
 * code that uses it; after changing one, rebuild its callers.
 */
public class HomeARouterConstant {
    /**
     * 发布招聘，填写信息页面
     */
    public static final String INVITE_WORK_DETAIL = "/app/invite_work_detail";

    /**
     * 签到
     */
    public static final String SIGN = "/app/sign";

    /**
     * 信息详情
     */
    public static final String INFORMATION_DETAIL = "/app/information_detail";

    /**
     * 找工作
     */
    public static final String FIND_WORK = "/app/find_word";

    /**
     * 反诈页面
     */
    public static final String AVOID_FRAUD = "/app/avoid_fraud";

    /**
     * 地址详情页面
     */
    public static final String LOOK_ADDRESS = "/app/look_address";

    /**
     * 举报页面
     */
    public static final String REPORT = "/app/report";

    /**
     * 城市选择页面
     */
    public static final String SELECT_CITY = "/app/select_city";
}
