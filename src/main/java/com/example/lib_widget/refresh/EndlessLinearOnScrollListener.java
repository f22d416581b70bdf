package com.example.lib_widget.refresh;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lib_utils.log.LogUtils;

public abstract class EndlessLinearOnScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = EndlessLinearOnScrollListener.class.getSimpleName();
    public int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean             loading          = true; // True if we are still waiting for the last set of data to load.
    public int visibleThreshold = 5;
    int         firstVisibleItem, visibleItemCount, totalItemCount;
    private int current_page = 1;
    private LinearLayoutManager linearLayoutManager;

    public EndlessLinearOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Other layout managers make the cast fail, so this only guards against a detached
        // RecyclerView.
        if (manager == null) {
            return;
        }

        // Only completely visible items count, so a partly visible row at either edge does not
        // move the trigger point.
        int lastVisiblePosition = manager.findLastCompletelyVisibleItemPosition();
        int firstVisiblePosition = manager.findFirstCompletelyVisibleItemPosition();
        int visibleItemCount = lastVisiblePosition - firstVisiblePosition + 1;

        // One less than the adapter count, so it is the last position rather than the size;
        // previousTotal is stored on the same scale.
        int totalItemCount = manager.getItemCount() - 1;

        // The previous load has finished once the item count has grown
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        LogUtils.e("滑动", "可见数量：" + visibleItemCount + ",总数量：" + manager.getItemCount() + ",第一条可见：" + firstVisiblePosition);
        // Load the next page when at most 20 items remain from the first fully visible one
        if (!loading && manager.getItemCount() >= 20 && (totalItemCount - firstVisiblePosition <= 20)) {
            current_page++;
            onLoadMore(current_page);
            // Stays true until the item count grows past previousTotal, so each page is requested
            // only once.
            loading = true;
        }

    }

    /**
     * Call when the list is replaced; clearing previousTotal lets the new data end the loading
     * state.
     */
    public void reset() {
        previousTotal = 0;
        current_page = 1;
        loading = true;
    }

    public abstract void onLoadMore(int next_page);
}
