// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), which no registry here serves.
package com.scwang.smartrefresh.layout.constant;

/** How a header/footer moves while the content is pulled; this stand-in lays out every one as Translate. */
public enum SpinnerStyle {
    /**
     * Only Translate exists here; the library's SpinnerStyle also has Scale, FixedBehind,
     * FixedFront and MatchLayout.
     */
    Translate
}
