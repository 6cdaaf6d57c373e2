/*
 * Shows a bottom sheet in which the user swipes through a theme item's widget preview images and
 * adds the selected widget to the desktop or smart desktop. The constructor stores the item, list
 * info and start page, then initView inflates the content view once, wiring the pager, page
 * indicator and buttons. show or showInFold later wraps that view in a BottomSheetDialog and
 * reports an exposure with a fresh random id. Selecting a page takes the widget id from the
 * preview URL's file name. A button click reports itself, checks the launcher mode, asks the
 * callback whether to go on, then hands the callback an install path built from the resource id
 * and widget id. onDestroy dismisses the dialog, unregisters the page callback and clears the
 * context and callback references.
 */
package com.evmerel.theme.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.VivoPagerSnapHelper;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ReviewImageViewPaperAdapter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.PathUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.pageindicator.VPageIndicator;
import com.torviria.widget.sheet.BottomSheetDialog;
import com.vivo.springkit.nestedScroll.NestedScrollLayout3;

import app.fold.FoldScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LittleWidgetApplyBottomWindow {
    private static final String TAG = "LittleWidgetApplyBottomWindow";
    /**
     * Click types passed to clickAddBtn and on to the callback; clickAddBtn maps them to the
     * report codes "1" and "2", and any other value to "0".
     */
    public static final String CLICK_TYPE_DESKTOP = "desktop";
    public static final String CLICK_TYPE_SMART_DESKTOP = "smart_desktop";
    private int iconRadiusLevel;
    private ThemeColorUtils hsbUtils = ThemeColorUtils.newInstance();
    /**
     * Starts as the default key and is replaced from the theme item in initView and
     * updateButtonFillet; it picks the gradient colors of both buttons.
     */
    private String colorKey = ThemeColorUtils.DEFAULT_COLOR_KEY;
    private ApplyWidgetWindowCallback mCallback;
    private ThemeItem mThemeItem;
    private ViewPager2 mViewPager;
    private VPageIndicator mPageIndicator;
    private Viewpager2Adapter mAdapter;
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;

    ///添加到桌面和添加到智能桌面按钮的外层动画View
    private AnimFootItemView mAddToDesktopAnimationView, mAddToSmartDesktopAnimationView;
    private TextView mAddToDesktop, mAddToSmartDesktop;
    private Context mContext;
    private BottomSheetDialog mDialog;
    /**
     * Requested start page; initView clamps it to the last preview index before selecting it.
     */
    private int mCurrentPosition;
    private ResListUtils.ResListInfo mResListInfo;
    private String mResPath;
    /**
     * Stays empty until a page selection yields a parsable file name; a URL that fails to parse
     * keeps the previous id, so a click can carry an id from an earlier page or "".
     */
    private String mCurrentWidgetId = "";
    /**
     * Regenerated on every show or showInFold, so click reports share the id of the exposure they
     * follow.
     */
    private String mExpId;

    /**
     * Inflated once in initView and reused by every dialog created in show; it stays null if
     * inflation throws, and both show paths check for that.
     */
    private View mContentView;

    /**
     * BottomWindow对象
     *
     * @param context
     */
    public LittleWidgetApplyBottomWindow(Context context, ThemeItem themeItem, ResListUtils.ResListInfo resListInfo, int position) {
        mContext = context;
        mThemeItem = themeItem;
        mResListInfo = resListInfo;
        mCurrentPosition = position;

        // initView reads mContext, mThemeItem and mCurrentPosition, so those fields must be
        // assigned before this call.
        initView();
    }

    /**
     * 预览数据是否为空
     *
     * @return
     */

    private boolean dataIsEmpty() {
        // show, showInFold, setLittleWidgetId and the pager setup in initView all stop on this
        // check: it is true for a null item, a null preview list or an empty preview list.
        return mThemeItem == null || mThemeItem.getPreviewUrlList() == null || mThemeItem.getPreviewUrlList().isEmpty();
    }

    /*
     * 适配折叠屏桌面小部件预览窗口操作栏布局
     * */
    private void foldAdjustLayout() {
        // Non-fold devices keep the layout's own sizes. On fold devices the pager height is fixed,
        // and only the inner screen on ROM 15 resizes the buttons.
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        layoutParams.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_application_panel_height);
        mViewPager.setLayoutParams(layoutParams);
        if (FoldScreenUtils.isInnerScreen() && OsVersionUtils.isSystemRom15Version()) {
            int addToDesktopWidthId = R.dimen.os_first_second_fold_single_button_width;
            // Third or fourth fold models switch to a different width dimension; both buttons
            // always get the same width.
            if (FoldScreenUtils.isThirdOrFourthFold) {
                addToDesktopWidthId = R.dimen.os_third_fouth_fold_single_button_width;
            }
            int finalAddToDesktopWidthId = addToDesktopWidthId;
            VViewUtils.setWidth(mAddToDesktop, mContext.getResources().getDimensionPixelSize(finalAddToDesktopWidthId));
            VViewUtils.setWidth(mAddToSmartDesktop, mContext.getResources().getDimensionPixelSize(finalAddToDesktopWidthId));
        }

    }

    private void clickAddBtn(String clickType) {
        ThemeLog.d(TAG, "clickType=" + clickType);
        // The fast-click filter runs first so a double tap is neither reported nor applied twice.
        if (CommonUtils2.isFastClick()) {
            ThemeLog.d(TAG, "onClickSmartDesktopBtn: repeat click");
            return;
        }
        // Example: "desktop" gives "1", "smart_desktop" gives "2", and any other string gives "0".
        String clickSourceType = CLICK_TYPE_DESKTOP.equals(clickType) ? "1"
                : CLICK_TYPE_SMART_DESKTOP.equals(clickType) ? "2"
                : "0";

        // The click is reported before the launcher-mode check, so a click that is then blocked is
        // still counted.
        VivoDataReporter.getInstance().reportWidgetApplyWindowButtonClick(mThemeItem, clickSourceType, mCurrentWidgetId, mExpId);

        if (CommonUtils2.getInstance().isInLauncherSingleStyle()) {
            ThemeLog.d(TAG, "is In Launcher Single Style , add to " + clickType + " fun is forbidden");
            Toast.makeText(mContext, R.string.forbidden_add_kit_in_single_launch, Toast.LENGTH_SHORT).show();
            return;
        }

        boolean callLocalApply = false;
        // With no callback, or a callback that returns false, no path is built and nothing further
        // happens.
        if (mCallback != null) {
            callLocalApply = mCallback.onclickApplyWidgetButton(clickType);
        }
        ThemeLog.d(TAG, " mCallback.onclickApplyWidgetButton(clickType) is " + callLocalApply);
        if (!callLocalApply) {
            return;
        }
        if (mThemeItem != null && mCallback != null) {
            // The path is rebuilt on each accepted click from the current widget id, so it follows
            // the page selected at click time.
            mResPath = generateFilePath(mThemeItem.getResId(), mCurrentWidgetId);
            ThemeLog.d(TAG, "resPath=" + mResPath + "  , widgetId=" + mCurrentWidgetId);
            mCallback.onWidgetMsgGenerated(clickType, mResPath, mCurrentWidgetId);
        }
    }

    /**
     * 获取资源内部挂件文件路径
     *
     * @param widgetResId
     * @param widgetId
     * @return
     */
    private String generateFilePath(String widgetResId, String widgetId) {
        // Example: resource id "R1" and widget id "w2" give the install base path followed by
        // "R1/widget/w2".
        String widgetDestFilePath = PathUtils.getDataInstallPath(16) + widgetResId
                + "/widget" + "/" + widgetId;
        ThemeLog.d(TAG, "generateFilePath : " + " widgetDestFilePath=" + widgetDestFilePath);
        return widgetDestFilePath;
    }

    private void setLittleWidgetId(int position) {
        if (dataIsEmpty()) {
            return;
        }

        // Positions outside the preview list are ignored, leaving mCurrentWidgetId unchanged.
        if (position >= 0 && position < mThemeItem.getPreviewUrlList().size()) {
            String url = mThemeItem.getPreviewUrlList().get(position);
            if (!TextUtils.isEmpty(url)) {
                int sl = url.lastIndexOf("/");
                int pl = url.lastIndexOf(".");
                // ++sl runs only when both separators exist, moving past the slash. Example:
                // "a/b/clock.png" has sl 3, which becomes 4, and pl 9, so the id is "clock". The
                // pl > sl test rejects an empty name such as "a/.png" and a dot that sits before
                // the last slash.
                if (sl != -1 && pl != -1 && pl > ++sl) {
                    mCurrentWidgetId = url.substring(sl, pl);
                }
            }
            ThemeLog.d(TAG, "widgetId=" + mCurrentWidgetId);
        }
    }

    /**
     * 根据主题资源ID和挂件ID删除对应的挂件文件
     *
     * @param resId    主题资源ID
     * @param widgetId 挂件资源ID
     */
    public void deleteWidgetFiles(String resId, String widgetId) {
        // An empty resource id or widget id returns at once, so no directory listing is made.
        if (TextUtils.isEmpty(resId) || TextUtils.isEmpty(widgetId)) {
            ThemeLog.d(TAG, "deleteWidget:resId or widgetId is null");
            return;
        }
        try {
            String parentPath = PathUtils.getDataInstallPath(16) + resId + "/";
            File destParentFile = new File(parentPath);
            ThemeLog.d(TAG, "deleteWidget:destParentFile path=" + destParentFile.getPath());
            if (!destParentFile.exists()) {
                ThemeLog.d(TAG, "deleteWidget:destParentFile not exists");
                return;
            }
            File[] files = destParentFile.listFiles();
            if (files == null || files.length == 0) {
                ThemeLog.d(TAG, "deleteWidget:destParentFile empty");
                return;
            }
            // Only direct children of base path plus resId are scanned. The first entry whose name
            // equals widgetId is deleted and the loop stops; File.delete fails on a non-empty
            // directory, and only success is logged.
            for (int i = 0; i < files.length; i++) {
                File child = files[i];
                if (TextUtils.equals(child.getName(), widgetId)) {
                    boolean deleteRet = child.delete();
                    if (deleteRet) {
                        ThemeLog.d(TAG, "deleteWidget:deleteSuccess");
                    }
                    return;
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "deleteWidget:" + e.getMessage());
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void initView() {
        try {
            if (CommonUtils2.getInstance().isFold()) {
                // The inner fold screen uses its own layout; an outer fold screen and non-fold
                // devices share the standard one.
                if (FoldScreenUtils.isInnerScreen()) {
                    mContentView = LayoutInflater.from(mContext).inflate(R.layout.little_widget_apply_bottom_window_layout_inner, null);
                } else {
                    mContentView = LayoutInflater.from(mContext).inflate(R.layout.little_widget_apply_bottom_window_layout, null);
                }
            } else {
                mContentView = LayoutInflater.from(mContext).inflate(R.layout.little_widget_apply_bottom_window_layout, null);
            }
            mViewPager = mContentView.findViewById(R.id.vp2_little_widget_apply_bottom_view);

            mPageIndicator = (VPageIndicator) mContentView.findViewById(R.id.indicator_little_widget_apply_bottom_view);


            mAddToDesktopAnimationView = mContentView.findViewById(R.id.add_to_desktop_little_widget_apply_bottom_view);
            mAddToDesktop = mContentView.findViewById(R.id.add_to_desktop_text_little_widget_apply_bottom_view);

            mAddToSmartDesktopAnimationView = mContentView.findViewById(R.id.add_to_smart_desktop_little_widget_apply_bottom_view);
            mAddToSmartDesktop = mContentView.findViewById(R.id.add_to_smart_desktop_text_little_widget_apply_bottom_view);
            // This has to run after the pager and button text views are found, because
            // foldAdjustLayout resizes them.
            foldAdjustLayout();
            ThemeUtils.setNightMode(mAddToSmartDesktop, 0);
            // With no previews, the pager, indicator and buttons stay unconfigured, and show will
            // refuse to open.
            if (!dataIsEmpty()) {
                mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                        super.onPageScrollStateChanged(state);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        setLittleWidgetId(position);
                        if (mPageIndicator != null)
                            mPageIndicator.setSelection(position);

                    }
                };
                // The callback stays registered until onDestroy removes it.
                mViewPager.registerOnPageChangeCallback(mPageChangeCallback);

                // Keeps one page on each side attached so the page transformer can draw neighbours
                // during a swipe.
                mViewPager.setOffscreenPageLimit(1);

                mViewPager.setPageTransformer(new WidgetDetailsPageTransformer(true));

                mAdapter = new Viewpager2Adapter(mThemeItem.getPreviewUrlList(), mThemeItem, mContext);
                mViewPager.setAdapter(mAdapter);
                //禁止拆分多点触摸事件
                mViewPager.setMotionEventSplittingEnabled(false);

                // ViewPager2's first child is its internal RecyclerView; a snap helper is attached
                // to it and given to the nested scroll layout so both use the same snapping.
                View recyclerView = mViewPager.getChildAt(0);
                if (recyclerView instanceof RecyclerView) {
                    NestedScrollLayout3 nestedScrollLayout = mContentView.findViewById(R.id.widget_apply_panel_nestedlayout);
                    VivoPagerSnapHelper vivoPagerSnapHelper = new VivoPagerSnapHelper();
                    vivoPagerSnapHelper.attachToRecyclerView((RecyclerView) recyclerView);
                    nestedScrollLayout.setVivoPagerSnapHelper(vivoPagerSnapHelper);
                }

                int currentItem = mThemeItem.getPreviewUrlList().size() - 1;
                // Example: with 3 previews and a requested position of 5, page min(2, 5) = 2 is
                // opened without animation; the indicator is set to the same index.
                mViewPager.setCurrentItem(Math.min(currentItem, mCurrentPosition), false);
                mPageIndicator.setCount(mThemeItem.getPreviewUrlList().size());
                mPageIndicator.c(false);
                mPageIndicator.setSelection(Math.min(currentItem, mCurrentPosition));

                //获取当前的颜色key值
                colorKey = CommonUtils2.getInstance().getFinallyColorKey(mThemeItem);

                //获取按钮圆角半径
                int r = (int) ThemeAppIconManager.getInstance().getRadius(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_23), 4);
                ////内部动画
                mAddToDesktopAnimationView.setAllowAnim(true);
                //设置字体粗细
                TypefaceUtils.setTypeface(mAddToDesktop, 60);
                //设置文字和背景渐变的颜色
                hsbUtils.getOneColorGradientColor(mAddToDesktop, colorKey, 2, 1, r);
                // Clicks go to the outer animation view, not the text view inside it.
                mAddToDesktopAnimationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickAddBtn(CLICK_TYPE_DESKTOP);
                    }
                });
                // The smart desktop button is made visible and wired only when all three
                // negative-screen checks pass; otherwise it keeps the layout's visibility and has
                // no click listener.
                if (CommonUtils2.getInstance().isNegativeScreenThemeWidget() && CommonUtils2.getInstance().isNegativeOneScreenOneClickToAddWidget() && CommonUtils2.getInstance().isNegativeScreenWidget()) {
                    mAddToSmartDesktopAnimationView.setVisibility(View.VISIBLE);
                    //内部动画
                    mAddToSmartDesktopAnimationView.setAllowAnim(true);
                    //设置文字的渐变色取一个值
                    mAddToSmartDesktop.setTextColor(hsbUtils.getHSBColourD(colorKey));
                    TypefaceUtils.setTypeface(mAddToSmartDesktop, 60);
                    hsbUtils.getOneColorGradientColor(mAddToSmartDesktop, colorKey, 0, 1, r);
                    mAddToSmartDesktopAnimationView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickAddBtn(CLICK_TYPE_SMART_DESKTOP);
                        }
                    });
                }
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "initView err :", e);
        }
    }

    /**
     * Returns false before the first show and after the dialog is dismissed.
     */
    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * 网络是否连接检测
     *
     * @return 返回判断结果
     */
    public boolean noNetworkPrompt() {
        // Returns true when a network is connected; when disconnected it shows a toast, if a
        // context is still held, and returns false.
        if (!NetworkUtilities.isNetworkDisConnect()) {
            return true;
        } else {
            if (mContext != null) {
                ToastUtils.showToast(mContext, ThemeApp.getInstance().getResources().getString(R.string.make_font_network_not_toast));
            }
            return false;
        }
    }

    /**
     * Dismisses a visible dialog, stops page selections from reaching setLittleWidgetId, and
     * releases the smart desktop button's animation view. Because mContext and mCallback are
     * cleared, clicks after this reach no callback.
     */
    public void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        if (mViewPager != null && mPageChangeCallback != null) {
            mViewPager.unregisterOnPageChangeCallback(mPageChangeCallback);
        }

        if (mCallback != null) {
            mCallback = null;
        }

        if (mContext != null) {
            mContext = null;
        }
        if (mAddToSmartDesktopAnimationView != null) {
            mAddToSmartDesktopAnimationView.release();
            mAddToSmartDesktopAnimationView = null;
        }

    }

    /**
     * 设置底部向回调接口
     *
     * @param mCallback
     */
    public void setCallback(ApplyWidgetWindowCallback mCallback) {
        this.mCallback = mCallback;
    }


    public void setLightNavigationBar(BottomSheetDialog dialog) {
        if (dialog != null && dialog.getWindow() != null) {
            // In night mode the current flags are written back unchanged; in light mode the light
            // navigation bar flag is added so the navigation icons are drawn dark.
            if (VThemeIconUtils.isNightMode(mContext)) {
                int uiOptions = dialog.getWindow().getDecorView().getSystemUiVisibility();
                dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            } else {
                int uiOptions = dialog.getWindow().getDecorView().getSystemUiVisibility();
                dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }
    }

    /**
     * 显示底部向
     */
    public void show() {
        // Empty data, a missing content view or a finishing activity return before any dialog is
        // created or exposure reported.
        if (dataIsEmpty()) {
            ThemeLog.d(TAG, "data is empty");
            return;
        }
        if (mContentView == null) {
            ThemeLog.d(TAG, "mContentView is null");
            return;
        }
        if (ThemeUtils.judgeActivityIsFinishing(mContext)) {
            return;
        }
        // A new dialog is created on each call and replaces mDialog, reusing the same content
        // view.
        mDialog = new BottomSheetDialog(mContext);
        //设置对话框大小
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置对话框标题

        String titleText = ThemeApp.getInstance().getResources().getString(R.string.select_components);
        mDialog.setTitle(titleText, Gravity.START | Gravity.LEFT);
        mDialog.setContentView(mContentView, layoutParams);
        mDialog.build();

        //不使用模糊
        mDialog.setBlurEnable(false);
        mDialog.show();

        //insert ExpId
        mExpId = UUID.randomUUID().toString();
        //Report exposure
        VivoDataReporter.getInstance().reportWidgetApplyWindowExposure(mThemeItem, mExpId);
    }

    // 展开状态下，显示底部向
    public void showInFold() {
        // Unlike show, the dialog is built once and reused on later calls, and it skips the
        // finishing-activity check.
        if (dataIsEmpty()) {
            ThemeLog.d(TAG, "data is empty");
            return;
        }
        if (mContentView == null) {
            ThemeLog.d(TAG, "mContentView is null");
            return;
        }
        if (mDialog == null) {
            mDialog = new BottomSheetDialog(mContext);
            //设置对话框大小
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置对话框标题
            String titleText = ThemeApp.getInstance().getResources().getString(R.string.select_components);
            mDialog.setTitle(titleText, Gravity.START | Gravity.LEFT);
            mDialog.setContentView(mContentView, layoutParams);
            mDialog.build();
            //不使用模糊
            mDialog.setBlurEnable(false);
            // Edge-to-edge drawing is paired with the light navigation bar adjustment, which runs
            // each time the dialog appears.
            mDialog.setEdgeToEdgeEnabled(true);
            mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    setLightNavigationBar(mDialog);
                }
            });
        }
        mDialog.show();

        //insert ExpId
        mExpId = UUID.randomUUID().toString();
        //Report exposure
        VivoDataReporter.getInstance().reportWidgetApplyWindowExposure(mThemeItem, mExpId);
    }

    /**
     * Re-reads the color key and radius and reapplies them to the buttons so they follow a changed
     * theme or icon style; it does nothing when no theme item is set.
     */
    public void updateButtonFillet() {
        if (mThemeItem != null) {
            colorKey = CommonUtils2.getInstance().getFinallyColorKey(mThemeItem);
            int r = (int) ThemeAppIconManager.getInstance().getRadius(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_23), 4);
            if (mAddToDesktopAnimationView != null) {
                ////内部动画
                mAddToDesktopAnimationView.setAllowAnim(true);
                if (mAddToDesktop != null) {
                    //设置字体粗细
                    TypefaceUtils.setTypeface(mAddToDesktop, 60);
                    //设置文字和背景渐变的颜色
                    hsbUtils.getOneColorGradientColor(mAddToDesktop, colorKey, 2, 1, r);
                }
            }

            // Uses the same three-way condition as initView, so the smart desktop button can
            // become visible here if the conditions now hold.
            if (CommonUtils2.getInstance().isNegativeScreenThemeWidget() && CommonUtils2.getInstance().isNegativeOneScreenOneClickToAddWidget() && CommonUtils2.getInstance().isNegativeScreenWidget()) {
                if (mAddToSmartDesktopAnimationView != null) {
                    mAddToSmartDesktopAnimationView.setVisibility(View.VISIBLE);
                    //内部动画
                    mAddToSmartDesktopAnimationView.setAllowAnim(true);
                    //设置文字的渐变色取一个值
                    mAddToSmartDesktop.setTextColor(hsbUtils.getHSBColourD(colorKey));
                    if (mAddToSmartDesktop != null) {
                        TypefaceUtils.setTypeface(mAddToSmartDesktop, 60);
                        hsbUtils.getOneColorGradientColor(mAddToSmartDesktop, colorKey, 0, 1, r);
                    }
                }
            }
        }
    }

    /**
     * Pager adapter with one page per preview URL; each page holder receives its own copy of the
     * URL list, and binding delegates to the holder with the page index.
     */
    public static class Viewpager2Adapter extends RecyclerView.Adapter<ReviewImageViewPaperAdapter.WidgetImagePreviewViewHolder> {
        private Context mContext;
        private List<String> mUrlList;
        private ThemeItem mThemeItem;

        public Viewpager2Adapter(List<String> urlList, ThemeItem themeItem, Context context) {
            mUrlList = urlList;
            mThemeItem = themeItem;
            mContext = context;
        }

        @NonNull
        @Override
        public ReviewImageViewPaperAdapter.WidgetImagePreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_page_imageview_layout, parent, false);
            ArrayList<String> urlList = new ArrayList<>(mUrlList);

            return new ReviewImageViewPaperAdapter.WidgetImagePreviewViewHolder(view, mThemeItem, urlList, mContext);

        }

        @Override
        public void onBindViewHolder(@NonNull ReviewImageViewPaperAdapter.WidgetImagePreviewViewHolder holder, int position) {
            holder.upDateView(position, true);
        }

        @Override
        public int getItemCount() {
            // A null URL list gives zero pages instead of throwing.
            return mUrlList != null ? mUrlList.size() : 0;
        }
    }

    /**
     * Implemented by the host: onclickApplyWidgetButton decides whether a click goes ahead, and
     * onWidgetMsgGenerated then receives the click type, install path and widget id.
     */
    public interface ApplyWidgetWindowCallback {
        public boolean onclickApplyWidgetButton(String clickButtonId);

        public void onWidgetMsgGenerated(String clickButtonId, String resPath, String widgetId);
    }

}
