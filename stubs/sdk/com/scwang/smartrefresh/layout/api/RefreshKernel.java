// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), which no registry here serves.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

/** Handed to a header/footer in onInitialized: its way back to the layout that holds it. */
public interface RefreshKernel {
    /**
     * Only getRefreshLayout is here; the library's kernel also has calls such as setState and
     * moveSpinner.
     */
    @NonNull
    RefreshLayout getRefreshLayout();
}
