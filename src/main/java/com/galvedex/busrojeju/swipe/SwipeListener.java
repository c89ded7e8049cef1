/*
 * Receives drag moves as two adapter positions and swipes as one.
 */
package com.galvedex.busrojeju.swipe;

public interface SwipeListener {
    void onMoved(int oldPos, int newPos);
    void onSwiped(int pos);
}
