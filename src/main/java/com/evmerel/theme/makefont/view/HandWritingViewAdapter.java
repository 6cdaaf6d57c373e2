/*
 * Supplies pages for a ViewPager in which each page is a handwriting canvas for one sample
 * character, wrapping around to give near-endless paging. getCount reports a very large count,
 * each position maps to a character as position modulo the sample length, and paging starts in the
 * middle through getInitPageIndex so the user can swipe either way. instantiateItem inflates the
 * page, chooses a required or optional background, gives the canvas the pen and the listeners from
 * setListener, preloads any existing bitmap and reports the canvas to itemInstancedListener.
 * setPrimaryItem tracks the current page, and getCurView finds its canvas lazily. setListener must
 * come before pages are built, because listeners are copied only at instantiation.
 */
package com.evmerel.theme.makefont.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import handwriting.HandWritingInfo;
import handwriting.PenInfo;
import makefont.handwriting.KeyActionListener;
import makefont.handwriting.StrokeStateListener;

import com.evmerel.theme.makefont.MakeFontManager;
import com.evmerel.theme.makefont.MakeFontMainActivity;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.utils.ThemeUtils;

public class HandWritingViewAdapter extends PagerAdapter {

    public static final int PAGE_COUNT = 800000000;

    public Context context;
    public PenInfo penInfo;
    public String sampleText;
    public int sampleLength;
    public HandWritingInfo handWriting;
    public StrokeStateListener handWritingListener;
    public KeyActionListener actionListener;
    public OnItemInstancedListener itemInstancedListener;

    public RelativeLayout currentPage;
    public HandWritingView currentView;

    public HandWritingViewAdapter(Context context, HandWritingInfo handWriting, PenInfo penInfo) {
        this.context = context;
        this.handWriting = handWriting;
        this.penInfo = penInfo;
        // wrapIndex divides by sampleLength, so a zero total length throws ArithmeticException;
        // charAt later needs sampleText to hold at least sampleLength characters.
        sampleLength = MakeFontManager.getInstance().getSampleText().getTotalLen();
        sampleText = MakeFontManager.getInstance().getSampleText().getSampleText();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // With sampleLength 100, position 400000005 maps to character index 5.
        int index = wrapIndex(position);

        View item = LayoutInflater.from(context).inflate
                (R.layout.handwriting_view_layout, null);
        ThemeUtils.setNightMode(item, 0);

        ImageView background = (ImageView) item.findViewById(R.id.writing_background);
        if (null != background) {
            //必 填 选 填
            if (index <= MakeFontMainActivity.requiredCharNum-1){
                Drawable drawable = context.getDrawable(R.drawable.required_tian_icon);
                background.setImageDrawable(drawable);
            } else {
                Drawable drawable = context.getDrawable(R.drawable.not_required_tian_icon);
                background.setImageDrawable(drawable);
            }

        }

        HandWritingView hw = (HandWritingView) item.findViewById(R.id.handwriting);
        if (hw != null) {
            hw.setPenInfo(penInfo);
            hw.setListener(handWritingListener);
            hw.setActionListener(actionListener);
            if (handWriting != null) {
                String ch = String.valueOf(sampleText.charAt(index));
                Bitmap bmpChar = handWriting.getBitmapByChar(ch);
                hw.setBitmap(bmpChar);
            }
            if (itemInstancedListener != null) {
                // Reports the raw pager position, not the wrapped character index.
                itemInstancedListener.onItemInstanced(position, hw);
            }
        }
        container.addView(item);
        return item;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Assumes the page root is a RelativeLayout; currentView is reset so getCurView looks up
        // the canvas on the new page.
        currentPage = (RelativeLayout) object;
        currentView = null;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public HandWritingView getCurView() {
        if (currentPage != null && currentView == null) {
            currentView = currentPage.findViewById(R.id.handwriting);
        }
        return currentView;
    }

    private int wrapIndex(int index) {
        return index % sampleLength;
    }

    public int getInitPageIndex() {
        // Half of PAGE_COUNT, leaving room to swipe in both directions.
        return 400000000;
    }

    public int getInitPageIndex(String ch) {
        // This page wraps to (400000000 % sampleLength + indexOf(ch)) % sampleLength, which equals
        // indexOf(ch) when sampleLength divides 400000000, such as 100; a character not in the
        // text gives indexOf -1, one page before the start.
        return sampleText.indexOf(ch) + getInitPageIndex();
    }

    public void setListener(StrokeStateListener listener,
                            KeyActionListener action,
                            OnItemInstancedListener itemListener) {
        this.handWritingListener = listener;
        this.actionListener = action;
        this.itemInstancedListener = itemListener;
    }

    public void setHandWriting(HandWritingInfo handWriting) {
        this.handWriting = handWriting;
    }

    public interface OnItemInstancedListener {
        public void onItemInstanced(int position, HandWritingView view);
    }

}
