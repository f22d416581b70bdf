/*
 * Callback told the grid position of a photo before it is removed.
 */
package com.example.lib_widget.image.listener;

public interface OnPhotoRemoveListener {
    void remove(int position);
}
