/*
 * Holds two route path strings as compile-time constants shared by callers.
 */
package com.obvotix.sj.main.craft.constant;

public class CraftARouterConstant {

    /**
     * 工匠
     */
    public static final String CRAFTSMAN_CARD = "/app/craftman_card";

    public static final String RANK_RULE = "/app/rank_rule"; //排名规则

}
