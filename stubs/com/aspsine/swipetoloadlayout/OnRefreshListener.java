// Stand-in for the SwipeToLoadLayout library: the refresh listener.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
