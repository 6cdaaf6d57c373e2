/*
 * Receives the type and unique id of a tapped negative-feedback item.
 */
package com.evmerel.theme.widget;

public interface NegativeFeedbackCallback {
    public void onNegativeFeedbackItemClick(int type, String uniqueId);
}
