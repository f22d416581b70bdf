package com.obvotix.sj.main.mine.bean;

/**
 * Answer of api/invitation/MyInvitation; nothing in the app reads a member of it yet.
 */
public class InviteFriendResponse {
}
