/*
 * Two fixed tabs in declaration order, each carrying a title and a page number, both final and set
 * once in the constructor.
 */
package com.obvotix.sj.main.search.constant;

/**
 * The pages of the search screen: key is the tab title, value picks the page's fragment
 * (SearchWorkAndCraftsmanPagerAdapter: 1 FindWorkFragment, 2 FindCraftsmanFragment).
 */
public enum CHANNEL {
    FINDWORK("找工作", 1),
    FINDCRAFTSMAN("找工人", 2);

    private final String key;
    private final int value;

    CHANNEL(String key, int value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }
}
