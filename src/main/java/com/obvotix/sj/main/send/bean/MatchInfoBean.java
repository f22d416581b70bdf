/*
 * Read-only result of matching typed text to a worker, an address and a phone. With no setters,
 * values come only from field-level deserialization, and a key missing from the answer leaves its
 * getter returning null.
 */
package com.obvotix.sj.main.send.bean;

/**
 * What open/match reads out of a typed recruitment text; names follow InviteListDetailBean.
 */
public class MatchInfoBean {
    private String workerId;
    private String workerNames;
    private String address;
    private String addressInfo;
    private String phone;

    public String getWorkerId() {
        return workerId;
    }

    public String getWorkerNames() {
        return workerNames;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public String getPhone() {
        return phone;
    }
}
