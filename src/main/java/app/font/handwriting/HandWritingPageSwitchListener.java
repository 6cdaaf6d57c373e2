/*
 * Moves the handwriting page to the next or previous sample character. The current drawing is
 * saved first, then the neighbouring character is selected and the pager moves one page. The
 * toolbar title and thumbnail then show whether that character must be written, and the
 * fast-switch timing is updated.
 */
package app.font.handwriting;

import com.evmerel.theme.makefont.HandWritingFragment;
import com.evmerel.theme.makefont.R;
import makefont.handwriting.PageSwitchCallback;

public final class HandWritingPageSwitchListener implements PageSwitchCallback {

    public final HandWritingFragment fragment;

    public HandWritingPageSwitchListener(HandWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnSwitch(boolean isNext) {
        HandWritingFragment _this = fragment;
        // Runs before selectChar, so the save happens before the selection moves to the
        // neighbouring character.
        _this.saveCurrentChar();
        _this.selectChar(isNext ? _this.sampleText.getNextChar(_this.currentChar) : _this.sampleText
                .getPreChar(_this.currentChar));
        if (_this.writingPager != null) {
            _this.writingPager.setCurrentItem(isNext ? _this.writingPager.getCurrentItem() + 1 :
                    _this.writingPager.getCurrentItem() - 1);
        }
        if (_this.titleToolbar != null) {
            // The position is looked up for the newly selected character: position 19 still gets
            // the must-write title and icon, and 20 gets the optional ones.
            int start = _this.makeFontData.getSampleText().getCharPos(_this.currentChar);
            // characters up to position 19 are mandatory
            if (start <= 19) {
                _this.titleToolbar.setTitle(_this.getString(R.string.must_write));
                _this.thumbnailView.setImageDrawable(_this.getResources().getDrawable(R.drawable
                        .mandatory_input_box_icon));
            } else {
                _this.titleToolbar.setTitle(_this.getString(R.string.not_required_to_write));
                _this.thumbnailView.setImageDrawable(_this.getResources().getDrawable(R.drawable
                        .input_box_thumbnail_icon));
            }
        }
        // a switch within 500 ms of the last save counts as a fast switch
        _this.fastSwitch = (System.currentTimeMillis() - _this.lastSaveTime) < 500;
        // Resetting to 0 makes the next switch count as slow unless lastSaveTime is set again
        // first, since the difference from 0 is the whole current millisecond clock.
        _this.lastSaveTime = 0;
        _this.clearing = false;
    }
}
