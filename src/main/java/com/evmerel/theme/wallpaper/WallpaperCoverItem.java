/*
 * A grid cell that, once inflated, finds its image, title and spacer children. When the screen's
 * width dp differs from the design width, it scales the image container, the image, the title
 * width and both left-gap widths by one rate. updateSpace then sizes the spacer from the item's
 * column in a three-item row, so it works only after inflation has set spaceView.
 */
package com.evmerel.theme.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;

public class WallpaperCoverItem extends LinearLayout {
    public ImageView imageView = null;
    public TextView titleView = null;
    public Space spaceView = null;
    public int space1Width = ThemeApp.getInstance().getResources().
            getDimensionPixelSize(R.dimen.reslist_item_three_space1_width); // 第一个、第四个、第七个项的左侧间隔
    public int space2Width = ThemeApp.getInstance().getResources().
            getDimensionPixelSize(R.dimen.reslist_item_three_space2_width); // 第二个、第五个、第八个项的左侧间隔

    public WallpaperCoverItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.item_image);
        titleView = (TextView) findViewById(R.id.item_title);
        spaceView = (Space) findViewById(R.id.item_space);

        // 屏幕宽度dp变化时，按比例微调尺寸
        float changeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        // A rate of exactly 1 leaves the dimension values untouched; otherwise each size is
        // multiplied and truncated, e.g. a 20 px gap at rate 1.08 becomes 21.
        if (changeRate != 1) {
            space1Width = (int) (space1Width*changeRate);
            space2Width = (int) (space2Width*changeRate);
            RelativeLayout imageLayout = (RelativeLayout) findViewById(R.id.item_image_layout);
            ViewGroup.LayoutParams lp01 = imageLayout.getLayoutParams();
            lp01.width = (int) (lp01.width*changeRate);
            lp01.height = (int) (lp01.height*changeRate);
            imageLayout.setLayoutParams(lp01);
            ViewGroup.LayoutParams lp02 = imageView.getLayoutParams();
            lp02.width = (int) (lp02.width*changeRate);
            lp02.height = (int) (lp02.height*changeRate);
            imageView.setLayoutParams(lp02);
            ViewGroup.LayoutParams lp03 = titleView.getLayoutParams();
            lp03.width = (int) (lp03.width*changeRate);
            titleView.setLayoutParams(lp03);
        }
    }

    public void updateSpace(int position) {
        int left = 0;
        // The column comes from position modulo 3: position 4 gives 1 and the second gap, while
        // position 5 gives 2 and keeps left at 0, so the third column gets no spacer width.
        int index = position % 3;
        if (index == 0) {
            left = space1Width;
        } else if (index == 1) {
            left = space2Width;
        }
        // The cast needs the spacer to sit directly inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spaceView.getLayoutParams();
        params.width = left;
        spaceView.setLayoutParams(params);
    }
}
