/*
 * Click callback where only the confirm click must be implemented; cancel does nothing by default.
 */
package com.evmerel.theme.utils;

import android.view.View;

public interface ConfirmButtonListener {
    void onSureButtonClick(View view);
    default void onCancelButtonClick(){ }
}
