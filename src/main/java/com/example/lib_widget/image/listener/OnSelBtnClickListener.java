/*
 * Callback for a tap on the add-image button, with no arguments.
 */
package com.example.lib_widget.image.listener;

public interface OnSelBtnClickListener {
    void onClick();
}
