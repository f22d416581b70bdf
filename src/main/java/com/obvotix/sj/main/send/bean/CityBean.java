package com.obvotix.sj.main.send.bean;

/**
 * Answer item of open/queryCity; nothing in the app reads a member of it yet.
 */
public class CityBean {
}
