package com.torviria.widget.components.progress;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.d_2;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.drawable.VectorDrawableCompat;
import com.torviria.widget.drawable.animated.CashierLauncher;
import com.torviria.widget.drawable.animated.ActivityEmbeddingUtils;

import java.io.IOException;
import java.util.ArrayList;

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
     * Variant built on ActivityEmbeddingUtils instead of the platform class. Construction runs the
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
        // Other drawable types are left untouched. Clearing the callbacks removes the looping
        // callback added by setAnimatedCallBack, so the drawable stays stopped.
        if (drawable instanceof ActivityEmbeddingUtils) {
            ActivityEmbeddingUtils icProgressAnim = (ActivityEmbeddingUtils) drawable;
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
        // Same theming as the base class: progressDrawResId is the theme against which the XML's
        // attributes resolve.
        ContextThemeWrapper mContextThemeWrapper = new ContextThemeWrapper(mContext, progressDrawResId);
        // Touches ActivityEmbeddingUtils before any parsing starts.
        int classCheck = ActivityEmbeddingUtils.CLASS_CHECK;
        Resources resources = mContextThemeWrapper.getResources();
        ActivityEmbeddingUtils mAnimatedVectorDrawable;
        try {
            XmlPullParser parser = resources.getXml(loadingSrcResId);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            // 跳到第一个开始标签
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            // A file without any start tag is reported as a parse error instead of inflating an
            // empty drawable.
            if (type != XmlPullParser.START_TAG) {
                throw new XmlPullParserException("No start tag found");
            }
            Resources themeResources = mContextThemeWrapper.getResources();
            Resources.Theme theme = mContextThemeWrapper.getTheme();
            mAnimatedVectorDrawable = new ActivityEmbeddingUtils(mContextThemeWrapper);
            // inflate receives the parser already positioned on the root tag, plus the wrapper's
            // theme for resolving attributes.
            mAnimatedVectorDrawable.inflate(themeResources, parser, attrs, theme);
        } catch (XmlPullParserException e) {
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
        return (ActivityEmbeddingUtils) mAnimatedVectorDrawable.mutate();
    }

    /**
     * 设置笔触颜色
     *
     * @param key key
     * @param color 颜色
     */
    @Override
    public void setAnimatorStrokeColorByPathName(String key, int color) {
        // Acts only on drawables inflated by this subclass; for any other drawable the color is
        // dropped without notice.
        if (mAnimatedVectorDrawable != null && mAnimatedVectorDrawable instanceof ActivityEmbeddingUtils) {
            ActivityEmbeddingUtils icProgressAnim = (ActivityEmbeddingUtils) mAnimatedVectorDrawable;
            VectorDrawableCompat mVectorDrawableCompat = (VectorDrawableCompat) icProgressAnim.handleRadius.vectorDrawable;
            if (mVectorDrawableCompat != null) {
                // key is a target name from the vector XML. Unknown names, and targets that are
                // not CustomLogicListener, are ignored.
                Object mTarget = mVectorDrawableCompat.getTargetByName(key);
                if (mTarget instanceof com.torviria.widget.drawable.CustomLogicListener) {
                    com.torviria.widget.drawable.CustomLogicListener mVPathSimpleOriginalTarget = (com.torviria.widget.drawable.CustomLogicListener) mTarget;
                    mVPathSimpleOriginalTarget.setStrokeColor(color);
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
        if (icProgressAnim instanceof ActivityEmbeddingUtils) {
            ActivityEmbeddingUtils animatedVectorDrawable = (ActivityEmbeddingUtils) icProgressAnim;
            animatedVectorDrawable.start();
            animatedVectorDrawable.clearAnimationCallbacks();
            CashierLauncher animationCallback = new CashierLauncher() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    //循环播放逻辑
                    ActivityEmbeddingUtils animatedVectorDrawable = (ActivityEmbeddingUtils) drawable;
                    // Restarting on end loops the animation until clearAnimated removes the
                    // callbacks.
                    animatedVectorDrawable.start();
                    VLogUtils.d(TAG, "onAnimationEnd drawable=" + drawable);
                }
            };
            if (icProgressAnim != null) {
                ActivityEmbeddingUtils mActivityEmbeddingUtils = (ActivityEmbeddingUtils) icProgressAnim;

                // When a platform AnimatedVectorDrawable is held in mDelegateDrawable, the
                // callback is registered on it through the platform adapter. Otherwise it joins
                // the drawable's own callback list, which is driven by handleRadius.animatorSet.
                if (mActivityEmbeddingUtils.mDelegateDrawable != null) {
                    ((AnimatedVectorDrawable) (mActivityEmbeddingUtils.mDelegateDrawable))
                            .registerAnimationCallback(animationCallback.getPlatformCallback());
                } else {
                    if (mActivityEmbeddingUtils.animationCallbacks == null) {
                        mActivityEmbeddingUtils.animationCallbacks = new ArrayList<>();
                    }
                    if (!mActivityEmbeddingUtils.animationCallbacks.contains(animationCallback)) {
                        mActivityEmbeddingUtils.animationCallbacks.add(animationCallback);
                        if (mActivityEmbeddingUtils.animatorListener == null) {
                            // Created once per drawable and then reused for later registrations.
                            mActivityEmbeddingUtils.animatorListener = new d_2(4, mActivityEmbeddingUtils);
                        }
                        mActivityEmbeddingUtils.handleRadius.animatorSet.addListener(mActivityEmbeddingUtils.animatorListener);
                    }
                }
            }
        }

    }


}
