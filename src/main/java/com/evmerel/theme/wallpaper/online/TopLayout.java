/*
 * Header view for the wallpaper list. It holds two WallpaperCoverItem views, which it looks up by
 * id once its layout has been inflated.
 */
package com.evmerel.theme.wallpaper.online;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.wallpaper.WallpaperCoverItem;

import java.util.ArrayList;

public class TopLayout extends LinearLayout {
    private WallpaperCoverItem leftView = null;
    private WallpaperCoverItem rightView = null;

    public TopLayout(Context context) {
        super(context);
    }

    public TopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopLayout(Context context, ArrayList topData, ArrayList categoryData) {
        super(context);
    }

    public void setData(ArrayList topData, ArrayList categoryData) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These lookups run only after inflation, so getLeftView and getRightView return null for
        // a TopLayout built with a constructor and never inflated.
        leftView = (WallpaperCoverItem) this.findViewById(R.id.cover_left);
        rightView = (WallpaperCoverItem) this.findViewById(R.id.cover_right);
    }

    public WallpaperCoverItem getLeftView() {
        return leftView;
    }

    public WallpaperCoverItem getRightView() {
        return rightView;
    }

    public void updateTopCoverBg(){

    }

    /**
     * Always returns false, so OnlineWallpaperViewPager.onFragmentFocus treats the header as
     * lacking refreshed UI whenever its other conditions hold.
     */
    public boolean hasRefreshUI(){
        return false;
    }
}
