/*
 * Supplies ViewPager pages, each an inflated layout holding a HandWritingView for one character of
 * the sample text, with positions cycling through that text by taking them modulo its length. Each
 * page gets the shared pen info and listeners and, when handwriting data is set, the bitmap stored
 * for its character, so setListener must run before pages are created for them to receive
 * listeners. setPrimaryItem records the shown page, and getCurView finds that page's
 * HandWritingView on first request and caches it until the primary page changes.
 */
package com.evmerel.theme.makefont.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evmerel.theme.R;
import com.evmerel.theme.makefont.MakeFontManager;
import handwriting.HandWritingInfo;
import handwriting.PenInfo;
import com.evmerel.theme.utils.ThemeUtils;

public final class HandWritingPagerAdapter extends PagerAdapter {
    private Context context;
    private RelativeLayout currentLayout;
    private PenInfo penInfo;
    private HandWritingInfo handWriting;
    private HandWritingView curView;
    /**
     * Used as the modulus in instantiateItem; a zero length there would throw ArithmeticException.
     */
    private int totalLen;
    private String sampleText;

    private HandWritingView.StrokeStateListener strokeStateListener;
    private HandWritingView.PenActionListener penActionListener;

    public interface OnItemInstancedListener {
        void onItemInstanced(int pos, HandWritingView view);
    }

    private OnItemInstancedListener itemListener;

    public HandWritingPagerAdapter(Context context, HandWritingInfo handWriting, PenInfo penInfo) {
        this.context = context;
        this.handWriting = handWriting;
        this.penInfo = penInfo;
        this.totalLen = MakeFontManager.getInstance().getSampleText().getTotalLen();
        this.sampleText = MakeFontManager.getInstance().getSampleText().getSampleText();
    }

    public void setHandWriting(HandWritingInfo handWriting) {
        this.handWriting = handWriting;
    }

    public void setListener(HandWritingView.StrokeStateListener strokeStateListener,
                            HandWritingView.PenActionListener penActionListener,
                            OnItemInstancedListener itemListener){
        this.strokeStateListener = strokeStateListener;
        this.penActionListener = penActionListener;
        this.itemListener = itemListener;
    }

    // 从中间页开始，使左右都可以循环滑动
    public int getInitPageIndex() {
        return 400000000;
    }

    public int getInitPageIndex(String title) {
        // If title is absent, indexOf gives -1 and the result is the page just before the middle
        // one.
        return getInitPageIndex() + sampleText.indexOf(title);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
    @Override
    public int getCount(){
        // Twice the initial index, so the starting page sits equally far from both ends.
        return 800000000;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        currentLayout = (RelativeLayout) object;
        // Cleared so getCurView searches the new primary page rather than returning the previous
        // page's view.
        curView = null;
        super.setPrimaryItem(container, position, object);
    }

    public HandWritingView getCurView(){
        if(currentLayout != null && curView == null) {
            curView = (HandWritingView) currentLayout.findViewById(R.id.handwriting);
        }
        return curView;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // For example, with totalLen 10, position 400000013 gives index 3.
        int index = position % totalLen;
        View view = LayoutInflater.from(context).inflate(
                R.layout.handwriting_view_layout,
                null);
        ThemeUtils.setNightMode(view, 0);

        HandWritingView hwView = (HandWritingView) view.findViewById(R.id.handwriting);
        if (hwView != null) {
            hwView.setPenInfo(penInfo);
            hwView.setListener(strokeStateListener);
            hwView.setActionListener(penActionListener);
            // Without handwriting data, setBitmap is skipped.
            if(handWriting != null) {
                String text = String.valueOf(sampleText.charAt(index));
                hwView.setBitmap(handWriting.getBitmapByChar(text));
            }
            if(itemListener != null){
                // The raw pager position is passed, not the character index.
                itemListener.onItemInstanced(position, hwView);
            }
        }
        container.addView(view);
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity and destroyItem casts it back to View.
        return view;
    }
}
