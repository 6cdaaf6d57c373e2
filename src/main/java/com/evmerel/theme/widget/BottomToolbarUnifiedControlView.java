/*
 * A LinearLayout that builds its content in onFinishInflate by inflating a toolbar layout, keeps
 * the TelriRelView found there, and passes configuration calls on to it. Many per-item setters are
 * posted to the menu bar's message queue, so they run after its item views exist and see the list
 * as it is then. Slide-in and slide-out animate translationY using an interpolator and a
 * NavBarManager that only whetherEnableAnimation creates. Clicks reach the OnItemClickListener
 * only after setItemClickListener installs a bridging listener, which tracks the current and
 * previous clicked group ids. onDraw clips to a rounded rectangle, and detaching cancels animators
 * and releases the NavBarManager.
 */
package com.evmerel.theme.widget;

import app.format.TextHelper;
import app.format.ColorUtils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.widget.telrirel.TelriRelView;

import talralin.ToolbarMenuItem;
import talralin.MenuItemEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the TelriRelView inflated from toolbar_unified_view_layout. Most setters return this so
 * calls can be chained. The menu bar exists only after onFinishInflate, so nearly every method
 * needs inflation to have happened first.
 */
public class BottomToolbarUnifiedControlView extends LinearLayout {

    private static final String TAG = "BottomToolbarUnifiedControlView";
    /**
     * Group id of the most recent click, recorded by the listener from setItemClickListener; -1
     * until the first click.
     */
    private int mCurrentClickedIndex = -1;
    /**
     * Root of the inflated layout; set in initView and later read by setWidthHeight for its layout
     * params.
     */
    private View inflate;
    private ObjectAnimator mUpAnimator;
    private ObjectAnimator mDownAnimator;
    private AnimationCallBack mAnimationCallBack;
    /**
     * Null unless whetherEnableAnimation(true) ran; Android treats a null interpolator on an
     * animator as linear interpolation.
     */
    private PathInterpolator mInterpolator;
    private Context mContext = null;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Group id of the click before the current one, passed as lastPosition to the listener; -1
     * until a second click.
     */
    private int mLastClickedIndex = -1;
    private TelriRelView mToolbarActionBar;
    /**
     * Radius used by onDraw to clip this view; 0 by default, which clips to the plain bounds.
     */
    private float cornerRadius;
    /**
     * Only created by whetherEnableAnimation and destroyed and cleared on detach; while null,
     * animHide adds no nav bar height.
     */
    private NavBarManager mNavBarManager;

    /**
     * Builds a new item and appends it only when menuItems has no equal item, so repeat adds are
     * ignored. Nothing is refreshed here; init() calls refreshMenuItems to show the change.
     */
    public BottomToolbarUnifiedControlView addMenu(Drawable iconDrawable, String title, int groupId){
        TelriRelView mTelriRelView = mToolbarActionBar;
        ToolbarMenuItem object = new ToolbarMenuItem(iconDrawable, title, groupId);
        if (!mTelriRelView.menuItems.contains(object)) {
            mTelriRelView.menuItems.add(object);
        }
        return this;
    }

    public void setItemEnable(int a,boolean b,float x,float y){
        setItemEnable(a,b,x,y,false);
    }

    /**
     * a is a position in getListMenu, so an out-of-range value throws. The enabled flag is always
     * set; alpha becomes x when enabled and y when disabled, unless onlyText is true. For example,
     * setItemEnable(0, false, 1f, 0.3f) disables item 0 and fades its icon and title to 0.3. Only
     * iconView is null-checked; titleView is assumed non-null.
     */
    public void setItemEnable(int a, boolean b, float x, float y, boolean onlyText) {
            mToolbarActionBar.getListMenu().get(a).setItemEnabled(b);
            ToolbarMenuItem itemView = mToolbarActionBar.getListMenu().get(a);
            if (itemView != null && itemView.iconView != null) {
                if (!onlyText) {
                    itemView.iconView.setAlpha(b ? x : y);
                    itemView.titleView.setAlpha(b ? x : y);
                }
            }
    }


    /**
     * Adds the caller's item object itself, with the same equality-based dedupe as the Drawable
     * overload and no refresh.
     */
    public BottomToolbarUnifiedControlView addMenu(ToolbarMenuItem item){
        TelriRelView mTelriRelView = mToolbarActionBar;
        ToolbarMenuItem object = item;
        if (!mTelriRelView.menuItems.contains(object)) {
            mTelriRelView.menuItems.add(object);
        }
        return this;
    }

    /**
     * Only stores the context; the children are built later in onFinishInflate, so the menu bar is
     * null until inflation finishes.
     */
    public BottomToolbarUnifiedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    private void initData(Context mContext) {
        this.mContext = mContext;
    }

    private void initView() {
        // Inflating with a null root drops the layout root's own layout_ attributes, so addView
        // gives it default LinearLayout params.
        inflate = View.inflate(mContext, R.layout.toolbar_unified_view_layout, null);
        mToolbarActionBar = inflate.findViewById(R.id.foot_toolbar_action_bar);
        this.addView(inflate);
    }

    /**
     * Measuring with UNSPECIFIED gives a natural height even before layout. The end offset is
     * height plus nav bar height (when a manager exists and reports the bar on) plus 50dp; e.g.
     * 160px + 120px + 150px at density 3 moves it 430px down. Visibility is left unchanged and no
     * callback fires.
     */
    public void animHide() {
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int navBarHeight = 0;
        if (mNavBarManager != null && mNavBarManager.getNavBarOn()) {
            navBarHeight = mNavBarManager.getNavbarHeight();
        }

        mDownAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, getMeasuredHeight() + navBarHeight + DensityUtil.dp2px(50f));
        mDownAnimator.setDuration(250);
        mDownAnimator.setInterpolator(mInterpolator);
        mDownAnimator.start();
    }

    /**
     * Starts from measured height plus 20dp below its resting place and slides to 0; the nav bar
     * height is not included here. Each call creates a new animator and replaces the stored
     * reference.
     */
    public void animShow() {
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        mUpAnimator = ObjectAnimator.ofFloat(this, "translationY", (float) getMeasuredHeight() + DensityUtil.dp2px(20f), 0f);
        mUpAnimator.setDuration(250);
        mUpAnimator.setInterpolator(mInterpolator);
        mUpAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Setting VISIBLE at start lets a view that was hidden beforehand appear as the
                // slide begins.
                setVisibility(VISIBLE);
                if (mAnimationCallBack != null) {
                    mAnimationCallBack.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android calls onAnimationEnd after a cancel too, so cancelAnim or detaching
                // during a show still delivers onEnd.
                if (mAnimationCallBack != null) {
                    mAnimationCallBack.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mUpAnimator.start();
    }


    /**
     * Stops whichever animators exist; translationY stays at the value reached when cancelled.
     */
    public void cancelAnim() {
        if (mDownAnimator != null) {
            mDownAnimator.cancel();
        }
        if (mUpAnimator != null) {
            mUpAnimator.cancel();
        }
    }

    /**
     * Posted, and pos indexes getListMenu, so the index is checked against the list when the post
     * runs. The icon gets night mode 1 in both branches; only the title differs, 1 for night and 0
     * otherwise. Resets the icon's tint and foreground, but not the title's text color.
     */
    public BottomToolbarUnifiedControlView clearColor(final int pos, final boolean isNightMode) {
        mToolbarActionBar.post(new Runnable() {
            @Override
            public void run() {
                List<ToolbarMenuItem> listMenu = mToolbarActionBar.getListMenu();
                // The "more" item is skipped entirely, so a pos pointing at it does nothing.
                if (!mToolbarActionBar.getListMenu().get(pos).isMoreMenuItem){
                    TextView title = listMenu.get(pos).titleView;
                    ImageView icon = listMenu.get(pos).iconView;
                    if (isNightMode) {
                        ThemeUtils.setNightMode(icon, 1);
                        ThemeUtils.setNightMode(title, 1);
                    } else {
                        ThemeUtils.setNightMode(icon, 1);
                        ThemeUtils.setNightMode(title, 0);
                    }
                    if (title != null) {
                        title.setHighlightColor(0);
                    }
                    if (icon != null) {
                        icon.setForeground(new ColorDrawable(Color.TRANSPARENT));
                        icon.setImageTintList(null);
                    }
                }

            }
        });
        return this;
    }

    /**
     * Only regular (non-"more") items are touched, and their icon is used without a null check.
     */
    public BottomToolbarUnifiedControlView clearIconColor(final boolean isNightMode) {
        mToolbarActionBar.post(new Runnable() {
            @Override
            public void run() {
                List<ToolbarMenuItem> listMenu = mToolbarActionBar.getListMenu();
                for (int i = 0; i < listMenu.size(); i++) {
                    if (!listMenu.get(i).isMoreMenuItem) {
                        ImageView icon = listMenu.get(i).iconView;
                        icon.setImageTintList(null);
                        icon.setForeground(new ColorDrawable(Color.TRANSPARENT));
                        if (isNightMode) {
                            ThemeUtils.setNightMode(icon, 1);
                        } else {
                            ThemeUtils.setNightMode(icon, 0);
                        }
                    }
                }
            }
        });

        return this;
    }

    /**
     * Sets the menu bar's own radius; setCornerRadius instead sets the clip radius of this outer
     * view.
     */
    public BottomToolbarUnifiedControlView cornerRadius(int i) {
        mToolbarActionBar.setCornerRadius(i);
        return this;
    }

    /**
     * Returns the menu bar, or null before onFinishInflate has run.
     */
    public TelriRelView getToolbarActionBar() {
        if (mToolbarActionBar != null) {
            return mToolbarActionBar;
        }
        return null;
    }

    /**
     * Refreshes the menu bar's items, the same call updateItemMenu makes after replacing an item.
     */
    public BottomToolbarUnifiedControlView init() {
        mToolbarActionBar.refreshMenuItems();
        return this;
    }

    /**
     * Same call as setSeletedState(false).
     */
    public BottomToolbarUnifiedControlView noGray() {
        mToolbarActionBar.setSeletedState(false);
        return this;
    }

    /**
     * Only stores the listener; it is never called until setItemClickListener installs the bridge
     * on the menu bar.
     */
    public BottomToolbarUnifiedControlView onCallBack(OnItemClickListener callBack) {
        this.mOnItemClickListener = callBack;
        return this;
    }

    /**
     * Both methods default to no-ops, so a caller overrides only the variant it needs.
     */
    public interface OnItemClickListener{
        default  void onItemClick(ToolbarMenuItem item){

        }

        default void onItemClick(int pos, int lastPosition){

        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Animators are cancelled before mAnimationCallBack is cleared, so a running show still
        // delivers onEnd to the callback.
        if (mDownAnimator != null) {
            mDownAnimator.cancel();
            mDownAnimator = null;
        }

        if (mUpAnimator != null) {
            mUpAnimator.cancel();
            mUpAnimator = null;
        }
        if (mNavBarManager !=null) {
            mNavBarManager.destroy();
            mNavBarManager = null;
        }
        // After reattaching, animations run linear and ignore nav bar height until
        // whetherEnableAnimation is called again.
        mAnimationCallBack = null;
        mInterpolator = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.addRoundRect(rect, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    public void onFinishInflate() {
        // The super call must come first; initView then adds the inflated layout and sets
        // mToolbarActionBar, which most other methods dereference.
        super.onFinishInflate();
        initView();
    }

    /**
     * Clears the menu bar's item lists without refreshing them.
     */
    public BottomToolbarUnifiedControlView reset(){
        // Empties menuItems, popupMenuItems and visibleMenuItems; call init() to have the menu bar
        // rebuild from the emptied lists.
        TelriRelView mTelriRelView = mToolbarActionBar;
        mTelriRelView.menuItems.clear();
        mTelriRelView.popupMenuItems.clear();
        mTelriRelView.visibleMenuItems.clear();
        return this;

    }

    public BottomToolbarUnifiedControlView setAnimationCallBack(AnimationCallBack callBack) {
        this.mAnimationCallBack = callBack;
        return this;
    }

    /**
     * Posted so the parent chain is attached when it runs; it turns off child clipping on the menu
     * bar's grandparent. A missing parent or a parent that is not a ViewGroup throws, and the
     * error is logged so nothing changes.
     */
    public BottomToolbarUnifiedControlView setClipParentView() {
        if (mToolbarActionBar != null) {
            mToolbarActionBar.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((ViewGroup)mToolbarActionBar.getParent().getParent()).setClipChildren(false);
                    } catch (Exception e) {
                        TextHelper.logError(e, new StringBuilder("setClipParentView: error = "), TAG);
                    }
                }
            });
        }
        return this;
    }

    /**
     * Same as setClipParentView but one level higher, on the great-grandparent; its log message is
     * identical, so logs do not tell the two apart.
     */
    public BottomToolbarUnifiedControlView setClipParentView2() {
        if (mToolbarActionBar != null) {
            mToolbarActionBar.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((ViewGroup)(mToolbarActionBar.getParent().getParent().getParent())).setClipChildren(false);
                    } catch (Exception e) {
                        TextHelper.logError(e, new StringBuilder("setClipParentView: error = "), TAG);
                    }
                }
            });
        }
        return this;
    }

    /**
     * Only animShow's listener calls these; animHide fires neither.
     */
    public interface AnimationCallBack {
        default void onStart() {
        }

        default void onEnd() {

        }
    }

    public BottomToolbarUnifiedControlView setCornerRadius(float radius) {
        this.cornerRadius = radius;
        // Invalidating makes onDraw clip again with the new radius.
        invalidate();
        return this;
    }

    public BottomToolbarUnifiedControlView setCustomBackground(int color) {
        // Wraps the color in a GradientDrawable, forces the menu bar's night mode to 0, then sets
        // it as the custom background with the blur support flag on.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        VNightModeUtils.setNightMode(mToolbarActionBar, 0);
        mToolbarActionBar.setCustomTalraLinViewBackground(drawable);
        mToolbarActionBar.setSuportCustomBackgroundBlur(true);
        return this;
    }

    public BottomToolbarUnifiedControlView setCustomBottomPadding(int customBottomPadding){
        mToolbarActionBar.setCustomBottomPadding(customBottomPadding);
        return this;
    }

    /**
     * Changes only the enabled flag, with no alpha change as in setItemEnable; a is a position in
     * getListMenu.
     */
    public void setEnable(int a, boolean b) {
        mToolbarActionBar.getListMenu().get(a).setItemEnabled(b);
    }

    public void setFitSystemBarHeight(boolean isEnable) {
        if (mToolbarActionBar != null) {
            mToolbarActionBar.setFitSystemBarHeight(isEnable);
        }
    }

    /**
     * Replaces the menu bar's listener on each call. For clicks on group 2 then 5, the listener
     * receives onItemClick(2, -1) then onItemClick(5, 2). Selection changes and all-menu clicks
     * are ignored.
     */
    public BottomToolbarUnifiedControlView setItemClickListener() {
        mToolbarActionBar.itemSelectedListener = new MenuItemEventListener() {
            @Override
            public void onItemSelectedChanged(ToolbarMenuItem item, boolean selected) {
                
            }

            @Override
            public void onItemClick(int groupId) {
                mLastClickedIndex = mCurrentClickedIndex;
                mCurrentClickedIndex = groupId;

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(groupId, mLastClickedIndex);
                }
            }

            @Override
            public void onItemClick(ToolbarMenuItem item) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item);
                }
            }

            @Override
            public void onItemAllMenuClick(ToolbarMenuItem itemClick) {

            }
        };
        return this;
    }

    /**
     * Posted; every regular item gets night mode 1 or 0 for both icon and title, matching
     * isNightMode, and the "more" item is left alone.
     */
    public BottomToolbarUnifiedControlView setItemColoring(boolean isNeedColor, int colorSelected, int colorUnSelect, boolean isNightMode) {
        mToolbarActionBar.post(new Runnable() {
            @Override
            public void run() {
                List<ToolbarMenuItem> listMenu = mToolbarActionBar.getListMenu();
                for (int i = 0; i < listMenu.size(); i++) {
                    if (!mToolbarActionBar.getListMenu().get(i).isMoreMenuItem) {
                        TextView title = listMenu.get(i).titleView;
                        ImageView icon = listMenu.get(i).iconView;
                        //动态换色
                        if (isNightMode) {
                            ThemeUtils.setNightMode(icon, 1);
                            ThemeUtils.setNightMode(title, 1);
                        } else {
                            ThemeUtils.setNightMode(icon, 0);
                            ThemeUtils.setNightMode(title, 0);
                        }
                        // The tint is cleared first, so with isNeedColor false icons end up
                        // untinted.
                        icon.setImageTintList(null);

                        if (isNeedColor) {
                            // ColorStateList uses the first spec that matches, so a selected view
                            // gets the first color and any other view the second.
                            int[][] states = new int[][]{
                                    new int[]{android.R.attr.state_selected},
                                    new int[]{-android.R.attr.state_selected},
                            };
                            int[] colors = new int[]{
                                    ColorUtils.resolveColor(mContext, colorSelected),
                                    ColorUtils.resolveColor(mContext, colorUnSelect),
                            };
                            ColorStateList colorStateList = new ColorStateList(states, colors);
                            icon.setForeground(new ColorDrawable(Color.TRANSPARENT));
                            icon.setImageTintList(colorStateList);
                            // The same list colors the title text, so icon and title switch
                            // together on selection.
                            title.setTextColor(colorStateList);
                            title.setHighlightColor(0);
                        }
                    }
                }
            }
        });
        return this;
    }

    /**
     * Each regular item icon must already have layout params, which is why this is posted.
     */
    public BottomToolbarUnifiedControlView setItemIconWidthHeight(int iconWidth, int iconHeight) {
        mToolbarActionBar.post(new Runnable() {
            @Override
            public void run() {
                List<ToolbarMenuItem> listMenu = mToolbarActionBar.getListMenu();
                for (int i = 0; i < listMenu.size(); i++) {
                    if (!listMenu.get(i).isMoreMenuItem) {
                        View icon = listMenu.get(i).iconView;
                        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
                        layoutParams.height = iconHeight;
                        layoutParams.width = iconWidth;
                        icon.setLayoutParams(layoutParams);
                    }
                }
            }
        });
        return this;
    }

    /**
     * The four values go in order start, top, end, bottom to the menu bar's relative padding, so
     * this sets vertical padding too.
     */
    public BottomToolbarUnifiedControlView setLeftAndRightSpacing(int i, int i1, int i2,int i3){
        mToolbarActionBar.setPaddingRelative(i,i1,i2,i3);
        return this;
    }

    public BottomToolbarUnifiedControlView setTalraLinType(int type){
        mToolbarActionBar.setTalraLinType(type);
        return this;
    }

    public BottomToolbarUnifiedControlView setMaxFontLevel(int level){
        mToolbarActionBar.setMaxFontLevel(level);
        return this;
    }

    public BottomToolbarUnifiedControlView setMode(int mode) {
        mToolbarActionBar.setItemLayoutUIMode(mode);
        return this;
    }

    /**
     * Writes the menu bar's paddingStart and paddingEnd directly, then invalidates it.
     */
    public BottomToolbarUnifiedControlView setPadding(int startMargin, int endMargin) {
        mToolbarActionBar.paddingStart = startMargin;
        mToolbarActionBar.paddingEnd = endMargin;
        mToolbarActionBar.invalidate();
        return this;
    }

    public BottomToolbarUnifiedControlView setSeletedState(boolean state) {
        mToolbarActionBar.setSeletedState(state);
        return this;
    }

    /**
     * Casts the menu bar's layout params to LinearLayout.LayoutParams, which throws if its parent
     * uses another params type; setting them again makes the margins take effect.
     */
    public BottomToolbarUnifiedControlView setStartEnd(int i, int i1) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mToolbarActionBar.getLayoutParams();
        layoutParams.setMarginStart(i);
        layoutParams.setMarginEnd(i1);
        mToolbarActionBar.setLayoutParams(layoutParams);
        return this;
    }


    /**
     * f goes in as the first argument with 1.0f fixed as the second; does nothing before
     * inflation.
     */
    public void setStrokeSolidAlpha(float f) {
        if(mToolbarActionBar != null) {
            mToolbarActionBar.applyBackgroundAlpha(f,1.0f);
        }
    }

    /**
     * Only regular (non-"more") items get the colour, and it is applied after the post runs.
     */
    public BottomToolbarUnifiedControlView setTextViewColor(int nieghtTextColor) {
        mToolbarActionBar.post(new Runnable() {
            @Override
            public void run() {
                List<ToolbarMenuItem> listMenu = mToolbarActionBar.getListMenu();
                for (int i = 0; i < listMenu.size(); i++) {
                    if (!listMenu.get(i).isMoreMenuItem) {
                        listMenu.get(i).titleView.setTextColor(nieghtTextColor);
                    }
                }
            }
        });
        return this;
    }

    /**
     * TextView.setTextSize with a single number uses sp units; applied only to regular items once
     * the post runs.
     */
    public BottomToolbarUnifiedControlView setTextViewSize(int textSize) {
        mToolbarActionBar.post(new Runnable() {
            @Override
            public void run() {
                List<ToolbarMenuItem> listMenu = mToolbarActionBar.getListMenu();
                for (int i = 0; i < listMenu.size(); i++) {
                    if (!listMenu.get(i).isMoreMenuItem) {
                        listMenu.get(i).titleView.setTextSize(textSize);
                    }
                }
            }
        });
        return this;
    }

    /**
     * The typeface weight is applied to regular (non-"more") item titles only.
     */
    public BottomToolbarUnifiedControlView setTextViewTypeface(int weight) {
        mToolbarActionBar.post(new Runnable() {
            @Override
            public void run() {
                List<ToolbarMenuItem> listMenu = mToolbarActionBar.getListMenu();
                for (int i = 0; i < listMenu.size(); i++) {
                    if (!listMenu.get(i).isMoreMenuItem) {
                        // A typeface is fetched for each item on every call, with NORMAL style and
                        // both boolean flags true.
                        listMenu.get(i).titleView.setTypeface(FontUtils.getHanYiTypeface(weight, Typeface.NORMAL, true, true));
                    }
                }
            }
        });
        return this;
    }

    /**
     * Sets the background on the menu bar, not on this outer view.
     */
    public BottomToolbarUnifiedControlView setToolbarBackground(Drawable background) {
        this.mToolbarActionBar.setBackground(background);
        return this;
    }

    public BottomToolbarUnifiedControlView setToolbarBackgroundColor(int color) {
        this.mToolbarActionBar.setBackgroundColor(color);
        return this;
    }

    public BottomToolbarUnifiedControlView setViewNightMode(int nightmode) {
        ThemeUtils.setNightMode(this.mToolbarActionBar, nightmode);
        return this;
    }

    /**
     * Reads the params from the inflated root, where a null argument becomes MATCH_PARENT, and
     * applies them to this view. For example, (null, 200) gives a width of MATCH_PARENT and a
     * height of 200px.
     */
    public BottomToolbarUnifiedControlView setWidthHeight(Integer i, Integer i2) {
       LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inflate.getLayoutParams();
        if (i == null) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            params.width = i;
        }

        if (i2 == null) {
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            params.height = i2;
        }
        setLayoutParams(params);
        return this;
    }

    public BottomToolbarUnifiedControlView tintMenuIconNull(){
        mToolbarActionBar.setMenuIconTint(null);
        return this;
    }

    /**
     * n, p and s map to unchecked, checked and pressed. The same ColorStateList is set as both the
     * title tint and the icon tint.
     */
    public BottomToolbarUnifiedControlView tintMenuTitle(int n,int p,int s) {

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},              // 未选中
                new int[]{android.R.attr.state_checked},             // 选中
                new int[]{android.R.attr.state_pressed},              // 按压
        };
        int[] colors = new int[]{
                n,
                p,
                s
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        mToolbarActionBar.setMenuTitleTint(colorStateList);
        mToolbarActionBar.setMenuIconTint(colorStateList);

        return this;
    }

    public BottomToolbarUnifiedControlView tintMenuTitleNull(){
        mToolbarActionBar.setMenuTitleTint(null);
        return this;
    }

    /**
     * index is used as a position in menuItems. Nothing is replaced, and nothing is refreshed, unless getItem
     * returns an existing item and item is non-null.
     */
    public BottomToolbarUnifiedControlView updateItemMenu(int index, ToolbarMenuItem item) {
        TelriRelView mTalraLinView  = this.mToolbarActionBar;
        int groupId = index;
        ArrayList<ToolbarMenuItem> menuItems = mTalraLinView.menuItems;
        ToolbarMenuItem oldItem = VCollectionUtils.getItem(menuItems, groupId);
        if(oldItem != null && item != null) {
            VCollectionUtils.replaceIndex(menuItems, groupId, item);
            mTalraLinView.refreshMenuItems();
        }
        return this;
    }

    /**
     * Returns pos at once, before the posted work runs, and, unlike the other per-item setters,
     * does not skip the "more" item. Night mode 0 is forced on the icon only; the new drawable
     * replaces the icon image with its tint and foreground cleared, and the title gets the given
     * color.
     */
    public int updateItemSelectedStyle(int pos,Drawable drawable,int colorTextSelect) {
        mToolbarActionBar.post(new Runnable() {
            @Override
            public void run() {
                ImageView icon = mToolbarActionBar.getListMenu().get(pos).iconView;
                ThemeUtils.setNightMode(icon, 0);
                TextView title = mToolbarActionBar.getListMenu().get(pos).titleView;

                //强制换色
                icon.setImageDrawable(drawable);
                icon.setForeground(new ColorDrawable(Color.TRANSPARENT));
                icon.setImageTintList(null);
                icon.invalidate();

                title.setHighlightColor(0);
                title.setTextColor(colorTextSelect);

            }
        });
        return pos;

    }

    /**
     * With whether false nothing changes, and an earlier interpolator and manager stay in place.
     * With true, it builds a cubic-bezier curve through control points (0.4, 0.14) and (0.2, 1),
     * creates a NavBarManager for animHide's offset, and makes the view enabled and focusable.
     */
    public  BottomToolbarUnifiedControlView whetherEnableAnimation(Context context,boolean whether){
        if (whether){
            float x1 = 0.4f;
            float y1 = 0.14f;
            float x2 = 0.2f;
            float y2 = 1f;

            mInterpolator = new PathInterpolator(x1,y1,x2,y2);
            mNavBarManager = new NavBarManager(context);

            setEnabled(true);
            setFocusable(true);
        }
        return this;
    }

}
