/*
 * Linear layout for one wallpaper category entry that, once inflated from XML, looks up its three
 * cover item children by id.
 */
package com.evmerel.theme.wallpaper.online;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.wallpaper.WallpaperCoverItem;

public class CategoryItem extends LinearLayout {

    public CategoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The children only exist after inflation finishes, so they are looked up here rather than
        // in the constructor. Note that secondCover takes the item3 id and thirdCover takes the
        // item2 id.
        super.onFinishInflate();
        firstCover = findViewById(R.id.wallpaper_category_cover_item1);
        secondCover = findViewById(R.id.wallpaper_category_cover_item3);
        thirdCover = findViewById(R.id.wallpaper_category_cover_item2);
    }

    private int index = 0;
    private WallpaperCoverItem firstCover = null;
    private WallpaperCoverItem secondCover = null;
    private WallpaperCoverItem thirdCover = null;
    private boolean selected = false;
    private int count = 0;
}
