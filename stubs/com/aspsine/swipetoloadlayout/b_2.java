// Stand-in for the SwipeToLoadLayout library: the load-more listener.
package com.aspsine.swipetoloadlayout;

public interface b_2 {
    void c_();
}
