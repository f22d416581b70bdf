// Stand-in for SwipeRecyclerView 1.1.4 (com.yanzhenjie.recyclerview.swipe), whose served build is on the old
// support RecyclerView; this one is on androidx RecyclerView: what a menu-item click tells the listener.
package com.yanzhenjie.recyclerview.swipe;

/**
 * There is no getDirection here; the library's bridge also tells whether the left or the right
 * menu was clicked.
 */
public class SwipeMenuBridge {
    private final SwipeMenuLayout mLayout;
    private final int mPosition;
    private final int mAdapterPosition;

    SwipeMenuBridge(SwipeMenuLayout layout, int position, int adapterPosition) {
        mLayout = layout;
        mPosition = position;
        mAdapterPosition = adapterPosition;
    }

    /** index of the clicked item in its menu */
    public int getPosition() {
        return mPosition;
    }

    /** adapter position of the row whose menu it is */
    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    public void closeMenu() {
        mLayout.smoothCloseMenu();
    }
}
