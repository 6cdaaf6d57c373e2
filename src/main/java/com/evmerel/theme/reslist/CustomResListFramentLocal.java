/*
 * Subclass of ResListFragmentLocal whose two overrides only call the superclass versions, so
 * behaviour is unchanged.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import com.evmerel.theme.ResListFragmentLocal;

public class CustomResListFramentLocal extends ResListFragmentLocal{

    @Override
    public void initTitleView() {
        super.initTitleView();
    }

    @Override
    public void handleItemClick(View view, int position, int id, int itemId) {
        // Passes all four click arguments to the superclass unchanged.
        super.handleItemClick(view, position, id, itemId);
    }
}
