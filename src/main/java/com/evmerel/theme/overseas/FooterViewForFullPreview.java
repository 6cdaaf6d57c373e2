/*
 * Drives the footer buttons of a full preview screen. setState turns a numeric state, the download
 * progress and a price into one of four button layouts, then posts a notification listing the
 * resulting buttons. The layout setters share mButtonNum and the three button fields. Each setter
 * reuses the current views when the same layout is already built; otherwise it asks FooterBaseView
 * to rebuild its slots, takes views from them and applies backgrounds chosen by a ThemeUtils UI
 * check and mButtonStyle. Labels come from string resources through the local getString helper,
 * and the right label of the two-button and delete layouts can get a price suffix from the
 * ThemeItem.
 */
package com.evmerel.theme.overseas;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.FooterBaseView;
import com.evmerel.theme.widget.RelativeFootItemView;

import java.text.NumberFormat;

import util.ButtonAnimationUtils;
import com.evmerel.theme.utils.CommonUtils2;
import app.price.MathUtils;
import log.LogUtils;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ThreadManager;

/**
 * Extends FooterBaseView, whose init*Button methods build the slot views and whose inherited
 * fields hold the button style, the notification runnable and its listener.
 */
public class FooterViewForFullPreview extends FooterBaseView {
    // The button views of the current layout, taken from the base slots by each layout setter.
    private RelativeFootItemView mLeftBtn;
    private RelativeFootItemView mCenterBtn;
    private RelativeFootItemView mRightBtn;
    /**
     * Holds the last state passed to setState and is -1 until the first call. It is stored before
     * the switch, so getBtnState reports even a state code that has no layout case.
     */
    private int mButtonState;
    /**
     * Icon put on the left button when its label matches one particular string resource.
     */
    private final int deleteDrawble = com.evmerel.theme.R.drawable.res_preview_delete;
    private static final String TAG = FooterViewForFullPreview.class.getSimpleName();
    private Context mContext = null;
    /**
     * Layout code of what is built: 1 single button, 2 two buttons, 3 three buttons, 4 the delete
     * layout. The starting -1 matches none of these, so the first layout setter called always
     * rebuilds.
     */
    private int mButtonNum = -1;
    /**
     * When true, the three-button and delete layouts start with the left button gone and animate
     * the others in instead of showing them all at once.
     */
    private boolean mAnimationEnabled = false;
    /**
     * Name handed to the FooterBaseView constructor.
     */
    private static String grayFootViewName = "gray_foot_view";

    public FooterViewForFullPreview(Context context, AttributeSet attrs) {
        super(context, attrs, 0, grayFootViewName);
        // Kept for every resource lookup done by getString and setState.
        mContext = context;
        mButtonState = -1;
    }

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

    /** The label of the left button, or null before a layout has built it. */
    public String getLeftBtnText() {
        return mLeftBtn != null ? mLeftBtn.getText() : null;
    }

    /** Sets the button style code; 1 is the gray style. Backgrounds follow it when rebuilt. */
    public void initStyle(int style) {
        mButtonStyle = style;
    }

    /**
     * Shorthand with no guide text and no item, so no price suffix can be added.
     */
    public void setState(int state, int progress, String price) {
        setState(state, progress, price, false);
    }

    public void setState(int state, int progress, String price, boolean isShowWlanGuide) {
        setState(state, progress, price, isShowWlanGuide, null);
    }

    /**
     * Picks the footer layout for a state code. Codes with no case leave the buttons as they are
     * but still post the change notification. The word label depends only on whether the price
     * compares as zero, and progressStr is the locale percent form of the adjusted progress.
     */
    public void setState(int state, int progress, String price, boolean isShowWlanGuide, ThemeItem themeItem) {
        // The progress is passed through ThemeUtils before formatting, so the shown number can
        // differ from the raw argument.
        progress = ThemeUtils.getShowDownloadingProgress(progress);
        String progressNumStr;
        String progressStr;
        mButtonState = state;
        String cancelStr = mContext.getString(2131689805);
        if (cancelStr != null && cancelStr.length() > 12) {
            cancelStr.substring(0, 12);
        }
        progressNumStr = ThemeUtils.getLanguageNumStr(progress);
        progressStr = NumberFormat.getPercentInstance().format(Integer.parseInt(progressNumStr) / 100f);

        // A zero price gets one label and a non-zero price another. Several cases below reuse this
        // word.
        String word = MathUtils.isFloatEqualsZero(price) ? getString(2131690269) : getString(2131689567);
        LogUtils.d(TAG,"state = " + state + "   price = " + price + " buttonNum=" + mButtonNum + " progressStr= " + progressStr
                + " booking = " + isShowWlanGuide);
        // Cases that test the device check in ThemeUtils get an extra first button on matched
        // devices and one button fewer elsewhere. Cases that test the guide flag put the guide
        // string, a space and the percent on the progress button.
        switch(state) {
            case 1:
            case 44:
                setOneButtonLayout(getString(2131689792));
                break;
            case 2:
                setOneButtonLayout(progressStr);
                break;
            case 3:
            case 6:
                setDeleteButtonLayout(getString(2131689728), getString(2131689525));
                break;
            case 20:
                if (isShowWlanGuide) {
                    setOneButtonLayout(CommonUtils2.checkWlanString(getString(2131689806)) + " " + progressStr);
                } else {
                    setOneButtonLayout(getString(2131689804));
                }
                break;
            case 21:
                // Disabled single button: it uses the same view reuse as the enabled form, and
                // only the enabled flag differs.
                setOneButtonDisabled(getString(2131690013));
                break;
            case 22:
                setOneButtonDisabled(getString(2131689975));
                break;
            case 23:
                setOneButtonLayout(getString(2131689525));
                break;
            case 24:
                setThreeButtonLayout(getString(2131689728), getString(2131690847), getString(2131689525));
                break;
            case 25:
                setThreeButtonsWithLeftEnabledWithSymbol(getString(2131689728), getString(2131690013), getString(2131689525));
                break;
            case 26:
                setOneButtonDisabled(getString(2131690252));
                break;
            case 27:
                // Two-argument form: no item is passed, so the right label gets no price suffix
                // here.
                setTwoButtonLayout(getString(2131690373), word);
                break;
            case 28:
                // The item is passed, so the right label can get a price suffix when the
                // conditions in setRightButtonText hold.
                setTwoButtonLayout(progressStr, word, themeItem);
                break;
            case 29:
                if (isShowWlanGuide) {
                    setTwoButtonLayout(CommonUtils2.checkWlanString(getString(2131689806)) + " " + progressStr, word, themeItem);
                } else {
                    setTwoButtonLayout(getString(2131689804), word, themeItem);
                }
                break;
            case 30:
                setThreeButtonLayout(getString(2131689728), getString(2131690506), word);
                break;
            case 31:
            case 39:
                // Delete layout shared by two states. The item is forwarded for the optional price
                // suffix.
                setDeleteButtonLayout(getString(2131689728), word, themeItem);
                break;
            case 34:
                setThreeButtonLayout(getString(2131689728), getString(2131690847), word);
                break;
            case 35:
                setThreeButtonsWithCenterEnabledWithSymbol(getString(2131689728), getString(2131690013), word);
                break;
            case 36:
                setThreeButtonLayout(getString(2131689728), getString(2131690847), getString(2131690252));
                break;
            case 37:
                setOneButtonLayout(word);
                break;
            case 40:
                setTwoButtonLayout(getString(2131690373), getString(2131689845), themeItem);
                break;
            case 41:
                setTwoButtonLayout(progressStr, getString(2131689845), themeItem);
                break;
            case 42:
                if (isShowWlanGuide) {
                    setTwoButtonLayout(CommonUtils2.checkWlanString(getString(2131689806)) + " " + progressStr,
                            getString(2131689845), themeItem);
                } else {
                    setTwoButtonLayout(getString(2131689804), getString(2131689845), themeItem);
                }
                break;
            case 43:
                setThreeButtonLayout(getString(2131689728), getString(2131690506), getString(2131689845));
                break;
            case 45:
                setThreeButtonLayout(getString(2131689728), getString(2131690847), getString(2131689845));
                break;
            case 46:
                setThreeButtonsWithCenterEnabledWithSymbol(getString(2131689728), getString(2131690013), getString(2131689845));
                break;
            case 47:
                setDeleteButtonLayout(getString(2131689728), getString(2131689845));
                break;
            case 48:
            case 53:
                if (ThemeUtils.isVivoPhone()) {
                    setTwoButtonLayout(getString(2131690947), getString(2131690911), themeItem);
                } else {
                    setOneButtonLayout(getString(2131690911));
                }
                break;
            case 49:
            case 54:
                if (ThemeUtils.isVivoPhone()) {
                    setTwoButtonLayout(getString(2131690947), progressStr, themeItem);
                } else {
                    setOneButtonLayout(progressStr);
                }
                break;
            case 50:
            case 55:
                if (isShowWlanGuide) {
                    String wlanStr = CommonUtils2.checkWlanString(getString(2131689806));
                    if (ThemeUtils.isVivoPhone()) {
                        setTwoButtonLayout(getString(2131690947), wlanStr + " " + progressStr, themeItem);
                    } else {
                        setOneButtonLayout(wlanStr + " " + progressStr);
                    }
                } else {
                    if (ThemeUtils.isVivoPhone()) {
                        setTwoButtonLayout(getString(2131690947), getString(2131689804), themeItem);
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
                    setTwoButtonLayout(getString(2131689728), getString(2131689525), themeItem);
                }
                break;
            case 52:
            case 60:
                if (ThemeUtils.isVivoPhone()) {
                    setTwoButtonLayout(getString(2131690947), word, themeItem);
                } else {
                    setOneButtonLayout(word);
                }
                break;
            case 57:
                if (ThemeUtils.isVivoPhone()) {
                    setTwoButtonLayout(getString(2131690947), getString(2131689525), themeItem);
                } else {
                    setOneButtonLayout(getString(2131689525));
                }
                break;
            case 58:
                setThreeButtonLayout(getString(2131689728), getString(2131690847), getString(2131689525));
                break;
            case 59:
                setThreeButtonsWithLeftEnabledWithSymbol(getString(2131689728), getString(2131690013), getString(2131689525));
                break;
            case 61:
                if (ThemeUtils.isVivoPhone()) {
                    setThreeButtonLayout(getString(2131689728), getString(2131690947), word);
                } else {
                    setTwoButtonLayout(getString(2131689728), word, themeItem);
                }
                break;
            case 62:
                if (ThemeUtils.isVivoPhone()) {
                    setTwoButtonLayout(getString(2131690947), getString(2131689845), themeItem);
                } else {
                    setOneButtonLayout(getString(2131689845));
                }
                break;
            case 63:
                if (ThemeUtils.isVivoPhone()) {
                    setThreeButtonLayout(getString(2131689728), getString(2131690947), getString(2131689845));
                } else {
                    setTwoButtonLayout(getString(2131689728), getString(2131689845), themeItem);
                }
                break;
            default:
                break;
        }
        // The previous notification runnable is withdrawn from ThreadManager before a new one is
        // made. This way an older notification need not run once a newer layout is set.
        if (markUpViewRunnable != null) {
            ThreadManager.getInstance().removeRunnable(markUpViewRunnable);
        }
        
        // The runnable is kept in the inherited field so that the next setState call can withdraw
        // it.
        markUpViewRunnable = () -> {
            notifyButtonStateChanged();
        };

        ThreadManager.getInstance().runThread(markUpViewRunnable);
    }

    /**
     * Passes the base class's button list to the listener. With no listener set, the call does
     * nothing.
     */
    private void notifyButtonStateChanged() {
        if (markUpViewButtonStateChangeListener != null) {
            markUpViewButtonStateChangeListener.onMarkUpViewButtonStateChange(getButtonList());
        }
    }

    /**
     * Builds or reuses the single-button layout and shows it disabled. It shares layout code 1
     * with setOneButtonLayout, so switching between the two changes only the enabled flag and the
     * text.
     */
    private void setOneButtonDisabled(final String title) {
        if (mButtonNum == 1 && mLeftBtn != null) {
            // do not need initOneButton
        } else {
            initOneButton();
            mLeftBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = null;
            mCenterBtn = null;
            // If the base class gave no view, this returns before mButtonNum changes, so the next
            // call tries to build again.
            if (mLeftBtn == null) {
                return;
            }

            // Backgrounds are set only on a rebuild: one drawable under the ThemeUtils UI check,
            // the gray one for style 1, and a default drawable otherwise.
            if (ThemeUtils.isMonsterUI()) {
                mLeftBtn.setBackgroundResource(2131231801);
            } else if (mButtonStyle == 1) {
                mLeftBtn.setBackgroundResource(2131231101);
            } else {
                mLeftBtn.setBackgroundResource(2131231800);
            }
        }
        mButtonNum = 1;
        setButtonsVisibilityAndEnabled(false, View.VISIBLE, false, View.GONE, false, View.GONE);
        setOneButtonText(title);
    }

    /**
     * Needs mLeftBtn set. Both callers reach this only through the reuse path, which checks for a
     * left button, or after the rebuild's null check.
     */
    private void setOneButtonText(final String title) {
        mLeftBtn.setText(title);
    }

    /**
     * Applies visibility and the enabled flag to each button field that is set, and resets alpha
     * to fully opaque so a button faded by an earlier animation shows fully again. Null fields are
     * skipped, which lets the one-button and two-button layouts pass values for slots they do not
     * use.
     */
    private void setButtonsVisibilityAndEnabled(boolean isLeftButtonShow, int leftBtnVisibility,
                                                  boolean isCenterButtonShow, int centerBtnVisibility,
                                                  boolean isRightButtonShow, int rightBtnVisibility) {
        if (mLeftBtn != null) {
            mLeftBtn.setVisibility(leftBtnVisibility);
            mLeftBtn.setEnabled(isLeftButtonShow);
            mLeftBtn.setAlpha(1.0f);
        }
        if (mCenterBtn != null) {
            mCenterBtn.setVisibility(centerBtnVisibility);
            mCenterBtn.setEnabled(isCenterButtonShow);
            mCenterBtn.setAlpha(1.0f);
        }
        if (mRightBtn != null) {
            mRightBtn.setVisibility(rightBtnVisibility);
            mRightBtn.setEnabled(isRightButtonShow);
            mRightBtn.setAlpha(1.0f);
        }
    }

    /**
     * Single-space separator placed between the label, the currency symbol and the price.
     */
    private static final String FLOAT_SYMBOL = " ";

    public void setTwoButtonLayout(final String text1, final String text2) {
        setTwoButtonLayout(text1, text2, null);
    }

    /**
     * Off the devices matched by ThemeUtils, a left label equal to one particular string resource
     * drops that button and shows text2 alone. Otherwise this builds or reuses the two-button
     * layout.
     */
    public void setTwoButtonLayout(final String text1, final String text2, ThemeItem themeItem) {
        if (!ThemeUtils.isVivoPhone() && getString(2131690947).equals(text1)) {
            LogUtils.i(TAG, "setTwoButtonLayout change to  setOneButtonLayout");
            setOneButtonLayout(text2);
        } else {
            // Rebuilds when another layout is current or a field was cleared. The left button
            // takes the base center slot and the right button the base right slot.
            if (mButtonNum != 2 || mLeftBtn == null || mRightBtn == null) {
                initTwoButton();
                mLeftBtn = (RelativeFootItemView) getCenterButton();
                mRightBtn = (RelativeFootItemView) getRightButton();
                mCenterBtn = null;
                if (mLeftBtn == null || mRightBtn == null) {
                    return;
                }

                if (ThemeUtils.isMonsterUI()) {
                    mLeftBtn.setBackgroundResource(2131231814);
                    mRightBtn.setBackgroundResource(2131231823);
                } else if (mButtonStyle == 1) {
                    mLeftBtn.setBackgroundResource(2131231101);
                    mRightBtn.setBackgroundResource(2131231101);
                } else {
                    mLeftBtn.setBackgroundResource(2131231812);
                    mRightBtn.setBackgroundResource(2131231812);
                }
            }
            // Set only after both views exist, so a failed build keeps the old code and forces
            // another build on the next call.
            mButtonNum = 2;
            setButtonsVisibilityAndEnabled(true, View.VISIBLE, false, View.GONE, true, View.VISIBLE);
            setRightButtonText(false, text1, text2, themeItem);
        }
    }

    /**
     * Sets the left label, with the delete icon when it matches that string resource, and then the
     * right label. Both mLeftBtn and mRightBtn must be set, which both callers ensure before
     * calling.
     */
    private void setRightButtonText(boolean isSymbol, final String text1, final String text2, ThemeItem themeItem) {
        if (TextUtils.equals(text1, getString(2131689728))) {
            mLeftBtn.setImageResource(deleteDrawble);
        } else if (TextUtils.equals(text1, getString(2131689578))) {
            // this label keeps the button's current icon
        }
        mLeftBtn.setText(text1);

        // The suffix needs all four of these: the freeLogoShowSwitch flag in the default
        // preferences, text2 equal to one particular string resource, a non-null item, and item
        // category 9.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        boolean isFreeLogoShowSwitch = sp.getBoolean("freeLogoShowSwitch", false);
        if (isFreeLogoShowSwitch && TextUtils.equals(text2, getString(2131689567)) && themeItem != null && themeItem.getCategory() == 9) {
            // When ThemeUtils allows it and the item's own price string passes the error check,
            // that string is appended after a space. Otherwise appendPriceText builds the price
            // from the symbol and the number.
            boolean isShowGooglePriceStr = ThemeUtils.isShowGooglePriceStr();
            StringBuffer stringBuffer = new StringBuffer(text2);
            if (isShowGooglePriceStr) {
                String googlePriceStr = themeItem.getGooglePriceStr();
                if (ThemeUtils.isErrorGooglePriceStr(googlePriceStr)) {
                    appendPriceText(stringBuffer, themeItem);
                } else {
                    stringBuffer.append(FLOAT_SYMBOL);
                    stringBuffer.append(googlePriceStr);
                }
            } else {
                appendPriceText(stringBuffer, themeItem);
            }
            mRightBtn.setText(stringBuffer.toString());
        } else {
            mRightBtn.setText(text2);
        }
    }

    /**
     * Three-button layout with the left and right buttons enabled and the center button visible
     * but disabled. Backgrounds are set only on the center and right buttons, so the left button
     * keeps what its base slot has.
     */
    private void setThreeButtonsWithLeftEnabledWithSymbol(final String text1, final String text2, final String text3) {
        if (mButtonNum != 3 || mLeftBtn == null || mRightBtn == null || mCenterBtn == null) {
            initThreeButton();
            mLeftBtn = (RelativeFootItemView) getLeftButton();
            mCenterBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = (RelativeFootItemView) getRightButton();
            if (mLeftBtn == null || mRightBtn == null || mCenterBtn == null) {
                return;
            }

            if (ThemeUtils.isMonsterUI()) {
                mCenterBtn.setBackgroundResource(2131231814);
                mRightBtn.setBackgroundResource(2131231823);
            } else if (mButtonStyle == 1) {
                mCenterBtn.setBackgroundResource(2131231101);
                mRightBtn.setBackgroundResource(2131231101);
            } else {
                mCenterBtn.setBackgroundResource(2131231812);
                mRightBtn.setBackgroundResource(2131231812);
            }
        }
        mButtonNum = 3;
        mLeftBtn.setEnabled(true);
        setButtonsVisibilityAndEnabled(true, View.VISIBLE, false, View.VISIBLE, true, View.VISIBLE);
        setButtonTexts(text1, text2, text3);
    }

    /**
     * Same build as the left-enabled variant, but here the left button is shown disabled while the
     * center and right buttons are enabled.
     */
    private void setThreeButtonsWithCenterEnabledWithSymbol(final String text1, final String text2, final String text3) {
        if (mButtonNum != 3 || mLeftBtn == null || mRightBtn == null || mCenterBtn == null) {
            initThreeButton();
            mLeftBtn = (RelativeFootItemView) getLeftButton();
            mCenterBtn = (RelativeFootItemView) getCenterButton();
            mRightBtn = (RelativeFootItemView) getRightButton();
            if (mLeftBtn == null || mRightBtn == null || mCenterBtn == null) {
                return;
            }

            if (ThemeUtils.isMonsterUI()) {
                mCenterBtn.setBackgroundResource(2131231814);
                mRightBtn.setBackgroundResource(2131231823);
            } else if (mButtonStyle == 1) {
                mCenterBtn.setBackgroundResource(2131231101);
                mRightBtn.setBackgroundResource(2131231101);
            } else {
                mCenterBtn.setBackgroundResource(2131231812);
                mRightBtn.setBackgroundResource(2131231812);
            }
        }
        mButtonNum = 3;
        setButtonsVisibilityAndEnabled(false, View.VISIBLE, true, View.VISIBLE, true, View.VISIBLE);
        setButtonTexts(text1, text2, text3);
    }

    /**
     * Off the matched devices, a center label equal to that string resource collapses the layout
     * to two buttons holding text1 and text3. That path goes through the overload that passes no
     * item, so no price suffix is added.
     */
    public void setThreeButtonLayout(final String text1, final String text2, final String text3) {
        if (!ThemeUtils.isVivoPhone() && getString(2131690947).equals(text2)) {
            LogUtils.i(TAG, "setThreeButtonLayout change to  setTwoButtonText");
            setTwoButtonLayout(text1, text3);
        } else {
            LogUtils.i(TAG, "setThreeButtonLayout  buttonNum = " + mButtonNum);
            // The three-button layout maps the left, center and right fields to the matching base
            // slots.
            if (mButtonNum != 3 || mLeftBtn == null || mRightBtn == null || mCenterBtn == null) {
                initThreeButton();
                mLeftBtn = (RelativeFootItemView) getLeftButton();
                mCenterBtn = (RelativeFootItemView) getCenterButton();
                mRightBtn = (RelativeFootItemView) getRightButton();
                if (mLeftBtn == null || mRightBtn == null || mCenterBtn == null) {
                    return;
                }

                if (ThemeUtils.isMonsterUI()) {
                    mCenterBtn.setBackgroundResource(2131231814);
                    mRightBtn.setBackgroundResource(2131231823);
                } else if (mButtonStyle == 1) {
                    mCenterBtn.setBackgroundResource(2131231101);
                    mRightBtn.setBackgroundResource(2131231101);
                } else {
                    mCenterBtn.setBackgroundResource(2131231812);
                    mRightBtn.setBackgroundResource(2131231812);
                }
            }

            mButtonNum = 3;
            setButtonTexts(text1, text2, text3);
            // With animation on, the left button starts gone and ButtonAnimationUtils runs the
            // center and right animations, with the left button handed to the center one. Without
            // animation, all three buttons are shown at once.
            if (mAnimationEnabled) {
                setButtonsVisibilityAndEnabled(true, View.GONE, true, View.VISIBLE,
                        true, View.VISIBLE);
                ButtonAnimationUtils.startCenterAnimatorTryUse(mCenterBtn, mLeftBtn, mCenterBtn.getTextView());
                ButtonAnimationUtils.startRightAnimatorTryUse(mRightBtn, mRightBtn.getTextView());
                ButtonAnimationUtils.freeButtonAnimationAlphaInVisible(mCenterBtn.getTextView());
                ButtonAnimationUtils.freeButtonAnimationAlphaInVisible(mRightBtn.getTextView());
            } else {
                setButtonsVisibilityAndEnabled(true, View.VISIBLE, true, View.VISIBLE,
                        true, View.VISIBLE);
            }
        }
    }

    /**
     * All three fields must be set. Each caller reaches this only after the three-button build
     * succeeded, or after reusing views that passed the null checks.
     */
    private void setButtonTexts(String text1, String text2, String text3) {
        if (TextUtils.equals(text1, getString(2131689728))) {
            mLeftBtn.setImageResource(deleteDrawble);
        } else if (TextUtils.equals(text1, getString(2131689578))) {
            // this label keeps the button's current icon
        }
        mLeftBtn.setText(text1);
        mCenterBtn.setText(text2);
        mRightBtn.setText(text3);
    }

    public void setDeleteButtonLayout(final String text1, final String text2) {
        setDeleteButtonLayout(text1, text2, null);
    }

    /**
     * Delete layout, code 4: the left button comes from the base left slot and the right button
     * from the base center slot, and only the right button gets a background. The labels and the
     * optional price go through setRightButtonText.
     */
    public void setDeleteButtonLayout(final String text1, final String text2, ThemeItem themeItem) {
        LogUtils.i(TAG, "setDeleteButtonLayout");
        if (mButtonNum != 4 || mLeftBtn == null || mRightBtn == null) {
            initCancelAndDeleteButton();
            mLeftBtn = (RelativeFootItemView) getLeftButton();
            mRightBtn = (RelativeFootItemView) getCenterButton();
            mCenterBtn = null;
            if (mLeftBtn == null || mRightBtn == null) {
                return;
            }

            if (ThemeUtils.isMonsterUI()) {
                mRightBtn.setBackgroundResource(2131231801);
            } else if (mButtonStyle == 1) {
                mRightBtn.setBackgroundResource(2131231101);
            } else {
                mRightBtn.setBackgroundResource(2131231800);
            }
        }

        mButtonNum = 4;
        setRightButtonText(false, text1, text2, themeItem);
        // When animating, the left button starts gone and ButtonAnimationUtils brings in the right
        // button, with the left button as a second argument.
        if (mAnimationEnabled) {
            setButtonsVisibilityAndEnabled(true, View.GONE, false, View.GONE, true, View.VISIBLE);
            ButtonAnimationUtils.startAnimatorTry(mRightBtn, mLeftBtn, mRightBtn.getTextView());
            ButtonAnimationUtils.freeButtonAnimationAlphaInVisible(mRightBtn.getTextView());
        } else {
            setButtonsVisibilityAndEnabled(true, View.VISIBLE, false, View.GONE, true, View.VISIBLE);
        }
    }

    /**
     * Enabled single button placed on the base center slot.
     */
    public void setOneButtonLayout(final String text) {
        LogUtils.i(TAG, "setOneButtonLayout");
        if (mButtonNum == 1 && mLeftBtn != null) {
            // do not need initOneButton
        } else {
            initOneButton();
            mLeftBtn = (RelativeFootItemView) getCenterButton();
            if (mLeftBtn == null) {
                return;
            }
            if (ThemeUtils.isMonsterUI()) {
                mLeftBtn.setBackgroundResource(2131231801);
            } else if (mButtonStyle == 1) {
                mLeftBtn.setBackgroundResource(2131231101);
            } else {
                mLeftBtn.setBackgroundResource(2131231800);
            }
            // The other fields are cleared only on a rebuild, after the null check, so
            // setButtonsVisibilityAndEnabled then skips them.
            mRightBtn = null;
            mCenterBtn = null;
        }
        mButtonNum = 1;
        setButtonsVisibilityAndEnabled(true, View.VISIBLE, false, View.GONE, false, View.GONE);
        setOneButtonText(text);
    }

    /**
     * Resolves a string resource through the context saved by the constructor. Labels are compared
     * against these results to pick icons, fallback layouts and the price suffix.
     */
    private String getString(int res){
        return mContext.getResources().getString(res);
    }

    /**
     * Appends a space, the symbol, a space and the price divided by 1,000,000 as formatted by
     * ThemeUtils, then returns the same buffer. For example, a stored price of 1990000 becomes
     * 1.99 before formatting.
     */
    private StringBuffer appendPriceText(StringBuffer themeSymbolPrice, ThemeItem themeItem) {
        themeSymbolPrice.append(FLOAT_SYMBOL);
        themeSymbolPrice.append(themeItem.getLocalSymbol());
        themeSymbolPrice.append(FLOAT_SYMBOL);
        themeSymbolPrice.append(ThemeUtils.parseFloatWithDecimalPlaces(MathUtils.bigDecimalDivide(themeItem.getGooglePrice(),1000*1000f)));
        return themeSymbolPrice;
    }
}
