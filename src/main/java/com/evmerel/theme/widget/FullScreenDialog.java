/*
 * An AlertDialog whose constructor keeps its context as a FragmentActivity and asks for a window
 * without a title bar.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

public class FullScreenDialog extends AlertDialog {

    private FragmentActivity activity;

    public FullScreenDialog(@NonNull Context context) {
        super(context);
        // The context must be a FragmentActivity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (FragmentActivity) context;
        // Window features must be requested before content is set, so this runs in the
        // constructor.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
