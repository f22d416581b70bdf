/*
 * Declares event callbacks split by delivery thread: posting, main, async or background; only the
 * main one may throw IOException.
 */
package com.example.event;

import java.io.IOException;

public interface IEventBus {

    /**
     * 直接在当前线程发送消息。
     */
    void onEventPost(Object event);

    /**
     * 在主线程接收
     */
    void onEventMain(Object event) throws IOException;

    /**
     * 在异步线程接收
     */
    void onEventAsync(Object event);

    /**
     * 在后台线程接收
     */
    void onEventBackground(Object event);

}
