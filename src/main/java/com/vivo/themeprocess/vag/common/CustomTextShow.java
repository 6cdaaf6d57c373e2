/*
 * Lays out a string inside a fixed show area and paints it on a Canvas, either in horizontal lines
 * or in vertical columns, with an optional background box, blurred shadow, outline stroke,
 * underline and vertical colour gradient. Setters store style and layout values in fields. draw()
 * then recomputes the font size and the wrapped text, and hands the result to drawH, which paints
 * through StaticLayout, or to drawV, which paints character by character in columns from right to
 * left. calculateFixedTextSizeH keeps the requested size and cuts overflowing text with "...".
 * calculateTextSizeH instead lowers the size one step at a time until the text fits. Both fill
 * mTextForLine, mTextForLineDistance, mTextWidth/mTextHeight and mProcessText, which the draw
 * methods and drawBackground read afterwards.
 */
package com.vivo.themeprocess.vag.common;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

import vivo.util.VLog;

public class CustomTextShow {
    private static final String TAG = "VAG_CustomTextView";
    //TextPaint:除了主要文字, 还有斜体、描边、阴影的paint
    private TextPaint mPaint, mItalicPaint,  mStrokePaint, mShadowPaint;

    //用于设置padding
    private float mPadding = 0f;

    /**
     * Chooses how spacing, stroke and shadow values are read. When true they are pixels. When
     * false they are ratios multiplied by mRealTextSize, converted in the setters: stroke /200,
     * shadow distance /100, intensity /600, expand /250, word space /100, line space (x + 100) /
     * 100.
     */
    private boolean mIsAbsoluteValue = false;
    /**
     * Default text, used until setText or setTextInfo replaces it.
     */
    private String mText = "请输入文字";
    /**
     * Wrapped text that is actually drawn: "\n" marks each wrap point, and the tail may be cut and
     * ended with "...". It is written only by the two size calculations.
     */
    private String mProcessText ="";
    /**
     * Requested size. mRealTextSize is the size chosen by the last calculation and is the base for
     * every ratio value. It stays 0 until a calculation has run.
     */
    private int mTextSize = 120;
    private int mRealTextSize = 0;
    private int mTextColor = 0xffffffff;
    /**
     * Alpha values in this class are 0..255 and are merged into the ARGB colour by
     * CustomTextUtils.changeAlpha at draw time.
     */
    private int mTextAlpha = 255;

    /**
     * True only after setGradientColorsAndPosition gets two non-null arrays of equal length;
     * either setTextColor turns it off.
     */
    private boolean mIsGradientColor = false;
    private int[] mGradientColors;
    private float[] mGradientPositions;
    /**
     * Built by the setters with a height of mRealTextSize and CLAMP. drawH replaces it on each
     * horizontal draw with a one-line-high REPEAT gradient.
     */
    private LinearGradient mLinearGradient;
    /**
     * Created once when a gradient is enabled; drawV uses it to shift the gradient so it starts at
     * the top of each glyph cell.
     */
    private Matrix mGradientMatrix;

    private int mStrokeWidth = 0;
    /**
     * Stroke width as a ratio of text size, used when mIsAbsoluteValue is false; 0.1 at size 120
     * gives a 12 px outline.
     */
    private float mStrokeWidthRadio = 0f;
    private int mStrokeColor;
    private int mStrokeAlpha = 255;

    //阴影相关参数
    private int mShadowColor = 0xff000000;
    /**
     * Shadow direction in degrees. Horizontal offset is distance × cos(angle) and vertical offset
     * is distance × sin(angle), so 0 puts the shadow to the right and 90 puts it below.
     */
    private int mShadowAngle = 0;
    private int mShadowDistance = 0;
    private float mShadowDistanceRadio = 0f;
    private float mShadowIntensity = 0f;
    private float mShadowIntensityRadio = 0f;
    private int mShadowExpand = 0;
    private float mShadowExpandRadio = 0f;
    private int mShadowAlpha = 0;
    /**
     * Blur for the shadow, created lazily in drawH/drawV when missing, and rebuilt by
     * setShadowParameter, setLineSpace and setWordSpace when the radius changes.
     */
    private BlurMaskFilter mBlurMaskFilter = null;

    //背景相关参数
    private int mBackgroundColor;
    /**
     * The background box is painted only when this is true and both the colour's own alpha and
     * mBackgroundAlpha are above 0.
     */
    private boolean mIsNeedDrawBackground = true;
    private int mBackgroundAlpha = 255;
    private int mBackgroundRoundRadius = 40;

    //排版相关参数
    private int mShowWidth;
    private int mShowHeight;
    /**
     * Internal code. setTextInfo and setAlignMode map the external codes 1/4 to 0, 3/6 to 2, and
     * anything else to 1.
     */
    private int mAlignMode = 1; //1: 居中 0: 居左/居上 2: 居右/居下
    private boolean mIsHorizontal = true; //横排true, 竖排false
    private float mWordSpace = 0f;
    /**
     * Word spacing as a fraction of text size; 0.1 at size 120 gives 12 px between segments.
     */
    private float mWordRadio = 0f;

    private float mLineSpace = 0f;
    /**
     * Line pitch as a multiple of text size; 1.2 at size 120 gives 144 px per line.
     */
    private float mLineRatio = 1f; //设置行距相对于字体大小的比例

    //字体相关参数
    private Typeface mTypeFace;
    private boolean mIsBold = false;
    private boolean mIsItalic = false;
    private boolean mIsUnderline = false;

    //文字区域尺寸
    private float mTextWidth = 0f;
    /**
     * Horizontally, mTextWidth is preset by setTextInfo to the show width minus padding and
     * mTextHeight is summed from the lines. Vertically, mTextHeight is preset and mTextWidth is
     * summed from the columns.
     */
    private float mTextHeight = 0f;

    //每行(竖排为每列)文字及其长度
    private List<String> mTextForLine = new ArrayList<>();
    /**
     * Indexed in step with mTextForLine. For each line it holds the measured width, or for each
     * column the measured height, with the trailing word space removed. drawV uses it to place
     * every column.
     */
    private List<Float> mTextForLineDistance = new ArrayList<>();
    private StaticLayout mStaticLayout = null;
    /**
     * The stroke and shadow layouts are built on first use and reused. Only setTextInfo sets them
     * back to null.
     */
    private StaticLayout mStrokeStaticLayout = null;
    private StaticLayout mShadowStaticLayout = null;
    private Alignment mAlignment;

    // 错行配置相关
    // 是否开启连续换行
    private boolean mIsAutoLineWrap = true;
    // 行方向的对齐方式
    private int mLineAlignMode = 1;
    // 字体大小设置方式
    private boolean mIsFixedSize = false;
    // 当前行内最大字体高度
    private float mMaxLineHeight = 0f;

    /**
     * Marker stored in whichever field of a pair (mLineSpace/mLineRatio, mWordSpace/mWordRadio)
     * the current absolute/ratio mode does not use.
     */
    private static final float UNREACHABLE_VALUE = -65535f;

    /**
     * Converts the Color to packed ARGB and turns the gradient off, so a plain colour replaces any
     * gradient.
     */
    public void setTextColor(Color color) {
        mTextColor = color.toArgb();
        mIsGradientColor = false;
    }

    public void setTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
        mIsGradientColor = false;
    }

    /**
     * Only creates the four paints. Text, show area and size come later through setTextInfo or the
     * individual setters.
     */
    public CustomTextShow() {
        init();
    }

    /**
     * Binary search for the longest prefix of source whose getTextWidth fits in the rest of the
     * column (maxCol - colHeight, plus 0.01 tolerance). It returns 0 for empty input or a full
     * column. Example: remain 100, prefix widths 30/60/90/120 for lengths 1..4: mid 2 fits, mid 3
     * fits, mid 4 does not, so the result is 3. The search assumes width grows with prefix length.
     */
    private int breakEnglishSegmentToFitCol(Paint paint, String source, float maxCol, float colHeight,
        float spacing) {
        if (source == null || source.isEmpty()) {
            return 0;
        }
        float remain = Math.max(0, maxCol - colHeight);
        if (remain <= 0) {
            return 0;
        }
        int low = 1;
        int high = source.length();
        int ans = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            float width = CustomTextUtils.getTextWidth(paint, source.substring(0, mid), spacing);
            if (width <= remain + 0.01f) {
                ans = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return ans;
    }

    /**
     * Same search as breakEnglishSegmentToFitCol, but against the space left on a horizontal line.
     * A return of 0 tells the caller that no character fits, so it falls back to an ellipsis.
     */
    private int breakEnglishSegmentToFitLine(Paint paint, String source, float maxLine, float lineWidth,
        float spacing) {
        if (source == null || source.isEmpty()) {
            return 0;
        }
        float remain = Math.max(0, maxLine - lineWidth);
        if (remain <= 0) {
            return 0; // can't fit any char
        }
        int low = 1;
        int high = source.length();
        int ans = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            float width = CustomTextUtils.getTextWidth(paint, source.substring(0, mid), spacing);
            if (width <= remain + 0.01f) {
                ans = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return ans;
    }

    //计算横排文字大小
    private int calculateFixedTextSizeH() {
        // Fixed-size layout. It keeps mTextSize, wraps the segments into lines or columns, and
        // when the area is full it ends the last kept line with "..." (or replaces it by "...")
        // and drops the rest. It returns mTextSize unchanged. mTextForLine, mTextForLineDistance,
        // mTextWidth/mTextHeight, mMaxLineHeight and mProcessText are written as side effects.
        ArrayList<String> arrayList = new ArrayList<>();

        int size = mTextSize;

        //mPadding为中心点四周保留距离，上下左右各多空出来一点,减去多空的距离
        mPadding = mTextSize * 0.16f;
        // This replaces the padding set by setTextInfo with 16% of the size on every side. Size
        // 120 gives 19.2, so a 500 px area leaves 461.6 px.
        float showWidth = mShowWidth - mPadding * 2;
        float showHeight = mShowHeight - mPadding * 2;

        // lineSpacing
        float lineSpace, wordSpace;
        // A size of 0 or less is not applied to the paint, which keeps its previous size.
        if (size > 0) {
            mPaint.setTextSize(size);
        }
        mPaint.setTypeface(mTypeFace);
        // Absolute mode adds the extra gap to the size; ratio mode scales it. Size 120 with ratio
        // 1.2 gives a 144 px line pitch.
        if (mIsAbsoluteValue) {
            lineSpace = size + mLineSpace;
            wordSpace = mWordSpace;
        } else {
            lineSpace = size * mLineRatio;
            wordSpace = size * mWordRadio;
        }
        // Lines get taller when containsTibetan or containsMyanmar reports true (×1.5), or
        // otherwise when hasNonAlphabeticScript does (×1.32). For example, 144 becomes 190.08.
        if (CustomTextUtils.containsTibetan(mText) || CustomTextUtils.containsMyanmar(mText)) {
            lineSpace = 1.5f * lineSpace;
        } else if (CustomTextUtils.hasNonAlphabeticScript(mText)) {
            lineSpace = 1.32f * lineSpace;
        }

        // Segment text
        for (int i = 0; i < mText.length(); i++) {
            // Segmentation. Each run of characters accepted by isEnglishChar becomes one segment,
            // so it wraps as a unit. "\n" and "\r" are their own segments. A char that isMessyCode
            // flags stays alone if it matches an emoji by itself, or is joined to the next char
            // when only the pair matches. Everything else is one segment per char.
            char ch = mText.charAt(i);

            if (CustomTextUtils.isMessyCode(ch)) {
                if (CustomTextUtils.matchEmoji("" + ch)) {
                    arrayList.add(String.valueOf(ch));
                } else {
                    if (i + 1 < mText.length()) {
                        String otherCh = "" + ch + mText.charAt(i + 1);
                        if (CustomTextUtils.matchEmoji(otherCh) && !CustomTextUtils.matchEmoji(
                            "" + mText.charAt(i + 1))) {
                            arrayList.add(otherCh);
                            i++;
                        } else {
                            arrayList.add(String.valueOf(mText.charAt(i)));
                        }
                    } else {
                        arrayList.add(String.valueOf(mText.charAt(i)));
                    }
                }
            } else if (mText.charAt(i) == '\n') {
                arrayList.add(String.valueOf(mText.charAt(i)));
            } else if (mText.charAt(i) == '\r') {
                arrayList.add(String.valueOf(mText.charAt(i)));
            } else if (CustomTextUtils.isEnglishChar(mText.charAt(i))) {
                StringBuilder builder = new StringBuilder(String.valueOf(mText.charAt(i)));
                for (int j = i + 1; j < mText.length(); j++) {
                    if (CustomTextUtils.isEnglishChar(mText.charAt(j))) {
                        builder.append(mText.charAt(j));
                    } else {
                        break;
                    }
                }
                arrayList.add(builder.toString());
                // Jumps to the last char of the run; the loop's i++ then moves to the first char
                // after it.
                i = i + builder.length() - 1;
            } else {
                arrayList.add(String.valueOf(mText.charAt(i)));
            }
        }

        mTextForLine.clear();
        mTextForLineDistance.clear();

        float currentWidth = 0f;
        // Width of "..." measured with no word spacing. Every ellipsis decision below reserves
        // this much.
        float ellipsisWidth = CustomTextUtils.getTextWidth(mPaint, "...", 0f);
        float currentHeight = 0f;
        float fontSize = size;
        StringBuilder resultBuilder = new StringBuilder();

        // Horizontal branch: segments fill lines left to right, and mTextHeight grows by lineSpace
        // for every finished line.
        if (mIsHorizontal) {
            //字符串最高高度
            for (int i = 0; i < arrayList.size(); i++) {
                // Raises the pitch to the tallest segment's bounds, so tall glyphs such as emoji
                // do not overlap the next line.
                String strValue = arrayList.get(i);
                lineSpace = Math.max(lineSpace, CustomTextUtils.getTextBounds(mPaint, strValue).height());
                mMaxLineHeight = lineSpace;
            }

            float minHeight = (int) lineSpace;

            // Height starts at one line. A text with no breaks therefore has a height of
            // minHeight.
            mTextHeight = minHeight;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < arrayList.size(); i++) {
                String ch = arrayList.get(i);
                // Explicit break: closes the current line, records its width minus the trailing
                // word space (never below 0), and keeps the break character in the output.
                if (ch.equals("\n") || ch.equals("\r")) {
                    mTextForLine.add(sb.toString());
                    mTextForLineDistance.add(Math.max(0, currentWidth - wordSpace));
                    resultBuilder.append(ch);
                    sb = new StringBuilder();
                    mTextHeight += lineSpace;

                    // The break pushed the height past the area. The line just closed is taken
                    // back and "..." is fitted at its end, or it becomes "..." alone. The output
                    // is rebuilt from the kept lines, the height added for the dropped line is
                    // undone, and all remaining segments are discarded.
                    if (mTextHeight > showHeight) {
                        String last = mTextForLine.isEmpty() ? ""
                            : mTextForLine.remove(mTextForLine.size() - 1);
                        float lastWidth = mTextForLineDistance.isEmpty() ? 0f
                            : mTextForLineDistance.remove(mTextForLineDistance.size() - 1);
                        StringBuilder tmp = new StringBuilder(last);
                        if (!placeEllipsisInExistingLineHorizontal(tmp, lastWidth, showWidth, wordSpace,
                            ellipsisWidth)) {
                            tmp.setLength(0);
                            tmp.append("...");
                            lastWidth = Math.min(ellipsisWidth, showWidth);
                        }
                        mTextForLine.add(tmp.toString());
                        mTextForLineDistance.add(lastWidth);
                        trimAllToLines(resultBuilder, mTextForLine);
                        mTextHeight -= lineSpace;
                        currentWidth = 0f;
                        break;
                    }
                    currentWidth = 0f;
                    continue;
                }

                // Each segment is measured with the word spacing. Wider than the whole line means
                // it cannot be placed by simple wrapping.
                float segmentWidth = CustomTextUtils.getTextWidth(mPaint, ch, wordSpace);
                if (segmentWidth > showWidth) {
                    // A segment that is not an English word and is wider than a line cannot be
                    // split, so the line is ended with "..." (or the whole output becomes "...")
                    // and layout stops.
                    if (!CustomTextUtils.isEnglishWord(ch)) {
                        if (!placeEllipsisInCurrentLineHorizontal(sb, resultBuilder, showWidth, currentWidth,
                            wordSpace, ellipsisWidth)) {
                            mTextForLine.add("...");
                            mTextForLineDistance.add(Math.min(ellipsisWidth, showWidth));
                            replaceAllWithSingleLine(resultBuilder, "...");
                        }
                        break;
                    } else {
                        // An over-wide English word is split at the longest prefix that still fits
                        // beside the current content.
                        int breakIndex = breakEnglishSegmentToFitLine(mPaint, ch, showWidth,
                            currentWidth, wordSpace);
                        if (breakIndex <= 0) {
                            if (!placeEllipsisInCurrentLineHorizontal(sb, resultBuilder, showWidth, currentWidth,
                                wordSpace, ellipsisWidth)) {
                                mTextForLine.add("...");
                                mTextForLineDistance.add(Math.min(ellipsisWidth, showWidth));
                                replaceAllWithSingleLine(resultBuilder, "...");
                            }
                            break;
                        }
                        String prefix = ch.substring(0, breakIndex);
                        float prefixWidth = CustomTextUtils.getTextWidth(mPaint, prefix, wordSpace);
                        // append prefix to current line
                        sb.append(prefix);
                        resultBuilder.append(prefix);
                        currentWidth += (prefixWidth + wordSpace);

                        // remainder becomes next segment at next index
                        String remainder = ch.substring(breakIndex);
                        // The remainder is inserted right after the current index so the loop
                        // handles it next. That is why this loop indexes the list instead of
                        // iterating it.
                        arrayList.add(i + 1, remainder);

                        // now consume line since it's filled
                        if (mTextHeight + lineSpace > showHeight) {
                            // Another line would not fit, so the filled line gets the ellipsis. If
                            // even "..." cannot go there, the previous finished line is shortened
                            // to take it, or with no previous line the output becomes just "...".
                            if (!placeEllipsisInCurrentLineHorizontal(sb, resultBuilder, showWidth, currentWidth,
                                wordSpace, ellipsisWidth)) {
                                String last;
                                float lastWidth;
                                if (mTextForLine.isEmpty()) {
                                    mTextForLine.add("...");
                                    mTextForLineDistance.add(Math.min(ellipsisWidth, showWidth));
                                    replaceAllWithSingleLine(resultBuilder, "...");
                                } else {
                                    last = mTextForLine.remove(mTextForLine.size() - 1);
                                    lastWidth = mTextForLineDistance.remove(mTextForLineDistance.size() - 1);
                                    StringBuilder tmp = new StringBuilder(last);
                                    if (!placeEllipsisInExistingLineHorizontal(tmp, lastWidth, showWidth, wordSpace,
                                        ellipsisWidth)) {
                                        tmp.setLength(0);
                                        tmp.append("...");
                                        lastWidth = Math.min(ellipsisWidth, showWidth);
                                    }
                                    mTextForLine.add(tmp.toString());
                                    mTextForLineDistance.add(lastWidth);
                                    trimAllToLines(resultBuilder, mTextForLine);
                                }
                            }
                            break;
                        }
                        // Room remains, so the filled line is closed and the queued remainder
                        // starts the next one.
                        mTextForLine.add(sb.toString());
                        mTextForLineDistance.add(Math.max(0, currentWidth - wordSpace));
                        resultBuilder.append("\n");
                        sb = new StringBuilder();
                        mTextHeight += lineSpace;
                        currentWidth = 0;
                    }
                } else if (currentWidth + segmentWidth > showWidth) {
                    int prefixLen = 0;
                    if (CustomTextUtils.isEnglishWord(ch)) {
                        prefixLen = breakEnglishSegmentToFitLine(mPaint, ch, showWidth, currentWidth,
                            wordSpace);
                        if (prefixLen > 0) {
                            String prefix = ch.substring(0, prefixLen);
                            float prefixWidth = CustomTextUtils.getTextWidth(mPaint, prefix, wordSpace);
                            sb.append(prefix);
                            resultBuilder.append(prefix);
                            String remainder = ch.substring(prefixLen);
                            arrayList.add(i + 1, remainder);
                            currentWidth += (prefixWidth + wordSpace);
                        }
                    }

                    // Overflow check before opening a new line, using the same ellipsis fallbacks
                    // as above.
                    if (mTextHeight + lineSpace > showHeight) {
                        if (!placeEllipsisInCurrentLineHorizontal(sb, resultBuilder, showWidth, currentWidth,
                            wordSpace, ellipsisWidth)) {
                            String last;
                            float lastWidth;
                            if (mTextForLine.isEmpty()) {
                                mTextForLine.add("...");
                                mTextForLineDistance.add(Math.min(ellipsisWidth, showWidth));
                                replaceAllWithSingleLine(resultBuilder, "...");
                            } else {
                                last = mTextForLine.remove(mTextForLine.size() - 1);
                                lastWidth = mTextForLineDistance.remove(mTextForLineDistance.size() - 1);
                                StringBuilder tmp = new StringBuilder(last);
                                if (!placeEllipsisInExistingLineHorizontal(tmp, lastWidth, showWidth, wordSpace,
                                    ellipsisWidth)) {
                                    tmp.setLength(0);
                                    tmp.append("...");
                                    lastWidth = Math.min(ellipsisWidth, showWidth);
                                }
                                mTextForLine.add(tmp.toString());
                                mTextForLineDistance.add(lastWidth);
                                trimAllToLines(resultBuilder, mTextForLine);
                            }
                        }
                        break;
                    }

                    mTextForLine.add(sb.toString());
                    mTextForLineDistance.add(Math.max(0, currentWidth - wordSpace));
                    resultBuilder.append("\n");
                    sb = new StringBuilder();
                    mTextHeight += lineSpace;
                    currentWidth = 0;
                    // The segment opens the new line unless it was an English word already split,
                    // whose remainder is queued. Example: width 400 used of 461.6 and "hello" is
                    // 100 wide. The prefix fills this line, the remainder follows at i + 1, and
                    // the new line starts empty.
                    if (!CustomTextUtils.isEnglishWord(ch) || prefixLen == 0) {
                        sb.append(ch);
                        resultBuilder.append(ch);
                        currentWidth = segmentWidth + wordSpace;
                    }
                } else {
                    sb.append(ch);
                    resultBuilder.append(ch);
                    currentWidth += (segmentWidth + wordSpace);
                }
            }
            // When the output already ends with "...", the last line was already recorded during
            // truncation; otherwise the line still being built is added here.
            if (!resultBuilder.toString().endsWith("...")) {
                mTextForLine.add(sb.toString());
                mTextForLineDistance.add(Math.max(0, currentWidth - wordSpace));
            }
            mTextHeight = Math.max(mTextHeight, minHeight);
        } else {
            // Vertical branch: segments fill columns top to bottom, and mTextWidth starts at one
            // column and grows by lineSpace for each new column. Here the pitch is not raised by
            // glyph bounds.
            mTextWidth = (int) lineSpace;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < arrayList.size(); i++) {
                String ch = arrayList.get(i);
                if (ch.equals("\n") || ch.equals("\r")) {
                    mTextForLine.add(sb.toString());
                    mTextForLineDistance.add(Math.max(0, currentHeight - wordSpace));
                    resultBuilder.append(ch);
                    sb = new StringBuilder();
                    mTextWidth += lineSpace;
                    if (mTextWidth > showWidth) {
                        String last = mTextForLine.isEmpty() ? ""
                            : mTextForLine.remove(mTextForLine.size() - 1);
                        float lastHeight = mTextForLineDistance.isEmpty() ? 0f
                            : mTextForLineDistance.remove(mTextForLineDistance.size() - 1);
                        StringBuilder tmp = new StringBuilder(last);
                        if (!placeEllipsisInExistingColVertical(tmp, lastHeight, showHeight, wordSpace,
                            fontSize)) {
                            tmp.setLength(0);
                            tmp.append("...");
                            lastHeight = Math.min(fontSize, showHeight);
                        }
                        mTextForLine.add(tmp.toString());
                        mTextForLineDistance.add(lastHeight);
                        trimAllToLines(resultBuilder, mTextForLine);
                        currentHeight = 0f;
                        break;
                    }
                    currentHeight = 0f;
                    continue;
                }

                // Segments that are English words, numbers, English symbols or whitespace are
                // drawn rotated, so their length along the column is their measured width. All
                // other segments take a square cell of fontSize.
                float charHeight;
                if (CustomTextUtils.isEnglishWord(ch) || CustomTextUtils.isNumeric(ch)
                    || CustomTextUtils.isEnSymbol(ch.charAt(0)) || Character.isWhitespace(ch.charAt(0))) {
                    float segmentWidth = CustomTextUtils.getTextWidth(mPaint, ch, wordSpace);
                    charHeight = segmentWidth;
                } else {
                    charHeight = fontSize;
                }

                // Column is full. An English word is split at the longest prefix fitting in the
                // space left, and the remainder is queued after the current index.
                if (currentHeight + charHeight > showHeight) {
                    if (CustomTextUtils.isEnglishWord(ch)) {
                        int breakIndex = breakEnglishSegmentToFitCol(mPaint, ch, showHeight,
                            currentHeight, wordSpace);
                        if (breakIndex > 0) {
                            String prefix = ch.substring(0, breakIndex);
                            float prefixHeight = CustomTextUtils.getTextWidth(mPaint, prefix, wordSpace);
                            sb.append(prefix);
                            resultBuilder.append(prefix);
                            String remainder = ch.substring(breakIndex);
                            arrayList.add(i + 1, remainder);
                            currentHeight += (prefixHeight + wordSpace);
                        }
                    }

                    // A new column would exceed the area width, so the current column, or failing
                    // that the previous one, is ended with "...", and layout stops.
                    if (mTextWidth + lineSpace > showWidth) {
                        if (!placeEllipsisInCurrentColVertical(sb, showHeight, currentHeight, wordSpace,
                            fontSize)) {
                            String last;
                            float lastHeight;
                            if (!mTextForLine.isEmpty()) {
                                last = mTextForLine.remove(mTextForLine.size() - 1);
                                lastHeight = mTextForLineDistance.remove(mTextForLineDistance.size() - 1);
                                StringBuilder tmp = new StringBuilder(last);
                                if (!placeEllipsisInExistingColVertical(tmp, lastHeight, showHeight, wordSpace,
                                    fontSize)) {
                                    tmp.setLength(0);
                                    tmp.append("...");
                                    lastHeight = Math.min(fontSize, showHeight);
                                }
                                mTextForLine.add(tmp.toString());
                                mTextForLineDistance.add(lastHeight);
                                trimAllToLines(resultBuilder, mTextForLine);
                            } else {
                                mTextForLine.add("...");
                                mTextForLineDistance.add(Math.min(fontSize, showHeight));
                                replaceAllWithSingleLine(resultBuilder, "...");
                            }
                        }
                        break;
                    }

                    mTextForLine.add(sb.toString());
                    mTextForLineDistance.add(Math.max(0, currentHeight - wordSpace));
                    resultBuilder.append("\n");
                    sb = new StringBuilder();
                    mTextWidth += lineSpace;
                    currentHeight = 0f;
                    // Non-English segments are placed at the top of the new column, and its height
                    // restarts at that cell plus spacing.
                    if (!CustomTextUtils.isEnglishWord(ch)) {
                        sb.append(ch);
                        resultBuilder.append(ch);
                        currentHeight = charHeight + wordSpace;
                    }
                } else {
                    sb.append(ch);
                    resultBuilder.append(ch);
                    currentHeight += (charHeight + wordSpace);
                }

                // Reached when the starting one-column width already exceeds showWidth, because
                // each step above that adds a column checks the width itself first.
                if (mTextWidth > showWidth) {
                    if (!placeEllipsisInCurrentColVertical(sb, showHeight, currentHeight, wordSpace, fontSize)) {
                        if (!mTextForLine.isEmpty()) {
                            String last = mTextForLine.remove(mTextForLine.size() - 1);
                            float lastHeight = mTextForLineDistance.remove(mTextForLineDistance.size() - 1);
                            StringBuilder tmp = new StringBuilder(last);
                            if (!placeEllipsisInExistingColVertical(tmp, lastHeight, showHeight, wordSpace,
                                fontSize)) {
                                tmp.setLength(0);
                                tmp.append("...");
                                lastHeight = Math.min(fontSize, showHeight);
                            }
                            mTextForLine.add(tmp.toString());
                            mTextForLineDistance.add(lastHeight);
                            trimAllToLines(resultBuilder, mTextForLine);
                        } else {
                            mTextForLine.add("...");
                            mTextForLineDistance.add(Math.min(fontSize, showHeight));
                            replaceAllWithSingleLine(resultBuilder, "...");
                        }
                    }
                    break;
                }
            }
            if (!resultBuilder.toString().endsWith("...")) {
                mTextForLine.add(sb.toString());
                mTextForLineDistance.add(Math.max(0, currentHeight - wordSpace));
            }
        }
        // The returned size is always mTextSize; only the wrapped text and measurements differ.
        mProcessText = resultBuilder.toString();
        return size;
    }

    /**
     * Shrink-to-fit layout. Starting from mTextSize it wraps the segments, and if the result does
     * not fit it lowers the size by 1, recomputes spacing and padding, and tries again. It stops
     * at the first size that fits or at 0, and returns that size. Unlike the fixed-size layout it
     * never splits English words and never truncates.
     */
    private int calculateTextSizeH() {
        ArrayList<String> arrayList = new ArrayList<>();

        float showWidth = mShowWidth - mPadding * 2;
        float showHeight = mShowHeight - mPadding * 2;

        // 无padding时高度多保留4
        if (mPadding == 0) {
            // Without padding, 4 px of height is kept free as a margin.
            showHeight = showHeight - 4;
        }

        // Segmentation below matches calculateFixedTextSizeH, with debug logging when an
        // isMessyCode char does not form an emoji.
        int size = mTextSize;

        // lineSpacing
        float lineSpace, wordSpace;
        if (size > 0) {
            mPaint.setTextSize(size);
        }
        mPaint.setTypeface(mTypeFace);
        if (mIsAbsoluteValue) {
            lineSpace = size + mLineSpace;
            wordSpace = mWordSpace;
        } else {
            lineSpace = size * mLineRatio;
            wordSpace = size * mWordRadio;
        }

        // Segment text
        for (int i = 0; i < mText.length(); i++) {
            char ch = mText.charAt(i);

            if (CustomTextUtils.isMessyCode(ch)) {
                if (CustomTextUtils.matchEmoji("" + ch)) {
                    arrayList.add(String.valueOf(ch));
                } else {
                    if (i + 1 < mText.length()) {
                        String otherCh = "" + ch + mText.charAt(i + 1);
                        if (CustomTextUtils.matchEmoji(otherCh) && !CustomTextUtils.matchEmoji(
                            "" + mText.charAt(i + 1))) {
                            arrayList.add(otherCh);
                            i++;
                        } else {
                            VLog.d(TAG, "two char is not a emoji");
                            arrayList.add(String.valueOf(mText.charAt(i)));
                        }
                    } else {
                        VLog.d(TAG, "delete messyCode!");
                        arrayList.add(String.valueOf(mText.charAt(i)));
                    }
                }
            } else if (mText.charAt(i) == '\n') {
                arrayList.add(String.valueOf(mText.charAt(i)));
            } else if (mText.charAt(i) == '\r') {
                arrayList.add(String.valueOf(mText.charAt(i)));
            } else if (CustomTextUtils.isEnglishChar(mText.charAt(i))) {
                StringBuilder builder = new StringBuilder(String.valueOf(mText.charAt(i)));
                for (int j = i + 1; j < mText.length(); j++) {
                    if (CustomTextUtils.isEnglishChar(mText.charAt(j))) {
                        builder.append(mText.charAt(j));
                    } else {
                        break;
                    }
                }
                arrayList.add(builder.toString());
                i = i + builder.length() - 1;
            } else {
                arrayList.add(String.valueOf(mText.charAt(i)));
            }
        }

        mTextForLine.clear();
        mTextForLineDistance.clear();

        // Horizontal branch. Each pass of the while loop lays out the whole text at the current
        // size.
        if (mIsHorizontal) {
            //字符串最高高度
            for (int i = 0; i < arrayList.size(); i++) {
                String strValue = arrayList.get(i);
                lineSpace = Math.max(lineSpace, CustomTextUtils.getTextBounds(mPaint, strValue).height());
                mMaxLineHeight = lineSpace;
            }

            // mTextHeight above showHeight marks a failed pass. The single-segment checks and the
            // no-wrap case force this by setting it out of range.
            while (true) {
                mTextHeight = (int) lineSpace;
                StringBuilder sb = new StringBuilder();
                StringBuilder full = new StringBuilder();

                float currentWidth = 0;

                // Segments are placed whole; a segment that does not fit moves to the next line.
                for (String str : arrayList) {
                    Rect rect3 = CustomTextUtils.getTextBounds(mPaint, str);
                    float bubbleHeight = rect3.height();
                    // Emoji bounds count 1.3× and isThaiLanguage bounds 1.8×, reserving extra
                    // vertical room for such glyphs.
                    if (CustomTextUtils.matchEmoji(str)) {
                        bubbleHeight = bubbleHeight * 1.3f;
                    }
                    if (CustomTextUtils.isThaiLanguage(str)) {
                        bubbleHeight = bubbleHeight * 1.8f;
                    }
                    //如果字符串的高度大于显示高度
                    if (bubbleHeight > (mShowHeight - mPadding * 2)
                        || rect3.width() > mShowWidth - mPadding * 2) {
                        // A single segment larger than the area (compared without the 4 px margin)
                        // cannot fit at this size, so the pass is marked as failed.
                        mTextHeight = mShowHeight + 100;
                        break;
                    } else {
                        float charWidth = CustomTextUtils.getTextWidth(mPaint, str, wordSpace);

                        if (charWidth > showWidth) {
                            mTextHeight = mShowHeight + 100;
                            break;
                        } else {
                            // Explicit break. Its recorded width is not clamped, so an empty line
                            // stores -wordSpace.
                            if (str.equals("\n") || str.equals("\r")) {
                                mTextHeight += lineSpace;
                                mTextForLineDistance.add(currentWidth - wordSpace);
                                mTextForLine.add(sb.toString());
                                sb = new StringBuilder();
                                full.append(str);
                                currentWidth = 0;
                            } else {
                                if (currentWidth + charWidth > showWidth) {
                                    // With auto-wrap off, any line wider than the area fails the
                                    // pass, so the size shrinks until every line fits between the
                                    // explicit breaks.
                                    if (!mIsAutoLineWrap) {
                                        mTextHeight = showHeight + 1;
                                        break;
                                    } else {
                                        Rect wrapBounds = CustomTextUtils.getTextBounds(mPaint, str);
                                        bubbleHeight = wrapBounds.height();
                                        if (CustomTextUtils.matchEmoji(str)) {
                                            bubbleHeight = bubbleHeight * 1.3f;
                                        }
                                        if (CustomTextUtils.isThaiLanguage(str)) {
                                            bubbleHeight = bubbleHeight * 1.8f;
                                        }
                                        // A wrapped line adds the larger of the pitch and the
                                        // bounds height of the segment that starts it.
                                        mTextHeight += Math.max(lineSpace, bubbleHeight);
                                        mTextForLineDistance.add(currentWidth - wordSpace);
                                        mTextForLine.add(sb.toString());
                                        sb = new StringBuilder(str);
                                        full.append("\n").append(str);
                                        currentWidth = charWidth + wordSpace;
                                        continue;
                                    }
                                }
                                sb.append(str);
                                full.append(str);
                                currentWidth = currentWidth + charWidth + wordSpace;
                            }
                        }
                    }
                }

                // The pass fits. The last line is recorded, mProcessText is published, and the
                // height is raised to the bounds of the whole unwrapped text if that is taller.
                if (mTextHeight <= showHeight) {
                    mTextForLine.add(sb.toString());
                    mTextForLineDistance.add(currentWidth - wordSpace);
                    sb.setLength(0); // reset
                    mProcessText = full.toString();
                    Rect textBounds = CustomTextUtils.getTextBounds(mPaint, mText);
                    if (textBounds != null) {
                        mTextHeight = Math.max(textBounds.height(), mTextHeight);
                    }
                    break;
                } else {
                    // reset
                    mTextForLine.clear();
                    // The pass failed: clear the measurements, lower the size by one and redo
                    // spacing and the tallest-segment pitch for the new size.
                    mTextForLineDistance.clear();
                    size--;
                    mPaint.setTextSize(size);
                    if (mIsAbsoluteValue) {
                        lineSpace = size + mLineSpace;
                        wordSpace = mWordSpace;
                    } else {
                        lineSpace = size * mLineRatio;
                        wordSpace = size * mWordRadio;
                    }

                    // 字符串最高高度
                    for (int i = 0; i < arrayList.size(); i++) {
                        String strValue = arrayList.get(i);
                        lineSpace = Math.max(lineSpace, CustomTextUtils.getTextBounds(mPaint, strValue).height());
                        mMaxLineHeight = lineSpace;
                    }
                    // Padding follows the size: 0 stays 0, otherwise min(size / 8, 6). Size 39
                    // gives 4.875.
                    mPadding = Math.min(mPadding == 0 ? 0 : (size / 8f), 6.0f);
                    showWidth = mShowWidth - mPadding * 2;
                    showHeight = (mShowHeight - mPadding * 2);
                    //上下多保留出来部分
                    if (mPadding == 0) {
                        showHeight = showHeight - 4;
                    }

                    // The paint is already set to size 0 before this exit, and 0 is returned to
                    // the caller.
                    if (size <= 0) {
                        break;
                    }
                }
            }
        } else {
            // Vertical branch, with the same shrink loop over columns. English words are not split
            // here either.
            while (true) {
                StringBuilder sb = new StringBuilder();
                StringBuilder full = new StringBuilder();

                float currentHeight = 0;
                //mTextWidth 累计所有竖排列的总宽度
                mTextWidth = size;
                // The column block starts one text size wide; each new column adds lineSpace.
                for (String str : arrayList) {
                    float charHeight;
                    //如果是英文
                    if (CustomTextUtils.isEnglishWord(str) || CustomTextUtils.isNumeric(str)
                        || CustomTextUtils.isEnSymbol(str.charAt(0)) || Character.isWhitespace(str.charAt(0))) {
                        //统一为宽度
                        float charWidth = CustomTextUtils.getTextWidth(mPaint, str, wordSpace);
                        charHeight = charWidth;
                        //如果是中文
                    } else {
                        charHeight = size;
                    }
                    //如果字符串宽度大于显示宽度
                    if (charHeight > showHeight) {
                        // One segment taller than a column fails the pass by pushing the width out
                        // of range.
                        mTextWidth = showWidth + 100;
                        break;
                    }
                    if (str.equals("\n") || str.equals("\r")) {
                        mTextWidth += lineSpace;
                        mTextForLineDistance.add(currentHeight - wordSpace);
                        mTextForLine.add(sb.toString());
                        sb = new StringBuilder();
                        full.append(str);
                        currentHeight = 0;
                    } else {
                        // Column full: record its height, open a new column starting with this
                        // segment, and mark the wrap with "\n" in the output.
                        if (currentHeight + charHeight > showHeight) {
                            mTextWidth += lineSpace;
                            mTextForLineDistance.add(currentHeight - wordSpace);
                            currentHeight = charHeight + wordSpace;
                            mTextForLine.add(sb.toString());
                            sb = new StringBuilder(str);
                            full.append("\n").append(str);
                            continue;
                        }
                        currentHeight = charHeight + wordSpace + currentHeight;
                        sb.append(str);
                        full.append(str);
                    }
                }
                // The columns fit: record the last one and publish the output. Otherwise the size
                // is lowered and the spacing rebuilt below.
                if (mTextWidth <= showWidth) {
                    mTextForLine.add(sb.toString());
                    mTextForLineDistance.add(currentHeight - wordSpace);
                    sb.setLength(0); // reset
                    mProcessText = full.toString();
                    break;
                }
                // reset
                mTextForLine.clear();
                mTextForLineDistance.clear();
                size--;
                mPaint.setTextSize(size);
                if (mIsAbsoluteValue) {
                    lineSpace = size + mLineSpace;
                    wordSpace = mWordSpace;
                } else {
                    lineSpace = size * mLineRatio;
                    wordSpace = size * mWordRadio;
                }
                if (size <= 0) {
                    break;
                }
            }
        }
        return size;
    }

    //画背景框
    private void drawBackground(final Canvas canvas, final Paint paint, final float x,
        final float y, final float lineSpace) {
        // The box outline comes from CustomTextUtils. Horizontally it is built from mStaticLayout,
        // so that layout must be set up before this call, which drawH does; vertically it uses the
        // column lengths. The path is drawn at the offset (x, y) and the canvas is restored
        // afterwards.
        Path path;
        if (mIsHorizontal) {
            path = CustomTextUtils.getHorizontalAlignPath(lineSpace, mLineRatio, mTextWidth, paint, mAlignMode,
                mStaticLayout, mPadding);
        } else {
            path = CustomTextUtils.getVerticalAlignPath(lineSpace, mLineRatio, mTextHeight, paint, mAlignMode,
                mTextForLineDistance, mPadding);
        }

        canvas.save();
        canvas.translate(x, y);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    //画横排文字
    private void drawH(Canvas canvas, String text, TextPaint paintT) {
        // FontMetrics
        FontMetrics fontMetrics = paintT.getFontMetrics();
        // Paints the wrapped text in horizontal lines. Spacing, stroke and shadow values are
        // resolved as pixels or as ratios of mRealTextSize. It picks the horizontal start from
        // mAlignMode and the vertical start from mLineAlignMode. Then it paints the background,
        // shadow, stroke and fill in that order, each through a StaticLayout of width mTextWidth,
        // so each later pass covers the one before.
        final int strokeColor = mStrokeColor;
        final int textColor = mTextColor;
        // initial
        float lineSpace, wordSpace, strokeWidth, shadowDistance, shadowIntensity, shadowExpand;
        if (mIsAbsoluteValue) {
            // Stroke width
            strokeWidth = mStrokeWidth;
            // Spacing
            lineSpace = mRealTextSize + mLineSpace;
            wordSpace = mWordSpace;
            // Shadow
            shadowDistance = mShadowDistance;
            shadowIntensity = mShadowIntensity;
            shadowExpand = mShadowExpand;
        } else {
            // Stroke width
            strokeWidth = mStrokeWidthRadio * mRealTextSize;
            // Spacing
            lineSpace = mRealTextSize * mLineRatio;
            wordSpace = mRealTextSize * mWordRadio;
            // Shadow
            shadowDistance = mShadowDistanceRadio * mRealTextSize;
            shadowIntensity = mShadowIntensityRadio * mRealTextSize;
            shadowExpand = mRealTextSize * mShadowExpandRadio;
        }

        // static layout values
        float startX;
        // StaticLayout aligns lines inside mTextWidth, and startX then places that box within the
        // show area.
        Layout.Alignment alignment;
        //居中
        if (mAlignMode == 1) {
            // Centred: the box is centred in the show width. Width 500 and box 488 give 6.
            alignment = Alignment.ALIGN_CENTER;
            //从中间开始排版
            startX = (mShowWidth - mTextWidth) / 2f;
        } else if (mAlignMode == 0) {
            alignment = Alignment.ALIGN_NORMAL;
            //左右各空一点
            startX = mPadding;
        } else {
            alignment = Alignment.ALIGN_OPPOSITE;
            // End-aligned: the box is inset by the padding and by a further 1/12 of the size.
            startX = mShowWidth - mTextWidth - mPadding - mRealTextSize / 12.0f;
        }

        // 字间距
        paintT.setLetterSpacing(wordSpace / mRealTextSize);
        // 藏文缩小为90%
        if (CustomTextUtils.containsTibetan(mText)) {
            paintT.setTextSize(mRealTextSize * 0.9f);
        } else {
            paintT.setTextSize(mRealTextSize);
        }

        // Measured with spacing multiplier 1 to get the natural height. Letter spacing was set
        // just above as wordSpace / size because Paint takes it in ems: 12 px at size 120 is 0.1.
        StaticLayout stMeasure = new StaticLayout(text, paintT, (int) mTextWidth, alignment, 1, 0,
            false);
        final float multiple;
        // The line spacing multiplier stretches the natural layout to mTextHeight, e.g. 288 / 240
        // = 1.2. When the pitch is smaller than the size it is capped at pitch / size × 0.85, e.g.
        // 96 / 120 × 0.85 = 0.68.
        if (lineSpace >= mRealTextSize) {
            multiple = mTextHeight / stMeasure.getHeight();
        } else {
            float mSpaceAdd = lineSpace / mRealTextSize * 0.85f;
            multiple = Math.min((float) mSpaceAdd, mTextHeight / stMeasure.getHeight());
        }

        float textPosY;
        // Mode 0 puts the text near the top at 0.32 of mTextSize (0.48 when containsTibetan is
        // true), moved up by 0.08 of mTextSize if the natural height would run past the bottom.
        if (mLineAlignMode == 0) {
            textPosY = mTextSize * 0.32f;
            if (CustomTextUtils.containsTibetan(mText)) {
                textPosY = mTextSize * 0.48f;
            }
            if (stMeasure.getHeight() + textPosY > mShowHeight) {
                textPosY = (float) (textPosY - mTextSize * 0.08);
            }
        } else if (mLineAlignMode == 1) {
            // Mode 1 centres the text block vertically, then moves it down by half the amount the
            // tallest segment exceeds the real size.
            textPosY = (mShowHeight - mTextHeight) / 2.0f;
            if (mMaxLineHeight > mRealTextSize) {
                textPosY = textPosY + ((mMaxLineHeight - mRealTextSize) * 0.5f);
            }
        } else {
            // Other modes go to the bottom. With a fixed size the gap equals the padding used by
            // calculateFixedTextSizeH (0.16 of the size); otherwise the text is placed at 90% of
            // the free space.
            if (mIsFixedSize) {
                textPosY = mShowHeight - (mTextSize * 0.16f + mTextHeight);
                if (CustomTextUtils.containsTibetan(mText)) {
                    textPosY = Math.max(mTextSize * 0.48f, textPosY);
                }
            } else {
                textPosY = (mShowHeight - mTextHeight) * 0.9f;
                if (mMaxLineHeight > mRealTextSize) {
                    textPosY = textPosY + ((mMaxLineHeight - mRealTextSize) * 0.5f);
                }
            }
        }

        // 固定字号时按字体 ascent 修正位置
        if (mIsFixedSize) {
            // Adds 0.9 × size + ascent (ascent is negative), so nothing changes when the ascent is
            // exactly -0.9 × size. At size 120 with ascent -100 the text moves down 8 px.
            textPosY = textPosY + (mRealTextSize * 0.9f + fontMetrics.ascent);
        }

        // Final correction: subtracts half of (half the size minus the gap between the font box
        // centre and its bottom). With size 120, top -110 and bottom 30 that gap is 40, so the
        // text moves up by 10.
        textPosY = textPosY - (mRealTextSize * 0.5f - ((fontMetrics.bottom - fontMetrics.top) / 2.0f
            - fontMetrics.bottom)) / 2.0f;

        // Draw background
        if (mIsNeedDrawBackground && Color.alpha(mBackgroundColor) > 0 && mBackgroundAlpha > 0) {
            // The background layout uses the same width, alignment and spacing as the text, and
            // the box is centred vertically regardless of mLineAlignMode.
            paintT.setColor(CustomTextUtils.changeAlpha(mBackgroundColor, mBackgroundAlpha));

            mStaticLayout = new StaticLayout(text, paintT, (int) mTextWidth, alignment, multiple, 0,
                false);
            drawBackground(canvas, paintT, startX, (mShowHeight - mTextHeight) / 2.0f, lineSpace);
        }

        // A shadow is drawn only with a positive distance and both shadow alphas above 0.
        if (shadowDistance > 0 && Color.alpha(mShadowColor) > 0 && mShadowAlpha > 0) {
            // The cosine result is applied to x and the sine result to y in the translate below.
            // Distance 10 at angle 90 gives x 0 and y 10.
            float shadowDY = (float) (shadowDistance * Math.cos(Math.toRadians(mShadowAngle)));
            float shadowDX = (float) (shadowDistance * Math.sin(Math.toRadians(mShadowAngle)));
            // The blur is created once here when no setter has made it; an intensity of 0 leaves
            // the shadow unblurred.
            if (mBlurMaskFilter == null && shadowIntensity > 0) {
                mBlurMaskFilter = new BlurMaskFilter(shadowIntensity, BlurMaskFilter.Blur.NORMAL);
            }
            paintT.setMaskFilter(mBlurMaskFilter);
            // Shadow opacity is scaled by the text alpha using integer maths: 200 × 128 / 255 =
            // 100.
            paintT.setColor(CustomTextUtils.changeAlpha(mShadowColor, mShadowAlpha * mTextAlpha / 255));
            // Expand thickens the shadow glyphs with a round stroke, but only when a blur is also
            // set.
            if (shadowExpand > 0 && shadowIntensity > 0) {
                paintT.setStyle(Style.FILL_AND_STROKE);
                paintT.setStrokeJoin(Join.ROUND);
                paintT.setStrokeCap(Cap.ROUND);
                paintT.setStrokeWidth(shadowExpand);
            } else {
                paintT.setStyle(Style.FILL);
            }
            canvas.save();
            canvas.translate(shadowDY + startX, shadowDX + textPosY);
            // Built once and reused on later draws until setTextInfo clears it.
            if (mShadowStaticLayout == null) {
                mShadowStaticLayout = new StaticLayout(text, paintT, (int) mTextWidth, alignment, multiple, 0,
                    false);
            }
            mShadowStaticLayout.draw(canvas);
            canvas.restore();
            // The blur is removed so that the stroke and fill passes are sharp.
            paintT.setMaskFilter(null);
        }

        // Draw stroke
        if (strokeWidth > 0) {
            // The outline is a rounded FILL_AND_STROKE pass drawn before the fill, so the fill
            // covers its inner half and only the outer part shows.
            paintT.setStyle(Style.FILL_AND_STROKE);
            paintT.setStrokeWidth(strokeWidth);
            paintT.setStrokeJoin(Join.ROUND);
            paintT.setStrokeCap(Cap.ROUND);
            paintT.setColor(CustomTextUtils.changeAlpha(strokeColor, mStrokeAlpha));

            canvas.save();
            canvas.translate(startX, textPosY);
            if (mStrokeStaticLayout == null) {
                mStrokeStaticLayout = new StaticLayout(text, paintT, (int) mTextWidth, alignment, multiple, 0,
                    false);
            }
            mStrokeStaticLayout.draw(canvas);
            canvas.restore();
        }

        // Draw text
        paintT.setColor(CustomTextUtils.changeAlpha(textColor, mTextAlpha));
        // The fill pass always resets the style to FILL, since the stroke or shadow pass may have
        // left it as FILL_AND_STROKE.
        paintT.setStyle(Style.FILL);
        // A temporary layout gives the height of one line, and the gradient repeats with that
        // period, so each line gets the full colour run. A height of 288 over 2 lines gives a 144
        // px period.
        if (mIsGradientColor) {
            StaticLayout touchLayout = new StaticLayout(text, paintT, (int) mTextWidth, alignment, multiple, 0,
                false);
            mLinearGradient = new LinearGradient(0, 0, 0,
                (float) touchLayout.getHeight() / touchLayout.getLineCount(),
                mGradientColors, mGradientPositions, TileMode.REPEAT);
            paintT.setShader(mLinearGradient);
        }
        // draw static layout
        canvas.save();
        // The fill layout is rebuilt on every draw, so colour or gradient changes always show.
        canvas.translate(startX, textPosY);
        StaticLayout staticLayout = new StaticLayout(text, paintT, (int) mTextWidth, alignment, multiple, 0,
            false);
        staticLayout.draw(canvas);
        canvas.restore();
        // The shader is removed so later passes on this paint start without the gradient.
        paintT.setShader(null);

        VLog.d(TAG, "staticLayout height: " + staticLayout.getHeight() + " mTextHeight: " + mTextHeight + " mPadding: "
            + mPadding + "mShowHeight: " + mShowHeight);
    }

    //画竖排文字
    private void drawV(Canvas canvas, String resultStr, Paint paint) {
        // FontMetrics 字体高度
        FontMetrics fontMetrics = mPaint.getFontMetrics();
        // paint
        final float textSize = (int) paint.getTextSize();
        // Paints the wrapped text in columns, right to left, one character at a time, in three
        // passes: shadow, stroke, then fill. Characters for which isEnglishChar, isNumeric,
        // isEnSymbol or whitespace is true are rotated 90 degrees and advance by their own width;
        // others stand upright and advance by a full text size. Each column's start is computed
        // from its recorded length in mTextForLineDistance according to mAlignMode.
        final int strokeColor = mStrokeColor;
        final int textColor = mTextColor;
        // initial
        float lineSpace, wordSpace, strokeWidth, shadowDistance, shadowIntensity, shadowExpand;
        if (mIsAbsoluteValue) {
            // Spacing
            lineSpace = mRealTextSize + mLineSpace;
            wordSpace = mWordSpace;
            // Stroke width
            strokeWidth = mStrokeWidth;
            // Shadow
            shadowDistance = mShadowDistance;
            shadowIntensity = mShadowIntensity;
            shadowExpand = mShadowExpand;
        } else {
            // Spacing
            lineSpace = mRealTextSize * mLineRatio;
            wordSpace = mRealTextSize * mWordRadio;
            // Stroke width
            strokeWidth = mStrokeWidthRadio * mRealTextSize;
            // Shadow
            shadowDistance = mShadowDistanceRadio * mRealTextSize;
            shadowIntensity = mShadowIntensityRadio * mRealTextSize;
            shadowExpand = mRealTextSize * mShadowExpandRadio;
        }

        // 字体大小的一半，用作旋转中心的偏移
        float halfSize = textSize * 0.5f;
        // Distance from the top of a cell to the baseline that centres the glyph in a cell of
        // textSize. With top -110, bottom 30 and size 120: 70 - 30 + 60 = 100.
        float baseline = (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom + halfSize;
        // Per-character advance widths indexed like resultStr, newline entries included. Rotated
        // characters step by these widths.
        float[] widthLetter = new float[resultStr.length()];
        paint.getTextWidths(resultStr, widthLetter);

        // 第一列文字离上边框距离
        float startY;
        // 文字矩形框离上边框距离
        float backgroundPosY;
        //居中
        if (mAlignMode == 1) {
            // Centred: the first column starts at half the free height. Height 1000 with a 400 px
            // column gives 300.
            startY = (mShowHeight - (mTextForLineDistance.size() > 0 ? mTextForLineDistance.get(
                0).floatValue() : 0)) / 2.0f;
            backgroundPosY = (mShowHeight - mTextHeight) / 2.0f;
            //左对齐/上对齐
        } else if (mAlignMode == 0) {
            // Start-aligned columns begin below the padding, and the box starts at the same place.
            startY = mPadding;
            backgroundPosY = startY;
        } else {
            //右对齐/下对齐
            float firstLine = mTextForLineDistance.size() > 0 ? mTextForLineDistance.get(0).floatValue() : 0;
            // End-aligned: the box and the first column end one padding above the bottom.
            backgroundPosY = mShowHeight - mTextHeight - mPadding;
            startY = (mShowHeight - firstLine) - mPadding;
        }
        // 当前文字在列中的位置（竖排为Y）
        float textPosY = startY + baseline;

        // sizeW 文字整体离右边框距离
        float sizeW;
        // Horizontal placement of the column block, as a distance from the right edge: mode 0 puts
        // it against the right edge, mode 1 centres it, and others push it to the left edge.
        if (mLineAlignMode == 0) {
            sizeW = 0f;
        } else if (mLineAlignMode == 1) {
            sizeW = (mShowWidth - mTextWidth) / 2.0f;
        } else {
            sizeW = mShowWidth - mTextWidth;
        }

        //竖排默认从最右边那列开始绘制，当前列的X
        float currentLine = mShowWidth - sizeW - textSize;

        // The background box is always centred horizontally, whatever mLineAlignMode is.
        if (mIsNeedDrawBackground && Color.alpha(mBackgroundColor) > 0 && mBackgroundAlpha > 0) {
            paint.setColor(CustomTextUtils.changeAlpha(mBackgroundColor, mBackgroundAlpha));
            drawBackground(canvas, paint, (mShowWidth - mTextWidth) / 2.0f, backgroundPosY, lineSpace);
        }

        // Each pass walks the text with its own copies of x and y, so the shadow, stroke and fill
        // passes stay aligned.
        if (shadowDistance > 0) {
            float shadowPosY = textPosY;
            float shadowLine = currentLine;
            int row = 0;
            for (int i = 0; i < resultStr.length(); i++) {
                char ch = resultStr.charAt(i);
                // A newline moves one column to the left by lineSpace, or by mRealTextSize when
                // leaving the last recorded column.
                if (ch == '\n') {
                    if (row == mTextForLineDistance.size() - 1) {
                        shadowLine = shadowLine - mRealTextSize;
                    } else {
                        shadowLine = shadowLine - lineSpace;
                    }
                    row++;
                    // The new column's top is recomputed from its own recorded length, so each
                    // column is aligned on its own. Without a recorded entry the y position falls
                    // back to 0.
                    if (row < mTextForLineDistance.size()) {
                        float textLineHeight = mTextForLineDistance.get(row).floatValue();
                        shadowPosY = (mAlignMode == 1 ? (mShowHeight - textLineHeight) / 2.0f
                            : mAlignMode == 0 ? mPadding : mShowHeight - textLineHeight - mPadding) + baseline;
                    } else {
                        shadowPosY = 0.0f;
                    }
                    continue;
                }

                // Emoji get no shadow; the pass only advances by one cell (and by two chars for a
                // pair).
                if (CustomTextUtils.isMessyCode(resultStr.charAt(i))) {
                    if (CustomTextUtils.matchEmoji("" + ch)) {
                        shadowPosY = textSize + wordSpace + shadowPosY;
                        continue;
                    } else if (i + 1 < resultStr.length()
                        && CustomTextUtils.matchEmoji("" + ch + resultStr.charAt(i + 1)) && !CustomTextUtils.matchEmoji(
                        "" + resultStr.charAt(i + 1))) {
                        shadowPosY = textSize + wordSpace + shadowPosY;
                        i++;
                        continue;
                    }
                }

                // Same offsets as in drawH: the cosine result goes along x and the sine result
                // along y.
                float shadowDY = (float) (shadowDistance * Math.cos(Math.toRadians(mShadowAngle)));
                float shadowDX = (float) (shadowDistance * Math.sin(Math.toRadians(mShadowAngle)));
                if (mBlurMaskFilter == null && shadowIntensity > 0) {
                    mBlurMaskFilter = new BlurMaskFilter(shadowIntensity, BlurMaskFilter.Blur.NORMAL);
                }
                paint.setMaskFilter(mBlurMaskFilter);
                paint.setColor(CustomTextUtils.changeAlpha(mShadowColor, mShadowAlpha * mTextAlpha / 255));
                if (shadowExpand > 0 && shadowIntensity > 0) {
                    paint.setStyle(Style.FILL_AND_STROKE);
                    paint.setStrokeWidth(shadowExpand);
                } else {
                    paint.setStyle(Style.FILL);
                }

                //横排的文本，利用canvas.rotation来旋转90度
                if (CustomTextUtils.isEnglishChar(resultStr.charAt(i)) || CustomTextUtils.isNumeric(
                    String.valueOf(resultStr.charAt(i))) || CustomTextUtils.isEnSymbol(resultStr.charAt(i)) || Character.isWhitespace(resultStr.charAt(i))) {
                    // Rotation is about the cell centre. The two fixed nudges of 0.2 and -0.25 of
                    // textSize line the sideways glyph up with the upright ones.
                    canvas.save();
                    //保持文本与竖着的符号相接
                    canvas.rotate(90.0f, shadowLine + halfSize, shadowPosY - halfSize);
                    // 旋转后平移，使横排字符与竖排文字对齐
                    canvas.translate(textSize * 0.2f, textSize * -0.25f);
                    // Inside the rotated frame the vertical offset is subtracted, while upright
                    // glyphs below add it.
                    canvas.drawText(String.valueOf(ch), shadowLine + shadowDY, shadowPosY - shadowDX, paint);
                    canvas.restore();
                    //中文的文本则是直接竖向绘制
                } else {
                    canvas.drawText(String.valueOf(ch), shadowLine + shadowDY, shadowPosY + shadowDX, paint);
                }

                // Advance along the column: own width plus spacing for rotated glyphs, otherwise a
                // full cell. With textSize 100 and spacing 10, a 60 px 'A' steps 70 and an upright
                // glyph steps 110.
                shadowPosY = (CustomTextUtils.isEnglishChar(resultStr.charAt(i))
                    || CustomTextUtils.isNumeric(String.valueOf(resultStr.charAt(i))) || CustomTextUtils.isEnSymbol(
                    resultStr.charAt(i)) || Character.isWhitespace(resultStr.charAt(i)))
                    ? widthLetter[i] + wordSpace + shadowPosY
                    : textSize + wordSpace + shadowPosY;

            }
            paint.setMaskFilter(null);
        }

        // The stroke pass also draws each column's underline, at the stroke width, so the
        // underline gets an outline as well.
        if (strokeWidth > 0) {
            float strokePosY = textPosY;
            float strokeLine = currentLine;
            int row = 0;
            // Draw stroke
            for (int i = 0; i < resultStr.length(); i++) {
                char ch = resultStr.charAt(i);
                if (ch == '\n') {
                    if (row == mTextForLineDistance.size() - 1) {
                        strokeLine = strokeLine - mRealTextSize;
                    } else {
                        strokeLine = strokeLine - lineSpace;
                    }
                    row++;
                    if (row < mTextForLineDistance.size()) {
                        float textLineHeight = mTextForLineDistance.get(row).floatValue();
                        strokePosY = (mAlignMode == 1 ? (mShowHeight - textLineHeight) / 2.0f
                            : mAlignMode == 0 ? mPadding : mShowHeight - textLineHeight - mPadding) + baseline;
                        //下划线
                        if (isUnderline()) {
                            // Underline for every column after the first, running from the
                            // column's top along its recorded length.
                            paint.setStyle(Style.FILL_AND_STROKE);
                            paint.setStrokeWidth(strokeWidth);
                            float lineStart = strokePosY - baseline;
                            canvas.drawLine(strokeLine, lineStart, strokeLine,
                                mTextForLineDistance.get(row).floatValue() + lineStart, paint);
                        }

                    } else {
                        strokePosY = 0.0f;
                    }
                    continue;
                }

                if (CustomTextUtils.isMessyCode(resultStr.charAt(i))) {
                    if (CustomTextUtils.matchEmoji("" + ch)) {
                        strokePosY = textSize + wordSpace + strokePosY;
                        continue;
                    } else if (i + 1 < resultStr.length()
                        && CustomTextUtils.matchEmoji("" + ch + resultStr.charAt(i + 1)) && !CustomTextUtils.matchEmoji(
                        "" + resultStr.charAt(i + 1))) {
                        strokePosY = textSize + wordSpace + strokePosY;
                        i++;
                        continue;
                    }
                }

                paint.setStyle(Style.FILL_AND_STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setStrokeJoin(Join.ROUND);
                paint.setStrokeCap(Cap.ROUND);
                paint.setColor(CustomTextUtils.changeAlpha(strokeColor, mStrokeAlpha));
                if (CustomTextUtils.isEnglishChar(resultStr.charAt(i)) || CustomTextUtils.isNumeric(
                    String.valueOf(resultStr.charAt(i))) || CustomTextUtils.isEnSymbol(resultStr.charAt(i)) || Character.isWhitespace(resultStr.charAt(i))) {
                    canvas.save();
                    canvas.rotate(90.0f, strokeLine + halfSize, strokePosY - halfSize);
                    canvas.translate(textSize * 0.2f, textSize * -0.25f);
                    canvas.drawText(String.valueOf(ch), strokeLine, strokePosY, paint);
                    canvas.restore();
                } else {
                    canvas.drawText(String.valueOf(ch), strokeLine, strokePosY, paint);
                }

                //下划线
                if (i == 0 && isUnderline()) {
                    // The first column's underline is drawn after its first character, once
                    // strokePosY is known.
                    paint.setStyle(Style.FILL_AND_STROKE);
                    paint.setStrokeWidth(strokeWidth);
                    float lineStart = strokePosY - baseline;
                    canvas.drawLine(strokeLine, lineStart, strokeLine, lineStart
                        + (mTextForLineDistance.size() > 0 ? mTextForLineDistance.get(0).floatValue() : 0),
                        paint);
                }
                strokePosY = (CustomTextUtils.isEnglishChar(resultStr.charAt(i))
                    || CustomTextUtils.isNumeric(String.valueOf(resultStr.charAt(i))) || CustomTextUtils.isEnSymbol(
                    resultStr.charAt(i)) || Character.isWhitespace(resultStr.charAt(i)))
                    ? widthLetter[i] + wordSpace + strokePosY
                    : textSize + wordSpace + strokePosY;

            }
        }
        // The fill pass uses the original currentLine and textPosY, which the earlier passes did
        // not change.
        int row = 0;
        // Draw text
        for (int i = 0; i < resultStr.length(); i++) {
            char ch = resultStr.charAt(i);
            if (ch == '\n') {
                if(row == mTextForLineDistance.size()-1){
                    currentLine = currentLine - mRealTextSize;
                } else {
                    currentLine = currentLine - lineSpace;
                }
                row++;
                if (row < mTextForLineDistance.size()) {
                    float textLineHeight = mTextForLineDistance.get(row).floatValue();
                    textPosY = (mAlignMode == 1 ? (mShowHeight - textLineHeight) / 2.0f
                        : mAlignMode == 0 ? mPadding : mShowHeight - textLineHeight - mPadding) + baseline;
                    //下划线
                    if (isUnderline()) {
                        // Lines are drawn without the shader, so with a gradient the underline
                        // takes the last gradient colour.
                        if (mIsGradientColor) {
                            paint.setColor(CustomTextUtils.changeAlpha(mGradientColors[mGradientColors.length - 1], mTextAlpha));
                        }
                        // Underline thickness is 1/20 of the size: 6 px at 120.
                        paint.setStrokeWidth(mRealTextSize / 20f);
                        float lineStart = textPosY - baseline;
                        canvas.drawLine(currentLine, lineStart, currentLine,
                            mTextForLineDistance.get(row).floatValue() + lineStart, paint);
                    }
                } else {
                    textPosY = 0.0f;
                }
                continue;
            }

            // Emoji are drawn upright with mPaint, moved 0.1 of textSize to the left, with
            // whatever colour mPaint currently holds, and with no stroke or shadow.
            if (CustomTextUtils.isMessyCode(resultStr.charAt(i))) {
                if (CustomTextUtils.matchEmoji("" + ch)) {
                    canvas.drawText(String.valueOf(ch), currentLine - 0.1f * textSize, textPosY, mPaint);
                    textPosY = textSize + wordSpace + textPosY;
                    continue;
                } else if (i + 1 < resultStr.length()
                    && CustomTextUtils.matchEmoji("" + ch + resultStr.charAt(i + 1))) {
                    if (!CustomTextUtils.matchEmoji("" + resultStr.charAt(i + 1))) {
                        canvas.drawText(ch + "" + resultStr.charAt(i + 1), currentLine - 0.1f * textSize,
                            textPosY, mPaint);
                        textPosY = textSize + wordSpace + textPosY;
                        i++;
                        continue;
                    }
                }
            }

            paint.setColor(CustomTextUtils.changeAlpha(textColor, mTextAlpha));
            paint.setStyle(Style.FILL);
            if (CustomTextUtils.isEnglishChar(resultStr.charAt(i)) || CustomTextUtils.isNumeric(
                String.valueOf(resultStr.charAt(i))) || CustomTextUtils.isEnSymbol(resultStr.charAt(i)) || Character.isWhitespace(resultStr.charAt(i))) {
                canvas.save();
                //保持文本与竖着的符号相接
                canvas.rotate(90.0f, currentLine + halfSize, textPosY - halfSize);
                // 旋转后平移，使横排字符与竖排文字对齐
                canvas.translate(textSize * 0.2f, textSize*-0.25f);
                // The gradient is shifted so it starts at the top of this glyph's cell, giving
                // every glyph the full colour run.
                if (mIsGradientColor) {
                    mGradientMatrix.reset();
                    mGradientMatrix.setTranslate(0, textPosY - textSize);
                    mLinearGradient.setLocalMatrix(mGradientMatrix);
                    paint.setShader(mLinearGradient);
                }
                canvas.drawText(String.valueOf(ch), currentLine, textPosY, paint);
                canvas.restore();
            } else {
                if (mIsGradientColor) {
                    mGradientMatrix.reset();
                    mGradientMatrix.setTranslate(0, textPosY - textSize);
                    mLinearGradient.setLocalMatrix(mGradientMatrix);
                    paint.setShader(mLinearGradient);
                }
                VLog.e(TAG, "textPosy : " + textPosY + " wordSpace: " + wordSpace);
                canvas.drawText(String.valueOf(ch), currentLine, textPosY, paint);
            }

            // The shader is removed before the underline and the next glyph so neither reuses the
            // previous shift.
            paint.setShader(null);
            //下划线
            if (i == 0 && isUnderline()) {
                if (mIsGradientColor) {
                    paint.setColor(CustomTextUtils.changeAlpha(mGradientColors[mGradientColors.length - 1], mTextAlpha));
                }
                paint.setStrokeWidth(mRealTextSize / 20f);
                float lineStart = textPosY - baseline;
                canvas.drawLine(currentLine, lineStart, currentLine, lineStart
                    + (mTextForLineDistance.size() > 0 ? mTextForLineDistance.get(0).floatValue() : 0),
                    paint);
            }
            // Advances down the column exactly as in the shadow pass, keeping the fill aligned
            // with the shadow and the outline.
            textPosY = (CustomTextUtils.isEnglishChar(resultStr.charAt(i))
                || CustomTextUtils.isNumeric(String.valueOf(resultStr.charAt(i))) || CustomTextUtils.isEnSymbol(
                resultStr.charAt(i)) || Character.isWhitespace(resultStr.charAt(i)))
                ? widthLetter[i] + wordSpace + textPosY
                : textSize + wordSpace + textPosY;
        }
    }

    /**
     * All four paints are anti-aliased. Typeface, bold, style and size are applied later by
     * draw().
     */
    private void init() {
        mPaint = new TextPaint();
        mItalicPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mItalicPaint.setAntiAlias(true);
        mStrokePaint = new TextPaint();
        mStrokePaint.setAntiAlias(true);
        mShadowPaint = new TextPaint();
        mShadowPaint.setAntiAlias(true);
    }

    /**
     * Tries to end the column being built with "...", reserving size for it. An empty column takes
     * "..." only if one cell fits. Otherwise trailing chars are removed until the column height is
     * at most showHeight - size, and the fit is checked again. It edits only sb and returns false
     * when "..." cannot fit, so the caller moves to the previous column.
     */
    private boolean placeEllipsisInCurrentColVertical(StringBuilder sb, float showHeight, float currentHeight,
        float wordSpace, float size) {
        if (sb.length() == 0) {
            if (size <= showHeight) {
                sb.append("...");
                return true;
            }
            return false;
        }
        // Example: showHeight 500, size 100, height used 480. Chars are removed until the height
        // is at most 400.
        float avail = Math.max(0, showHeight - size);
        while (currentHeight > avail && sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            currentHeight = recomputeColHeight(sb.toString(), wordSpace);
            if (sb.length() == 0) {
                break;
            }
        }
        // Needed = remaining height + ellipsis + one spacing gap when any chars remain, with 0.01
        // tolerance for float rounding.
        float needed = recomputeColHeight(sb.toString(), wordSpace) + size + (sb.length() > 0 ? wordSpace : 0);
        if (needed <= showHeight + 0.01f) {
            sb.append("...");
            return true;
        }
        return false;
    }

    /**
     * Horizontal version that also keeps the last line of text, the whole output, in step with sb
     * through replaceTailLineInAll. Trailing chars are removed until the line fits beside the
     * ellipsis width. It returns false when even an empty line cannot hold "...".
     */
    private boolean placeEllipsisInCurrentLineHorizontal(StringBuilder sb, StringBuilder text, float showWidth,
        float currentWidth, float wordSpace, float ellipsisWidth) {
        if (sb.length() == 0) {
            if (ellipsisWidth <= showWidth) {
                sb.append("...");
                replaceTailLineInAll(text, sb.toString());
                return true;
            }
            return false;
        }
        // Example: showWidth 400 with an ellipsis 30 wide leaves 370 for the kept text.
        float avail = Math.max(0, showWidth - ellipsisWidth);
        while (currentWidth > avail && sb.length() > 0) {
            // If the last two chars match an emoji together, both are removed so a surrogate pair
            // is never split.
            if (sb.length() >= 2) {
                char[] tail = new char[2];
                sb.getChars(sb.length() - 2, sb.length(), tail, 0);
                if (CustomTextUtils.matchEmoji("" + tail[0] + tail[1])) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            }
            sb.deleteCharAt(sb.length() - 1);
            // The width is re-measured with the trailing spacing added, counted the same way as
            // currentWidth in the caller.
            currentWidth = CustomTextUtils.getTextWidth(mPaint, sb.toString(), wordSpace) + wordSpace;
            if (sb.length() == 0) {
                break;
            }
        }
        // Fits when kept width + spacing + ellipsis width ≤ showWidth + 0.01.
        float needed = CustomTextUtils.getTextWidth(mPaint, sb.toString(), wordSpace) + wordSpace + ellipsisWidth;
        if (needed <= showWidth + 0.01f) {
            replaceTailLineInAll(text, sb.toString());
            sb.append("...");
            replaceTailLineInAll(text, sb.toString());
            return true;
        }
        return false;
    }

    /**
     * Shortens an already finished column so "..." fits after it, starting from the height that
     * was recorded for it. The vertical callers pass fontSize as the reserved ellipsis length.
     */
    private boolean placeEllipsisInExistingColVertical(StringBuilder sb, float lineHeightUsed, float showHeight,
        float wordSpace, float ellipsisWidth) {
        float avail = Math.max(0, showHeight - ellipsisWidth);
        float height = lineHeightUsed;
        while (height > avail && sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            height = recomputeColHeight(sb.toString(), wordSpace);
        }
        float needed = height + (sb.length() > 0 ? wordSpace : 0) + ellipsisWidth;
        if (needed <= showHeight + 0.01f) {
            sb.append("...");
            return true;
        }
        return false;
    }

    /**
     * Shortens an already finished line so "..." fits at its end. Emoji pairs are removed whole,
     * and the width is re-measured after each removal.
     */
    private boolean placeEllipsisInExistingLineHorizontal(StringBuilder sb, float lineWidthUsed, float showWidth,
        float wordSpace, float ellipsisWidth) {
        float avail = Math.max(0, showWidth - ellipsisWidth);
        float width = lineWidthUsed;
        while (width > avail && sb.length() > 0) {
            if (sb.length() >= 2) {
                char[] tail = new char[2];
                sb.getChars(sb.length() - 2, sb.length(), tail, 0);
                if (CustomTextUtils.matchEmoji("" + tail[0] + tail[1])) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            }
            sb.deleteCharAt(sb.length() - 1);
            width = CustomTextUtils.getTextWidth(mPaint, sb.toString(), wordSpace);
        }
        float needed = width + (sb.length() > 0 ? wordSpace : 0) + ellipsisWidth;
        if (needed <= showWidth + 0.01f) {
            sb.append("...");
            return true;
        }
        return false;
    }

    /**
     * Re-measures a column the way the vertical layout counts it. A run of isEnglishChar chars
     * counts its measured width plus spacing; each other char, digits and symbols included, counts
     * mTextSize plus spacing; the final spacing is removed. Example: "ab" 50 wide and one other
     * char, size 100, spacing 10: 60 + 110 - 10 = 160.
     */
    private float recomputeColHeight(String line, float wordSpace) {
        if (line == null || line.isEmpty()) {
            return 0f;
        }
        float height = 0f;
        for (int i = 0; i < line.length(); ) {
            char ch = line.charAt(i);
            if (CustomTextUtils.isEnglishChar(ch)) {
                StringBuilder word = new StringBuilder(String.valueOf(ch));
                for (int j = i + 1; j < line.length() && CustomTextUtils.isEnglishChar(line.charAt(j)); j++) {
                    word.append(line.charAt(j));
                }
                String w = word.toString();
                float wWidth = CustomTextUtils.getTextWidth(mPaint, w, wordSpace);
                height += (wWidth + wordSpace);
                i += w.length();
            } else {
                String s = String.valueOf(ch);
                height += (mTextSize + wordSpace);
                i++;
            }
        }
        return Math.max(0f, height - wordSpace);
    }

    /**
     * Discards all output and leaves only the given string, used when not even one line can be
     * kept.
     */
    private void replaceAllWithSingleLine(StringBuilder text, String single) {
        text.setLength(0);
        text.append(single);
    }

    /**
     * Replaces the text after the last "\n", or all of it when there is none. "ab\ncd" with "c..."
     * gives "ab\nc...".
     */
    private void replaceTailLineInAll(StringBuilder text, String newLine) {
        String all = text.toString();
        int lastBreak = all.lastIndexOf("\n");
        if (lastBreak >= 0) {
            text.setLength(lastBreak + 1);
            text.append(newLine);
        } else {
            text.setLength(0);
            text.append(newLine);
        }
    }

    /**
     * Rebuilds the output from the kept lines joined by "\n". Any "\r" that separated lines is
     * written back as "\n".
     */
    private void trimAllToLines(StringBuilder text, List<String> lines) {
        text.setLength(0);
        for (int i = 0; i < lines.size(); i++) {
            text.append(lines.get(i));
            if (i != lines.size() - 1) {
                text.append("\n");
            }
        }
    }

    /**
     * Every draw resets the paint styles and reruns the size calculation, so any setter takes
     * effect at the next draw. The italic paint gets an ITALIC variant of the typeface, or of the
     * default one.
     */
    public synchronized void draw(Canvas canvas) {
        if (mTypeFace != null) {
            mPaint.setTypeface(mTypeFace);
            mStrokePaint.setTypeface(mTypeFace);
            mShadowPaint.setTypeface(mTypeFace);
            mItalicPaint.setTypeface(Typeface.create(mTypeFace, Typeface.ITALIC));
        }  else {
            mItalicPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        }
        mPaint.setFakeBoldText(mIsBold);
        mStrokePaint.setFakeBoldText(mIsBold);
        mShadowPaint.setFakeBoldText(mIsBold);
        mItalicPaint.setFakeBoldText(mIsBold);

        mPaint.setStyle(Style.FILL);
        mStrokePaint.setStyle(Style.FILL_AND_STROKE);
        mShadowPaint.setStyle(Style.FILL);
        mItalicPaint.setStyle(Style.FILL);

        // Paints start at the last computed size; the calculation below then sets mPaint itself to
        // each size it tries.
        mPaint.setTextSize(mRealTextSize);
        mStrokePaint.setTextSize(mRealTextSize);
        mShadowPaint.setTextSize(mRealTextSize);
        mItalicPaint.setTextSize(mRealTextSize);

        // The new size is stored before drawing because every ratio value in drawH/drawV is
        // multiplied by it.
        if(mIsFixedSize) {
            mRealTextSize = calculateFixedTextSizeH();
        } else {
            mRealTextSize = calculateTextSizeH();
        }

        // The italic setting only picks which paint is passed, and that paint is used for the
        // shadow, stroke and fill passes alike.
        if (mIsHorizontal) {
            drawH(canvas, mProcessText,  mIsItalic ? mItalicPaint : mPaint);
        } else {
            drawV(canvas, mProcessText, mIsItalic ? mItalicPaint : mPaint);
        }
    }

    /**
     * Inverse of setAlignMode: the internal 0/1/2 becomes 1/2/3 for horizontal text and 4/5/6 for
     * vertical text.
     */
    public int getAlignMode() {
        int mode = 0;
        if (mIsHorizontal) {
            if (mAlignMode == 0) {
                mode = 1;
                // 1 center
            } else if (mAlignMode == 1) {
                mode = 2;
            } else {
                mode = 3;
            }
        } else {
            if (mAlignMode == 0) {
                mode = 4;
                // 1 center
            } else if (mAlignMode == 1) {
                mode = 5;
            } else {
                mode = 6;
            }
        }
        return mode;
    }

    public int getBackgroundAlpha() {
        return mBackgroundAlpha;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    /**
     * In absolute mode this returns the stored extra gap; in ratio mode it returns the full pitch,
     * ratio × mRealTextSize.
     */
    public float getLineSpace() {
        if (mIsAbsoluteValue) {
            return mLineSpace;
        } else {
            return mLineRatio * mRealTextSize;
        }
    }

    public int getShadowAlpha() {
        return mShadowAlpha;
    }

    public int getShadowAngle() {
        return mShadowAngle;
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    /**
     * Ratio mode turns the stored fraction back into pixels at the current size: 0.1 at 120 gives
     * 12.
     */
    public int getShadowDistance() {
        if (mIsAbsoluteValue) {
            return mShadowDistance;
        } else {
            return (int) (mShadowDistanceRadio * mRealTextSize);
        }
    }

    /**
     * Truncated to int; at size 120 a ratio of 0.1 returns 12.
     */
    public int getShadowIntensity() {
        return (int) (mIsAbsoluteValue ? mShadowIntensity : mRealTextSize * mShadowIntensityRadio);
    }

    public int getStrokeAlpha() {
        return mStrokeAlpha;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    /**
     * setStrokeWidth(20) in ratio mode stores 0.1, and at size 120 this returns 12.
     */
    public int getStrokeWidth() {
        if (mIsAbsoluteValue) {
            return mStrokeWidth;
        } else {
            return (int) (mStrokeWidthRadio * mRealTextSize);
        }
    }

    public String getText() {
        return mText;
    }


    public int getTextAlpha() {
        return mTextAlpha;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getTextSize() {
        return mTextSize;
    }

    /**
     * Ratio mode returns the pixel gap at the current size: 0.1 at 120 gives 12.
     */
    public float getWordSpace() {
        if (mIsAbsoluteValue) {
            return mWordSpace;
        }

        return mWordRadio * mRealTextSize;
    }

    public boolean isBold() {
        return mIsBold;
    }

    public boolean isHorizontal() {
        return mIsHorizontal;
    }

    public boolean isItalic() {
        return mIsItalic;
    }

    public boolean isUnderline() {
        return mIsUnderline;
    }

    //0 居左，1居中，2居右
    public void setAlignMode(int align) {
        // Codes 1 and 4 map to start, 3 and 6 to end, and any other value to centre. Unlike
        // setTextInfo, mAlignment is left unchanged.
        if (align == 1 || align == 4) {
            mAlignMode = 0;
        } else if (align == 3 || align == 6) {
            mAlignMode = 2;
        } else {
            mAlignMode = 1;
        }
    }

    public void setBackgroundAlpha(int backgroundAlpha) {
        mBackgroundAlpha = backgroundAlpha;
    }

    public void setBackgroundColor(int backgroundColr, boolean needDraw) {
        mBackgroundColor = backgroundColr;
        mIsNeedDrawBackground = needDraw;
    }

    public void setBold(boolean isBold) {
        mIsBold = isBold;
    }

    /**
     * The gradient is enabled only when both arrays are non-null and of equal length; otherwise it
     * is turned off. It is built one text-size high with CLAMP, and the matrix used by drawV is
     * created once.
     */
    public void setGradientColorsAndPosition(int colors[], float position[]) {
        mGradientColors = colors;
        mGradientPositions = position;
        if(mGradientColors == null || mGradientPositions == null || mGradientColors.length != mGradientPositions.length) {
            mIsGradientColor = false;
        } else {
            mIsGradientColor = true;
            mLinearGradient = new LinearGradient(0, 0, 0, mRealTextSize, mGradientColors, mGradientPositions, Shader.TileMode.CLAMP);
            if (mGradientMatrix == null) {
                mGradientMatrix = new Matrix();
            }
        }
    }

    //设置排版方向 true 横排 false 竖排
    public void setIsHorizontal(boolean isHorizontal) {
        mIsHorizontal = isHorizontal;
    }

    public void setIsItalic(boolean isItalic) {
        mIsItalic = isItalic;
    }

    public void setIsUnderline(boolean isUnderline) {
        mIsUnderline = isUnderline;
    }

    /**
     * @param mode 行方向的对齐方式
     */
    public void setLineAlignMode(int mode) {
        // In drawH, 0 means top, 1 middle and other values bottom. In drawV it sets the column
        // block against the right edge, in the centre, or to the left.
        mLineAlignMode = mode;
    }

    /**
     * The argument is a percentage added to 100%: 20 gives a pitch of 1.2 × size and -20 gives
     * 0.8. The text size is recomputed at once, and blur and gradient follow the new size.
     */
    public synchronized void setLineSpace(float lineSpace) {
        if (mIsAbsoluteValue) {
            mLineSpace = lineSpace;
            mLineRatio = UNREACHABLE_VALUE;
        } else {
            mLineRatio = (lineSpace + 100) * 0.01f;
            mLineSpace = UNREACHABLE_VALUE;
        }
        int size;
        if(mIsFixedSize) {
            size = calculateFixedTextSizeH();
        } else {
            size = calculateTextSizeH();
        }

        // Blur radius scales with the size: intensity 12 at size 120 becomes 10 at size 100. The
        // comparison must happen before mRealTextSize is overwritten at the end.
        if (mShadowIntensity != 0 && mBlurMaskFilter != null
            && size != mRealTextSize
            && !mIsAbsoluteValue
            && mRealTextSize != 0) {
            mBlurMaskFilter = new BlurMaskFilter(mShadowIntensity / mRealTextSize * size, BlurMaskFilter.Blur.NORMAL);
        }

        // The gradient is rebuilt with a height equal to the new size.
        if(mLinearGradient != null && size != mRealTextSize) {
            mLinearGradient = new LinearGradient(0, 0, 0, size, mGradientColors, mGradientPositions, Shader.TileMode.CLAMP);
        }
        mRealTextSize = size;
    }

    public void setShadowAlpha(int shadowAlpha) {
        mShadowAlpha = shadowAlpha;
    }

    public void setShadowAngle(int shadowAngle) {
        mShadowAngle = shadowAngle;
    }

    public void setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
    }

    /**
     * Absolute mode stores pixels. Ratio mode stores distance /100, intensity /600 and expand /250
     * of the size, so intensity 60 at size 120 is 0.1, a 12 px blur. The blur filter is rebuilt
     * only when missing or when the radius changes; an intensity of 0 leaves the current filter in
     * place.
     */
    public void setShadowParameter(int shadowColor, int shadowDistance, int shadowIntensity, int shadowExpand,
        int shadowAngle, int alpha) {
        mShadowColor = shadowColor;
        if (mIsAbsoluteValue) {
            mShadowDistance = shadowDistance;
            if (shadowIntensity != 0) {
                if (mBlurMaskFilter == null || mShadowIntensity != shadowIntensity) {
                    mBlurMaskFilter = new BlurMaskFilter(shadowIntensity, BlurMaskFilter.Blur.NORMAL);
                }
            }
            mShadowIntensity = shadowIntensity;
            mShadowExpand = shadowExpand;
        } else {
            // The ratio blur radius uses the current mRealTextSize, which is 0 before the first
            // size calculation.
            mShadowDistanceRadio = shadowDistance / 100f;
            if (shadowIntensity != 0) {
                if (mBlurMaskFilter == null || mShadowIntensity != (shadowIntensity / 600f) * mRealTextSize) {
                    mBlurMaskFilter = new BlurMaskFilter((shadowIntensity / 600f) * mRealTextSize, BlurMaskFilter.Blur.NORMAL);
                }
            }
            mShadowIntensity = (mRealTextSize * (shadowIntensity / 600f));
            mShadowIntensityRadio = (shadowIntensity / 600f);
            mShadowExpandRadio = shadowExpand / 250f;
            VLog.d(TAG, "setShadowParameter distance: " + shadowDistance + " intensity: " + shadowIntensity
                + " expand: " + shadowExpand + " realSize: " + mRealTextSize + " mShadowIntensity: " + mShadowIntensity);
        }
        mShadowAngle = shadowAngle;
        mShadowAlpha = alpha;
    }

    public void setStrokeAlpha(int strokeAlpha) {
        mStrokeAlpha = strokeAlpha;
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
    }

    /**
     * In ratio mode the width is a fraction of size /200: 20 gives 0.1, a 12 px stroke at size
     * 120.
     */
    public void setStrokeParameters(int strokeWidth, int strokeColor, int strokeAlpha) {
        if (mIsAbsoluteValue) {
            mStrokeWidth = strokeWidth;
        } else {
            mStrokeWidthRadio = strokeWidth / 200f;
        }
        mStrokeColor = strokeColor;
        mStrokeAlpha = strokeAlpha;
    }

    public void setStrokeWidth(int strokeWidth) {
        if (mIsAbsoluteValue) {
            mStrokeWidth = strokeWidth;
        } else {
            mStrokeWidthRadio = strokeWidth / 200f;
        }
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTextAlpha(int alpha) {
        mTextAlpha = alpha;
    }

    //设置文字信息
    // @param isFixedSize 字号大小是否固定
    public synchronized void setTextInfo(int textSize, String text, int showWidth, int showHeight,
        int padding, boolean isHorizontal, boolean isFixedSize, int alignMode, boolean isAbsoluteValue, boolean isAutoLineWrap) {
        // Ignored for a non-positive area or a zero size. It only stores state; the size and
        // wrapping are computed at the next draw.
        if (showWidth <= 0 || showHeight <= 0 || textSize == 0) {
            return;
        }
        VLog.d(TAG, "textSize: " + textSize + " width: " + showWidth + " height: " + showHeight);

        mTextSize = textSize;
        mText = text;
        mShowWidth = showWidth;
        mShowHeight = showHeight;
        mIsAbsoluteValue = isAbsoluteValue;
        mIsAutoLineWrap = isAutoLineWrap;
        // Any non-zero padding becomes size / 8, capped at 6: size 40 gives 5, size 120 gives 6.
        mPadding = padding == 0 ? 0 : mTextSize / 8f;
        mPadding = Math.min(mPadding, 6);

        mIsHorizontal = isHorizontal;
        mIsFixedSize = isFixedSize;

        // Presets the text extent along the layout's cross axis to the area minus padding on both
        // sides; the other extent is measured during layout.
        if (mIsHorizontal) {
            mTextWidth = mShowWidth - mPadding * 2;
        } else {
            mTextHeight = mShowHeight - mPadding * 2;
        }

        // External codes 1/4 mean start, 3/6 mean end, and anything else means centre, as in
        // setAlignMode.
        if (alignMode == 1 || alignMode == 4) {
            mAlignMode = 0;
            mAlignment = Layout.Alignment.ALIGN_NORMAL;
        } else if (alignMode == 3 || alignMode == 6) {
            mAlignMode = 2;
            mAlignment = Alignment.ALIGN_OPPOSITE;
        } else {
            mAlignMode = 1;
            mAlignment = Layout.Alignment.ALIGN_CENTER;
        }

        VLog.d(TAG, "mTextWidth: " + mTextWidth + " mTextHeight: " + mTextHeight + " mPadding: " + mPadding);

        // Cached layouts are dropped so the next draw rebuilds them for the new text and size.
        mStaticLayout = null;
        mStrokeStaticLayout = null;
        mShadowStaticLayout = null;
    }

    public void setTextShowSize(int showWidth, int showHeight) {
        mShowWidth = showWidth;
        mShowHeight = showHeight;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setTypeface(Typeface typeface) {
        mTypeFace = typeface;
    }

    /**
     * The argument is a percentage of the size: 10 gives 0.1, 12 px at size 120. The text size is
     * recomputed at once.
     */
    public synchronized void setWordSpace(float wordSpace) {
        if (mIsAbsoluteValue) {
            mWordSpace = wordSpace;
            mWordRadio = UNREACHABLE_VALUE;
        } else {
            mWordSpace = UNREACHABLE_VALUE;
            mWordRadio = wordSpace * 0.01f;
        }

        int size;
        // As in setLineSpace, blur and gradient are rescaled to the new size before mRealTextSize
        // is overwritten.
        if(mIsFixedSize) {
            size = calculateFixedTextSizeH();
        } else {
            size = calculateTextSizeH();
        }

        if (mShadowIntensity != 0 && mBlurMaskFilter != null
            && size != mRealTextSize
            && !mIsAbsoluteValue
            && mRealTextSize != 0) {
            mBlurMaskFilter = new BlurMaskFilter(mShadowIntensity / mRealTextSize * size, BlurMaskFilter.Blur.NORMAL);
        }

        if(mLinearGradient != null && size != mRealTextSize) {
            mLinearGradient = new LinearGradient(0, 0, 0, size, mGradientColors, mGradientPositions, Shader.TileMode.CLAMP);
        }
        mRealTextSize = size;
    }
}
