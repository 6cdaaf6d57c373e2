/*
 * Renders a string into an ARGB_4444 bitmap by configuring a single offscreen TextView from the
 * UserTextInfo (area, size, colour, alignment, letter spacing, shadow, stroke), then measuring,
 * laying out and drawing it onto a canvas. The setters only store values or adjust the view, and
 * createTextBitmap reads them on its next run. After a render, the TextView keeps its text and
 * layout. getTextPosition, getTextBound, getTextLines, getLineStart, getLineEnd and
 * getWordLineIndex all read that layout, so they need createTextBitmap to have run first.
 */
package com.vivo.videoeditorsdk.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.videoeditorsdk.effect.UserTextInfo;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

public class StringBitmapMaker {

    public static String TAG = "StringBitmapMaker";

    /**
     * Left and Top share the value 1, and Right and Bottom share 2, so a result from convertHAlign
     * or convertVAlign only has meaning on its own axis.
     */
    public static final int Left = 1;
    public static final int Top = 1;
    public static final int Right = 2;
    public static final int Bottom = 2;
    public static final int Center = 0;
    public TextView mTextView;
    public Rect[] mTextRect;

    public UserTextInfo mUserTextInfo;

    public int nPaddingLeft = 0;
    public int nPaddingTop = 0;
    public int nPaddingRight = 0;
    public int nPaddingBottom = 0;
    public int nTextColor = Color.WHITE;
    /**
     * Once setTextColor has been called, nTextColor replaces the UserTextInfo fill colour for the
     * plain (non-stroke) text colour on every later render.
     */
    private boolean isSetTextColor = false;

    /**
     * Zero means no rounded background is painted behind the text.
     */
    public int nBackgroundColor = 0;
    public int nBackgroundRadius = 10;

    /** 文字行数 */
    public int mTextMaxLine = 10;

    /** 文字自动缩放 */
    public boolean mIsAutoSize = true;
    /** A shadow set on the overlay; the text's own shadow settings, when enabled, come first. */
    public ShadowParameter mShadowParameter;

    public static class ShadowParameter {
        public float radius;
        public float dx;
        public float dy;
        public int shadowColor;
    }

    public StringBitmapMaker(int wight, int height, int textSize, int color, int spacing) {
        this(wight, height, textSize, color, spacing, Typeface.DEFAULT);
    }

    /**
     * Turning off font padding makes the layout height match the glyph lines more closely; the
     * UserTextInfo constructor below does not do this and keeps the TextView default.
     */
    public StringBitmapMaker(int wight, int height, int textSize, int color, int spacing, Typeface typeface) {
        this.mUserTextInfo = new UserTextInfo(wight, height, textSize, color, spacing);

        mTextView = new TextView(VideoEditorConfig.getContext());
        NightModeUtil.disableNightMode(mTextView);
        mTextView.setIncludeFontPadding(false);
        mTextView.setTypeface(typeface == null ? Typeface.DEFAULT : typeface);
    }

    public StringBitmapMaker(UserTextInfo textInfo, Typeface typeface) {
        this.mUserTextInfo = textInfo;

        mTextView = new TextView(VideoEditorConfig.getContext());
        NightModeUtil.disableNightMode(mTextView);
        mTextView.setTypeface(typeface == null ? Typeface.DEFAULT : typeface);
    }

    /**
     * If the font cannot be loaded, loadTypeface returns Typeface.DEFAULT, so the view still gets
     * a usable face.
     */
    public StringBitmapMaker(int wight, int height, int textSize, int color, int spacing, String fontPath) {
        this(wight, height, textSize, color, spacing, Typeface.DEFAULT);
        setTypeface(loadTypeface(fontPath));
    }

    public Bitmap createTextBitmap(String str) {
        return createTextBitmap(str, false, 1.0f);
    }

    public Bitmap createTextBitmap(String str, boolean needEditPadScale) {
        return createTextBitmap(str, needEditPadScale, 1.0f);
    }

    public Bitmap createTextBitmap(String str, boolean needEditPadScale, float mTextSizeFactor) {
        Logger.i(TAG, "createTextBitmap " + str + " size " + mUserTextInfo.getTextAreaWidth() + "x" + mUserTextInfo.getTextAreaHeight() + " scale " + mTextSizeFactor);
        if (str == null) {
            str = "";
        }
        //获取字体大小
        int textSize = (int)(mUserTextInfo.getTextSize() * mTextSizeFactor);
        // mTextSizeFactor scales the text size, the area and later the stroke width together; for
        // example, a factor of 0.5 with a 400x200 area and size 40 gives a 200x100 bitmap drawn at
        // size 20. A factor that truncates either side to 0 makes Bitmap.createBitmap throw.
        int wight = (int)(mUserTextInfo.getTextAreaWidth() * mTextSizeFactor);
        int height = (int)(mUserTextInfo.getTextAreaHeight() * mTextSizeFactor);
        //创建bitmap
        Bitmap bitmap = Bitmap.createBitmap(wight, height, Bitmap.Config.ARGB_4444);
        //创建画布
        Canvas canvas = new Canvas(bitmap);

        mTextView.setWidth(wight);
        mTextView.setHeight(height);
        // The colour set here is overridden by the stroke colour when stroke is enabled.
        mTextView.setTextColor(isSetTextColor ? nTextColor : mUserTextInfo.getFillColor());
        mTextView.setSingleLine(false);
        // Without auto-size, the text is cut to the longest prefix that still wraps into at most
        // mTextMaxLine lines at the exact area size.
        if (!mIsAutoSize) {
            mTextView.setMaxLines(mTextMaxLine);
            int pos = 0;
            String lineText;
            // Each prefix is set and measured again from the start, so the work grows with the
            // square of the string length; pos keeps the length of the last prefix that fitted.
            for (int i = 1; i <= str.length(); i++) {
                lineText = str.substring(0, i);
                mTextView.setText(lineText);
                mTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(wight, View.MeasureSpec.EXACTLY);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                mTextView.measure(widthMeasureSpec, heightMeasureSpec);
                mTextView.layout(0, 0, mTextView.getMeasuredWidth(), mTextView.getMeasuredHeight());

                if (mTextView.getLineCount() > mTextMaxLine) {
                    break;
                }
                pos = i;
            }
            // A trailing newline is dropped so the kept text does not end on an empty line.
            str = str.substring(0, pos);
            if (str.endsWith("\n")) {
                pos -= 1;
                str = str.substring(0, pos);
            }
            Logger.i(TAG, "lineText is " + str);
        }

        mTextView.setText(str);
        // Applies the UserTextInfo style (such as bold or italic) on top of whatever typeface is
        // already set.
        mTextView.setTypeface(mTextView.getTypeface(), mUserTextInfo.getTextStyle());
        TextPaint paint = mTextView.getPaint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // The shadow from UserTextInfo wins when enabled; otherwise mShadowParameter is used if it
        // was set.
        if (mUserTextInfo.isEnableShadow() == true) {
            paint.setShadowLayer(mUserTextInfo.getShadowRadius(), mUserTextInfo.getShadowOffsetX(), mUserTextInfo.getShadowOffsetY(), mUserTextInfo.getShadowColor());
        } else if (mShadowParameter != null) {
            paint.setShadowLayer(mShadowParameter.radius, mShadowParameter.dx, mShadowParameter.dy, mShadowParameter.shadowColor);
        }

        int gravity;
        // getTextHAlign and getTextVAlign must not be null. Any value other than "left" or
        // "center" falls through to RIGHT, and any value other than "top" or "center" falls
        // through to BOTTOM.
        if (mUserTextInfo.getTextHAlign().equals("left") == true) {
            gravity = Gravity.LEFT;
        } else if (mUserTextInfo.getTextHAlign().equals("center") == true) {
            gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            gravity = Gravity.RIGHT;
        }
        if (mUserTextInfo.getTextVAlign().equals("top") == true) {
            gravity |= Gravity.TOP;
        } else if (mUserTextInfo.getTextVAlign().equals("center") == true) {
            gravity |= Gravity.CENTER_VERTICAL;
        } else {
            gravity |= Gravity.BOTTOM;
        }
        mTextView.setGravity(gravity);
        // Counts the explicit lines (newlines plus one); the loop below treats any wrapping beyond
        // this count as a reason to shrink.
        int strLineCount = getStringLineCount(str);
        mTextView.setLetterSpacing(mUserTextInfo.getLetterSpacing());

        // 描边
        boolean useStroke = false;
        // With stroke on, the first passes draw only the outline in the stroke colour; the fill is
        // drawn afterwards.
        useStroke = mUserTextInfo.isEnableStroke();
        if (useStroke) {
            paint.setStrokeWidth(mUserTextInfo.getStrokeWidth() * mTextSizeFactor);
            paint.setStyle(Paint.Style.STROKE);
            mTextView.setTextColor(mUserTextInfo.getStrokeColor());
        }

        //确定最小字号，至少为1
        int minSize = Math.max(textSize / 2, 1);
        // Shrinks by 1 px per pass. It shrinks when edit-pad scaling and auto-size are on and the
        // text wraps into more lines than it has explicitly, down to half the start size (for
        // example, 41 stops at 20). It also shrinks, down to 1, when the laid-out text is taller
        // than the view. The loop only repeats when both auto-size flags are true; otherwise it
        // measures once. If the condition ends the loop right after a decrement, the view keeps
        // the size last measured.
        do {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(wight, View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            mTextView.measure(widthMeasureSpec, heightMeasureSpec);
            mTextView.layout(0, 0, mTextView.getMeasuredWidth(), mTextView.getMeasuredHeight());
            Layout textLayout = mTextView.getLayout();
            Logger.v(TAG, "buildBitmap font size " + textSize + " measured size:" + mTextView.getMeasuredWidth() + "x" + mTextView.getMeasuredHeight()
                    + " text size " + mUserTextInfo.getTextSize() + " layout Height " + textLayout.getHeight());
            if ((needEditPadScale && mUserTextInfo.isAutoSize() && textLayout.getLineCount() > strLineCount && textSize > minSize) ||
                    textLayout.getHeight() > mTextView.getMeasuredHeight()) {
                textSize--;
            } else {
                break;
            }
        } while(textSize > 0 && mUserTextInfo.isAutoSize() && mIsAutoSize);

        // The text is drawn once, then the background is painted over it from the measured line
        // bounds, then the text is drawn again so it sits on top.
        mTextView.draw(canvas);
        if (0 != nBackgroundColor) {
            Paint paintTextBg = new Paint(Paint.FILTER_BITMAP_FLAG);
            paintTextBg.setAntiAlias(true);
            paintTextBg.setColor(nBackgroundColor);
            // The union of the line bounds is widened 15 px on each side and extended 5 px
            // downward; the top edge is left as measured.
            RectF textBound = getTextBound();
            textBound.left -= 15;
            textBound.right += 15;
            textBound.bottom += 5;
            Logger.i(TAG, "width x height: " + wight + " x " + height + ", textBound " + textBound);
            canvas.drawRoundRect(textBound, nBackgroundRadius, nBackgroundRadius, paintTextBg);
        }
        mTextView.draw(canvas);

        // Second pass for stroked text that also fills: it switches the shared paint to fill with
        // the fill colour. The UserTextInfo shadow is cleared so it is not drawn a second time,
        // while an mShadowParameter shadow stays on the paint.
        if (useStroke && mUserTextInfo.isFill()) {
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            mTextView.setTextColor(mUserTextInfo.getFillColor());
            if (mUserTextInfo.isEnableShadow() == true) {
                paint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            }
            mTextView.draw(canvas);
        }

        // Cleared so getTextPosition rebuilds its rectangles from the new layout.
        this.mTextRect = null;
        return bitmap;
    }

    /**
     * Returns the newline count plus one; null and "" both give 1, and "a\nb\n" gives 3.
     */
    public static int getStringLineCount(String str) {
        int count = 1;
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) == '\n') {
                    count++;
                }
            }
        }
        return count;
    }

    public void setTextSize(int textSize) {
        mUserTextInfo.setTextSize(textSize);
        // TextView.setTextSize(int) is in scaled-pixel units, while createTextBitmap re-applies
        // the UserTextInfo size in pixels, so the value set on the view here is replaced at the
        // next render.
        mTextView.setTextSize(textSize);
    }

    public void setTextColor(int color) {
        nTextColor = color;
        isSetTextColor = true;
    }

    /**
     * A null argument throws, because a Java switch on a String dereferences it; unknown strings
     * map to Left.
     */
    public static int convertHAlign(String hAlign) {
        int align = StringBitmapMaker.Left;
        switch (hAlign) {
            case "left":
                align = StringBitmapMaker.Left;
                break;
            case "center":
                align = StringBitmapMaker.Center;
                break;
            case "right":
                align = StringBitmapMaker.Right;
                break;
            default:
                align = StringBitmapMaker.Left;
                break;
        }
        return align;
    }

    /**
     * A null argument throws; unknown strings map to Top.
     */
    public static int convertVAlign(String vAlign) {
        int align = StringBitmapMaker.Top;
        switch (vAlign) {
            case "top":
                align = StringBitmapMaker.Top;
                break;
            case "center":
                align = StringBitmapMaker.Center;
                break;
            case "bottom":
                align = StringBitmapMaker.Bottom;
                break;
            default:
                align = StringBitmapMaker.Top;
                break;
        }
        return align;
    }

    /**
     * 设置文本背景颜色
     *
     * @param color
     */
    public void setTextBackgroundColor(int color) {
        Logger.i(TAG, "setTextBackgroundColor " + color);
        nBackgroundColor = color;
    }

    /**
     * 设置文本背景圆角
     *
     * @param radius
     */
    public void setTextBackgroundRadius(int radius) {
        nBackgroundRadius = radius;
    }

    /**
     * 设置padding
     *
     * @param left   文本内容距离文本区左侧的距离
     * @param top    文本内容距离文本区上侧的距离
     * @param right  文本内容距离文本区右侧的距离
     * @param bottom 文本内容距离文本区下侧的距离
     */
    public void setTextPaddingPx(int left, int top, int right, int bottom) {
        nPaddingLeft = left;
        nPaddingTop = top;
        nPaddingRight = right;
        nPaddingBottom = bottom;
        // getTextPosition adds nPaddingLeft to layout x offsets, because Layout coordinates do not
        // include the view padding.
        mTextView.setPadding(left, top, right, bottom);
    }

    /**
     * 设置最大文字行数
     *
     * @param line
     */
    public void setTextMaxLine(int line) {
        Logger.i(TAG, "setTextMaxLine " + line);
        mTextMaxLine = line;
    }

    /**
     * 是否是自动缩放
     *
     * @param isAutoSize
     */
    public void setIsAutoSize(boolean isAutoSize) {
        Logger.i(TAG, "setIsAutoSize " + isAutoSize);
        mIsAutoSize = isAutoSize;
    }

    /**
     * Null, empty or whitespace-only paths give Typeface.DEFAULT. Leading and trailing spaces are
     * trimmed before loading.
     */
    public static Typeface loadTypeface(String fontPath) {
        Typeface typeface = Typeface.DEFAULT;
        if (!TextUtils.isEmpty(fontPath) && !TextUtils.isEmpty(fontPath.trim())) {
            fontPath = fontPath.trim();
            Logger.d(TAG, "fontPath is " + fontPath);
            try {
                Logger.v(TAG, "StringBitmapMaker create Typeface start");
                // For asset paths, the asset prefix is stripped before the name is passed to the
                // AssetManager. Any RuntimeException from loading is caught and leaves
                // Typeface.DEFAULT.
                if (FileUtil.isAssetPath(fontPath)) {
                    AssetManager assetManager = VideoEditorConfig.getContext().getAssets();
                    String realFontPath = fontPath.substring(FileUtil.getAssetPathPrefix(fontPath).length());
                    typeface = Typeface.createFromAsset(assetManager, realFontPath);
                } else {
                    typeface = Typeface.createFromFile(fontPath);
                }
                Logger.v(TAG, "StringBitmapMaker create Typeface end");
            } catch (RuntimeException e) {
                Logger.d(TAG, "Font asset not found , use the Typeface.DEFAULT " + e);
            }
        }
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        mTextView.setTypeface(typeface == null ? Typeface.DEFAULT : typeface);
    }

    public Rect[] getTextPosition() {
        if (this.mTextRect != null) {
            return this.mTextRect;
        }
        // Builds one rectangle per character of the current text, in view coordinates, with a null
        // entry for each newline.
        String str = mTextView.getText().toString();
        Layout layout = mTextView.getLayout();
        Rect[] rect = new Rect[str.length()];
        Rect r;
        int topY = 0;
        // Layout y values start at 0, so the vertical gravity offset is added. For example, a 200
        // px view with a 120 px layout gives 40 for "center" and 80 for "bottom".
        if (mUserTextInfo.getTextVAlign().equals("center") == true) {
            topY = (mTextView.getHeight() - layout.getHeight()) / 2;
        } else if (mUserTextInfo.getTextVAlign().equals("bottom") == true) {
            topY = (mTextView.getHeight() - layout.getHeight());
        }
        Logger.v(TAG, "getTextPosition valgin " + mUserTextInfo.getTextVAlign() + " line top " + topY + " textView.getHeight() "+ mTextView.getHeight() + " layout.getHeight() " + layout.getHeight());
        for (int i = 0; i < str.length(); i++) {
            r = new Rect();
            layout.getLineBounds(layout.getLineForOffset(i), r);

            int top = r.top + topY;
            int yAxisBottom = r.bottom + topY;
            int column = i;
            // The left edge is the caret x position of the character; the width is that one
            // character measured alone, so kerning with neighbours is not reflected.
            int left = (int) layout.getPrimaryHorizontal(i) + nPaddingLeft;
            float textWidth = mTextView.getPaint().measureText(str.substring(column, column+1));
            int right = (int) (left + textWidth);

            if (str.charAt(i) == '\n') {// 换行符不生成矩形
                rect[i] = null;
            } else {
                rect[i] = new Rect(left, top, right, yAxisBottom);
            }
            Logger.v(TAG, "char " + i + " " + str.charAt(i) + " left " + left + " top " + top + " right " + right + " yAxisBottom " + yAxisBottom);
        }
        return rect;
    }

    public RectF getTextBound() {
        TextView textView = mTextView;
        // Returns the union of all line boxes, offset by vertical gravity. It reads rects[0], so
        // the layout must have at least one line.
        Layout layout = textView.getLayout();
        int lines =  textView.getLineCount();
        RectF[] rects = new RectF[lines];
        int topY = 0;
        if (mUserTextInfo.getTextVAlign().equals("center") == true) {
            topY = (textView.getHeight() - layout.getHeight()) / 2;
        } else if (mUserTextInfo.getTextVAlign().equals("bottom") == true) {
            topY = (textView.getHeight() - layout.getHeight());
        }
        Logger.v(TAG, "getTextBound valgin " + mUserTextInfo.getTextVAlign() + " line top " + topY + " textView.getHeight() "+ textView.getHeight() + " layout.getHeight() " + layout.getHeight());
        for (int i = 0; i < lines; i++) {
            RectF rectF = new RectF();
            int top = topY;
            // getLineLeft and getLineRight follow horizontal alignment, so the union covers only
            // the inked width and not the full area.
            rectF.left = layout.getLineLeft(i);
            rectF.right = layout.getLineRight(i);
            rectF.top = layout.getLineTop(i) + top;
            rectF.bottom = layout.getLineBottom(i) + top;
            rects[i] = rectF;
        }

        RectF lineMax = new RectF(rects[0]);
        for (int i = 1; i < lines; i++) {
            if (rects[i].left < lineMax.left) {
                lineMax.left = rects[i].left;
            }
            if (rects[i].top < lineMax.top) {
                lineMax.top = rects[i].top;
            }
            if (rects[i].right > lineMax.right) {
                lineMax.right = rects[i].right;
            }
            if (rects[i].bottom > lineMax.bottom) {
                lineMax.bottom = rects[i].bottom;
            }
        }
        return lineMax;
    }

    public int getTextLines() {
        return mTextView.getLineCount();
    }

    public int getLineStart(int line) {
        return mTextView.getLayout().getLineStart(line);
    }

    public int getLineEnd(int line) {
        return mTextView.getLayout().getLineEnd(line);
    }

    /**
     * Scans the lines in order and returns the first line whose range [start, end) contains
     * offset. An offset outside every line, such as the text length, returns the line count.
     */
    public int getWordLineIndex(int offset) {
        int total = getTextLines();
        for (int i = 0; i < total; i++) {
            if (offset >= mTextView.getLayout().getLineStart(i) && offset < mTextView.getLayout().getLineEnd(i)) {
                return i;
            }
        }
        return total;
    }

    public TextView getTextView() {
        return mTextView;
    }

}
