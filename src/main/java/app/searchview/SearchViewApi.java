/*
 * Declares the whole surface of a search view and gives every method a default body. Setters and
 * hooks do nothing, getters return null, and boolean or int queries return false or -1. An
 * implementation overrides only what it supports. A caller must therefore expect any call to have
 * no effect and any returned view, text or control to be null. Members below the divider comment
 * take and return the platform SearchView and SearchControl types. The final overrides give the
 * inherited callbacks the same empty defaults.
 */
package app.searchview;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.CollapsibleActionView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.evmerel.theme.widget.search.VSearchView2Interface;
import com.vivo.common.animation.SearchControl;
import com.vivo.common.animation.SearchView;

import app.animation2.ListViewBinder;
import app.search.SearchModeController;
import breakpoint.BreakPointChangeListener;
import breakpoint.BreakPointInfo;

/**
 * 类功能描述：SearchViewApi
 */

public interface SearchViewApi extends BreakPointChangeListener, CollapsibleActionView, ListViewBinder, SearchModeController {

    /** Told when the search view's screen changes; it declares no callbacks of its own. */
    interface SearchViewScreenListener {
    }


    /**
     * 描述：设置开启内置背景模糊
     *
     * @param isEnable 是否开启内置背景模糊
     */
    default void setBlurEnable(boolean isEnable) {
    }


        /**
         * 功能描述：配置SearchView的整体背景色
         *
         * @param color 颜色
         */
    default void setWindowBackgroundColor(int color) {
    }

    /**
     * 功能描述：配置SearchView的列表遮罩
     */
    default void setSearchListMask(View listMask) {
    }

    /**
     * 功能描述：配置SearchView的列表显示内容
     */
    default void setSearchList(View searchList) {
    }

    /**
     * 功能描述：搜索内容区域背景设置，设置完整的背景drawable
     */
    default void setSearchContentBackground(Drawable searchContentBg) {
    }

    /**
     * 功能描述：搜索框内的描边颜色
     */
    default void setSearchContentLineColor(int color) {
    }

    /**
     * 功能描述：搜索框展开模式下背景色
     */
    default void setSearchContentBackgroundColor(int color) {
    }

    /**
     * 功能描述：设置布局显示类型
     */
    default void setSearchLayoutType(int layoutType) {
    }

    /**
     * 功能描述：设置SearchView的右侧按钮文案
     */
    default void setRightButtonText(CharSequence text) {
    }

    /**
     * 功能描述：设置SearchView的搜索图标
     */
    default void setSearchIcon(Drawable drawable) {
    }

    /**
     * 功能描述：设置SearchView的首位图标
     */
    default void setSearchFirstIcon(Drawable drawable) {
    }

    /**
     * 功能描述：配置首位图标是否显示
     */
    default void setSearchFirstIconVisible(boolean isVisible) {
    }

    /**
     * 功能描述：配置首位图标的contentDescription
     */
    default void setSearchFirstIconContentDescription(String text) {
    }

    /**
     * 功能描述：配置首位图标的点击
     */
    default void setSearchFirstIconOnClickListener(View.OnClickListener listener) {
    }

    /**
     * 功能描述：设置SearchView的清除图标，x图标
     */
    default void setClearIcon(Drawable drawable) {
    }

    /**
     * 功能描述：配置次位图标的contentDescription
     */
    default void setSearchSecondIconContentDescription(String text) {
    }

    /**
     * 功能描述：配置次位图标的点击
     */
    default void setSearchSecondIconOnClickListener(View.OnClickListener listener) {
    }

    /**
     * 功能描述：设置SearchView的次位图标
     */
    default void setSearchSecondIcon(Drawable drawable) {
    }

    /**
     * 功能描述：配置次位图标是否显示
     */
    default void setSearchSecondIconVisible(boolean isVisible) {
    }

    /**
     * 功能描述：设置搜索框的提示文案
     */
    default void setSearchHint(String hint) {
    }

    /**
     * 功能描述：设置搜索框的提示文案颜色
     */
    default void setSearchHintTextColor(int color) {
    }

    /**
     * 功能描述：设置搜索框中的光标图标
     */
    default void setSearchEditTextCursor(Drawable drawable) {
    }

    /**
     * 功能描述：设置搜索框中的光标颜色
     */
    default void setSearchEditTextCursorTint(ColorStateList color, PorterDuff.Mode mode) {
    }

    /**
     * 功能描述：设置搜索框的输入类型
     */
    default void setSearchInputType(int type) {
    }

    /**
     * 功能描述：设置搜索框中的文本颜色
     */
    default void setSearchTextColor(int color) {
    }

    /**
     * 功能描述：设置搜索框的文本内容
     */
    default void setSearchText(CharSequence text) {
    }

    /**
     * 功能描述：设置搜索结果的列表背景
     */
    default void setSearchResultBackground(Drawable drawable) {
    }

    /**
     * 功能描述：设置搜索结果列表阴影透明度
     */
    default void setSearchResultShadowAlpha(int alpha) {
    }

    /**
     * 描述：设置SearchView 背景色
     */
    default void setWindowBackgroundResId(int resId) {
    }

    /**
     * 描述：设置SearchView 背景色
     */
    default void setBackgroundColorResId(int resId) {
    }

    /**
     * 描述：设置SearchViewScreenListener监听
     *
     * @param expandGroupViewHolder SearchViewScreenListener监听
     */
    default void setVSearchViewScreenListener(SearchViewScreenListener expandGroupViewHolder) {
    }

    /**
     * 描述：设置搜索状态下的顶部间距
     *
     * @param gap 间距
     */
    default void setSearchStateMarginTop(int gap) {
    }

    /**
     * 设置附着在容器底部的View
     *
     * @param view
     */
    default void setContainerAttachedBottomView(View view) {
    }

    /**
     * 设置字体缩放等级
     */
    default void setFontScaleLevel(int level) {
    }

    /**
     * 描述：vsearchview是否自适应系统宽度
     */
    default void setIsVSearchFitSystemBarWidth(boolean isFloat) {
    }

    /**
     * 设置分割线透明度
     *
     * @param alpha 透明度
     */
    default void setDividerAlpha(float alpha) {
    }

    /**
     * 是否开启原子搜索动效
     *
     * @param switchWithAnimator true为开，false为关
     */
    default void setSwitchWithAnimator(boolean switchWithAnimator) {
    }

    /**
     * 描述：设置SearchView顶部搜索状态的列表区域背景色透明度
     * 1.0f为完全不透明，0f为完全透明
     *
     * @param currentTopListBlurAlpha 顶部模糊区域背景色透明度
     */
    default void setTopBlurViewContainerBackgroundAlpha(float currentTopListBlurAlpha) {
    }

    /**
     * 设置SearchView内的列表遮罩透明的动画监听
     */
    default void setListMaskAlphaAnimUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
    }

    /**
     * 描述：设置SearchView搜索状态下折叠距离
     */
    default void setCollapseDistance(int collapsedDistance) {
    }

    /**
     * Empty by default, as is the detach hook below, so an implementation that overrides neither
     * does no work on attach or detach.
     */
    default void onAttachedToWindowImpl() {
    }


    default void onDetachedFromWindowImpl() {
    }

    /**
     * The visibility value arrives as received, and the default ignores it.
     */
    default void onWindowVisibilityChangedImpl(int visibility) {

    }

    /**
     * The default ignores the new configuration, so an implementation that caches sizes or colours
     * must override this to refresh them.
     */
    default void onConfigurationChangedImpl(Configuration configuration) {

    }

    /**
     * 是否设置底板样式 true：卡片样式 ，false：非卡片样式
     *
     * @param styleType true 代表卡片样式 ，false代表非卡片样式
     */
    default void setCardStyle(boolean styleType) {

    }

    /**
     * 是否开启过渡动画。
     */
    default void setWindowBackgroundTransition(boolean windowBackgroundTransition) {
    }

    /**
     * Takes the changed flag and the l, t, r, b bounds in the order of a View layout pass, and the
     * default ignores them.
     */
    default void onLayoutImpl(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * The default keeps no enabled state, so the flag is lost unless an implementation overrides
     * this.
     */
    default void setEnabledImpl(boolean enabled) {
    }

    /**
     * The default draws nothing on the canvas.
     */
    default void onDrawImpl(Canvas canvas) {
    }

    /**
     * Returning false reports the key event as not consumed, so a caller that forwards events
     * should go on to its own handling.
     */
    default boolean dispatchKeyEventImpl(KeyEvent event){
        return false;
    }

    /**
     * Receives a platform SearchView.IScrollLock, which the default discards.
     */
    default void setSysScrollLockImp(SearchView.IScrollLock mScrollLockImp) {
    }

    default void setSysEnableInnerButtonClickProcess(boolean enable) {
    }

    default void setRightButtonOnClickListener(View.OnClickListener listener){}

    /**
     * 描述：设置SearchView监听
     *
     * @param listener 监听
     */
    default void setSearchListener( VSearchView2Interface.SearchListener listener) {
    }
    //系统版本的特化方法，------------------分割线-----------------

    default SearchView getSysSearchView(){
        // Null by default, so a caller must check the result before using the platform SearchView.
        return null;
    }

    default LinearLayout getSearchContentView(){
        // Null unless overridden. The same holds for the icon, edit, clear and list mask getters
        // below.
        return null;
    }


    default void setSysSearchType(int type){

    }

    //禁用页阴影进度
    default void setSysDisableShadowProgess(float progress){}

    default ImageView getSearchIconView(){
        return null;
    }

    default EditText getSearchEdit(){
        return null;
    }

    default ImageView getSearchClear(){
        return null;
    }

    default View getSearchListMask(){
        return null;
    }


    default void setSysSearchAnimatorDuration(int duration){

    }

    default void setSysSearchListener(SearchView.SearchLinstener mListener){

    }

    default int getSysSearchState(){
        // A caller gets -1 whenever the implementation does not report the platform search state.
        return -1;
    }

    //左侧距离。
    default void setSysSearchMarginLeft(int marginLeft){

    }

    //右侧距离。
    default void setSysSearchMarginRight(int marginRight){

    }

    //动画回调。
    default void setSysAnimationListener(SearchControl.AnimationListener listener){

    }

    default void setSysSearchDisableShadow(Drawable searchDisableShadow){

    }
    //底部分割线。
    default void setSysSearchDivider(boolean isSearchDivider){

    }
    //获取系统搜索控制。
    default SearchControl getSysSearchControl(){
        // Null by default, like getSysSearchView, so platform search control is never available
        // without an override.
        return null;
    }
    default void setTopSearchLayout(View topSearchLayout){}
    /**
     * The default returns null, not an empty string, so a caller must check it before calling
     * string methods.
     */
    default String getSearchText(){return null;}
    //打开
    default void setShowSearchView(boolean show){}

    /**
     * Stays false by default even after setShowSearchView(true), because that setter does nothing
     * unless overridden.
     */
    default boolean isSearchShown(){return false;}

    /**
     * Null by default even when setSearchList was called, because that setter keeps nothing unless
     * overridden.
     */
    default View getSearchList(){return null;}

    default ImageView getSearchSecondImage(){return null;}

    default ImageView getSearchFirstImage(){return null;}

    /**
     * 设置右侧按钮文本颜色
     */
    default void setRightButtonTextColor(int color){
    }
    /**
     * ColorStateList overload of the right button text colour. Like the int version above, its
     * default does nothing.
     */
    default void setRightButtonTextColor(ColorStateList color){
    }
    /**
     * 设置右侧按钮分割线颜色
     */
    default void setRightButtonLineColor(int color){
    }
    /**
     * 设置右侧按钮的背景
     */
    default void setRightButtonBackground(Drawable rightButtonBg){
    }
    default void setFollowSystemColor(boolean isSystemColor){
    }
    default void setTopEnter(boolean topEnter){
    }
    default Button getRightButton(){
        // Null by default, so a caller must not assume that a right button exists.
        return null;
    }
    /**
     * All five arguments are ignored by default, including the offset and both offset views.
     */
    default void attachCoordinator(View view, VCommonLayoutCoordinator coordinator, View listForOffset, View listMaskForOffset, int offset) {
    }

    /**
     * Empty default for the platform CollapsibleActionView callback, so expanding the menu item's
     * action view changes nothing unless this is overridden.
     */
    @Override
    default void onActionViewExpanded() {

    }

    /**
     * Collapse counterpart of the callback above, also empty by default.
     */
    @Override
    default void onActionViewCollapsed() {

    }

    /**
     * Breakpoint changes are ignored by default, so the layout does not react to width breakpoints
     * without an override.
     */
    @Override
    default void onBreakPointChange(BreakPointInfo info) {
    }

    @Override
    default boolean isReady() {
        // False by default, so a caller waiting for readiness never sees it on an implementation
        // that does not override this.
        return false;
    }

    @Override
    default boolean isInSearch() {
        // False by default, matching switchToNormal below, which does nothing. Without overrides
        // the view never reports being in search.
        return false;
    }

    @Override
    default void switchToNormal() {

    }
}
