/*
 * Turns a text string into a GL texture for a theme layer. Layout settings (texture size, text
 * size and alignment) and a text source are set first. The source is either literal text or, when
 * prefixed with "@", a key resolved through the host effect. buildRenderData draws the text to a
 * bitmap, uploads it and returns render data with the texture id and the text bounds.
 * getUserTextInfo exposes the same settings as a UserTextInfo.
 */
package com.vivo.videoeditorsdk.theme;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.vivo.videoeditorsdk.effect.UserTextInfo;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.themeloader.ExtensibleEffect;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.StringBitmapMaker;

public class TextTexture implements Texture {

    private String TAG = "TextTexture";
    public static final int Center = 0;
    public static final int Left = 1;
    public static final int Right = 2;

    public static final int Top = 1;
    public static final int Bottom = 2;

    public RenderData mRenderData;
    public ExtensibleEffect mExtensibleEffect;

    public int nTextureId = 0;

    public int nTextureWdith;
    public int nTextureHeight;
    public int nTextSize;
    public String mTextHAlign;
    public String mTextVAlign;
    public int nTextIndex;

    public String mSrcFiled;
    public UserTextInfo mUserTextInfo;
    public Vector4f mFillColor;
    public Vector4f mStrokeColor;

    public boolean bTextUpdated = false;

    public TextTexture()
    {
        Logger.v(TAG, "constructor");
    }

    public void setRenderData(RenderData data)
    {
        mRenderData = data;
    }

    @Override
    public RenderData getRenderData() {
        Logger.v(TAG, "getRenderData");
        return mRenderData;
    }

    /**
     * Converts the one-based "%N" index to zero-based, so "%1" gives 0. When no "%" text was set,
     * nTextIndex stays 0 and this returns -1.
     */
    public int getTextIndex()
    {
        return nTextIndex -1;
    }

    public void setTextureWidth(int width)
    {
        nTextureWdith = width;
    }

    public void setTextureHeight(int height)
    {
        nTextureHeight = height;
    }

    public void setTextSize(int size)
    {
        nTextSize = size;
    }

    public void setTextAlign(String textAlign)
    {
        mTextHAlign = textAlign;
    }

    public void setTextVAlign(String textAlign)
    {
        mTextVAlign = textAlign;
    }

    public void setText(String text)
    {
        // Text such as "%2" only sets the index and leaves mSrcFiled untouched. A non-numeric
        // suffix makes parseInt throw NumberFormatException.
        if (text.startsWith("%"))
        {
            // the index of the text array.
            nTextIndex = Integer.parseInt(text.substring(1));
        } else {
            mSrcFiled = text;
        }
    }

    public void setSrcfield(String text)
    {
        mSrcFiled = text;
    }

    public RenderData buildRenderData(float textSizeFactor, String fontName)
    {
        return buildRenderData(textSizeFactor, StringBitmapMaker.loadTypeface(fontName));
    }

    public RenderData buildRenderData(float textSizeFactor, Typeface typeface)
    {
        RenderData data = new RenderData();
        String text = null;
        if (mSrcFiled != null)
        {
            // An "@" source needs setHostEffect to have been called first; the rest of the string
            // is the key passed to getText.
            if (mSrcFiled.startsWith("@"))
            {
                text = mExtensibleEffect.getText(mSrcFiled.substring(1));
            } else {
                text = mSrcFiled;
            }
        }

        // Size and font are scaled together and truncated to int: 400 by 100 at size 40 with
        // factor 1.5 become 600 by 150 at size 60.
        int w = (int)(nTextureWdith * textSizeFactor);
        int h = (int)(nTextureHeight * textSizeFactor);
        int textSize = (int)(nTextSize * textSizeFactor);
        int hAlign = StringBitmapMaker.convertHAlign(mTextHAlign);
        int vAlign = StringBitmapMaker.convertVAlign(mTextVAlign);

        StringBitmapMaker maker = new StringBitmapMaker(w,h,textSize,hAlign, vAlign, typeface);
        Bitmap bitmap = maker.createTextBitmap(text, true, textSizeFactor);
        data.mTextBound = maker.getTextBound();
        Logger.v(TAG, "buildRenderData " + data.mTextBound.left + " " + data.mTextBound.right + " " + data.mTextBound.top + " " + data.mTextBound.bottom);
        int textureId = GlUtil.initTexture(bitmap, true);
        // The bitmap is freed once it has been uploaded, so only the texture id in the returned
        // data remains.
        bitmap.recycle();

        data.eTextureType = TextureType.Bitmap;
        data.mTextureWdith = w;
        data.mTextureHeight = h;
        data.nTextureId = textureId;

        return data;
    }

    public UserTextInfo getUserTextInfo()
    {
        // The info is built once and cached, so changes to size, alignment or source made after
        // the first call are not reflected.
        if (mUserTextInfo == null)
        {
            mUserTextInfo = new UserTextInfo(nTextureWdith, nTextureHeight, nTextSize, mTextHAlign, mTextVAlign);
            String text = null;
            if (mSrcFiled != null)

            {
                if (mSrcFiled.startsWith("@"))
                {
                    text = mExtensibleEffect.getText(mSrcFiled.substring(1));
                } else {
                    text = mSrcFiled;
                }
            }
            mUserTextInfo.setUserText(text);
        }

        return mUserTextInfo;
    }

    public void setHostEffect(ExtensibleEffect host)
    {
        mExtensibleEffect = host;
    }

}
