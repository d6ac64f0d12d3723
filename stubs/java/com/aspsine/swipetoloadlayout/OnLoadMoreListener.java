// Stand-in for SwipeToLoadLayout's OnLoadMoreListener.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
