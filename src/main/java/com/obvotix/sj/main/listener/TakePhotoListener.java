package com.obvotix.sj.main.listener;

/**
 * 拍照回调
 */

public interface TakePhotoListener {
    /**
     * 返回拍照的index
     */
    void takePhoto(int index, int maxNum);
}
