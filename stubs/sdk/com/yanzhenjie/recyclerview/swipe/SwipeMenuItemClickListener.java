// Stand-in for SwipeRecyclerView 1.1.4 (com.yanzhenjie.recyclerview.swipe), whose served build is on the old
// support RecyclerView; this one is on androidx RecyclerView.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
