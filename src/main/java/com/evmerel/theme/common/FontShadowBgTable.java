/*
 * Hands out shadow background drawable ids in a fixed repeating order: four blue, four purple,
 * then four red.
 */
package com.evmerel.theme.common;

import com.evmerel.theme.R;

public class FontShadowBgTable {

    private static final int[] BACKGROUND_ID = {
            R.drawable.font_item_shadow_blue,
            R.drawable.font_item_shadow_blue,
            R.drawable.font_item_shadow_blue,
            R.drawable.font_item_shadow_blue,
            R.drawable.font_item_shadow_purple,
            R.drawable.font_item_shadow_purple,
            R.drawable.font_item_shadow_purple,
            R.drawable.font_item_shadow_purple,
            R.drawable.font_item_shadow_red,
            R.drawable.font_item_shadow_red,
            R.drawable.font_item_shadow_red,
            R.drawable.font_item_shadow_red,
    };

    private int mCurrentNode = 0;

    /**
     * Returns the entry at the cursor and advances it; when the cursor reaches 12 it is reset to 0
     * first, so the thirteenth call returns the first blue id again. Each instance keeps its own
     * cursor.
     */
    public int next(){
        if(mCurrentNode == BACKGROUND_ID.length){
            mCurrentNode = 0;
        }
        return BACKGROUND_ID[mCurrentNode++];
    }
}
