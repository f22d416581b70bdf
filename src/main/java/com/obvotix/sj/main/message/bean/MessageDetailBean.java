/*
 * Read-only holder of one message's type, content, time and icon URL; getters only.
 */
package com.obvotix.sj.main.message.bean;

/**
 * One message of a type (api/message/ce); sysType may be absent (null).
 */
public class MessageDetailBean {
    /**
     * Boxed Integer, so callers must check for null before using it as an int.
     */
    private Integer sysType;
    private String messageContent;
    private String messageCreateTime;
    private String iconUrl;

    public Integer getSysType() {
        return sysType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageCreateTime() {
        return messageCreateTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
