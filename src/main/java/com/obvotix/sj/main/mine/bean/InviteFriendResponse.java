/*
 * Read-only summary of the caller's invitations. The counts and reward are plain ints that default
 * to 0 when absent.
 */
package com.obvotix.sj.main.mine.bean;

import java.util.List;

/**
 * Answer of api/invitation/MyInvitation: the caller's invite code, how many friends registered
 * with it, how many of them finished (settled in as craftsmen), the reward earned (yuan) and one
 * page of the friends.
 */
public class InviteFriendResponse {
    private String inviteCode;
    private int count;
    private int finishCount;
    private int reward;
    /**
     * Stays null when the data has no list, as no default list is created.
     */
    private List<InviteFriendsRecordBean> list;

    public String getInviteCode() {
        return inviteCode;
    }

    public int getCount() {
        return count;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public int getReward() {
        return reward;
    }

    public List<InviteFriendsRecordBean> getList() {
        return list;
    }
}
