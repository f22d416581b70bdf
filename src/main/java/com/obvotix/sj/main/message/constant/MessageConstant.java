/*
 * Holds the route string MessageFragment hands to ARouter to open message details.
 */
package com.obvotix.sj.main.message.constant;

public class MessageConstant {

    /**
     * 消息详情页
     */
    public static final String MESSAGE_DETAIL="/app/message_detail";

}
