/*
 * Reacts to the end of a cancel request on a screen-writing page by undoing the current font's
 * making state and refreshing that page.
 */
package app.font.handwriting;

import com.evmerel.theme.makefont.ScreenWritingFragment;
import handwriting.HandWritingInfo;

public final class CancelMakingResultHandler implements CancelCompleteListener {

    public final ScreenWritingFragment fragment;

    public CancelMakingResultHandler(ScreenWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelComplete(boolean isSucc) {
        ScreenWritingFragment _this = fragment;
        HandWritingInfo curHandWriting = _this.curHandWriting;
        // A failed cancel, or a page with no current handwriting, leaves the complete count and
        // the footer label unchanged.
        if (curHandWriting != null && isSucc) {
            curHandWriting.cancelMaking();
            _this.updateCompleteCount(_this.curHandWriting);
            _this.footerButton.setText(_this.makeFontLabel);
        }
    }
}
