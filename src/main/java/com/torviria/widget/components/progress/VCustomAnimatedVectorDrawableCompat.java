/*
 * Loads the loading animation as an AndroidX AnimatedVectorDrawableCompat instead of the platform
 * class and fills in behavior the base class leaves empty. Construction goes through the base
 * constructor, which calls the override of initCustomAnimatedVectorDrawable here; that method
 * parses the XML resource by hand and hands the parser, positioned on the root tag, to
 * createFromXmlInner together with the themed wrapper. setAnimatorStrokeColorByPathName reaches
 * into the library's internal state by reflection to recolor one named target, setAnimatedCallBack
 * starts the drawable and loops it by restarting on each end, and clearAnimated stops it and
 * removes those callbacks, undoing the loop.
 */
package com.torviria.widget.components.progress;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.ContextThemeWrapper;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import vivo.util.VLog;

/**
 * <p>
 * 工具类：AnimatedVectorDrawableCompat类的封装
 */
class VCustomAnimatedVectorDrawableCompat extends CustomAnimatedVectorDrawableCompat {
    private static final String TAG = "VCustomAnimatedVectorDrawableCompat";

    /**
     * Variant built on AnimatedVectorDrawableCompat instead of the platform class. Construction runs the
     * overridden initCustomAnimatedVectorDrawable below.
     */
    public VCustomAnimatedVectorDrawableCompat(Context mContext, int progressDrawResId, int loadingSrcResId) {
        super(mContext, progressDrawResId, loadingSrcResId);
    }


    /**
     * 清理动画
     */
    @Override
    public void clearAnimated(Drawable drawable) {
        // Only compat drawables are handled; any other type, and null, is left alone.
        if (drawable instanceof AnimatedVectorDrawableCompat) {
            AnimatedVectorDrawableCompat icProgressAnim = (AnimatedVectorDrawableCompat) drawable;
            // Both steps are needed: stopping halts the current run, and clearing removes the
            // restart callback registered by setAnimatedCallBack.
            icProgressAnim.stop();
            // 清空动画回调
            icProgressAnim.clearAnimationCallbacks();
        }
    }


    /**
     * 初始化动画drawable
     */
    @Override
    public Drawable initCustomAnimatedVectorDrawable(Context mContext, int progressDrawResId, int loadingSrcResId) {
        // Same themed wrapper as the base class, so attributes in the XML resolve against the
        // progressDrawResId style.
        ContextThemeWrapper mContextThemeWrapper = new ContextThemeWrapper(mContext, progressDrawResId);
        // Touches AnimatedVectorDrawableCompat before any parsing starts.
        String classCheck = AnimatedVectorDrawableCompat.class.getName();
        Resources resources = mContextThemeWrapper.getResources();
        AnimatedVectorDrawableCompat mAnimatedVectorDrawable;
        try {
            // A missing resource id throws Resources.NotFoundException, which is not caught here
            // and reaches the factory, which then builds the platform version.
            XmlPullParser parser = resources.getXml(loadingSrcResId);
            // The attribute set is a view of the same parser, so it reflects whichever tag the
            // parser is on, which is the root once the loop below finishes.
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            // 跳到第一个开始标签
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            // A document with no element ends the loop at END_DOCUMENT; that case becomes an
            // XmlPullParserException so it takes the same catch path as a malformed file.
            if (type != XmlPullParser.START_TAG) {
                throw new XmlPullParserException("No start tag found");
            }
            Resources themeResources = mContextThemeWrapper.getResources();
            Resources.Theme theme = mContextThemeWrapper.getTheme();
            // The parser is already positioned on the root tag; the wrapper's theme resolves
            // attributes.
            mAnimatedVectorDrawable = AnimatedVectorDrawableCompat.createFromXmlInner(mContextThemeWrapper, themeResources, parser, attrs, theme);
        } catch (XmlPullParserException e) {
            // Parse and read errors are logged and leave the drawable null.
            VLog.e("TorviRiaDebug/AnimatedVDCompat", "parser error", e);
            mAnimatedVectorDrawable = null;
        } catch (IOException e) {
            VLog.e("TorviRiaDebug/AnimatedVDCompat", "parser error", e);
            mAnimatedVectorDrawable = null;
        }
        mAnimatedVectorDrawable.mutate();
        return mAnimatedVectorDrawable;
    }

    /**
     * 返回可变的动画drawable
     */
    @Override
    public Drawable mutate() {
        // The cast matches the compat type that the override of initCustomAnimatedVectorDrawable
        // stored.
        return (AnimatedVectorDrawableCompat) mAnimatedVectorDrawable.mutate();
    }

    /**
     * 设置笔触颜色
     *
     * @param key key
     * @param color 颜色
     */
    @Override
    public void setAnimatorStrokeColorByPathName(String key, int color) {
        // Only a compat drawable carries the internal state read below.
        if (mAnimatedVectorDrawable != null && mAnimatedVectorDrawable instanceof AnimatedVectorDrawableCompat) {
            AnimatedVectorDrawableCompat icProgressAnim = (AnimatedVectorDrawableCompat) mAnimatedVectorDrawable;
            // The inner vector drawable and its targets are package-private in the library.
            Object mVectorDrawableCompat = VReflectionUtils.getDeclaredFieldValue(
                    VReflectionUtils.getDeclaredFieldValue(icProgressAnim, "mAnimatedVectorState"), "mVectorDrawable");
            if (mVectorDrawableCompat != null) {
                // key is a target name from the vector XML. Unknown names, and targets that are
                // not paths, are ignored.
                Object mTarget = VReflectionUtils.invokeMethod(mVectorDrawableCompat, "getTargetByName", new Class<?>[]{String.class}, new Object[]{key});
                if (mTarget != null && VReflectionUtils.getDeclaredMethod(mTarget, "setStrokeColor", int.class) != null) {
                    // The color is written into the state of this drawable instance, which the
                    // mutate in the loader made separate from other drawables loaded from the same
                    // resource.
                    VReflectionUtils.invokeMethod(mTarget, "setStrokeColor", new Class<?>[]{int.class}, new Object[]{color});
                }
            }
        }
    }

    /**
     * 设置动画回调
     */
    @Override
    public void setAnimatedCallBack(Drawable icProgressAnim) {
        VLogUtils.d(TAG, "setAnimatedCallBack drawable=" + icProgressAnim);
        if (icProgressAnim instanceof AnimatedVectorDrawableCompat) {
            AnimatedVectorDrawableCompat animatedVectorDrawable = (AnimatedVectorDrawableCompat) icProgressAnim;
            animatedVectorDrawable.start();
            // Clearing after start drops any earlier loop callback, so calling this again does not
            // register several restarts.
            animatedVectorDrawable.clearAnimationCallbacks();
            Animatable2Compat.AnimationCallback animationCallback = new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    //循环播放逻辑
                    AnimatedVectorDrawableCompat animatedVectorDrawable = (AnimatedVectorDrawableCompat) drawable;
                    // Restarting here replays the animation each time it ends, so it loops until
                    // clearAnimated removes the callback.
                    animatedVectorDrawable.start();
                    VLogUtils.d(TAG, "onAnimationEnd drawable=" + drawable);
                }
            };
            if (icProgressAnim != null) {
                // The library registers the callback on its platform delegate or on its own
                // animator set.
                ((AnimatedVectorDrawableCompat) icProgressAnim).registerAnimationCallback(animationCallback);
            }
        }

    }


}
