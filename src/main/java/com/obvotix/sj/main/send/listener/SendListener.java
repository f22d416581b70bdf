/*
 * Callbacks for the send dialog's two action buttons; each fires just before the dialog closes.
 */
package com.obvotix.sj.main.send.listener;

public interface SendListener {
    void sendLeftBtnClick();
    void sendRightBtnClick();
}
