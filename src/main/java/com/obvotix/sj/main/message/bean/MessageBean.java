/*
 * Read-only holder of one message-centre row; it has getters only.
 */
package com.obvotix.sj.main.message.bean;

/**
 * One row of the message centre (api/message/allMessage). messageRead 2 means unread.
 */
public class MessageBean {
    private String messageId;
    /**
     * A primitive, so 0 when the value is absent.
     */
    private int messageType;
    private String messageTitle;
    private String messageContent;
    private String messageCreateTime;
    /**
     * A primitive, so a missing value reads as 0 rather than the unread value 2.
     */
    private int messageRead;
    private String iconUrl;

    public String getMessageId() {
        return messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageCreateTime() {
        return messageCreateTime;
    }

    public int getMessageRead() {
        return messageRead;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
