/*
 * Callbacks fired by photo grid cells: add a photo, delete the photo at an adapter position, or
 * enlarge a photo.
 */
package com.obvotix.sj.main.send.listener;

public interface SelectedPhotoListener {

    void add();

    void delete(int position);

    void bigImage();

}
