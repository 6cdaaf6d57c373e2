/*
 * A TextView that shows content text folded or unfolded, with a styled clickable end text and an
 * optional trailing tag. setContentText formats and stores the text and requests layout; each
 * onMeasure with a positive width then calls setTextSpanWithTag, which works out how much text
 * fits in getMaxLines lines and builds the spanned result. Clicking the end text swaps setMaxLines
 * between foldMaxLines and unfoldMaxLines, flips the folded flag, rebuilds the text and reports to
 * the FoldStatusListener. Touches fade the text alpha down to 0.3 and back to 1.0, and the fade-in
 * end callback runs the click. The static accessors let FoldToggleSpan, EllipsizeHandler and the
 * anonymous listeners reach private state.
 */
package com.vivo.adsdk.ads.immersive.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;

import app.log.ErrorLogHelper;
import wallpaper2.MiscHelpers;
import com.vivo.adsdk.ads.immersive.utlis.ColorAlphaUtil;
import com.vivo.adsdk.ads.immersive.utlis.ImmersiveTextFormatter;
import com.vivo.adsdk.ads.view.widget.BezierInterpolators;
import com.vivo.adsdk.ads.view.widget.TagTextSpan;
import com.vivo.adsdk.common.util.TextUtil;
import com.vivo.adsdk.common.util.Utils;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("AppCompatCustomView")
public class FoldTextView extends TextView {

    /**
     * Both curves are the same; this one drives fadeOutText over 200 ms and the next drives
     * fadeInText over 250 ms.
     */
    private static final Interpolator foldInterpolator = BezierInterpolators.create(0.25f, 0.45f, 0.3f, 1f);
    private static final Interpolator unfoldInterpolator = BezierInterpolators.create(0.25f, 0.45f, 0.3f, 1f);
    private String unfoldEndText;
    private String foldEndText;
    private String contentText;
    private int endColor;
    private TagTextSpan tagSpan;
    private int originTextColor;
    private float endTextSize;
    private Typeface endTypeface;
    /**
     * Called directly by the end-text click handlers with no null check, so it has to be set
     * before the end text can be tapped.
     */
    private FoldTextView.FoldStatusListener foldCallback;
    /**
     * Chooses foldEndText or unfoldEndText, and when true the end text is shown only if the
     * content had to be cut.
     */
    private boolean folded;
    /**
     * The click handlers compare getMaxLines() with this value to tell which state the view is in,
     * then swap in the other limit.
     */
    private int foldMaxLines;
    private int unfoldMaxLines;
    private String tagText;
    /**
     * Shared with the animator listeners, which capture these same instances when first created,
     * so set() is used instead of reassigning.
     */
    private AtomicBoolean pressed = new AtomicBoolean(false);
    private AtomicBoolean clicked = new AtomicBoolean(false);
    /**
     * Created lazily on first use and reused; each fade cancels the other before starting.
     */
    private ValueAnimator collapseAnimator;
    private ValueAnimator expandAnimator;
    private int tagLeftMargin = 0;
    /**
     * Down position used to tell a tap from a drag with an 8-pixel slop.
     */
    private float touchDownX = 0;
    private float touchDownY = 0;
    private boolean enableAnim = true;

    // 文字透明度动画的标记位
    private static final int ANIM_TEXT = 8;
    /**
     * Only the ANIM_TEXT bit is checked; it is on by default, so alpha updates run unless the
     * flags change.
     */
    private int animFlags = ANIM_TEXT;

    public FoldTextView(Context context) {
        this(context, null);
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Touch animations run only while the view is clickable, so it is clickable from the
        // start.
        setClickable(true);
    }

    public static int getAnimFlags(FoldTextView view) {
        return view.animFlags;
    }

    public static int getEndColor(FoldTextView view) {
        return view.endColor;
    }

    public static float getEndTextSize(FoldTextView view) {
        return view.endTextSize;
    }

    public static Typeface getEndTypeface(FoldTextView view) {
        return view.endTypeface;
    }

    public static TagTextSpan getTagSpan(FoldTextView view) {
        return view.tagSpan;
    }

    public static int getOriginTextColor(FoldTextView view) {
        return view.originTextColor;
    }

    public static FoldTextView.FoldStatusListener getFoldCallback(FoldTextView view) {
        return view.foldCallback;
    }

    public static boolean isFolded(FoldTextView view) {
        return view.folded;
    }

    public static int getFoldMaxLines(FoldTextView view) {
        return view.foldMaxLines;
    }

    public static int getUnfoldMaxLines(FoldTextView view) {
        return view.unfoldMaxLines;
    }

    /**
     * Writes the fold flag and returns the value written.
     */
    public static boolean setFoldState(FoldTextView view, boolean folded) {
        view.folded = folded;
        return folded;
    }

    public static void applyTagColors(FoldTextView view, TextView target) {
        view.resetTagSpanColor(target);
    }

    public static void applyEndText(FoldTextView view, String text) {
        view.setTextEndTextSpan(text);
    }

    /**
     * A null text is ignored, so no layout work happens before content is set.
     */
    private void setTextEndTextSpan(String contentText) {
        if (contentText == null) {
            return;
        }

        setTextSpanWithTag(contentText);
    }

    private void setTextSpan(final String contentText) {
        final TextPaint sourcePaint = getPaint();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        final String endText = folded ? foldEndText : unfoldEndText;
        final int endTextWidth = !TextUtils.isEmpty(endText)
                ? ((int) sourcePaint.measureText(endText)) : 0;

        int firstCharWidth = (int) sourcePaint.measureText("测");

        int maxLines = getMaxLines();
        int symWidth = (int) ((maxLines - 1) * firstCharWidth * 0.5F + firstCharWidth);
        TextUtils.ellipsize(contentText, sourcePaint, (getMeasuredWidth() - paddingLeft - paddingRight) * maxLines - symWidth - endTextWidth,
                TextUtils.TruncateAt.END, false, new EllipsizeHandler(this, contentText, endText));

    }

    /**
     * Builds the displayed text for the current fold state and getMaxLines(). Width is reserved on
     * the last shown line for the tag (measured at the tag span's own size plus padding and
     * margin), and, when the text fills every allowed line, also for the end text plus one
     * character. If the text fits in fewer lines, a newline may be added so the tag and end text
     * start a new line.
     */
    private void setTextSpanWithTag(final String contentText) {
        // The click handlers re-run layout with this processed text, not the raw argument.
        final String content = TextUtil.autoSplitText(this, contentText);
        final TextPaint sourcePaint = getPaint();// 字体信息
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        final String endText = folded ? foldEndText : unfoldEndText;
        // Width of one CJK character, used as spare room beside the end text.
        float symWidth = sourcePaint.measureText("测");// 单个字的宽度
        int maxLines = getMaxLines();

        // 标签的实际宽度
        float tagWidth = 0.0F;
        float tagPadding = 0.0F;
        // The tag is measured with its own paint because TagTextSpan draws at its own size and
        // typeface, not the view's.
        if (!TextUtils.isEmpty(tagText) && null != tagSpan) {
            Paint tmpPaint = new TextPaint();
            tmpPaint.setTextSize(this.tagSpan.getTextSize());
            tmpPaint.setTypeface(this.tagSpan.getTypeface());
            float tmpTagWidth = tmpPaint.measureText(tagText);
            tagWidth = (tmpTagWidth + this.tagSpan.getPaddingLeft() + this.tagSpan.getPaddingRight());
            tagPadding = (this.tagSpan.getMargin());
        }

        // 终止符的实际宽度
        Paint endTextPaint = new TextPaint();
        endTextPaint.setTextSize(endTextSize);
        endTextPaint.setTypeface(endTypeface);
        float endTextWidth = endTextPaint.measureText(endText);

        // Available line width inside the padding; it depends on onMeasure having set a width.
        int containerWidth = getMeasuredWidth() - paddingLeft - paddingRight;

        String outStringTemp;
        boolean isCut = false;
        boolean multiLine = false;
        String sepString = "\n";

        // Explicit newlines decide the lines, and only the last shown line is measured for fit.
        String[] subStr = content.split(sepString);
        // Empty content produces an empty result, which still gets the tag and, when unfolded, the
        // end text.
        if (content.length() == 0 || subStr == null || subStr.length == 0) {
            outStringTemp = "";
        } else {
            // With fewer lines than the limit, e.g. 2 lines and a limit of 3, maxLines becomes 2
            // and the fewer-lines branch below runs.
            if (subStr.length < maxLines) {
                maxLines = subStr.length;
            }

            // 原文本中截至到最后展示行末尾的索引
            int tmp_last_idx = 0;
            for (int i = 0; i < maxLines; i++) {
                tmp_last_idx += subStr[i].length();
                if (i < maxLines - 1) {
                    tmp_last_idx += sepString.length();
                }
            }
            String realLastSubString = subStr[maxLines - 1];

            // 最后一行实际可展开的宽度
            float realLastContainerWidth = containerWidth - tagWidth - tagPadding;
            // Number of characters of the last line that fit beside the tag.
            int split = sourcePaint.breakText(realLastSubString, 0, realLastSubString.length(), true, realLastContainerWidth, null);

            // The text fills every allowed line, so the last line must also leave room for the end
            // text and one character.
            if (maxLines == getMaxLines()) {
                // 最后一行还需要留出终止符和一个字的宽度
                int endSplit = sourcePaint.breakText(realLastSubString, 0, realLastSubString.length(), true, realLastContainerWidth - endTextWidth - symWidth, null);

                // Cut when the last line overflows either the tag-only width or the narrower
                // end-text width.
                if (split < realLastSubString.length() || endSplit < realLastSubString.length()) {
                    // 需要裁剪，在截断处加省略号
                    int ellipseIndex = TextUtil.findEllipseIndex(realLastSubString, sourcePaint, 0, endSplit, symWidth, true);
                    outStringTemp = MiscHelpers.appendSubstring(content, 0,
                            tmp_last_idx - realLastSubString.length() + ellipseIndex - 1, new StringBuilder(), "\u2026");
                    isCut = true;
                } else {
                    // Nothing is cut here, so endSplit is the whole last line and the shown lines
                    // are kept intact.
                    outStringTemp = content.substring(0, tmp_last_idx - realLastSubString.length() + endSplit);
                }
            } else {
                // split在半行结束，可以换行展示
                if (split < realLastSubString.length()) {
                    outStringTemp = content + "\n";
                    multiLine = true;
                } else {
                    // Checked again with one more character of room; a newline may still be added,
                    // but multiLine stays false, so the margin is still set.
                    split = sourcePaint.breakText(realLastSubString, 0, realLastSubString.length(), true, realLastContainerWidth - symWidth, null);
                    // split在半行结束，可以换行展示
                    if (split < realLastSubString.length()) {
                        outStringTemp = content + "\n";
                    } else {
                        outStringTemp = content;
                    }
                }
            }
        }

        // 折叠状态下只有被裁剪时才展示终止符
        boolean shouldShowEndText = !folded || isCut;
        final TextView updateTextView = this;

        // Toggles by comparing the current max lines with foldMaxLines, notifies the listener with
        // clickEndText true, then rebuilds the text for the new state.
        ClickableSpan clickEndText = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (updateTextView.getMaxLines() == getFoldMaxLines(FoldTextView.this)) {
                    getFoldCallback(FoldTextView.this).status(false, true);
                    updateTextView.setMaxLines(getUnfoldMaxLines(FoldTextView.this));
                    folded = false;
                    setTextEndTextSpan(content);
                } else {
                    getFoldCallback(FoldTextView.this).status(true, true);
                    updateTextView.setMaxLines(getFoldMaxLines(FoldTextView.this));
                    folded = true;
                    setTextEndTextSpan(content);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the clickable end text from being underlined.
                ds.setUnderlineText(false);
            }
        };
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(outStringTemp);

        // 折叠状态下文本完整展示时不添加终止符
        if (((spannableStringBuilder.length() == contentText.length()) && folded)) {
            if (!TextUtils.isEmpty(tagText) && null != tagSpan) {
                if (!multiLine) {
                    // The left margin is set only when the tag stays on the same line as the text.
                    tagSpan.setLeftMargin(tagLeftMargin);
                }
                spannableStringBuilder.append(tagText);
                spannableStringBuilder.setSpan(tagSpan, spannableStringBuilder.length() - tagText.length(), spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            this.setText(spannableStringBuilder);
            return;
        }
        // The end text gets its own style span and the click span, both exclusive so later
        // appended text does not join them.
        if (shouldShowEndText && !TextUtils.isEmpty(endText)) {
            // 定义展开的文本样式
            TagTextSpan endTextSpan = new TagTextSpan();
            endTextSpan.setTextSize(endTextSize);
            endTextSpan.setTextColor(endColor);
            endTextSpan.setTypeface(endTypeface);

            spannableStringBuilder.append(endText);
            spannableStringBuilder.setSpan(endTextSpan, spannableStringBuilder.length() - endText.length(),
                    spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(clickEndText, spannableStringBuilder.length() - endText.length(),
                    spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The tag is appended last, so it follows the end text when both are present.
        if (!TextUtils.isEmpty(tagText) && null != tagSpan) {
            if (!multiLine) {
                tagSpan.setLeftMargin(tagLeftMargin);
            }
            spannableStringBuilder.append(tagText);
            spannableStringBuilder.setSpan(tagSpan, spannableStringBuilder.length() - tagText.length(), spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        this.setText(spannableStringBuilder);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // 关闭绘制时的夜间模式处理
            canvas.getClass().getMethod("setNightMode", int.class).invoke(canvas, 0);
        } catch (Throwable e) {
            ErrorLogHelper.logError(e, new StringBuilder("onDraw "), "FoldTextView");
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The fit calculations need a measured width, so the text is rebuilt on every measure with
        // a positive width once content is set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentText != null) {
            if (getMeasuredWidth() > 0) {
                setTextEndTextSpan(contentText);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Text that is not Spanned is not handled and the event is not consumed.
        CharSequence charSequence = getText();
        if (charSequence instanceof Spanned) {
            Spanned text = (Spanned) charSequence;
            final TextView widget = this;
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                touchDownX = event.getX();
                touchDownY = event.getY();
                // Whether the down landed on a ClickableSpan decides the animation: end-text spans
                // fade on their own, otherwise the whole text color fades.
                pressed.set(this.hitTestSpan(event, text));// down记录手指所在位置是不是ClickableSpan
                if (isEnabled() && enableAnim && isClickable()) {
                    fadeOutText(widget, pressed);
                }
            } else if (action == MotionEvent.ACTION_UP) {
                int touchUpX = (int) event.getX();
                int touchUpY = (int) event.getY();
                // A move over 8 pixels on either axis restores the alpha with clicked cleared.
                if (Math.abs(touchDownX - touchUpX) > 8 || Math.abs(touchDownY - touchUpY) > 8) {
                    if (isEnabled() && enableAnim && isClickable()) {
                        clicked.set(false);
                        fadeInText(widget, pressed, clicked);
                    }
                }
                // A press on a span counts as a click only while the text holds a ClickableSpan;
                // its onClick then runs from the fade-in end listener, not at once.
                if (pressed.get()) {
                    ClickableSpan[] link = text.getSpans(0, text.length(), ClickableSpan.class);

                    if (link != null && link.length > 0) {
                        if (isEnabled() && enableAnim && isClickable()) {
                            clicked.set(true);
                            fadeInText(widget, pressed, clicked);
                        }
                    }
                } else {
                    if (isEnabled() && enableAnim && isClickable()) {
                        clicked.set(true);
                        fadeInText(widget, pressed, clicked);
                    }
                }
            } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
                if (isEnabled() && enableAnim && isClickable()) {
                    clicked.set(false);
                    fadeInText(widget, pressed, clicked);
                }
            }
            return super.onTouchEvent(event);
        }
        return false;
    }


    public void setFoldCallback(FoldTextView.FoldStatusListener foldCallback) {
        this.foldCallback = foldCallback;
    }

    public void setFoldEndText(String foldEndText) {
        this.foldEndText = foldEndText;
    }

    public void setFold(boolean fold) {
        this.folded = fold;
    }

    /**
     * Null is ignored; requestLayout leads to onMeasure, which renders the text, so the other
     * setters, which do not re-render, should be called before this one.
     */
    public void setContentText(String contentText) {
        if (contentText == null) {
            return;
        }
        this.contentText = ImmersiveTextFormatter.format(contentText);
        requestLayout();
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public void setEnableAnim(boolean enable) {
        enableAnim = enable;
    }

    public void setEndColor(final int textColor) {
        endColor = textColor;
    }

    public void setEndTextSize(float size) {
        endTextSize = size;
    }

    public void setEndTypeface(Typeface typeface) {
        endTypeface = typeface;
    }

    public void setFoldMaxLines(int lines) {
        foldMaxLines = lines;
    }

    public void setUnFoldMaxLine(int lines) {
        unfoldMaxLines = lines;
    }

    public void setUnFoldEndText(String text) {
        unfoldEndText = text;
    }

    public void setIsThird(boolean isThird) {
    }

    public void setTagSpan(TagTextSpan tagSpan) {
        this.tagSpan = tagSpan;
    }

    public void setTagLeftMargin(int margin) {
        tagLeftMargin = margin;
    }

    public void setOriginTextColor(int color) {
        originTextColor = color;
    }

    /**
     * Converts the touch into layout coordinates by removing total padding and adding scroll, then
     * finds the character offset; spans touching that offset count as a hit, and a missing layout
     * gives false.
     */
    private boolean hitTestSpan(MotionEvent event, Spanned text) {
        if (text == null) return false;
        int tx = (int) event.getX();
        int ty = (int) event.getY();

        int x = tx - this.getTotalPaddingLeft();
        int y = ty - this.getTotalPaddingTop();
        x += this.getScrollX();
        y += this.getScrollY();

        Layout layout = this.getLayout();
        if (layout == null) return false;
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        ClickableSpan[] linkSpans = text.getSpans(off, off, ClickableSpan.class);
        return (linkSpans != null && linkSpans.length > 0);
    }

    /**
     * Undoes the fade alpha: the view goes back to originTextColor and each TagTextSpan except the
     * tag gets endColor and endTypeface again.
     */
    private void resetTagSpanColor(TextView updateTagColorTextView) {
        updateTagColorTextView.setTextColor(originTextColor);

        CharSequence text = updateTagColorTextView.getText();
        if (text instanceof Spanned) {
            Spanned spans = (Spanned) text;
            TagTextSpan[] tagSpans = spans.getSpans(0, spans.length(), TagTextSpan.class);
            if (tagSpans != null && tagSpans.length > 0) {
                for (TagTextSpan _ts : tagSpans) {
                    if (_ts == tagSpan) {
                        continue;
                    }
                    _ts.setTextColor(endColor);
                    _ts.setTypeface(endTypeface);
                }
            }

        }
    }

    /**
     * Fades alpha from 1.0, or from the current value of a running fade-in, to 0.3 over 200 ms;
     * cancelling the fade-in first avoids a visible jump.
     */
    private void fadeOutText(final TextView target, final AtomicBoolean pressed) {
        if (collapseAnimator == null) {
            collapseAnimator = new ValueAnimator();
            collapseAnimator.setDuration(200);
            collapseAnimator.setInterpolator(foldInterpolator);
            collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if ((getAnimFlags(FoldTextView.this) & ANIM_TEXT) != 0) {
                        float colorAlphaValue = (float) animation.getAnimatedValue("textAlpha");
                        // Pressed on a span: only end-text spans fade, keeping endColor's RGB;
                        // otherwise the whole text fades from originTextColor.
                        if (pressed.get()) {
                            Color color2 = null;
                            // From API 26 Color objects carry the float alpha; below that
                            // ColorAlphaUtil gets an integer alpha, e.g. 0.3 becomes 76.
                            if (Utils.isAboveO()) {
                                color2 = Color.valueOf(getEndColor(FoldTextView.this));
                            }
                            CharSequence text = target.getText();
                            if (text instanceof Spanned) {
                                Spanned spans = (Spanned) text;
                                TagTextSpan[] tagSpans = spans.getSpans(0, spans.length(), TagTextSpan.class);
                                if (tagSpans != null && tagSpans.length > 0) {
                                    for (TagTextSpan _ts : tagSpans) {
                                        if (_ts == getTagSpan(FoldTextView.this)) {
                                            continue;
                                        }
                                        if (Utils.isAboveO()) {
                                            _ts.setTextColor(Color.valueOf(color2.red(), color2.green(), color2.blue(), colorAlphaValue).toArgb());
                                        } else {
                                            _ts.setTextColor(ColorAlphaUtil.applyAlpha(getEndColor(FoldTextView.this), (int) (colorAlphaValue * 255F)));
                                        }
                                    }
                                }
                            }
                        } else {
                            if (Utils.isAboveO()) {
                                Color color1 = Color.valueOf(getOriginTextColor(FoldTextView.this));
                                target.setTextColor(Color.valueOf(color1.red(), color1.green(), color1.blue(), colorAlphaValue).toArgb());
                            } else {
                                target.setTextColor(ColorAlphaUtil.applyAlpha(getOriginTextColor(FoldTextView.this), (int) (colorAlphaValue * 255F)));
                            }
                        }
                    }
                    // Redraws on every frame, because changing a span's color alone does not
                    // invalidate the view.
                    target.invalidate();
                }
            });
        }

        ValueAnimator runningAnimator = expandAnimator;
        float startAlpha = 1.0F;
        if (runningAnimator != null && runningAnimator.isRunning()) {
            startAlpha = (Float) expandAnimator.getAnimatedValue("textAlpha");
            expandAnimator.cancel();
        }

        PropertyValuesHolder colorAlpha = PropertyValuesHolder.ofFloat("textAlpha", startAlpha, 0.3F);
        collapseAnimator.setValues(colorAlpha);
        collapseAnimator.start();
    }

    /**
     * Brings alpha back to 1.0 over 250 ms, starting from a running fade-out's current value and
     * cancelling it.
     */
    private void fadeInText(final TextView target, final AtomicBoolean pressed, final AtomicBoolean clicked) {
        if (expandAnimator == null) {
            expandAnimator = new ValueAnimator();
            expandAnimator.setDuration(250);
            expandAnimator.setInterpolator(unfoldInterpolator);
            expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if ((getAnimFlags(FoldTextView.this) & ANIM_TEXT) != 0) {
                        float colorAlphaValue = (float) animation.getAnimatedValue("textAlpha");
                        if (pressed.get()) {
                            Color color2 = null;
                            if (Utils.isAboveO()) {
                                color2 = Color.valueOf(getEndColor(FoldTextView.this));
                            }
                            CharSequence text = target.getText();
                            if (text instanceof Spanned) {
                                Spanned spans = (Spanned) text;
                                TagTextSpan[] tagSpans = spans.getSpans(0, spans.length(), TagTextSpan.class);
                                if (tagSpans != null && tagSpans.length == 1) {
                                    for (TagTextSpan _ts : tagSpans) {
                                        if (_ts == getTagSpan(FoldTextView.this)) {
                                            continue;
                                        }
                                        if (Utils.isAboveO()) {
                                            _ts.setTextColor(Color.valueOf(color2.red(), color2.green(), color2.blue(), colorAlphaValue).toArgb());
                                        } else {
                                            _ts.setTextColor(ColorAlphaUtil.applyAlpha(getEndColor(FoldTextView.this), (int) (colorAlphaValue * 255F)));
                                        }
                                    }
                                }
                            }
                        } else {
                            if (Utils.isAboveO()) {
                                Color color1 = Color.valueOf(getOriginTextColor(FoldTextView.this));
                                target.setTextColor(Color.valueOf(color1.red(), color1.green(), color1.blue(), colorAlphaValue).toArgb());
                            } else {
                                target.setTextColor(ColorAlphaUtil.applyAlpha(getOriginTextColor(FoldTextView.this), (int) (colorAlphaValue * 255F)));
                            }
                        }
                    }
                    target.invalidate();
                }
            });
            // Runs when the fade ends, including after a cancel() from fadeOutText. If clicked, a
            // span press calls onClick on every ClickableSpan in the text, and any other tap
            // reports the current fold state with clickEndText false. Colors are reset in every
            // case.
            expandAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (clicked.get()) {
                        if (pressed.get()) {
                            CharSequence endSpecText = target.getText();
                            if (endSpecText instanceof Spanned) {
                                Spanned spans = (Spanned) endSpecText;
                                ClickableSpan[] linkSpans = spans.getSpans(0, spans.length(), ClickableSpan.class);
                                if (linkSpans != null && linkSpans.length > 0) {
                                    for (ClickableSpan _link : linkSpans) {
                                        _link.onClick(FoldTextView.this);
                                    }
                                }
                            }
                        } else {
                            if (getFoldCallback(FoldTextView.this) != null) {
                                getFoldCallback(FoldTextView.this).status(isFolded(FoldTextView.this), pressed.get());
                            }
                        }
                    }
                    applyTagColors(FoldTextView.this, target);
                }
            });
        }
        ValueAnimator runningAnimator = collapseAnimator;
        // 0.3 matches the end value of fadeOutText, so a fade-in after a finished fade-out starts
        // where it left off.
        float startAlpha = 0.3F;
        if (runningAnimator != null && runningAnimator.isRunning()) {
            startAlpha = (Float) collapseAnimator.getAnimatedValue("textAlpha");
            collapseAnimator.cancel();
        }

        PropertyValuesHolder colorAlpha = PropertyValuesHolder.ofFloat("textAlpha", startAlpha, 1.0F);
        expandAnimator.setValues(colorAlpha);
        expandAnimator.start();
    }

    /**
     * Receives the new fold state and whether the change came from the end text; taps elsewhere on
     * the view report false.
     */
    public interface FoldStatusListener {
        void status(boolean folded, boolean clickEndText);
    }
}
