/*
 * Variant of CustomAnimatable2Compat that builds an AnimatedVectorDrawableCompat by inflating the
 * resource XML by hand, then loops, stops and recolours it. The base constructor calls the
 * overriding loadDrawable, so the drawable field holds a compat instance from the start.
 * setAnimationLoop attaches a restart listener in one of two places. It uses the framework
 * drawable held in mDelegateDrawable when that is set, and otherwise the compat's own listener
 * list. setTargetStrokeColor edits a named path inside that same drawable field.
 */
package app.animation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.ContextThemeWrapper;

import androidx.annotation.ColorInt;

import com.torviria.widget.drawable.VectorDrawableCompat;
import com.torviria.widget.drawable.animated.AnimatedVectorDrawableCompat;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import vivo.util.VLog;

import animation2.AnimatedDrawableListener;
import animation2.AnimatedVectorListener;
import animation2.AnimationCallbackAdapter;
import app.dalletec.LogUtils2;

public class VCustomAnimatable2Compat extends CustomAnimatable2Compat {
    public VCustomAnimatable2Compat(Context context, int themeId, int resId) {
        super(context, themeId, resId);
    }

    @Override
    public void stopAnimation(Drawable drawable) {
        // Other drawable types are ignored, so passing a framework AnimatedVectorDrawable does
        // nothing.
        if (drawable instanceof AnimatedVectorDrawableCompat) {
            AnimatedVectorDrawableCompat d = (AnimatedVectorDrawableCompat) drawable;
            d.stop();
            d.clearAnimationCallbacks();
        }
    }

    @Override
    public Drawable loadDrawable(Context context, int themeId, int resId) {
        // The themed wrapper supplies both the resources and the theme for inflate, so theme
        // attributes in the XML resolve against themeId.
        Context wrapper = new ContextThemeWrapper(context, themeId);
        int ignored = AnimatedVectorDrawableCompat.r;
        Resources resources = wrapper.getResources();
        AnimatedVectorDrawableCompat compat = null;
        try {
            XmlPullParser parser = resources.getXml(resId);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            // skip ahead to the first start tag
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            // END_DOCUMENT stops the loop on a file with no elements, and this check turns that
            // case into an exception caught below.
            if (type != XmlPullParser.START_TAG) {
                throw new XmlPullParserException("No start tag found");
            }
            Resources inflateResources = wrapper.getResources();
            Resources.Theme theme = wrapper.getTheme();
            AnimatedVectorDrawableCompat inflated = new AnimatedVectorDrawableCompat(wrapper, null, null);
            // Inflation reads from the parser positioned on the root start tag, which is why the
            // skip loop must run first.
            inflated.inflate(inflateResources, parser, attrs, theme);
            compat = inflated;
        } catch (XmlPullParserException e) {
            VLog.e("TorviRiaDebug/AnimatedVDCompat", "parser error", e);
        } catch (IOException e) {
            VLog.e("TorviRiaDebug/AnimatedVDCompat", "parser error", e);
        }
        return (AnimatedVectorDrawableCompat) compat.mutate();
    }

    @Override
    public Drawable getDrawable2() {
        return (AnimatedVectorDrawableCompat) drawable.mutate();
    }

    @Override
    public void setAnimationLoop(Drawable drawable2) {
        LogUtils2.logDebugTagged("VCustomAnimatedVectorDrawableCompat", "setAnimatedCallBack drawable=" + drawable2);
        if (drawable2 instanceof AnimatedVectorDrawableCompat) {
            AnimatedVectorDrawableCompat d = (AnimatedVectorDrawableCompat) drawable2;
            d.start();
            // Clearing first means repeated calls keep one restart listener instead of piling them
            // up.
            d.clearAnimationCallbacks();
            AnimatedDrawableListener animationCallback = new AnimatedDrawableListener() {
                @Override
                public void onDrawableEnd(Drawable drawable) {
                    AnimatedVectorDrawableCompat d1 = (AnimatedVectorDrawableCompat) drawable;
                    d1.start();
                    LogUtils2.logDebugTagged("VCustomAnimatedVectorDrawableCompat", "onAnimationEnd drawable=" + drawable);
                }
            };
            if (drawable2 != null) {
                AnimatedVectorDrawableCompat avdc = (AnimatedVectorDrawableCompat) drawable2;
                // When mDelegateDrawable is set, the listener goes to that framework
                // AnimatedVectorDrawable. It is wrapped in an AnimationCallbackAdapter, built once
                // and cached in the listener's callback field.
                if (avdc.mDelegateDrawable != null) {
                    final AnimatedVectorDrawable avdLollip = (AnimatedVectorDrawable) avdc.mDelegateDrawable;
                    if (animationCallback.callback == null) {
                        animationCallback.callback = new AnimationCallbackAdapter(animationCallback);
                    }
                    avdLollip.registerAnimationCallback(animationCallback.callback);
                } else {
                    // Otherwise the listener is kept in avdc.p and the contains check skips
                    // duplicates. avdc.o is created once and added through addListener only when a
                    // new listener enters the list.
                    if (avdc.p == null) {
                        avdc.p = new ArrayList<>();
                    }
                    if (!avdc.p.contains(animationCallback)) {
                        avdc.p.add(animationCallback);
                        if (avdc.o == null) {
                            avdc.o = new AnimatedVectorListener(avdc);
                        }
                        avdc.l.c.addListener(avdc.o);
                    }
                }
            }
        }

    }

    @Override
    public void setTargetStrokeColor(String path, @ColorInt int color) {
        Drawable mDrawable = drawable;
        // Does nothing unless drawable is a compat instance, its inner vector is non-null and path
        // names a target of the nested c type; otherwise the call is silently ignored.
        if (mDrawable != null && mDrawable instanceof AnimatedVectorDrawableCompat) {
            AnimatedVectorDrawableCompat mCompat = (AnimatedVectorDrawableCompat) mDrawable;
            VectorDrawableCompat mVectorDrawableCompat = mCompat.l.b;
            if (mVectorDrawableCompat != null) {
                Object object = mVectorDrawableCompat.getTargetByName(path);
                if (object instanceof VectorDrawableCompat.c) {
                    VectorDrawableCompat.c mState = (VectorDrawableCompat.c) object;
                    // Only the stroke colour changes; the fill is left as it was.
                    mState.setStrokeColor(color);
                }

            }
        }
    }


}
