package com.evmerel.theme.crop.widget;

/**
 * Listener interface for tracking user interaction actions with time intervals.
 * Called when user begins any interaction with the time interval operator.
 */
public interface UserActionListener {

    // Called when user starts interacting with time intervals
    void onUserInAction(); 

} // UserActionListener
