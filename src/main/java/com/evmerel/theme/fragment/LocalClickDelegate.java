/*
 * Forwards clicks on the local page to the fragment's own onClick. The stored index is kept, but
 * every value, including any not yet used, takes the same default path.
 */
package com.evmerel.theme.fragment;

import android.view.View;

/**
 * 本地页面Fragment的单击事件委托类
 */
public final class LocalClickDelegate implements View.OnClickListener {
    public final LocalFragment fragment;

    public final int index;

    public LocalClickDelegate(LocalFragment local, int id) {
        index = id;
        fragment = local;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            default:
                fragment.onClick(view);
                break;
        }
    }
}
