/*
 * Subclass of JPush's JCommonService that adds no behaviour of its own.
 */
package com.obvotix.sj.main.jpush.service;

import cn.jpush.android.service.JCommonService;

public class MyJPushService extends JCommonService {
}
