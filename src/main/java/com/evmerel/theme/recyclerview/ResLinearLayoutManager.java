package com.evmerel.theme.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The linear layout manager of the DIY resource list; DiyResourceAdapter keeps it once attached.
 */
public class ResLinearLayoutManager extends LinearLayoutManager {

    public ResLinearLayoutManager(Context context) {
        super(context);
    }
}
