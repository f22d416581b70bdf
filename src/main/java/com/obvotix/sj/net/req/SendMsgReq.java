/*
 * Plain holder for the phone number and int type of a code request, read and written only through
 * its getters and setters.
 */
package com.obvotix.sj.net.req;

/**
 * Phone and purpose of an SMS code request (NetUtils.SEND_SMS_* types).
 */
public class SendMsgReq {
    private String phone;
    private int type;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
