/*
 * Pages through the sample characters in a ViewPager as an effectively endless loop. The adapter
 * reports a huge page count and maps each page position to a character by position modulo the
 * sample length. Each new page inflates a writing view, picks a background by sample index,
 * applies the shared pen and listeners, and shows the stored bitmap for that character.
 * setPrimaryItem records the current page, and getCurView looks up its writing view lazily.
 * Listeners and handwriting data must be set before pages are created, since each page copies them
 * only when instantiated.
 */
package makefont.handwriting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.evmerel.theme.makefont.R;
import com.evmerel.theme.makefont.view.HandWritingView;
import com.evmerel.theme.makefont.view.HandWritingViewAdapter.OnItemInstancedListener;
import com.evmerel.theme.utils.ThemeUtils;

import app.font.handwriting.HandWritingInstancedListener;
import app.font.handwriting.MakeFontContext;
import handwriting.HandWritingInfo;
import handwriting.PenInfo;

public final class HandWritingPagerAdapter extends PagerAdapter {
    public final Context context;
    public final PenInfo penInfo;
    public HandWritingInfo handWriting;
    public RelativeLayout currentPage;
    public HandWritingView currentView;
    public StrokeStateListener penListener;
    public KeyActionListener actionListener;
    public OnItemInstancedListener itemInstanceListener;
    /**
     * Read once from MakeFontContext in the constructor, so a later change to the sample text is
     * not seen. It must be greater than zero, because the start index and every page lookup take a
     * remainder by it.
     */
    public final int sampleLength;
    public final String sampleText;

    public HandWritingPagerAdapter(Context context, HandWritingInfo handWriting, PenInfo penInfo) {
        this.context = context;
        this.handWriting = handWriting;
        this.penInfo = penInfo;
        MakeFontContext fontContext = MakeFontContext.getInstance();
        this.sampleLength = fontContext.getSampleText().getTotalLen();
        MakeFontContext instance = MakeFontContext.getInstance();
        this.sampleText = instance.getSampleText().getSampleText();
    }

    @Override
    public int getCount() {
        // Far more pages than anyone will swipe through, so starting from the middle the pager
        // behaves as endless in both directions.
        return 800000000;
    }

    // Middle of the virtual page range, so paging works in both directions.
    public final int getInitPageIndex() {
        // A multiple of sampleLength, so the middle page shows sample index 0.
        return 400000000 - 400000000 % sampleLength;
    }

    /**
     * Maps a character to its page near the middle. With sampleLength 7 the base is 400000000 - 1
     * = 399999999, so the character at index 3 gets page 400000002. A character not in sampleText
     * makes indexOf return -1, giving the page just before the base, which maps to sample index
     * sampleLength - 1.
     */
    public int getInitPageIndex(String index) {
        int baseIndex = getInitPageIndex();
        int position = sampleText.indexOf(index);
        return baseIndex + position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages repeat every sampleLength positions; with sampleLength 7, positions 399999999 and
        // 400000006 both show index 0.
        int index = position % sampleLength;
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.handwriting_view_layout, null);
        ThemeUtils.setNightMode(itemView, 0);
        ImageView background = (ImageView) itemView.findViewById(R.id.writing_background);
        if (background != null) {
            // The first 20 sample characters get the "required" background.
            if (index <= 19) {
                Drawable requiredBackground = context.getDrawable(R.drawable.required_tian_icon);
                background.setImageDrawable(requiredBackground);
            } else {
                Drawable notRequiredBackground = context.getDrawable(R.drawable.not_required_tian_icon);
                background.setImageDrawable(notRequiredBackground);
            }
        }
        HandWritingView handWritingView = (HandWritingView) itemView.findViewById(R.id.handwriting);
        if (handWritingView != null) {
            handWritingView.setPenInfo(penInfo);
            handWritingView.setListener(penListener);
            handWritingView.setActionListener(actionListener);
            // Without handwriting data no bitmap is set on the page here; with it, the bitmap is
            // looked up by the character as a string.
            if (handWriting != null) {
                char ch = sampleText.charAt(index);
                String character = String.valueOf(ch);
                handWritingView.setBitmap(handWriting.getBitmapByChar(character));
            }
            OnItemInstancedListener instanceListener = itemInstanceListener;
            // The listener is cast to HandWritingInstancedListener, so any other implementation
            // passed to setListener throws ClassCastException here.
            if (instanceListener != null) {
                ((HandWritingInstancedListener) instanceListener).onItemInstanced(position, handWritingView);
            }
        }
        // The inflated root itself is the page key, which is why isViewFromObject compares by
        // identity and destroyItem removes the object directly.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Requires the inflated layout's root to be a RelativeLayout. The cached writing view is
        // dropped so that getCurView finds the one inside the new primary page.
        currentPage = (RelativeLayout) object;
        currentView = null;
        super.setPrimaryItem(container, position, object);
    }

    public HandWritingView getCurView() {
        RelativeLayout currentPage = this.currentPage;
        boolean b = false;
        if (currentPage != null) {
            // The lookup runs only when a primary page is known and no view is cached; before any
            // primary page exists, this returns null.
            if (currentView == null) {
                b = true;
            }
        }
        if (b) {
            currentView = (HandWritingView) currentPage.findViewById(R.id.handwriting);
        }
        return currentView;
    }

    /**
     * Only pages instantiated after this call use the new data; existing pages keep the bitmap
     * they already got.
     */
    public void setHandWriting(HandWritingInfo handWriting) {
        this.handWriting = handWriting;
    }

    /**
     * The stored listeners reach only pages created afterwards; pages already built keep whatever
     * they received in instantiateItem.
     */
    public void setListener(StrokeStateListener penListener, KeyActionListener actionListener, OnItemInstancedListener itemInstanceListener) {
        this.penListener = penListener;
        this.actionListener = actionListener;
        this.itemInstanceListener = itemInstanceListener;
    }
}
