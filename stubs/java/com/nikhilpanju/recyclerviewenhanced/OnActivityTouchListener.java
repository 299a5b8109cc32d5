package com.nikhilpanju.recyclerviewenhanced;

import android.view.MotionEvent;

/**
 * Stand-in for RecyclerViewEnhanced (not on Maven Central): receives the activity's touch events
 * (forwarded from its dispatchTouchEvent) so that a touch outside an opened row can close it.
 */
public interface OnActivityTouchListener {

    void getTouchCoordinates(MotionEvent ev);
}
