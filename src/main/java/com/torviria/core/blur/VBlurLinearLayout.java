/*
 * A LinearLayout that asks VBlurUtils to apply a blur material to itself and, when that succeeds,
 * gives itself a transparent background and clears or tags material on its descendants. Results,
 * blur alpha, divider alpha and background changes are pushed to one optional single callback and
 * then to a list of callbacks. Blur is requested on attach, on setBlurEnabled and on a uiMode
 * change, through a standard or a customized path chosen by needCustomMaterial. It also draws an
 * optional full-width divider at the top or bottom, whose paint alpha is the divider alpha times
 * the colour's alpha. Its own LayoutParams decide which descendants keep their background and how
 * deep clearing reaches.
 */
package com.torviria.core.blur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.torviria.core.R;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;

import app.blur.BlurSuccessListener;
import blur.BlurParams;
import hd.GradientBlurParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VBlurLinearLayout extends LinearLayout {
    public static final String TAG = "VBlurLinearLayout";
    public int material = 2;
    public int materialNightMode = 0;
    /**
     * Snapshot of each direct child's background, taken on attach and cleared on detach;
     * restoreBackgrounds puts these back.
     */
    public Map<View, Drawable> originalBackgrounds = new HashMap<>();
    /**
     * Last configuration uiMode seen; onConfigurationChanged compares against it to decide whether
     * to redo the blur and the divider colour.
     */
    public int uiMode = -1;
    
    public VBlurLinearLayout(Context context) {
        this(context, null);
    }

    public VBlurLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VBlurLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context =context;
        // Blur is on only if the device supports it and the global view blur switch is on;
        // setBlurEnabled can override this later.
        blurEnabled = VBlurUtils.isTorviRiaSupportBlur(getContext())&&VBlurUtils.getGlobalViewBlurEnabled();
        uiMode = context.getResources().getConfiguration().uiMode;
        systemBlurSwitch = VBlurUtils.getSystemBlurSwitchByConfig(context);
        applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        // materialGroupId defaults to -1 and blurSource to 0; the group id is only stored here,
        // not passed to VBlurUtils.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VBlurLinearLayout);
        materialGroupId = a.getResourceId(R.styleable.VBlurLinearLayout_vmaterialGroupId, -1);
        blurSource = a.getInt(R.styleable.VBlurLinearLayout_vblurSource, 0);
        a.recycle();
        VViewUtils.setOnClickListener(this, new OnClickListener() {
            @Override
            public void onClick(View v) {
                //消耗事件，防止点击透传
            }
        });
        blurParams =new BlurParams();
        // Must come after context and applyGlobalTheme are assigned above, since initDivider reads
        // both.
        initDivider();
    }

    public Context context;
    public int systemBlurSwitch = 0;
    public boolean blurEnabled = false;
    public float blurAlpha;

    public boolean needClearAllChildBackground = false;
    public List<BlurResultCallback> callbacks = new ArrayList<>();
    public int materialGroupId = -1;
    public BlurParams blurParams;

    public boolean showDivider;
    public Paint dividerPaint;
    public boolean dividerBottom = true;
    public int dividerColor;
    public int dividerHeight;
    public float dividerAlpha = 0f;
    public int dividerColorRes;
    public int dividerHeightRes;
    public int dividerLeft, dividerTop, dividerRight, mDividerBottom;
    public boolean applyGlobalTheme;
    public int customDividerColor;



    public boolean blurApplied;
    public boolean needCustomMaterial = false;

    public int blurSource;

    /**
     * Picks the rom13 divider resources, switches to rom15 ones on that style, then lets the
     * global theme substitute the colour. The paint ends with alpha 0, so the divider stays
     * invisible until setDividerAlpha raises it.
     */
    private void initDivider() {
        dividerColorRes = R.color.torviria_vblur_linearlayout_divider_color_rom13_0;
        dividerHeightRes = R.dimen.torviria_vblur_linearlayout_divider_height_rom13_0;
        if(VRomVersionUtils.isDomesticStyle15(context)){
            dividerColorRes = R.color.torviria_vblur_linearlayout_divider_color_rom15_0;
            dividerHeightRes = R.dimen.torviria_vblur_linearlayout_divider_height_rom15_0;
        }
        dividerColorRes = VGlobalThemeUtils.getGlobalIdentifier(context, dividerColorRes, applyGlobalTheme, "vigour_tmbsel_text_color_light", "color", "vivo");
        dividerColor = VResUtils.getColor(context, dividerColorRes);
        dividerHeight = VResUtils.getDimensionPixelSize(context, dividerHeightRes);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStrokeWidth(dividerHeight);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(dividerColor);
        // Set after setColor, which would otherwise bring back the colour's own alpha.
        dividerPaint.setAlpha(0);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Tags the descendants of the new child (not the child itself) before it joins the layout;
        // ViewGroup's other public addView overloads reach this one.
        clearDescendantMaterial(child);
        super.addView(child, index, params);
    }
    
    public void addBlurCallback(BlurResultCallback blurResultCallback) {
        addBlurCallbackAndSync(false, blurResultCallback);
    }

    /**
     * A callback already in the list is ignored, so it is never notified twice. With
     * syncLatestStatus it immediately receives divider alpha, blur alpha, applied state and
     * current background, in that order.
     */
    public void addBlurCallbackAndSync(boolean syncLatestStatus,BlurResultCallback blurResultCallback) {
        if (callbacks.contains(blurResultCallback)) {
            return;
        }
        callbacks.add(blurResultCallback);

        if(blurResultCallback != null && syncLatestStatus){
            blurResultCallback.onDividerAlphaChanged(dividerAlpha);
            blurResultCallback.onBlurAlphaChanged(blurAlpha);
            blurResultCallback.onBlurResult(isBlurApplied());
            blurResultCallback.onBackgroundChanged(getBackground());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // onAttachedToWindow rebuilds the snapshot, so nothing is held for a detached layout.
        originalBackgrounds.clear();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        //分割线就按照当前模式色绘制
        VReflectionUtils.setCanvasNightMode(canvas,0);
        // Drawn after the children so it lies on top of them. With a measured height of 100 and
        // dividerHeight 2, the bottom divider covers rows 98 to 100, the top one rows 0 to 2.
        if (showDivider) {
            dividerLeft = 0;
            dividerRight = getMeasuredWidth();
            if(dividerBottom){
                dividerTop = getMeasuredHeight() - dividerHeight;
                mDividerBottom = getMeasuredHeight();
            }else{

                dividerTop = 0;
                mDividerBottom = dividerHeight;
            }

            // 绘制分割线
            canvas.drawRect(dividerLeft, dividerTop, dividerRight, mDividerBottom, dividerPaint);
        }
    }

    public void blurBackground() {
        if(VLogUtils.sIsDebugOn){
            VLogUtils.d(TAG,"BlurLinearLayout-blurBackground-blurEnabled:"+blurEnabled
                    +",global blur enabled:"+VBlurUtils.getGlobalBlurEnabled()+",view blur enabled:"+VBlurUtils.getGlobalViewBlurEnabled());
        }
        blurParams.setUseGradientBlur(useGradientBlur);
        // Gradient params are set only when non-null, so params given earlier stay in blurParams.
        if(gradientBlurParams != null){
            blurParams.setGradientBlurParams(gradientBlurParams);
        }
        // The blur result goes to setMaterialEnabled, which fixes the background, children and
        // callbacks.
        VBlurUtils.setBlurEffect(this, material, blurParams,false,blurEnabled, VGlobalThemeUtils.isApplyGlobalTheme(context),false,materialNightMode, blurSource, new BlurSuccessListener() {
            @Override
            public void isBlurSuccess(boolean success) {
                if(VLogUtils.sIsDebugOn){
                    VLogUtils.d(TAG,"blurBackground-result:"+success+",blurAlpha:"+blurAlpha);
                }
                setMaterialEnabled(success);
            }
        });
    }

    public void blurBackgroundCustomized() {
        // Uses the same blurParams but not material, materialNightMode or the gradient settings
        // that blurBackground applies.
        VBlurUtils.setBlurEffectCustomized(this, getBlurParams(),blurEnabled,VGlobalThemeUtils.isApplyGlobalTheme(context),false,blurSource, new BlurSuccessListener() {
            @Override
            public void isBlurSuccess(boolean success) {
                if(VLogUtils.sIsDebugOn){
                    VLogUtils.d(TAG,"blurBackgroundCustomized-result:"+success+",blurAlpha:"+blurAlpha);
                }
                setMaterialEnabled(success);
            }
        });
    }

    /**
     * Walks the subtree under view. Each child without keepBackground gets the clear tag, its
     * material cleared and a transparent tint when clear is true, or the tag set false and the
     * tint removed otherwise, plus the current blurAlpha as a tag. ViewGroup children are
     * descended into whenever shouldClearChild allows, even if they keep their own background.
     */
    public final void setChildrenMaterial(View view, boolean clear) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup mainGroup = (ViewGroup) view;
        for (int i = 0; i < mainGroup.getChildCount(); i++) {
            View childView = mainGroup.getChildAt(i);
            boolean isKeepBackground = isKeepBackground(childView);
            if(!isKeepBackground){
                if (clear) {
                    VViewUtils.setTag(childView, R.id.tag_child_view_clear_material, true);
                    VBlurUtils.clearMaterial(childView);
                } else {
                    VViewUtils.setTag(childView, R.id.tag_child_view_clear_material, false);
                }
                VViewUtils.setBackgroundTintList(childView, clear ? ColorStateList.valueOf(Color.TRANSPARENT) : null);
                VViewUtils.setTag(childView, R.id.tag_child_view_material_blur_alpha, blurAlpha);
            }
            if (childView instanceof ViewGroup) {
                if(shouldClearChild(childView)){
                    setChildrenMaterial(childView, clear);
                }
            }
        }
    }

    public float getBlurAlpha() {
        return blurAlpha;
    }

    public BlurParams getBlurParams(){
        if(VLogUtils.sIsDebugOn){
            VLogUtils.d(TAG,"getBlurParams");
        }
        return blurParams;
    }

    public float getDividerAlpha() {
        return dividerAlpha;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public int getMaterialGroupId() {
        return materialGroupId;
    }

    @Override
    public VBlurLinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        //返回新建的属性
        return new VBlurLinearLayout.LayoutParams(getContext(), attrs);
    }

    /**
     * On success the layout's own background becomes transparent, which also fires
     * notifyBackgroundChanged through setBackgroundDrawable; on failure the background is left as
     * is. Children are then cleared or untinted, and the result is reported last.
     */
    public final void setMaterialEnabled(boolean status) {
        blurApplied = status;
        if (status) {
            VBlurUtils.setMaterialAlpha(this, blurAlpha);
            notifyBlurAlpha(blurAlpha);
            setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        setChildrenMaterial(this, status);
        notifyBlurResult(status);
    }

    /**
     * The single callback hears first, then the list in index order; null entries are skipped. The
     * size is read each pass, so callbacks added during notification are reached too.
     */
    public final void notifyBackgroundChanged(Drawable drawable) {
        if(blurResultCallback != null){
            blurResultCallback.onBackgroundChanged(drawable);
        }
        for (int i = 0; i < VCollectionUtils.size(callbacks); i++) {
            BlurResultCallback callback = VCollectionUtils.getItem(callbacks, i);
            if (callback != null) {
                callbacks.get(i).onBackgroundChanged(drawable);
            }
        }
    }

    /**
     * Same order and null handling as notifyBackgroundChanged.
     */
    public final void notifyBlurAlpha(float blurAlpha) {
        if(blurResultCallback != null){
            blurResultCallback.onBlurAlphaChanged(blurAlpha);
        }
        for (int i = 0; i < VCollectionUtils.size(callbacks); i++) {
            BlurResultCallback callback = VCollectionUtils.getItem(callbacks, i);
            if (callback != null) {
                callbacks.get(i).onBlurAlphaChanged(blurAlpha);
            }
        }
    }
    
    /**
     * Same order and null handling as notifyBackgroundChanged.
     */
    public final void notifyBlurResult(boolean result) {
        if(blurResultCallback != null){
            blurResultCallback.onBlurResult(result);
        }
        for (int i = 0; i < VCollectionUtils.size(callbacks); i++) {
            BlurResultCallback callback = VCollectionUtils.getItem(callbacks, i);
            if (callback != null) {
                callbacks.get(i).onBlurResult(result);
            }
        }
    }

    /**
     * Same order and null handling as notifyBackgroundChanged.
     */
    public final void notifyDividerAlpha(float alpha) {
        if(blurResultCallback != null){
            blurResultCallback.onDividerAlphaChanged(alpha);
        }

        for (int i = 0; i < VCollectionUtils.size(callbacks); i++) {
            BlurResultCallback callback = VCollectionUtils.getItem(callbacks, i);
            if (callback != null) {
                callbacks.get(i).onDividerAlphaChanged(alpha);
            }
        }
    }

    public boolean isBlurApplied() {
        return blurApplied;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        originalBackgrounds.clear();
        // The snapshot is taken before refreshBlurEffect, so it holds backgrounds from before this
        // attach's blur request.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            originalBackgrounds.put(child, child.getBackground());
        }
        refreshBlurEffect();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(VLogUtils.sIsDebugOn){
            VLogUtils.d(TAG,"BlurLinearLayout-blurBackground-blurEnabled:"+blurEnabled
                    +",global blur enabled:"+VBlurUtils.isTorviRiaSupportBlur(getContext())+",view blur enabled:"+VBlurUtils.getGlobalViewBlurEnabled());
        }
        // Runs on a real uiMode change, or on any configuration change when
        // judgeNightModeBySettings is set. The divider colour resource is re-read because it may
        // resolve differently in the new mode, and material is cleared before blur is requested
        // again.
        if(newConfig.uiMode != uiMode || judgeNightModeBySettings){
            uiMode = newConfig.uiMode;
            dividerColor = VResUtils.getColor(context,dividerColorRes);
            int colorAlpha = Color.alpha(customDividerColor != 0 ? customDividerColor : dividerColor);
            dividerPaint.setAlpha((int) (dividerAlpha * colorAlpha));
            VBlurUtils.clearMaterial(this);
            refreshBlurEffect();
        }
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    /**
     * Climbs up to five views, starting at view itself, to the first whose LayoutParams are this
     * class's; level counts the steps, 1 meaning view itself. A level limit of 0 stops clearing, a
     * negative one allows any depth, and otherwise level must not exceed it. If the parent's
     * params carry limit 2, view is at level 2 and is cleared; with limit 1 it is not. Reaching a
     * non-View parent, or finding nothing within five levels, gives false.
     * needClearAllChildBackground skips the whole check.
     */
    public final boolean shouldClearChild(View view) {
        if(needClearAllChildBackground){
            return true;
        }
        int level = 1;
        ViewGroup.LayoutParams layoutParams = null;
        View tempView = view;
        // 最多向上查找5层，寻找带有本布局LayoutParams的View
        for(int i = 1;i <= 5;i++){
            layoutParams = tempView.getLayoutParams();
            if(layoutParams instanceof LayoutParams){
                level = i;
                break;
            }
            ViewParent parent = tempView.getParent();
            if(parent instanceof View){
                tempView = (View) parent;
            }else{
                level = -1;
                break;
            }
        }
        if(level < 0){
            return false;
        }
        if (layoutParams instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) layoutParams;
            if(lp.clearInnerChildBackgroundLevel == 0){
                return false;
            }
            if(lp.clearInnerChildBackgroundLevel < 0){
                return true;
            }
            return level <= lp.clearInnerChildBackgroundLevel;
        }
        return false;
    }

    /**
     * False unless the view's params are this class's LayoutParams with keepBackground set.
     */
    public final boolean isKeepBackground(View view) {
        boolean isKeepBackground = false;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) layoutParams;
            isKeepBackground = lp.keepBackground;
        }
        return isKeepBackground;
    }

    /**
     * Only sets the clear tag to true; unlike setChildrenMaterial it clears no material, sets no
     * tint and skips the whole subtree of a child that keeps its background.
     */
    public final void clearDescendantMaterial(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup mainGroup = (ViewGroup) view;
        for (int i = 0; i < mainGroup.getChildCount(); i++) {
            View childView = mainGroup.getChildAt(i);
            boolean isKeepBackground = isKeepBackground(childView);
            if(!isKeepBackground){
                VViewUtils.setTag(childView, R.id.tag_child_view_clear_material, true);
                if (childView instanceof ViewGroup) {
                    if(shouldClearChild(childView)){
                        clearDescendantMaterial(mainGroup.getChildAt(i));
                    }
                }
            }
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Reports the drawable the colour call created.
        notifyBackgroundChanged(getBackground());
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // View.setBackground routes through here, so both setters notify.
        super.setBackgroundDrawable(background);
        notifyBackgroundChanged(background);
    }

    /**
     * An unchanged alpha returns at once. Otherwise the divider alpha follows the same value,
     * clamped to 0..1, and only direct children get the alpha tag.
     */
    public void setBlurAlpha(float alpha) {
        if(blurAlpha == alpha){
            return;
        }
        if(VLogUtils.sIsDebugOn){
            VLogUtils.d(TAG,"setBlurAlpha:"+alpha);
        }
        blurAlpha = alpha;
        VBlurUtils.setMaterialAlpha(this, blurAlpha);
        notifyBlurAlpha(blurAlpha);
        setDividerAlpha(blurAlpha);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            VViewUtils.setTag(child, R.id.tag_child_view_material_blur_alpha, blurAlpha);
        }
    }

    public void setBlurAlphaAndMaterialAlpha(float alpha) {
        // Passes force false and syncDivider true.
        setBlurAlphaWithSync(alpha,true);
    }

    public void setBlurEnabled(boolean enabled) {
        if(VLogUtils.sIsDebugOn){
            VLogUtils.d(TAG,"setBlurEnabled:"+enabled);
        }
        // Requests blur again at once with the new switch.
        blurEnabled = enabled;
        refreshBlurEffect();
    }

    public void setBlurResultCallback(BlurResultCallback blurResultCallback) {
        // A single slot separate from the list; each call replaces it, and it is notified before
        // the list.
        this.blurResultCallback = blurResultCallback;
    }

    public void setBlurSource(int blurSource) {
        // Only stored; it takes effect on the next blur request.
        this.blurSource = blurSource;
    }

    public void setCustomDividerColor(int color) {
        customDividerColor = color;
        dividerPaint.setColor(customDividerColor);
        // The paint alpha is the colour's alpha times dividerAlpha, so 255 at 0.5 gives 127. A
        // colour of 0 counts as no custom colour in the later alpha calculations.
        dividerPaint.setAlpha((int) (Color.alpha(customDividerColor) * dividerAlpha));
        invalidate();
    }

    public void setDividerAlpha(float alpha) {
        // Clamps to 0..1, so 1.3 becomes 1. An unchanged clamped value skips the redraw and
        // notification. The paint alpha is dividerAlpha times the colour's alpha: 0.4 with 255
        // gives 102.
        float correctAlpha = Math.min(1, Math.max(alpha, 0));
        if(dividerAlpha ==  correctAlpha){
            return;
        }
        if(VLogUtils.sIsDebugOn){
            VLogUtils.d(TAG,"setDividerAlpha-alpha: "+correctAlpha +",mDividerAlpha:"+dividerAlpha);
        }
        dividerAlpha = correctAlpha;
        int colorAlpha = Color.alpha(customDividerColor != 0 ? customDividerColor : dividerColor);
        dividerPaint.setAlpha((int) (dividerAlpha * colorAlpha));
        invalidate();
        notifyDividerAlpha(correctAlpha);
    }

    public void setDividerBottom(boolean dividerBottom) {
        this.dividerBottom = dividerBottom;
        invalidate();
    }

    public void setDividerHeight(int dividerHeight) {
        // The divider rect in dispatchDraw is sized from this value.
        this.dividerHeight = dividerHeight;
        requestLayout();
        invalidate();
    }

    public void setGradientBlurParams(GradientBlurParams gradientBlurParams){
        // Picked up by the next blurBackground; blurBackgroundCustomized does not use it.
        this.gradientBlurParams = gradientBlurParams;
    }

    public boolean judgeNightModeBySettings = false;
    public void setJudgeNightModeBySettings(boolean judgeNightModeBySettings) {
        // When true, every configuration change redoes the divider colour and the blur, not only
        // uiMode changes.
        this.judgeNightModeBySettings = judgeNightModeBySettings;
    }

    public void setMaterial(int material) {
        // Read by the next blurBackground.
        this.material = material;
    }

    public void setMaterialGroupId(int groupId) {
        materialGroupId = groupId;
        // -1 is stored without telling VBlurUtils.
        if(materialGroupId == -1){
            return;
        }
        VBlurUtils.setMaterialGroupId(this, groupId);
        VBlurUtils.setMaterialForceUpdateBg(this,false);
    }

    public void setMaterialNightMode(int materialNightMode) {
        // Read by the next blurBackground.
        this.materialNightMode = materialNightMode;
    }

    public void setNeedClearAllChildBackground(boolean needClearAllChildBackground) {
        // When true, shouldClearChild allows clearing at any depth, whatever the LayoutParams say.
        this.needClearAllChildBackground = needClearAllChildBackground;
    }

    public void setNeedCustomMaterial(boolean needCustomMaterial) {
        // Chooses between blurBackgroundCustomized and blurBackground in refreshBlurEffect.
        this.needCustomMaterial = needCustomMaterial;
    }

    public boolean useGradientBlur;
    public void setUseGradientBlur(boolean useGradientBlur){
        this.useGradientBlur = useGradientBlur;
    }
    public GradientBlurParams gradientBlurParams;
    public BlurResultCallback blurResultCallback;
    /**
     * Per-child settings read by isKeepBackground and shouldClearChild. Copy constructors leave
     * keepBackground false and the level 0, whatever the source holds.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public boolean keepBackground;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, float weight) {
            super(width, height, weight);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(LinearLayout.LayoutParams source) {
            super(source);
        }

        /**
         * 从xml配置文件中获取属性值
         */
        @SuppressLint("CustomViewStyleable")
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            // keepBackground : 是否保持本身的背景
            TypedArray array = c.obtainStyledAttributes(attrs, R.styleable.VBlurLinearLayout_LayoutParams);
            keepBackground = array.getBoolean(R.styleable.VBlurLinearLayout_LayoutParams_vKeepBackground, false);
            // Defaults to 0, which means clearing does not descend through this view.
            clearInnerChildBackgroundLevel = array.getInt(R.styleable.VBlurLinearLayout_LayoutParams_vclearInnerChildBackgroundLevel, 0);
            array.recycle();
        }

        /**
         * 0 stops descent, a negative value allows any depth, and a positive value is the deepest
         * level cleared below the owning view.
         */
        public int clearInnerChildBackgroundLevel = 0;
    }

    public void clearChildMaterial(View view) {
        // Public entry to clearDescendantMaterial, so it likewise tags only and leaves material
        // and tints alone.
        clearDescendantMaterial(view);
    }

    /**
     * Does the same work as a uiMode change in onConfigurationChanged but unconditionally, and
     * without updating the stored uiMode.
     */
    public void refreshBlur() {
        dividerColor = VResUtils.getColor(context,dividerColorRes);
        int colorAlpha = Color.alpha(customDividerColor != 0 ? customDividerColor : dividerColor);
        dividerPaint.setAlpha((int) (dividerAlpha * colorAlpha));
        VBlurUtils.clearMaterial(this);
        refreshBlurEffect();
    }

    public void restoreBackgrounds() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children added after attach are not in the snapshot, so the lookup yields null and
            // their background is removed.
            child.setBackground(originalBackgrounds.get(child));
        }
    }

    public void setBlurAlphaWithSync(float alpha, boolean syncDivider) {
        applyBlurAlpha(alpha, false, syncDivider);
    }

    /**
     * The divider is synced before the equality check, so it follows alpha even when the blur
     * alpha is unchanged; force bypasses that check. The material group id is reapplied, which
     * does nothing to VBlurUtils when it is -1.
     */
    public void applyBlurAlpha(float alpha, boolean force, boolean syncDivider) {
        if(syncDivider){
            setDividerAlpha(alpha);
        }
        if(!force && blurAlpha == alpha){
            return;
        }
        blurAlpha = alpha;
        VBlurUtils.setMaterialAlpha(this, blurAlpha);
        notifyBlurAlpha(blurAlpha);
        setMaterialGroupId(materialGroupId);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            VViewUtils.setTag(child, R.id.tag_child_view_material_blur_alpha, blurAlpha);
        }
    }

    public void refreshBlurEffect() {
        if(VLogUtils.sIsDebugOn){
            VLogUtils.d(TAG, "setBlurEffect-mNeedCustomMaterial:" + needCustomMaterial);
        }
        // needCustomMaterial picks the customized path, which skips material, night mode and
        // gradient settings.
        if (needCustomMaterial) {
            blurBackgroundCustomized();
        } else {
            blurBackground();
        }
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        // Each direct child gets the show-divider tag set to false, whichever value is passed.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            VViewUtils.setTag(child, R.id.tag_child_view_show_divider, false);
        }
        invalidate();
    }

    /**
     * Only onBlurResult must be implemented; the alpha and background hooks default to doing
     * nothing.
     */
    public interface BlurResultCallback {
        void onBlurResult(boolean result);

        default void onBlurAlphaChanged(float blurAlpha){}

        default void onDividerAlphaChanged(float dividerAlpha){}

        default void onBackgroundChanged(Drawable drawable){}
    }
}
