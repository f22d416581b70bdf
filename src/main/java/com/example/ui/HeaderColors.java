package com.example.ui;

/**
 * Colours of the header title, passed to {@link BaseActivity#setMiddleTitleColor(int)}.
 */
public class HeaderColors {

    /**
     * White title, on the orange header.
     */
    public static final int WHITE = 0xFFFFFFFF;

    /**
     * Orange title, on a white header.
     */
    public static final int ORANGE = 0xFFFF6E0D;
}
