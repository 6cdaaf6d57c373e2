/*
 * Drives the footer button bar of a resource preview screen. setState turns a numeric button
 * state, a download progress and a price into one of several layouts with one, two or three
 * buttons, some with a progress bar drawn behind the first button. Each layout setter binds
 * mLeftBtn, mCenterBtn and mRightBtn to slots of FooterBaseView and styles their backgrounds for
 * the active UI mode. It then sets enabled state, visibility and text. buttonNum records which
 * layout is built, so a repeated call of the same kind only refreshes text and state. After every
 * setState, a runnable handed to ThreadManager reports the current button list to a listener.
 */
package com.evmerel.theme.overseas;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.FooterBaseView;
import com.evmerel.theme.widget.RelativeFootItemView;

import com.evmerel.theme.utils.ThemeColorUtils;

import java.text.NumberFormat;

import com.evmerel.theme.utils.ThreadManager;

import util.ButtonAnimationUtils;
import com.evmerel.theme.utils.CommonUtils2;
import app.price.MathUtils;
import app.util.LogUtils2;
import com.evmerel.theme.utils.MaterialYouUtils;

/**
 * The fields mLeftBtn, mCenterBtn and mRightBtn name logical positions, not base slots. For
 * example, the one-button layouts put the center slot into mLeftBtn, and the delete layout puts
 * the center slot into mRightBtn. Code that reads the getters must expect null for positions the
 * current layout does not use.
 */
public class FooterViewForResPreview extends FooterBaseView {
    // The button views of the current layout, taken from the base slots by each layout setter.
    private RelativeFootItemView mLeftBtn;
    private RelativeFootItemView mCenterBtn;
    private RelativeFootItemView mRightBtn;
    /**
     * Taken from the base class's mButtonProcessBar, and only inside
     * setOneButtonLayoutProgressing. Until that runs, this stays null and setButtonsState skips
     * it.
     */
    private View mLeftProcessBar;
    /**
     * Holds -1 from construction until the first setState call, and afterwards the raw state
     * passed in, even when the switch has no case for it.
     */
    private int mButtonState;
    /**
     * Image shown on the left button by setTwoButtonTexts and setThreeButtonTexts when the left
     * text equals the matching string resource.
     */
    private final int deleteDrawble = com.evmerel.theme.R.drawable.res_preview_delete;
    /**
     * Cleared by releaseConetext. Every later getString, color or drawable lookup goes through
     * this field, so release it only after the last layout or state call.
     */
    private Context context = null;
    private static final String logTag = FooterViewForResPreview.class.getSimpleName();

    /**
     * Layout code of the bar as built: -1 means none yet, 1 one button, 2 two buttons, 3 three
     * buttons, 4 delete layout, 5 one button with progress, 6 two buttons with progress. Starting
     * at -1 makes the first setter always run its init branch.
     */
    private int buttonNum = -1;

    public FooterViewForResPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mButtonState = -1;
        // On that system variant, the base view's mLeftTv gets a fixed text color before the base
        // class adapts the delete text color.
        if (ThemeUtils.iSVOS20System()) {
            if (mLeftTv != null) {
                mLeftTv.setTextColor(ContextCompat.getColor(context, 2131100987));
            }
        }
        super.adapterMaterialDeleteTextColor();
    }

    /**
     * Returns the last state given to setState, or -1 before any call.
     */
    public int getBtnState() {
        return mButtonState;
    }

    public RelativeFootItemView getmLeftBtn() {
        return mLeftBtn;
    }

    public RelativeFootItemView getmCenterBtn() {
        return mCenterBtn;
    }

    public RelativeFootItemView getmRightBtn() {
        return mRightBtn;
    }

    /**
     * When true, the delete and three-button layouts hide the left button and hand the buttons to
     * ButtonAnimationUtils. Both progress layouts reset it to false.
     */
    private boolean needsAnimation = false;
    /**
     * Set through setFromPreview. When true, onConfigurationChanged leaves the button backgrounds
     * alone.
     */
    private boolean fromPreview=false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only when ThemeUtils reports a change in the assets paths and the view was not
        // flagged as from preview. The Material You background is then fetched again so the left
        // and right buttons pick up the new resources.
        if (ThemeUtils.isAssetsPathsConfigChanged(newConfig) && !fromPreview) {
            if (MaterialYouUtils.isMaterialYouEnable(context)) {
                // One Drawable instance is set on both buttons, so a later setAlpha on one
                // button's background also shows on the other.
                Drawable d = context.getDrawable(2131231802);
                if (mLeftBtn != null) {
                    mLeftBtn.setBackground(d);
                }
                if (mRightBtn != null) {
                    mRightBtn.setBackground(d);
                }
            }
        }
    }

    /**
     * 释放context
     */
    public void releaseConetext() {
        // Only drops the reference. Any later call that reads resources through context needs it
        // to be non-null.
        context = null;
    }

    /**
     * Besides releasing each button's marquee text, this nulls the three fields. The next layout
     * call then fails its null check and rebuilds from the base slots, whatever buttonNum holds.
     */
    public void releaseMarqueeTextView() {
        if (mLeftBtn != null) {
            mLeftBtn.releaseMarqueeTextView();
            mLeftBtn = null;
        }
        if (mCenterBtn != null) {
            mCenterBtn.releaseMarqueeTextView();
            mCenterBtn = null;
        }
        if (mRightBtn != null) {
            mRightBtn.releaseMarqueeTextView();
            mRightBtn = null;
        }
    }

    /**
     * Overrides the recorded layout code. Setting a value other than the next setter's own code
     * forces that setter to re-init and restyle.
     */
    public void setButtonNum(int n){
        buttonNum = n;
    }

    /**
     * Builds the cancel-and-delete layout with code 4. The left slot becomes mLeftBtn and the
     * center slot becomes mRightBtn. Init and styling run only when the previous layout differs or
     * a button is missing. Texts and visibility are set on every call.
     */
    public void setDeleteButtonLayout(String leftStr, String rightStr) {
        LogUtils2.i(logTag, "setDeleteButtonLayout");
        if (buttonNum != 4 || mLeftBtn == null || mRightBtn == null) {
            initCancelAndDeleteButton();
            
            mLeftBtn = (RelativeFootItemView) getLeftButton();
            mRightBtn = (RelativeFootItemView) getCenterButton();
            mCenterBtn = null;

            // Night mode is applied to the left slot before the null check, with the argument 10
            // passed to ThemeUtils unchanged.
            ThemeUtils.setNightMode(mLeftBtn, 10);
            if (mLeftBtn == null || mRightBtn == null) {
                return;
            }

            // Style precedence is Material You first, then Monster UI, then mFrom. Material You
            // also forces full opacity (255) on the background and a fixed text color.
            if (MaterialYouUtils.isMaterialYouEnable(context)) {
                mRightBtn.setBackgroundResource(2131231802);
                mRightBtn.getBackground().setAlpha(255);
                setTextColorForButton(mRightBtn, context.getColor(2131100326));
            } else if (ThemeUtils.isMonsterUI()) {
                mRightBtn.setBackgroundResource(2131231803);
            } else {
                if (mFrom == 1) {
                    mRightBtn.setBackgroundResource(2131231799);
                } else {
                    mRightBtn.setBackgroundResource(2131231826);
                }
            }
        }

        setTwoButtonTexts(leftStr, rightStr);

        // With animation, the left button starts GONE and the animator brings it in. Otherwise the
        // left and right buttons are shown at once. The center button is always GONE here.
        if (needsAnimation) {
            setButtonsState(true, View.GONE, false, View.GONE, true, View.VISIBLE, View.GONE);
            ButtonAnimationUtils.startAnimatorTry(mRightBtn, mLeftBtn, mRightBtn.getTextView());
            ButtonAnimationUtils.freeButtonAnimationAlphaInVisible(mRightBtn.getTextView());
        } else {
            setButtonsState(true, View.VISIBLE, false, View.GONE, true, View.VISIBLE, View.GONE);
        }
        buttonNum = 4;
    }

    public void setFromPreview(boolean fromPreview) {
        this.fromPreview = fromPreview;
    }


    /**
     * One-button layout with code 1, shared with setOneButtonLayout and setOneButtonDisabled. When
     * another layout was active, the right slot becomes mLeftBtn and the center slot's background
     * is cleared. When buttonNum is already 1, the second block rebuilds around the center slot
     * with the filled style on every call.
     */
    public void setLocalOneButtonLayout(String leftStr) {
        LogUtils2.i(logTag, "setLocalOneButtonLayout buttonNum = " + buttonNum);
        if (buttonNum != 1 || mLeftBtn == null) {
            initOneButton();
            mLeftBtn = (RelativeFootItemView) getRightButton();
            mRightBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn.setBackground(null);

            if (mLeftBtn == null) {
                return;
            }

            if (MaterialYouUtils.isMaterialYouEnable(context)) {
                mLeftBtn.setBackgroundResource(2131231796);
            } else {
                mLeftBtn.setBackgroundResource(2131231797);
            }
            mRightBtn = null;
            mCenterBtn = null;
        }

        if (buttonNum == 1) {
            initOneButton();
            mLeftBtn = (RelativeFootItemView) getCenterButton();

            if (mLeftBtn == null) {
                return;
            }

            if (MaterialYouUtils.isMaterialYouEnable(context)) {
                mLeftBtn.setBackgroundResource(2131231802);
                ((TextView) mLeftBtn.getTextView()).setTextColor(context.getColor(2131100326));
            } else {
                if (mFrom == 1) {
                    mLeftBtn.setBackgroundResource(2131231568);
                } else {
                    mLeftBtn.setBackgroundResource(2131231826);
                }
            }
            mRightBtn = null;
            mCenterBtn = null;
        }

        buttonNum = 1;

        setButtonsState(true, View.VISIBLE, false, View.GONE, false, View.GONE, View.GONE);
        setOneButtonText(leftStr);
    }


    /**
     * Two-button layout sharing code 2 with setTwoButtonLayout. Switching between the two keeps
     * the backgrounds the other one set, because the init branch is skipped. Material You text
     * colors and the two-line limit on the left text are applied on every call.
     */
    public void setLocalTwoButtonLayout(String leftStr, String rightStr) {

        if (buttonNum != 2 || mLeftBtn == null || mRightBtn == null) {
            initTwoButton();
            mLeftBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = (RelativeFootItemView) getRightButton();
            mCenterBtn = null;

            if (mLeftBtn == null || mRightBtn == null) {
                return;
            }

            if (MaterialYouUtils.isMaterialYouEnable(context)) {
                // The left button gets a Drawable fetched here, while the right one gets its own
                // instance from the resource id, so their alphas stay independent.
                Drawable d = context.getDrawable(2131231802);
                mLeftBtn.setBackground(d);
                mRightBtn.setBackgroundResource(2131231802);
            } else {
                if (mFrom == 1) {
                    mLeftBtn.setBackgroundResource(2131231568);
                    mRightBtn.setBackgroundResource(2131231568);
                } else {
                    mLeftBtn.setBackgroundResource(2131231826);
                    mRightBtn.setBackgroundResource(2131231826);
                }
            }
        }

        buttonNum = 2;
        setButtonsState(true, View.VISIBLE, false, View.GONE, true, View.VISIBLE, View.GONE);
        if (MaterialYouUtils.isMaterialYouEnable(context)) {
            ((TextView) mLeftBtn.getTextView()).setTextColor(context.getColor(2131100326));
            ((TextView) mRightBtn.getTextView()).setTextColor(context.getColor(2131100326));
        }
        ((TextView) mLeftBtn.getTextView()).setMaxLines(2);
        setTwoButtonTexts(leftStr, rightStr);
    }


    /**
     * Plain one-button layout using the center slot as mLeftBtn. Unlike setLocalOneButtonLayout, a
     * repeat call with code 1 and a bound button only refreshes visibility and text.
     */
    public void setOneButtonLayout(String leftStr) {
        LogUtils2.i(logTag, "setOneButtonLayout");
        if (buttonNum != 1 || mLeftBtn == null) {
            initOneButton();
        
            mLeftBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = null;
            mCenterBtn = null;
            
            if (mLeftBtn == null) {
                return;
            }
            if (MaterialYouUtils.isMaterialYouEnable(context)) {
                mLeftBtn.setBackgroundResource(2131231802);
                setTextColorForButton(mLeftBtn, context.getColor(2131100326));
            } else if (ThemeUtils.isMonsterUI()) {
                mLeftBtn.setBackgroundResource(2131231803);
            } else {
                if (mFrom == 1) {
                    mLeftBtn.setBackgroundResource(2131231568);
                } else {
                    mLeftBtn.setBackgroundResource(2131231826);
                }
            }
        }

        // Only the left position is visible and enabled. The center and right fields are null
        // here, so setButtonsState skips them.
        setButtonsState(true, View.VISIBLE, false, View.GONE, false, View.GONE, View.GONE);
        setOneButtonText(leftStr);
        buttonNum = 1;
    }


    /**
     * Three-button layout with code 3, also used by the CenterEnabled and LeftEnabled variants.
     * Only the center and right buttons get a background. The left one receives only night mode
     * and, from the texts helper, possibly the delete image.
     */
    public void setThreeButtonLayout(String leftStr, String centerStr, String rightStr) {
        LogUtils2.i(logTag, "setThreeButtonLayout");
        if (buttonNum != 3 || mLeftBtn == null || mRightBtn == null || mCenterBtn == null) {
            initThreeButton();
            mLeftBtn = (RelativeFootItemView) getLeftButton();
            mCenterBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = (RelativeFootItemView) getRightButton();

            ThemeUtils.setNightMode(mLeftBtn, 10);
            if (mLeftBtn == null || mRightBtn == null || mCenterBtn == null) {
                return;
            }

            if (ThemeUtils.isMonsterUI()) {
                mCenterBtn.setBackgroundResource(2131231815);
                mRightBtn.setBackgroundResource(2131231824); 
            } else if (MaterialYouUtils.isMaterialYouEnable(context)) {
                mCenterBtn.setBackgroundResource(2131231802);
                // The same base drawable is made lighter for the secondary action: alpha 102 of
                // 255 in night mode (about 40%) and 51 (about 20%) otherwise. Its text uses the
                // theme's colorPrimary.
                if (ThemeUtils.isNightMode()) {
                    mCenterBtn.getBackground().setAlpha(102);
                } else {
                    mCenterBtn.getBackground().setAlpha(51);
                }
                setTextColorForButton(mCenterBtn, d6.ThemeColorUtils.getColor(context, android.R.attr.colorPrimary, 0));
                mRightBtn.setBackgroundResource(2131231802);
                setTextColorForButton(mRightBtn, context.getColor(2131100326));
            } else {
                if (mFrom == 1) {
                    mCenterBtn.setBackgroundResource(2131231813);
                    mRightBtn.setBackgroundResource(2131231822);
                } else {
                    mCenterBtn.setBackgroundResource(2131231826);
                    mRightBtn.setBackgroundResource(2131231826);
                }
            }
        }

        setThreeButtonTexts(leftStr, centerStr, rightStr);

        // With animation, the left button starts GONE while the center and right animators run.
        // Without it, all three buttons are visible and enabled.
        if (needsAnimation) {
            setButtonsState(true, View.GONE, true, View.VISIBLE, true, View.VISIBLE, View.GONE);
            ButtonAnimationUtils.startCenterAnimatorTryUse(mCenterBtn, mLeftBtn, mCenterBtn.getTextView());
            ButtonAnimationUtils.startRightAnimatorTryUse(mRightBtn, mRightBtn.getTextView());
            ButtonAnimationUtils.freeButtonAnimationAlphaInVisible(mCenterBtn.getTextView());
            ButtonAnimationUtils.freeButtonAnimationAlphaInVisible(mRightBtn.getTextView());
        } else {
            setButtonsState(true, View.VISIBLE, true, View.VISIBLE, true, View.VISIBLE, View.GONE);
        }
        buttonNum = 3;
    }


    /**
     * Two-button layout using the center slot as the left button and the right slot as the right
     * button.
     */
    public void setTwoButtonLayout(String leftStr, String rightStr) {
        // Outside vivo phones this left action is dropped and only one button is shown
        if (!ThemeUtils.isVivoPhone() && getString(2131690947).equals(leftStr)) {
            LogUtils2.i(logTag, "setTwoButtonLayout change to  setOneButtonLayout");
            setOneButtonLayout(rightStr);
            return;
        }

        LogUtils2.i(logTag, "setTwoButtonLayout buttonNum = " + buttonNum);
        if (buttonNum != 2 || mLeftBtn == null || mRightBtn == null) {
            initTwoButton();
            mLeftBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = (RelativeFootItemView) getRightButton();
            mCenterBtn = null;

            if (mLeftBtn == null || mRightBtn == null) {
                return;
            }

            // Here Monster UI is checked before Material You, the reverse of setDeleteButtonLayout
            // and setOneButtonLayout. A device where both hold gets the Monster UI backgrounds in
            // this layout.
            if (ThemeUtils.isMonsterUI()) {
                mLeftBtn.setBackgroundResource(2131231815);
                mRightBtn.setBackgroundResource(2131231824);
            } else if (MaterialYouUtils.isMaterialYouEnable(context)) {
                mLeftBtn.setBackgroundResource(2131231802);
                if (ThemeUtils.isNightMode()) {
                    mLeftBtn.getBackground().setAlpha(102);
                } else {
                    mLeftBtn.getBackground().setAlpha(51);
                }
                setTextColorForButton(mLeftBtn, d6.ThemeColorUtils.getColor(context, android.R.attr.colorPrimary, 0));
                mRightBtn.setBackgroundResource(2131231802);
                setTextColorForButton(mRightBtn, context.getColor(2131100326));
            } else {
                if (mFrom == 1) {
                    mLeftBtn.setBackgroundResource(2131231799);
                    mRightBtn.setBackgroundResource(2131231825);
                } else {
                    mLeftBtn.setBackgroundResource(2131231826);
                    mRightBtn.setBackgroundResource(2131231826);
                }
            }
        }

        setButtonsState(true, View.VISIBLE, false, View.GONE, true, View.VISIBLE, View.GONE);
        setTwoButtonTexts(leftStr, rightStr);
        buttonNum = 2;
    }


    /**
     * One button with a progress bar, code 5. The progress is passed to updateProgressBarWidth
     * unclamped, unlike the two-button version.
     */
    public void setOneButtonLayoutProgressing(String leftStr, int progress) {
        LogUtils2.i(logTag, "setOneButtonLayoutProgressing progress = " + progress + " leftStr = " + leftStr);
        if (buttonNum != 5 || mLeftBtn == null) {
            initOneButton();

            mLeftBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = null;
            mCenterBtn = null;
            if (mLeftBtn == null) {
                return;
            }
            // The bar reference is taken once and kept across later layouts, because nothing else
            // in this view reassigns it.
            if (mLeftProcessBar == null) {
                mLeftProcessBar = mButtonProcessBar;
            }

            if (ThemeUtils.isMonsterUI()) {
                mLeftBtn.setBackgroundResource(2131231803);
            } else if (MaterialYouUtils.isMaterialYouEnable(context)) {
                // In Material You the bar gets the full-strength background and the button gets a
                // faded copy (alpha 102 at night, 51 by day). The filled part therefore stands out
                // over the unfilled part.
                Drawable d = context.getDrawable(2131231802);
                if (ThemeUtils.isNightMode()) {
                    d.setAlpha(102);
                } else {
                    d.setAlpha(51);
                }
                mLeftProcessBar.setBackgroundResource(2131231802);
                mLeftBtn.setBackground(d);
                setTextColorForButton(mLeftBtn, context.getColor(2131100326));
            } else {
                if (mFrom == 1) {
                    mLeftBtn.setBackgroundResource(2131231804);
                } else {
                    mLeftBtn.setBackgroundResource(2131231826);
                }
            }
        }
        needsAnimation = false;
        // The seventh argument shows the progress bar. Every non-progress layout passes GONE and
        // hides it again.
        setButtonsState(true, View.VISIBLE, false, View.GONE, false, View.GONE, View.VISIBLE);
        // Uses the button's current measured width. Before the first layout pass this is 0, which
        // gives a zero-width bar until a later call.
        updateProgressBarWidth(mLeftBtn.getWidth(), progress);
        setOneButtonText(leftStr);
        buttonNum = 5;
    }


    /**
     * Two buttons with a progress bar behind the left one, code 6. This reuses mLeftProcessBar
     * from an earlier one-button progress layout rather than fetching its own.
     */
    public void setTwoButtonLayoutProgressing(String leftStr, String rightStr, int progress) {
        LogUtils2.i(logTag, "setTwoButtonLayoutProgressing progress = " + progress + " leftStr = " + leftStr);
        // Clamps the displayed fill to at least 10%. For example, 3 becomes 10 and 45 stays 45, so
        // a just-started download still shows a visible sliver.
        progress = Math.max(progress, 10);
        if (buttonNum != 6 || mLeftBtn == null || mRightBtn == null) {
            initTwoButton();

            mLeftBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = (RelativeFootItemView) getRightButton();
            mCenterBtn = null;
            if (mLeftBtn == null || mRightBtn == null) {
                return;
            }

            if (ThemeUtils.isMonsterUI()) {
                mLeftBtn.setBackgroundResource(2131231815);
                mRightBtn.setBackgroundResource(2131231824);
            } else if (MaterialYouUtils.isMaterialYouEnable(context)) {
                Drawable d = context.getDrawable(2131231802);
                Drawable dProcess = context.getDrawable(2131231802);
                if (ThemeUtils.isNightMode()) {
                    // The unfilled button background is fainter than the filled bar: 77 versus 102
                    // at night, and 26 versus 51 by day, out of 255.
                    d.setAlpha(77);
                    dProcess.setAlpha(102);
                } else {
                    d.setAlpha(26);
                    dProcess.setAlpha(51);
                }
                mLeftBtn.setBackground(d);
                mLeftProcessBar.setBackground(dProcess);
                setTextColorForButton(mLeftBtn, d6.ThemeColorUtils.getColor(context, android.R.attr.colorPrimary, 0));
                mRightBtn.setBackgroundResource(2131231802);
                setTextColorForButton(mRightBtn, context.getColor(2131100326));
            } else {
                if (mFrom == 1) {
                    mLeftBtn.setBackgroundResource(2131231804);
                    mRightBtn.setBackgroundResource(2131231825);
                } else {
                    mLeftBtn.setBackgroundResource(2131231826);
                    mRightBtn.setBackgroundResource(2131231826);
                }
            }
        }

        setButtonsState(true, View.VISIBLE, false, View.GONE, true, View.VISIBLE, View.VISIBLE);
        updateProgressBarWidth(mLeftBtn.getWidth(), progress);
        setTwoButtonTexts(leftStr, rightStr);
        needsAnimation = false;
        buttonNum = 6;
    }

    public void setState(int buttonState, int downloadProgress, String price) {
        setState(buttonState, downloadProgress, price, false);
    }

    /**
     * Convenience overload that passes a null ThemeItem. The five-argument version never reads
     * that item.
     */
    public void setState(int buttonState, int downloadProgress, String price, boolean isWlan) {
        setState(buttonState, downloadProgress, price, isWlan,null);
    }

    /**
     * Central entry point. It derives the progress text and price label, picks a layout for
     * buttonState, and then schedules the listener notification. An unknown state falls to
     * default, which keeps the current layout but still updates mButtonState and notifies.
     */
    public void setState(int buttonState, int downloadProgress, String price, boolean isWlan, ThemeItem item) {
        // The raw progress is first mapped by ThemeUtils. The mapped value feeds both the percent
        // text and the bar width.
        downloadProgress = ThemeUtils.getShowDownloadingProgress(downloadProgress);
        mButtonState = buttonState;
        String progress;

        String applyStr = context.getString(2131689805);
        // Keeps at most 12 characters. A 15-character string keeps its first 12, and one of 12 or
        // fewer is unchanged.
        if (applyStr != null && applyStr.length() > 12) {
            applyStr = applyStr.substring(0, 12);
        }

        String progressNumStr = ThemeUtils.getLanguageNumStr(downloadProgress);
        // Percent text comes from the locale digits string parsed back to an int and divided by
        // 100. For example, 45 gives 0.45, which the default percent format shows as 45%.
        progress = NumberFormat.getPercentInstance().format(Integer.parseInt(progressNumStr) / 100f);
        String priceStr;
        // A price that MathUtils treats as zero picks one label resource, and any other price
        // picks the other. The price text itself is not shown on the button.
        if (MathUtils.isFloatEqualsZero(price)) {
            priceStr = getString(2131690269);
        } else {
            priceStr = getString(2131689567);
        }

        LogUtils2.d(logTag, "state = " + buttonState + "   price = " + price + " buttonNum=" + buttonNum + " progressStr= " + progress);
        // Several states share a layout in pairs, such as 24 and 58 or 31 and 39. Labels are
        // always fetched as resources at call time, so they follow the current locale.
        switch (buttonState) {
            case 1:
            case 44:
                setOneButtonLayout(getString(2131689792));
                break;
            case 2:
                setOneButtonLayoutProgressing(progress, downloadProgress);
                break;
            case 3:
            case 6:
                setDeleteButtonLayout(getString(2131689728), getString(2131689525));
                break;
            case 20:
                // For the download-paused style states, isWlan chooses between the WLAN status
                // text followed by the percent (for example, a status text plus " 45%") and a
                // fixed resource string.
                if (isWlan) {
                    setOneButtonLayoutProgressing(CommonUtils2.checkWlanString(getString(2131689806)) + " " + progress, downloadProgress);
                } else {
                    setOneButtonLayoutProgressing(getString(2131689804), downloadProgress);
                }
                break;
            case 21:
                setOneButtonDisabled(getString(2131690013));
                break;
            case 22:
                setOneButtonDisabled(getString(2131689975));
                break;
            case 23:
                setOneButtonLayout(getString(2131689525));
                break;
            case 24:
            case 58:
                setThreeButtonLayout(getString(2131689728), getString(2131690847), getString(2131689525));
                break;
            case 25:
            case 59:
                setThreeButtonLayoutLeftEnabled(getString(2131689728), getString(2131690013), getString(2131689525));
                break;
            case 26:
                setOneButtonDisabled(getString(2131690252));
                break;
            case 27:
                setTwoButtonLayout(getString(2131690373), priceStr);
                break;
            case 28:
                setTwoButtonLayoutProgressing(progress, priceStr, downloadProgress);
                break;
            case 29:
                if (isWlan) {
                    setTwoButtonLayoutProgressing(CommonUtils2.checkWlanString(getString(2131689806)) + " " + progress, priceStr, downloadProgress);
                } else {
                    setTwoButtonLayoutProgressing(getString(2131689804), priceStr, downloadProgress);
                }
                break;
            case 30:
                setThreeButtonLayout(getString(2131689728), getString(2131690506), priceStr);
                break;
            case 31:
            case 39:
                setDeleteButtonLayout(getString(2131689728), priceStr);
                break;
            case 34:
                setThreeButtonLayout(getString(2131689728), getString(2131690847), priceStr);
                break;
            case 35:
                setThreeButtonLayoutCenterEnabled(getString(2131689728), getString(2131690013), priceStr);
                break;
            case 36:
                setThreeButtonLayout(getString(2131689728), getString(2131690847), getString(2131690252));
                break;
            case 37:
                setOneButtonLayout(priceStr);
                break;
            case 40:
                setTwoButtonLayout(getString(2131690373), getString(2131689845));
                break;
            case 41:
                setTwoButtonLayoutProgressing(progress, getString(2131689845), downloadProgress);
                break;
            case 42:
                if (isWlan) {
                    setTwoButtonLayoutProgressing(CommonUtils2.checkWlanString(getString(2131689806)) + " " + progress, getString(2131689845), downloadProgress);
                } else {
                    setTwoButtonLayoutProgressing(getString(2131689804), getString(2131689845), downloadProgress);
                }
                break;
            case 43:
                setThreeButtonLayout(getString(2131689728), getString(2131690506), getString(2131689845));
                break;
            case 45:
                setThreeButtonLayout(getString(2131689728), getString(2131690847), getString(2131689845));
                break;
            case 46:
                setThreeButtonLayoutCenterEnabled(getString(2131689728), getString(2131690013), getString(2131689845));
                break;
            case 47:
                setDeleteButtonLayout(getString(2131689728), getString(2131689845));
                break;
            case 48:
            case 53:
                // From here on, most pairs branch on the phone check. On one branch a leading
                // action is added, giving two buttons instead of one or three instead of two.
                // Otherwise the remaining labels are shown without it.
                if (ThemeUtils.isVivoPhone()) {
                    setTwoButtonLayout(getString(2131690947), getString(2131690911));
                } else {
                    setOneButtonLayout(getString(2131690911));
                }
                break;
            case 49:
            case 54:
                if (ThemeUtils.isVivoPhone()) {
                    // Here the percent text itself is the button label, so the button shows
                    // progress as text rather than with the bar.
                    setTwoButtonLayout(getString(2131690947), progress);
                } else {
                    setOneButtonLayout(progress);
                }
                break;
            case 50:
            case 55:
                if (isWlan) {
                    String statusText = CommonUtils2.checkWlanString(getString(2131689806));
                    if (ThemeUtils.isVivoPhone()) {
                        setTwoButtonLayout(getString(2131690947), statusText + " " + progress);
                    } else {
                        setOneButtonLayout(statusText + " " + progress);
                    }
                } else {
                    if (ThemeUtils.isVivoPhone()) {
                        setTwoButtonLayout(getString(2131690947), getString(2131689804));
                    } else {
                        setOneButtonLayout(getString(2131689804));
                    }
                }
                break;
            case 51:
            case 56:
                if (ThemeUtils.isVivoPhone()) {
                    setThreeButtonLayout(getString(2131689728), getString(2131690947), getString(2131689525));
                } else {
                    setTwoButtonLayout(getString(2131689728), getString(2131689525));
                }
                break;
            case 52:
            case 60:
                if (ThemeUtils.isVivoPhone()) {
                    setTwoButtonLayout(getString(2131690947), priceStr);
                } else {
                    setOneButtonLayout(priceStr);
                }
                break;
            case 57:
                if (ThemeUtils.isVivoPhone()) {
                    setTwoButtonLayout(getString(2131690947), getString(2131689525));
                } else {
                    setOneButtonLayout(getString(2131689525));
                }
                break;
            case 61:
                if (ThemeUtils.isVivoPhone()) {
                    setThreeButtonLayout(getString(2131689728), getString(2131690947), priceStr);
                } else {
                    setTwoButtonLayout(getString(2131689728), priceStr);
                }
                break;
            case 62:
                if (ThemeUtils.isVivoPhone()) {
                    setTwoButtonLayout(getString(2131690947), getString(2131689845));
                } else {
                    setOneButtonLayout(getString(2131689845));
                }
                break;
            case 63:
                if (ThemeUtils.isVivoPhone()) {
                    setThreeButtonLayout(getString(2131689728), getString(2131690947), getString(2131689845));
                } else {
                    setTwoButtonLayout(getString(2131689728), getString(2131689845));
                }
                break;
            default:
                break;
        }
        // The previous runnable is passed to ThreadManager for removal before a new one is
        // created, so a burst of state changes does not pile up notifications from this view.
        if (markUpViewRunnable != null) {
            ThreadManager.getInstance().removeRunnable(markUpViewRunnable);
        }
        markUpViewRunnable = this::notifyMarkUpViewButtonStateChange;
        ThreadManager.getInstance().runThread(markUpViewRunnable);
    }

    /**
     * Runs through ThreadManager after each setState. It does nothing when no listener is
     * registered, and otherwise passes the base class's current button list.
     */
    private void notifyMarkUpViewButtonStateChange() {
        if (markUpViewButtonStateChangeListener != null) {
            markUpViewButtonStateChangeListener.onMarkUpViewButtonStateChange(getButtonList());
        }
    }

 // 更新为一个按钮
    private void setOneButtonDisabled(String leftStr) {
        // Same slot and style selection as setOneButtonLayout. Only the final state differs: the
        // single button is visible but disabled.
        if (buttonNum != 1 || mLeftBtn == null) {
            initOneButton();

            mLeftBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = null;
            mCenterBtn = null;
            if (mLeftBtn == null) {
                return;
            }

            if (MaterialYouUtils.isMaterialYouEnable(context)) {
                mLeftBtn.setBackgroundResource(2131231802);
                setTextColorForButton(mLeftBtn, context.getColor(2131100326));
            } else if (ThemeUtils.isMonsterUI()) {
                mLeftBtn.setBackgroundResource(2131231803);
            } else {
                if (mFrom == 1) {
                    mLeftBtn.setBackgroundResource(2131231568);
                } else {
                    mLeftBtn.setBackgroundResource(2131231826);
                }
            }
        }

        setButtonsState(false, View.VISIBLE, false, View.GONE, false, View.GONE, View.GONE);
        setOneButtonText(leftStr);
        buttonNum = 1;
    }

    /**
     * Three-button variant for states 35 and 46. The left button is visible but disabled, and the
     * center and right are enabled. Unlike setThreeButtonLayout, it has no Material You branch and
     * no night-mode call on the left slot.
     */
    private void setThreeButtonLayoutCenterEnabled(String leftStr, String centerStr, String rightStr) {
        if (buttonNum != 3 || mLeftBtn == null || mRightBtn == null || mCenterBtn == null) {
            initThreeButton();
            mLeftBtn = (RelativeFootItemView) getLeftButton();
            mCenterBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = (RelativeFootItemView) getRightButton();

            if (mLeftBtn == null || mRightBtn == null || mCenterBtn == null) {
                return;
            }

            if (ThemeUtils.isMonsterUI()) {
                mCenterBtn.setBackgroundResource(2131231815);
                mRightBtn.setBackgroundResource(2131231824);
            } else if (mFrom == 1) {
                mCenterBtn.setBackgroundResource(2131231813);
                mRightBtn.setBackgroundResource(2131231822);
            } else {
                mCenterBtn.setBackgroundResource(2131231826);
                mRightBtn.setBackgroundResource(2131231826);
            }
        }
        setButtonsState(false, View.VISIBLE, true, View.VISIBLE, true, View.VISIBLE, View.GONE);
        setThreeButtonTexts(leftStr, centerStr, rightStr);
        buttonNum = 3;
    }

    /**
     * Variant for states 25 and 59. The left and right buttons are enabled. The center button is
     * visible but disabled.
     */
    private void setThreeButtonLayoutLeftEnabled(String leftStr, String centerStr, String rightStr) {
        if (buttonNum != 3 || mLeftBtn == null || mRightBtn == null || mCenterBtn == null) {
            initThreeButton();
            mLeftBtn = (RelativeFootItemView) getLeftButton();
            mCenterBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = (RelativeFootItemView) getRightButton();

            if (mLeftBtn == null || mRightBtn == null || mCenterBtn == null) {
                return;
            }

            if (ThemeUtils.isMonsterUI()) {
                mCenterBtn.setBackgroundResource(2131231815);
                mRightBtn.setBackgroundResource(2131231824);
            } else if (mFrom == 1) {
                mCenterBtn.setBackgroundResource(2131231813);
                mRightBtn.setBackgroundResource(2131231822);
            } else {
                mCenterBtn.setBackgroundResource(2131231826);
                mRightBtn.setBackgroundResource(2131231826);
            }
        }
        // Enables the left button before setButtonsState, which sets the same value again a line
        // later.
        mLeftBtn.setEnabled(true);
        setButtonsState(true, View.VISIBLE, false, View.VISIBLE, true, View.VISIBLE, View.GONE);
        setThreeButtonTexts(leftStr, centerStr, rightStr);
        buttonNum = 3;
    }

    // Sets enabled state and visibility of each button and the progress bar visibility
    private void setButtonsState(boolean leftEnabled, int leftVisibility, boolean centerEnabled, int centerVisibility,
            boolean rightEnabled, int rightVisibility, int processBarVisibility) {
        if (mLeftBtn != null) {
            mLeftBtn.setVisibility(leftVisibility);
            mLeftBtn.setEnabled(leftEnabled);
            mLeftBtn.setAlpha(1.0f);
        }
        if (mCenterBtn != null) {
            mCenterBtn.setVisibility(centerVisibility);
            mCenterBtn.setEnabled(centerEnabled);
            mCenterBtn.setAlpha(1.0f);
        }
        if (mRightBtn != null) {
            mRightBtn.setVisibility(rightVisibility);
            mRightBtn.setEnabled(rightEnabled);
            mRightBtn.setAlpha(1.0f);
        }
        if (mLeftProcessBar != null) {
            mLeftProcessBar.setVisibility(processBarVisibility);
        }
    }

    /**
     * Fill width is the button width scaled by percent in integer math. For example, width 600 and
     * progress 45 give 600 * 45 / 100 = 270 px. The height copies the left button, so
     * mLeftProcessBar must already be bound and have RelativeLayout params.
     */
    private void updateProgressBarWidth(int width, int progress) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLeftProcessBar.getLayoutParams();
        layoutParams.width = width * progress / 100;
        layoutParams.height = mLeftBtn.getHeight();
        mLeftProcessBar.setLayoutParams(layoutParams);
    }

    /**
     * Looks up the child tagged "textView". If the tag is missing or the view is not a TextView,
     * the color is silently not applied.
     */
    private void setTextColorForButton(RelativeFootItemView btn, int color) {
        View view = btn.findViewWithTag("textView");
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    /**
     * Reads through the context field, so it depends on releaseConetext not having run.
     */
    private String getString(int res) {
        return context.getResources().getString(res);
    }

    /**
     * In every one-button layout the single visible button is mLeftBtn, whatever slot it came
     * from.
     */
    private void setOneButtonText(String text) {
        mLeftBtn.setText(text);
    }

    private void setTwoButtonTexts(String leftString, String rightString) {
        // A left label equal to the delete string gets the delete image. Other labels get no image
        // set here.
        if (TextUtils.equals(leftString, getString(2131689728))) {
            mLeftBtn.setImageResource(deleteDrawble);
        } else if (TextUtils.equals(leftString, getString(2131689578))) {
        }

        mLeftBtn.setText(leftString);
        mRightBtn.setText(rightString);
    }

    /**
     * Same left-image rule as setTwoButtonTexts. All three position fields must be bound, which
     * the three-button setters ensure by returning early when any is null.
     */
    private void setThreeButtonTexts(String leftString, String centerString, String rightString) {
        if (TextUtils.equals(leftString, getString(2131689728))) {
            mLeftBtn.setImageResource(deleteDrawble);
        } else if (TextUtils.equals(leftString, getString(2131689578))) {
        }

        mLeftBtn.setText(leftString);
        mCenterBtn.setText(centerString);
        mRightBtn.setText(rightString);
    }
}
