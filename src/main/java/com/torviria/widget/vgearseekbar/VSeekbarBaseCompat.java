/*
 * Lays out a seek bar inside a relative layout, with optional start and end views on either side
 * of it, and forwards the bar's API to whichever bar is set. The constructor reads styled
 * attributes into flags and into default sizes and margins for the side views. layoutChildren then
 * pins those views to the parent's start and end edges and adds the bar between them. Each
 * forwarding method prefers baseSeekbar and falls back to the platform seekbar; tick-related calls
 * on the platform seekbar go through reflection and return DEFAULT_VALUE, or do nothing, when the
 * bar is missing or the lookup fails. Neither bar field is assigned here, so one must be set
 * before layoutChildren or the forwarding calls are used.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.compose.material.ripple.n_2;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 自动选择重写的seekbar
 * @hide
 */
abstract class VSeekbarBaseCompat extends RelativeLayout{
    private static final String TAG = "VSeekbarBaseCompat_6.0.2.2";
    /**
     * Returned by getters when no bar is present or a reflective call fails; also passed as the
     * default style resource to obtainStyledAttributes.
     */
    public static final int DEFAULT_VALUE = 0;
    //默认使用重写的控件
    public boolean compatible = false;
    public final boolean isDebugMode = SeekBarGearDrawableUtil.isOverSeas;
    public SeekBar seekbar;
    public VBaseSeekbar baseSeekbar;
    public boolean vigourStyle = false;
    public final Context context;
    /**
     * Read once in the constructor; setVigourStyle uses it to skip the reflective call on a
     * platform seekbar when it is below 13.0.
     */
    public final float romVersion;
    // 是否拉伸拖动条至滚动条整个宽度
    public boolean allowStretch;
    public boolean progressInThumbCenter;
    public boolean showEffectColor;
    public boolean showThumbMaterial;
    public boolean adapterFontSize;
    public int limitFontSizeLevel;
    //起始拉伸view
    public View startStretchView;
    /**
     * Defaults come from the constructor; layoutChildren overwrites them from the view's existing
     * RelativeLayout params. startViewMarginEnd becomes the bar's start margin, not a margin on
     * the start view itself.
     */
    public int startViewWidth, startViewHeight;
    public int startViewMarginStart, startViewMarginEnd;
    public final Drawable startViewDrawable;
    //末尾拉伸view
    public View endStretchView;
    /**
     * Mirrors the start fields; endViewMarginStart becomes the bar's end margin.
     */
    public int endViewWidth, endViewHeight;
    public int endViewMarginEnd, endViewMarginStart;
    public final Drawable endViewDrawable;
    public int pendingTickLevel;

    public VSeekbarBaseCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VSeekbarBaseCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        progressInThumbCenter = true;
        allowStretch = true;
        showEffectColor = true;
        showThumbMaterial = false;
        adapterFontSize = false;
        // -1 is both the field default and the attribute default, and it is passed to
        // VViewUtils.viewAutoSize as the font size level limit.
        limitFontSizeLevel = -1;
        // These resources are fallbacks for sizes the XML omits: both width and height of each
        // side view default to the icon width, outer margins default to the start/end margin, and
        // margins facing the bar default to the bar gap.
        final int stretchViewMarginStartEnd = VResUtils.getDimensionPixelSize(context, R.dimen.seekbar_stretch_view_margin_start_end);
        final int stretchViewWidth = VResUtils.getDimensionPixelSize(context, R.dimen.seekbar_start_end_icon_view_width);
        final int stretchViewMarginSeekbar = VResUtils.getDimensionPixelSize(context, R.dimen.seekbar_stretch_view_margin_seekbar);
        //获取系统版本号
        this.context = context;
        this.romVersion = VRomVersionUtils.getCurrentRomVersion();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBar, defStyleAttr, DEFAULT_VALUE);
        // Defaults to true here, which replaces the field initializer's false whenever the
        // attribute is absent.
        compatible = a.getBoolean(R.styleable.SeekBar_isCompatible, true);
        progressInThumbCenter = a.getBoolean(R.styleable.SeekBar_isProgressInThumbCenter, true);
        adapterFontSize = a.getBoolean(R.styleable.SeekBar_isAdapterFontSize, false);
        limitFontSizeLevel = a.getInt(R.styleable.SeekBar_limitFontSizeLevel, -1);
        allowStretch = a.getBoolean(R.styleable.SeekBar_isAllowStretch, true);
        showEffectColor = a.getBoolean(R.styleable.SeekBar_isShowEffectColor, true);
        showThumbMaterial = a.getBoolean(R.styleable.SeekBar_isShowThumbMaterial, false);

        startViewWidth = a.getDimensionPixelSize(R.styleable.SeekBar_startViewWidth, stretchViewWidth);
        startViewHeight = a.getDimensionPixelSize(R.styleable.SeekBar_startViewHeight, stretchViewWidth);
        startViewMarginStart = a.getDimensionPixelSize(R.styleable.SeekBar_startViewMarginStart, stretchViewMarginStartEnd);
        startViewMarginEnd = a.getDimensionPixelSize(R.styleable.SeekBar_startViewMarginEnd, stretchViewMarginSeekbar);
        startViewDrawable = a.getDrawable(R.styleable.SeekBar_startViewDrawable);

        endViewWidth = a.getDimensionPixelSize(R.styleable.SeekBar_endViewWidth, stretchViewWidth);
        endViewHeight = a.getDimensionPixelSize(R.styleable.SeekBar_endViewHeight, stretchViewWidth);
        endViewMarginEnd = a.getDimensionPixelSize(R.styleable.SeekBar_endViewMarginEnd, stretchViewMarginStartEnd);
        endViewMarginStart = a.getDimensionPixelSize(R.styleable.SeekBar_endViewMarginStart, stretchViewMarginSeekbar);
        endViewDrawable = a.getDrawable(R.styleable.SeekBar_endViewDrawable);
        // Recycled before posting, since every attribute value has already been copied into
        // fields.
        a.recycle();
        // post defers the SeekbarDelayedTask (argument 0) to the UI thread, so it runs after the
        // constructor returns rather than during it.
        post(new SeekbarDelayedTask(this, 0));
    }

    /**
     * Yields null when the view has no params or params of another type; callers treat null as
     * "build new params".
     */
    public static RelativeLayout.LayoutParams getRelativeParams(View view){
        if(view.getLayoutParams() instanceof RelativeLayout.LayoutParams){
            return (RelativeLayout.LayoutParams) view.getLayoutParams();
        }
        return null;
    }

    /**
     * 设置显示拉伸的view
     * @param width 进度条高度
     * @param seekBar 进度条
     */
    public final void layoutChildren(int width, final ProgressBar seekBar) {
        // A null bar makes the whole call a no-op, so the side views are not moved either.
        if(seekBar == null){
            return;
        }
        View puller1 = startStretchView;
        View puller2 = endStretchView;
        // Font-size adaptation needs three things: the flag is on, a VBaseSeekbar is present, and
        // that bar does not apply the global theme. With only a platform seekbar this block is
        // skipped.
        if(adapterFontSize){
            if(baseSeekbar != null && !baseSeekbar.applyGlobalTheme){
                if(puller1 != null){
                    RelativeLayout.LayoutParams lp = getRelativeParams(puller1);
                    int tmpStartViewWidth = startViewWidth;
                    int tmpStartViewHeight = startViewHeight;
                    // Without RelativeLayout params, new params are built from the attribute size
                    // and margins. Otherwise a positive explicit width or height overrides the
                    // attribute value, while MATCH_PARENT or WRAP_CONTENT keep it. Example:
                    // lp.width 48 with startViewWidth 36 sizes the view from 48.
                    if(lp == null){
                        lp = new RelativeLayout.LayoutParams(startViewWidth, startViewHeight);
                        lp.setMarginStart(startViewMarginStart);
                        lp.setMarginEnd(startViewMarginEnd);
                        puller1.setLayoutParams(lp);
                    }else{
                        if(lp.width > 0){
                            tmpStartViewWidth = lp.width;
                        }
                        if(lp.height > 0){
                            tmpStartViewHeight = lp.height;
                        }
                    }
                    VViewUtils.viewAutoSize(puller1, tmpStartViewWidth, tmpStartViewHeight, limitFontSizeLevel);
                }
                if(puller2 != null){
                    // Same size selection as for the start view, using the end fields.
                    RelativeLayout.LayoutParams lp = getRelativeParams(puller2);
                    int tmpEndViewWidth = endViewWidth;
                    int tmpEndViewHeight = endViewHeight;
                    if(lp == null){
                        lp = new RelativeLayout.LayoutParams(endViewWidth, endViewHeight);
                        lp.setMarginStart(endViewMarginStart);
                        lp.setMarginEnd(endViewMarginEnd);
                        puller2.setLayoutParams(lp);
                    }else{
                        if(lp.width > 0){
                            tmpEndViewWidth = lp.width;
                        }
                        if(lp.height > 0){
                            tmpEndViewHeight = lp.height;
                        }
                    }
                    VViewUtils.viewAutoSize(puller2, tmpEndViewWidth, tmpEndViewHeight, limitFontSizeLevel);
                }
            }
        }
        // 设置seekbar的父布局，自定义拉伸布局
        if (puller1 != null) {
            // An id is required because the bar's END_OF rule refers to it.
            if(puller1.getId() == View.NO_ID) {
                puller1.setId(View.generateViewId());
            }
            // Existing params take priority: their size and margins are copied back into the
            // fields, which is how the view's margin toward the bar reaches the bar's params
            // below.
            RelativeLayout.LayoutParams lp = getRelativeParams(puller1);
            if(lp != null){
                startViewWidth = lp.width;
                startViewHeight = lp.height;
                startViewMarginStart = lp.getMarginStart();
                startViewMarginEnd = lp.getMarginEnd();
            }else{
                lp = new RelativeLayout.LayoutParams(startViewWidth, startViewHeight);
            }
            lp.addRule(RelativeLayout.ALIGN_PARENT_START);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.setMarginStart(startViewMarginStart);
            // The view is detached from any current parent first because addView throws
            // IllegalStateException for a view that already has one. This also lets layoutChildren
            // run again with the same view.
            ViewParent vp = puller1.getParent();
            if (vp instanceof ViewGroup) {
                ((ViewGroup)vp).removeView(puller1);
            }
            addView(puller1, lp);
            startStretchView = puller1;
            if(baseSeekbar != null){
                baseSeekbar.setStartStretchView(puller1);
            }
        }
        if (puller2 != null) {
            // Mirrors the start view, but the view is aligned to the parent's end and the bar's
            // START_OF rule refers to its id.
            if(puller2.getId() == View.NO_ID) {
                puller2.setId(View.generateViewId());
            }
            RelativeLayout.LayoutParams lp = getRelativeParams(puller2);
            if(lp != null){
                endViewWidth = lp.width;
                endViewHeight = lp.height;
                endViewMarginStart = lp.getMarginStart();
                endViewMarginEnd = lp.getMarginEnd();
            }else{
                lp = new RelativeLayout.LayoutParams(endViewWidth, endViewHeight);
            }
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.setMarginEnd(endViewMarginEnd);
            ViewParent vp = puller2.getParent();
            if (vp instanceof ViewGroup) {
                ((ViewGroup)vp).removeView(puller2);
            }
            addView(puller2, lp);
            endStretchView = puller2;
            if(baseSeekbar != null){
                baseSeekbar.setEndStretchView(puller2);
            }
        }
        // Reapplies the stored flags; they only reach a bar that is a VSeekbarColorEffect.
        setShowEffectColor(showEffectColor);
        setShowThumbMaterial(showThumbMaterial);

        // The bar fills the space left between the side views, and the width argument is used as
        // its height.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        if (startStretchView != null) {
            // Each side view's margin facing the bar sets the gap. Example: startViewMarginEnd 12
            // gives the bar a 12 px start margin.
            lp.setMarginStart(startViewMarginEnd);
        }
        if (endStretchView != null) {
            lp.setMarginEnd(endViewMarginStart);
        }
        // Both checks add the same rules, so a bar of either type sits between the side views. Any
        // other ProgressBar gets only the margins and vertical centering, and may overlap them.
        if (seekBar instanceof VBaseSeekbar) {
            if (startStretchView != null) {
                lp.addRule(RelativeLayout.END_OF, startStretchView.getId());
            }
            if (endStretchView != null) {
                lp.addRule(RelativeLayout.START_OF, endStretchView.getId());
            }
        }
        if (seekBar instanceof SeekBar) {
            if (startStretchView != null) {
                lp.addRule(RelativeLayout.END_OF, startStretchView.getId());
            }
            if (endStretchView != null) {
                lp.addRule(RelativeLayout.START_OF, endStretchView.getId());
            }
        }
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(seekBar, lp);
    }

    public final boolean hasBaseSeekbar(){
        return baseSeekbar != null;
    }

    /**
     * Only a VBaseSeekbar receives the anchor group; with just a platform seekbar the call does
     * nothing.
     */
    public void attachToGroup(ViewGroup viewGroup) {
        if(hasBaseSeekbar()){
            baseSeekbar.setAnchorGroup(viewGroup);
        }
    }

    public int getCurrentTickLevel() {
        if (baseSeekbar != null)
            return baseSeekbar.getCurrentTickLevel();
        if (seekbar == null) {
            VLogUtils.e(TAG, "getCurrentTickLevel mSeekbar is null");
            return DEFAULT_VALUE;
        }
        try {
            // Looked up by name on the seekbar's runtime class. A missing method or any invocation
            // error yields DEFAULT_VALUE.
            Method method = seekbar.getClass().getMethod("getCurrentTickLevel");
            // The cast unboxes the result, so a null or non-integer return throws and is caught.
            return (int) method.invoke(seekbar);
        } catch (Exception e) {
            return DEFAULT_VALUE;
        }
    }

    public int getProgress() {
        if(hasBaseSeekbar()){
            // A VBaseSeekbar's progress is shifted by its setMinValue: raw progress 30 with
            // setMinValue 10 returns 20. The platform seekbar's value is returned unshifted.
            return baseSeekbar.getProgress() - baseSeekbar.setMinValue;
        }else{
            if(seekbar == null){
                VLogUtils.e(TAG, " mSeekbar is null");
                return DEFAULT_VALUE;
            }
            return seekbar.getProgress();
        }
    }

    @Override
    public boolean isEnabled() {
        // Reports the inner bar's state rather than the layout's own; the layout's state is used
        // only when neither bar is set.
        if (baseSeekbar != null) {
            return baseSeekbar.isEnabled();
        }
        if (seekbar != null) {
            return seekbar.isEnabled();
        }
        return super.isEnabled();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The attach callback is passed to baseSeekbar after the layout's own handling.
        if(baseSeekbar != null){
            baseSeekbar.onAttachedToWindow();
        }
    }

    public void setCurrentTickLevel(int currentTickLevel) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setCurrentTickLevel(currentTickLevel);
        } else {
            if (seekbar == null) {
                VLogUtils.e(TAG, "setCurrentTickLevel mSeekbar is null");
                return;
            }
            try {
                // Reflection failures are swallowed, so on a bar without this method the call is
                // silently ignored.
                Method method = seekbar.getClass().getMethod("setCurrentTickLevel", int.class);
                method.invoke(seekbar, currentTickLevel);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The inner bar is updated before the layout, so isEnabled, which reads the inner bar,
        // matches the value just set.
        if (baseSeekbar != null) {
            baseSeekbar.setEnabled(enabled);
        }else{
            if (seekbar != null) {
                seekbar.setEnabled(enabled);
            }
        }
        super.setEnabled(enabled);
    }

    public void setShowEffectColor(boolean showEffectColor) {
        // The flag is not stored here; layoutChildren reapplies the showEffectColor field, which
        // this method leaves unchanged.
        if(baseSeekbar instanceof VSeekbarColorEffect){
            VSeekbarColorEffect vSeekbarColorEffect = (VSeekbarColorEffect)baseSeekbar;
            vSeekbarColorEffect.setShowEffectColor(showEffectColor);
        }
    }

    public void setShowThumbMaterial(boolean showThumbMaterial) {
        // Like setShowEffectColor, this neither stores the flag nor affects bars that are not
        // VSeekbarColorEffect.
        if(baseSeekbar instanceof VSeekbarColorEffect){
            VSeekbarColorEffect vSeekbarColorEffect = (VSeekbarColorEffect)baseSeekbar;
            vSeekbarColorEffect.setShowThumbMaterial(showThumbMaterial);
        }
    }

    public void setThumb(Drawable thumb) {
        if (hasBaseSeekbar()) {
            baseSeekbar.setThumb(thumb);
        } else {
            if (seekbar == null) {
                VLogUtils.e(TAG, " mSeekbar is null");
                return;
            }
            seekbar.setThumb(thumb);
        }
        // After the thumb is swapped, the stored vigourStyle is sent to the bar again.
        setVigourStyle(vigourStyle);
    }

    public void setTickContentDes(List<String> descriptions) {
        if(hasBaseSeekbar()){
            baseSeekbar.setTickContentDes(descriptions);
        }else{
            if (seekbar == null) {
                VLogUtils.e(TAG, "setTickContentDes mSeekbar is null");
                return;
            }
            try {
                // Invoked by reflection with the list as given; lookup or invocation failures are
                // ignored.
                Method method = seekbar.getClass().getMethod("setTickContentDes", List.class);
                method.invoke(seekbar, descriptions);
            } catch (Exception e) {
            }
        }
    }

    public void setTickCount(int number) {
        n_2.t("setTickCount :", number, TAG);
        if (baseSeekbar != null) {
            baseSeekbar.setTickCount(number);
        } else {
            if (seekbar == null) {
                VLogUtils.e(TAG, "setTickCount mSeekbar is null");
                return;
            }
            try {
                // Same reflective fallback as the other tick setters; without the method, the tick
                // count is silently unchanged.
                Method method = seekbar.getClass().getMethod("setTickCount", int.class);
                method.invoke(seekbar, number);
            } catch (Exception e) {
            }
        }
    }

    public void setVigourStyle(boolean vigourStyle) {
        // Stored even when no bar is present, so setThumb can reapply it later.
        this.vigourStyle = vigourStyle;
        if (hasBaseSeekbar()) {
            baseSeekbar.setVigourStyle(vigourStyle);
        } else {
            // On a platform seekbar the reflective call is made only when romVersion is at least
            // 13.0.
            if (seekbar == null || romVersion < 13.0f)
                return;
            try {
                Method method = seekbar.getClass().getMethod("setVigourStyle", boolean.class);
                method.invoke(seekbar, vigourStyle);
            } catch (Exception e) {
            }
        }
    }
}
