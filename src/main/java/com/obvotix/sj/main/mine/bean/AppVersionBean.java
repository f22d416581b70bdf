package com.obvotix.sj.main.mine.bean;

/**
 * Answer of open/statistics/getNewVersion; nothing in the app reads a member of it yet.
 */
public class AppVersionBean {
}
