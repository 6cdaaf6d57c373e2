/*
 * A footer button showing a like icon with a count label, its colors and an accessibility
 * description. Layout inflation calls onFinishInflate, which finds the label and image children
 * and loads the icon drawables. updateCollect, updateColor, setStyle and updateIconStr then change
 * those children, so calling any of them before inflation fails or does nothing. Measuring hides
 * the label when its text is wider than the space given. updateCollect works out the count to show
 * from the displayed state and the stored state, and uses the same count for the spoken
 * description.
 */
package com.evmerel.theme.widget;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.SymbolsType;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.torviria.core.utils.VTextWeightUtils;

import app.task.FontSizeUtils;
import fontsymbol.FontSymbolHelper;

public class LwFooterItemView extends LinearLayout {
    private static final String TAG = "LwFooterItemView";

    /**
     * Both children are looked up in setupViews and are null until the view has been inflated.
     */
    private TextView mTextView;
    private ImageView mImageView;

    /**
     * Chosen once in setupViews by device type, and used by updateCollect for the collected and
     * not-collected states.
     */
    private Drawable mNotCollectDrawable;
    /**
     * Not-collected icon used when updateCollect gets a style other than 1. It is the same
     * drawable on every device type.
     */
    private Drawable mNotCollectDrawableBlack;
    private Drawable mCollectDrawable;

    private int mStyle = 1;

    public LwFooterItemView(Context context) {
        this(context, null);
    }

    public LwFooterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LwFooterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Installs a delegate on the label that replaces the text it reports to accessibility with a
     * string chosen by the collected flag. Each call replaces the previous delegate.
     */
    private void setAccessibilityDelegate(final boolean isCollected) {
        ViewCompat.setAccessibilityDelegate(mTextView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setText(LwFooterItemView.this.getResources().getString(isCollected ? R.string.str_remove_collect : R.string.toast_cancel_collect_success));
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    /**
     * The label's font size, weight and typeface are adjusted once here, by region, before any
     * text is set.
     */
    private void setupViews() {
        mTextView = (TextView) findViewById(R.id.tv_lw_footer);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), mTextView, 4);
        if (DeviceTypeUtils.isOverseas()) {
            VTextWeightUtils.setTextWeightCustom(mTextView, 500);
        } else {
            TypefaceUtils.setTypeface(mTextView, 65);
        }

        mImageView = (ImageView) findViewById(R.id.img_lw_footer);
        // Pad devices get their own collected and not-collected drawables. updateColor later
        // replaces the collected one with the phone drawable.
        if (CommonUtils2.getInstance().isPad()) {
            mCollectDrawable = getResources().getDrawable(R.drawable.ic_icon_special_like_selected_pad);
            mNotCollectDrawable = getResources().getDrawable(R.drawable.ic_icon_special_like_normal_pad);
        } else {
            mCollectDrawable = getResources().getDrawable(R.drawable.icon_special_like_selected);
            mNotCollectDrawable = getResources().getDrawable(R.drawable.ic_icon_special_like_normal);
        }
        mNotCollectDrawableBlack = getResources().getDrawable(R.drawable.ic_preview_icon_special_like_normal);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The label's visibility is decided after the normal measure, so a label hidden on one
        // pass stays hidden until a later measure finds it fits.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // UNSPECIFIED width gives no limit to compare with. Example: a width of 100px and text
        // measuring 120px hides the label. The text is measured on one line, without padding.
        if (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST) {
            CharSequence text = mTextView.getText();
            float textWidth = mTextView.getPaint().measureText(text, 0, text.length());
            mTextView.setVisibility(textWidth > sizeWidth ? GONE : VISIBLE);
        }
    }

    /**
     * Disabled dims both the icon and the label to 30% opacity; enabled restores full opacity.
     */
    public void setImageViewEnabled(boolean isEnabled) {
        if (isEnabled) {
            mImageView.setEnabled(true);
            mImageView.setAlpha(1.0f);
            mTextView.setAlpha(1.0f);
        } else {
            mImageView.setEnabled(false);
            mImageView.setAlpha(0.3f);
            mTextView.setAlpha(0.3f);
        }
    }

    public void setStyle(int style) {
        mStyle = style;
        // Before inflation only the field is stored; nothing is applied to the label.
        if (mTextView == null) {
            return;
        }
        // Style 1 adds a dark translucent shadow. Any other style sets black text and does not
        // remove a shadow added earlier.
        if (mStyle == 1) {
            mTextView.setShadowLayer(6.0f, 0.0f, 2.0f, 0x66000000);
        } else {
            mTextView.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * 对点赞按钮的UI进行更新
     * @param isCollect 是否已收藏
     * @param isRealCollect 原始收藏状态
     * @param collectionNum 点赞数量
     */
    public void updateCollect(boolean isCollect, boolean isRealCollect, long collectionNum, int style) {
        ThemeLog.d(TAG, "updateCollect: isCollect=" + isCollect
                + ",originalCollect=" + isRealCollect
                + ",collectionNumm=" + collectionNum + ",style=" + style);
        // The count from isRealCollect is adjusted by one when the displayed state differs from
        // it. Example: count 10, really collected, now shown as not collected, gives 9; not really
        // collected but shown as collected gives 11.
        if (isCollect) {
            mImageView.setImageDrawable(mCollectDrawable);
            if (isRealCollect) {
                mTextView.setText(PriceFormatUtils.formatCollectNum(collectionNum, ThemeUtils.sLocale));
            } else {
                mTextView.setText(PriceFormatUtils.formatCollectNum(collectionNum + 1, ThemeUtils.sLocale));
            }
        } else {
            // The style argument picks only the not-collected icon; the collected icon does not
            // depend on it.
            if (style == 1) {
                mImageView.setImageDrawable(mNotCollectDrawable);
            } else {
                mImageView.setImageDrawable(mNotCollectDrawableBlack);
            }
            if (isRealCollect) {
                mTextView.setText(PriceFormatUtils.formatCollectNum(collectionNum - 1, ThemeUtils.sLocale));
            } else {
                mTextView.setText(PriceFormatUtils.formatCollectNum(collectionNum, ThemeUtils.sLocale));
            }
        }
        // The description is rebuilt only while the view is visible. It speaks the count the
        // label shows, as a whole number (the label may be compact, such as "1.2K").
        if (AccessibilityUtils2.isViewVisible(this)) {
            Context context = getContext();
            StringBuilder desc = new StringBuilder();
            desc.append(getResources().getString(R.string.str_collect)).append(AccessibilityUtils2.separator);
            if (AccessibilityUtils2.isTextNotEmpty(mTextView)) {
                // Same offset as the label: 0 when the states match, +1 when newly collected, -1
                // when newly uncollected. The long is cast to int, and the plural form is picked
                // from this number.
                int collectCounts = (int) (collectionNum + (isCollect == isRealCollect ? 0 : isCollect ? 1 : -1));
                desc.append(getResources().getQuantityString(R.plurals.talkback_collect_nums, collectCounts, collectCounts));
            }
            // The role text and the double-tap hint are appended after the count, and the hint
            // names the action a double tap would take from the current state.
            desc.append(context.getString(R.string.speech_text_button))
                    .append(context.getString(isCollect ? R.string.desc_double_tap_cancel_collect : R.string.desc_double_tap_collect));
            setAccessibilityDelegate(isCollect);
            AccessibilityUtils2.setPlainTextDesc(this, desc.toString());
        }
    }

    public void updateColor(String bgColor) {
        // Always reloads the phone collected drawable, even on pads. mutate() gives it its own
        // state, so the color filter does not reach other users of the same drawable.
        mCollectDrawable = getResources().getDrawable(R.drawable.icon_special_like_selected).mutate();

        mTextView.setTextColor(getResources().getColor(R.color.black));

        // With a null or empty color the new drawable keeps its own colors. SRC_ATOP tints only
        // the pixels the icon already covers.
        if (mCollectDrawable != null && !TextUtils.isEmpty(bgColor)) {
            mCollectDrawable.setColorFilter(ThemeColorUtils.newInstance().getHSBColourA(bgColor), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void updateIconStr(int drawableId, String textStr, int byTag) {
        // A drawableId of zero or less clears the icon but still updates the label.
        if (drawableId > 0) {
            SymbolsType collectSymbolsType = DeviceTypeUtils.isOverseas() ? SymbolsType.SYMBOL_WGHT_500_SIZE_17 : SymbolsType.SYMBOL_WGHT_500_SIZE_16;
            if (mImageView != null) {
                int iconCodeNew = 0;
                // Tags 4, 13, 15, 17 and 28 share one symbol code point, and tags 2 and 3 share
                // another. Every other tag shows the drawable resource directly.
                switch (byTag) {
                    case 4:
                    case 15:
                    case 17:
                    case 13:
                    case 28:
                        iconCodeNew = 0x10605C;
                        break;
                    case 2:
                    case 3:
                        iconCodeNew = 0x106094;
                        break;
                    default:
                        mImageView.setImageResource(drawableId);
                        break;
                }
                if (iconCodeNew != 0) {
                    SymbolsUtils symbolManager = SymbolsUtils.getInstance();
                    FontSymbolHelper symbolParams = new FontSymbolHelper();
                    // The symbol is drawn white, with weight and size taken from the region's
                    // symbol type, and the size is converted from dp to pixels. drawableId also
                    // goes into the parameters.
                    symbolParams.iconBackground = -1;
                    symbolParams.codePoint = iconCodeNew;
                    symbolParams.setColor(mImageView.getContext().getColor(R.color.white));
                    symbolParams.weight = collectSymbolsType.getWght();
                    symbolParams.size = DensityUtil.dp2pxRealSize(collectSymbolsType.getSize());
                    symbolParams.autofitSizeIcon = collectSymbolsType.isFxIsize();
                    symbolParams.resId = drawableId;
                    symbolManager.loadSymbol(mImageView, symbolParams);
                }
            }
        } else {
            if (mImageView != null) {
                mImageView.setImageDrawable(null);
            }
        }
        if (mTextView != null) {
            // The text is set only when it changes. The label is always made visible here, even if
            // the last measure hid it.
            if (!TextUtils.equals(mTextView.getText(), textStr)) {
                mTextView.setText(textStr);
            }
            mTextView.setVisibility(View.VISIBLE);
        }
    }
}
