/*
 * Read-only entry of a photo list: isAdd marks the add-button slot, and otherwise type tells
 * whether filePath or imageUrl holds the image.
 */
package com.obvotix.sj.main.send.bean;

/**
 * One photo of SelectedPhotoAdapter: the add button, a local file (type 1) or a served image.
 */
public class PhotoModel {
    private boolean add;
    private int type;
    private String filePath;
    private String imageUrl;

    public boolean isAdd() {
        return add;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
