/*
 * Moves handwriting input to the next or previous sample character when the blank switch layout
 * fires. It saves the current character first, shows the neighbour from the sample text and keeps
 * the pager in step. It then retitles the page as must-write or optional based on the character's
 * position, and updates the fragment's fast-switch, touch-time and clear-request state.
 */
package app.makefont.ui;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.makefont.HandWritingFragment;
import com.evmerel.theme.makefont.MakeFontMainActivity;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.makefont.view.BlankSwitchLayout;

public class BlankSwitchListener implements BlankSwitchLayout.SwitchListener {
    public final HandWritingFragment fragment;

    public BlankSwitchListener(HandWritingFragment handWritingFragment) {
        this.fragment = handWritingFragment;
    }

    @Override
    // com.evmerel.theme.makefont.view.BlankSwitchLayout.SwitchListener
    public void OnSwitch(boolean isNext) {
        // Saved before showChar so the strokes are stored for the character being left.
        this.fragment.saveCurrentChar();
        this.fragment.showChar(isNext ? this.fragment.sampleText.getNextChar(this.fragment.currentChar) : this.fragment.sampleText.getPreChar(this.fragment.currentChar));
        if (this.fragment.writingPager != null) {
            ViewPager viewPager = this.fragment.writingPager;
            viewPager.setCurrentItem(isNext ? viewPager.getCurrentItem() + 1 : viewPager.getCurrentItem() - 1);
        }
        int charPos = this.fragment.fontManager.getSampleText().getCharPos(this.fragment.currentChar);
        int i = MakeFontMainActivity.innerFrom;
        // Positions up to 19 count as required. For example, position 19 gets the must-write title
        // and mandatory box icon, and position 20 gets the optional ones.
        if (charPos <= 19) {
            this.fragment.activity.getVTitleBarView().setTitle(this.fragment.getString(R.string.must_write));
            this.fragment.inputBoxThumbnail.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.mandatory_input_box_icon));
        } else {
            this.fragment.activity.getVTitleBarView().setTitle(this.fragment.getString(R.string.not_required_to_write));
            this.fragment.inputBoxThumbnail.setImageDrawable(this.fragment.getResources().getDrawable(R.drawable.input_box_thumbnail_icon));
        }
        // True only if the last touch was less than 500 ms ago. lastTouchTime is then zeroed, so a
        // later switch with no new touch compares against 0 and yields false.
        this.fragment.fastSwitchEnabled = System.currentTimeMillis() - this.fragment.lastTouchTime < 500;
        this.fragment.lastTouchTime = 0;
        this.fragment.clearRequested = false;
    }
}
