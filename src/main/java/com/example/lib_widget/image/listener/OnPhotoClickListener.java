/*
 * Callback for a tap on a shown photo, given its grid position.
 */
package com.example.lib_widget.image.listener;

public interface OnPhotoClickListener {
    void onPhotoClick(int position);
}
