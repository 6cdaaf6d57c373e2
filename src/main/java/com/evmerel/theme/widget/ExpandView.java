/*
 * Shows a collapsible description block: it inflates a layout holding a recommendation line, a
 * short description and a long description, and swaps the short text for the long one when the
 * block is tapped. setContent stores the resource identity and color, fills the recommendation and
 * long text and posts a delayed message to MyHandler, which release() clears. updateViewStyle and
 * setDescShortMaxLines set mIsWallpaperLayout and mMaxLine, which setContent and the measuring
 * code read, so they should be called first. checkDesShow measures the text against the screen
 * width and, when it overflows mMaxLine lines, builds an ellipsized short text ending in a colored
 * expand label.
 */
package com.evmerel.theme.widget;

import app.format.TextHelper;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.torviria.core.utils.VViewUtils;

import java.lang.ref.WeakReference;

import app.account.BusinessAbilityHelper;
import app.task.FontSizeUtils;

public class ExpandView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = ExpandView.class.getSimpleName();
    private static final int VIDEO_PAPER_MAX_LINES = 2;
    private boolean isInit = false;
    private RelativeLayout fl_desc;
    private ExpandTitle title;
    /**
     * Guards onClick; it starts true and no code in this class changes it.
     */
    private boolean isShowShortText = true;
    /**
     * Last short text produced by checkDesShow; isToolong compares against it.
     */
    private String mDescTextShort;
    /**
     * Holds the view only weakly, so a pending delayed message does not keep the view alive;
     * release() drops queued messages.
     */
    private Handler mHandler = new MyHandler(this);
    private TextView tv_desc_short;
    private TextView tv_desc_long;
    private TextView tv_desc_recommend;
    private String mColor;
    /**
     * Line limit for the short text; getFormatText, getTextWidth and checkDesShow all measure
     * against it, and setDescShortMaxLines keeps it in step with the TextView's own max lines.
     */
    private int mMaxLine = 1;
    private String mResName;
    private int mResType;
    private String mResId;
    private String mDefaultString;
    private RelativeLayout root_layout;
    private boolean mIsWallpaperLayout;

    public ExpandView(Context context) {
        this(context, null);
    }

    /**
     * Order matters: findView must assign the child views before initView and setListener
     * dereference them.
     */
    public ExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        findView();
        initView();
        setListener();
    }

    public void setTitle(String title) {
        this.title.setTitle(title);
    }

    public void setContent(String recommend, String description, int resType, String resId, String resName, String color, String resNameId) {
        setContent(recommend, description, resType, resId, resName, color, resNameId, false);
    }

    public void setContent(String recommend, String description, int resType, String resId, String resName, String color, String resNameId, boolean isVipTheme) {
        mResType = resType;
        mResId = resId;
        mColor = color;
        // The stored name is resNameId, not resName, and it is what onClick reports.
        mResName = resNameId;
        if (!TextUtils.isEmpty(description) && (description.endsWith("\r") || description.endsWith("\n"))
                && description.length() > 0) {
            description = TextHelper.substringBetween(description, 1, 0);
        }
        // The description area is shown even when description is empty; the recommendation line is
        // only shown when recommend has text.
        fl_desc.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(recommend)) {
            tv_desc_recommend.setText(recommend);
            tv_desc_recommend.setVisibility(View.VISIBLE);
        }
        mDefaultString = description;
        tv_desc_long.setText(description);
        tv_desc_long.setEllipsize(TextUtils.TruncateAt.END);
        // Delivers message 0 to MyHandler after 200 ms.
        mHandler.sendEmptyMessageDelayed(0, 200);
        // 壁纸布局下，限定长描述的展示行数
        if (mIsWallpaperLayout) {
            // Reads root_layout's measured width, which is 0 if the view has not been measured
            // yet.
            tv_desc_short.setWidth(root_layout.getMeasuredWidth());
            // Depends on updateViewStyle(true) having run before this call; otherwise the long
            // text keeps its layout-defined line limit.
            tv_desc_long.setMaxLines(VIDEO_PAPER_MAX_LINES);
        }
    }

    private void checkDesShow(String titleTxt, String description, boolean isVipTheme) {
        if (tv_desc_short == null) {
            return;
        }
        TextPaint textPaint = tv_desc_short.getPaint();
        String expandStr = getResources().getString(R.string.str_expand);
        float expandWidth = Layout.getDesiredWidth(expandStr, textPaint);
        // The wallpaper layout reserves an extra right margin, so the text gets less width there.
        float videoPaperRightMargin = mIsWallpaperLayout ? getResources().getDimensionPixelSize(R.dimen.margin_80) : 0;
        // Width is derived from the screen, not from this view's own size: screen width minus a
        // margin on each side minus the wallpaper margin.
        float availWidth = ScreenUtils.screenWidth(ThemeApp.getInstance())
                - getResources().getDimensionPixelSize(R.dimen.margin_23) * 2
                - videoPaperRightMargin;
        textPaint.setTextSize(tv_desc_short.getTextSize());
        // Caps the ellipsize width to what mMaxLine lines can hold, counting explicit line breaks
        // as forced line ends.
        final float desiredWidth = getFormatText(titleTxt, availWidth, mMaxLine, textPaint);
        CharSequence shortEllipTxt = TextUtils.ellipsize(titleTxt, textPaint, desiredWidth, TextUtils.TruncateAt.END);
        // Despite its name, isShort is true when the text overflows and needs an expand label.
        boolean isShort = isToolong((String) shortEllipTxt, titleTxt);
        if (isShort) {
            String longStr =  TextHelper.concatStrings(titleTxt, " ");
            tv_desc_long.setText(longStr);
            // A StaticLayout at availWidth gives the line breaks the full text would take,
            // independent of the TextView's current state.
            Layout layout = createStaticLayout(titleTxt, tv_desc_short, availWidth);
            if (layout.getLineCount() > mMaxLine) {
                float textWdith = getTextWidth(layout);
                String shortTxt = titleTxt.trim().replace("\n", "");
                String addTxt = "\t\t\t\t\t\t\t\t\t\t\t\t\t";
                shortTxt = TextHelper.concatStrings(shortTxt, addTxt);
                // Width of the last visible line decides whether the ellipsis plus expand label
                // still fit on it.
                float lastWidth =  layout.getLineWidth(mMaxLine - 1);
                float margin = textPaint.measureText("…");
                float shortTxtTotalWidth = lastWidth + margin + expandWidth;
                shortTxtTotalWidth = shortTxtTotalWidth > availWidth ? textWdith - (shortTxtTotalWidth - availWidth) : textWdith;
                float dest = shortTxtTotalWidth + margin;
                titleTxt = (String) TextUtils.ellipsize(shortTxt, textPaint, dest, TextUtils.TruncateAt.END);
                String expandTxt = TextHelper.newBuilder(titleTxt).append(getResources().getString(R.string.str_expand)).toString();
                //显示变色的短语气描述
                final SpannableString spannableString = new SpannableString(expandTxt);
                // The span covers only the appended expand label: it starts at the end of the
                // ellipsized text and ends at the end of the combined string.
                int spanForshortStart = titleTxt.length();
                int spanForshortEnd = expandTxt.length();
                ThemeLog.d(TAG, spannableString.toString());
                n_2.x(new StringBuilder("spanForshortStart == ").append(spanForshortStart).append("  spanForshortEnd == "),
                        spanForshortEnd, TAG);
                // Falls back to the default color key when no color was passed to setContent.
                String color = ThemeColorUtils.DEFAULT_COLOR_KEY;
                if (!TextUtils.isEmpty(mColor)) {
                    color = mColor;
                }
                ForegroundColorSpan foregroundColorSpan;
                // VIP themes use a fixed color; others derive one from the color key.
                if (!isVipTheme) {
                    foregroundColorSpan = new ForegroundColorSpan(ThemeColorUtils.newInstance().getHSBColourA(color));
                } else {
                    foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF852E"));
                }
                spannableString.setSpan(foregroundColorSpan, spanForshortStart, spanForshortEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_desc_short.setText(spannableString);
                // Accessibility gets the plain string so the label is read without span
                // formatting.
                AccessibilityUtils2.setPlainTextDesc(tv_desc_short, spannableString.toString());
            } else {
                tv_desc_short.setText(titleTxt);
                AccessibilityUtils2.setPlainTextDesc(tv_desc_short, titleTxt);
            }
        } else {
            tv_desc_short.setText(titleTxt);
            AccessibilityUtils2.setPlainTextDesc(tv_desc_short, titleTxt);
            // For resource type 12 the short view is hidden and the long view shows the same text,
            // so no expand step is offered.
            if (mResType == 12) {
                // 无文字截断时，隐藏短文本控件，将文字展示在长文本控件
                tv_desc_long.setText(titleTxt);
                tv_desc_long.setVisibility(VISIBLE);
                tv_desc_short.setVisibility(View.GONE);
            }
        }
        // Remembered so a later run with the same text is not treated as newly truncated by
        // isToolong.
        mDescTextShort = titleTxt;
    }

    private Layout createStaticLayout(String string, TextView textView, float width) {
        // Uses the TextView's paint and line spacing so the measured lines match what the TextView
        // would draw.
        return new StaticLayout(string, textView.getPaint(), (int) width,
                Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(), false);
    }

    /**
     * Returns a pixel width equal to how much of maxLine lines the text fills, line by line.
     * Example: maxWidth 100, maxLine 2, "ab\ncdef" with widths 40 and 250: first part adds 0.4 and
     * start 1; second needs ceil(2.5)=3 lines, start becomes 4 > 2, so only remain=1 is added,
     * returning 1.4 × 100 = 140.
     */
    private float getFormatText(String content, float maxWidth, int maxLine, TextPaint paint) {
        float width = 0;
        int start = 0;
        String[] test = content.split("\\n");
        for (int j = 0; j < test.length; j++) {
            float tempwidth = paint.measureText(test[j]);
            if (tempwidth <= maxWidth) {
                start++;
                width += tempwidth / maxWidth;
            } else {
                int remain = maxLine - start;
                float n = tempwidth / maxWidth;
                start = (int) (Math.ceil(n) + start);
                // A paragraph that would pass the line limit only counts the lines still left.
                if (start > maxLine) {
                    n = remain;
                }
                width += n;
            }
            if (start >= maxLine) {
                return width * maxWidth;
            }
        }
        // If all paragraphs fit within the limit, the full maxLine × maxWidth is returned.
        return maxLine * maxWidth;
    }

    private String getSize(String size) {
        if (!TextUtils.isEmpty(size)
                && TextUtils.isDigitsOnly(size)) { // 纯数字时按字节数格式化
            size = ThemeUtils.getFileSizeStr(size);
        } else if (!TextUtils.isEmpty(size)) {
            if (size.endsWith("M")) {
                size = size.replace("M", "MB");
            }
        } else {
            size = "";
        }
        return size;
    }

    private void findView() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.expand_layout, null);
        addView(view);
        // title must exist before setTitle is called.
        title = ((ExpandTitle) view.findViewById(R.id.title));
        title.setTitleSize(getResources().getDimensionPixelSize(R.dimen.res_preview_primary_title_size));
        title.setTitleColor(R.color.preview_secondary_title_color);
        fl_desc = ((RelativeLayout) view.findViewById(R.id.fl_desc));
        root_layout = (RelativeLayout) view.findViewById(R.id.root_layout);
        tv_desc_recommend = (TextView) view.findViewById(R.id.tv_desc_recommend);
        tv_desc_short = (TextView) view.findViewById(R.id.tv_desc_short);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), tv_desc_short, 6);
        tv_desc_long = (TextView) view.findViewById(R.id.tv_desc_long);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), tv_desc_long, 6);
        TypefaceUtils.setTypeface(tv_desc_short, 55);
        TypefaceUtils.setTypeface(tv_desc_long, 55);
    }

    private void initView() {
        fl_desc.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Runs once: sets isInit on the first pre-draw and then unregisters
                        // itself; returning true lets the frame draw.
                        if (isInit) {
                            return true;
                        }
                        isInit = true;
                        fl_desc.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
        // Text direction follows the app locale held in ThemeUtils.sLocale rather than the view
        // hierarchy.
        if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
            tv_desc_short.setTextDirection(View.TEXT_DIRECTION_RTL);
            tv_desc_long.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            tv_desc_short.setTextDirection(View.TEXT_DIRECTION_LTR);
            tv_desc_long.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(this);
    }

    /**
     * True when the ellipsized text contains "…" and the full text differs from mDescTextShort, or
     * when mesureDescription sees ellipsis; && binds tighter than ||. Empty input returns false.
     */
    private boolean isToolong(String string, String trueString) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        // 不支持皮肤的主题，不显示展开
        if (mResType == 12 && !BusinessAbilityHelper.isSupportSkinStandardVersion()) {
            return false;
        }

        String str = "…";
        return string.contains(str) && !TextUtils.equals(trueString, mDescTextShort) || mesureDescription();
    }

    /**
     * Reads the short TextView's current layout, so it returns false before that view has been
     * laid out.
     */
    private boolean mesureDescription() {
        Layout layout  = tv_desc_short.getLayout();
        if (layout != null) {
            final int lineCount = layout.getLineCount();
            // Checks ellipsis on the last line and, if there is more than one line, on the line
            // before it.
            int ellipsisCount =  layout.getEllipsisCount(lineCount - 1);
            if (ellipsisCount > 0) {
                return true;
            }
            if (lineCount > 1) {
                ellipsisCount =  layout.getEllipsisCount(lineCount - 2);
                if (ellipsisCount > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sums the widths of the first mMaxLine lines; the layout must have at least mMaxLine lines,
     * which checkDesShow checks before calling.
     */
    private float getTextWidth(Layout layout) {
        float textWidth = 0;
        for (int i = mMaxLine - 1; i >= 0; i--) {
            textWidth += layout.getLineWidth(i);
        }
        return textWidth;
    }

    private void setListener() {
        root_layout.setOnClickListener(this);
        tv_desc_recommend.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Reports the click, then hides the short text and shows the long text; nothing here
        // switches back.
        if (isShowShortText) {
            VivoDataReporter.getInstance().reportDescriptionClick(mResType, mResId, 0, mResName);
            tv_desc_short.setVisibility(View.GONE);
            tv_desc_long.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 壁纸布局下恢复显示长文本
        View view = tv_desc_long;
        // In the wallpaper layout the long text is made visible again when the view leaves the
        // window.
        if (mIsWallpaperLayout && view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public static class MyHandler extends Handler {

        private WeakReference<ExpandView> activityReference = null;

        /**
         * The weak reference lets the view be collected while messages are still queued.
         */
        public MyHandler(ExpandView activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The view may already be null here once it has been collected.
            ExpandView expnadView = activityReference.get();
        }
    }

    public void setDescShortMaxLines(int line) {
        // mMaxLine changes only when the short TextView exists, keeping both in agreement.
        if (tv_desc_short != null) {
            tv_desc_short.setMaxLines(line);
            mMaxLine = line;
        }
    }

    public void updateViewStyle(boolean isWallpaperLayout) {
        mIsWallpaperLayout = isWallpaperLayout;
        // Passing false only records the flag; styles set by an earlier true call stay in place.
        if (isWallpaperLayout) {
            setBackground(null);
            // Text size is given in sp, so it follows the user's font scale.
            tv_desc_short.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv_desc_long.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv_desc_short.setTextColor(getResources().getColor(R.color.white));
            tv_desc_long.setTextColor(getResources().getColor(R.color.white));
            ThemeUtils.setVideoTextShadow(tv_desc_short);
            ThemeUtils.setVideoTextShadow(tv_desc_long);
        }
    }

    public void setEditWallPaperLayout(boolean flag) {
        if (flag) {
            // Padding values are raw pixels, not dp.
            tv_desc_long.setPadding(24, 0, 10, 0);
        }
    }

    public void adjustInfoPadding() {
        // Each call zeroes the start padding and keeps the current end padding.
        VViewUtils.setPaddingRelativeStartEnd(tv_desc_recommend, 0, tv_desc_recommend.getCompoundPaddingEnd());
        VViewUtils.setPaddingRelativeStartEnd(tv_desc_short, 0, tv_desc_short.getCompoundPaddingEnd());
        VViewUtils.setPaddingRelativeStartEnd(tv_desc_long, 0, tv_desc_long.getCompoundPaddingEnd());
    }

    /**
     * 适配新无障碍控件
     */
    public void adaptTalkBack() {
        // The short text's spoken description gets the tap-to-unfold hint appended; the long text
        // is read as it is.
        if (AccessibilityUtils2.isTextNotEmpty(tv_desc_short)) {
            String content = tv_desc_short.getText().toString() + getContext().getString(R.string.speech_text_tap_to_unfold);
            AccessibilityUtils2.setPlainTextDesc(tv_desc_short, content);
        }
        if (AccessibilityUtils2.isTextNotEmpty(tv_desc_long)) {
            AccessibilityUtils2.setPlainTextDesc(tv_desc_long, tv_desc_long.getText().toString());
        }
    }
}
