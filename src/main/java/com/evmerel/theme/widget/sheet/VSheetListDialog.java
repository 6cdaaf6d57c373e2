/*
 * Wraps a bottom sheet dialog that shows a vertical RecyclerView of items, with an optional prompt
 * line under the list. The constructor inflates the sheet layout, builds the adapter from the
 * dialog, item list and resType, and installs an insets listener that resets the list's padding
 * from the navigation bar inset. show(int) then sets up title, content, blur, edge-to-edge and
 * text direction on that dialog before opening it, and an on-show listener applies system UI
 * flags. dismiss, cancel and release all destroy the NavBarManager, and release also drops every
 * view, adapter and list reference.
 */
package com.evmerel.theme.widget.sheet;

import app.format.ColorUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.material.ripple.n_2;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.graphics.Insets;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.sheet.VBottomSheetBehavior;
import com.torviria.widget.sheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import app.service.RouteNavigator;

public class VSheetListDialog {
    public static final String TAG = "VSheetListDialog";

    private View mContentView;
    /**
     * Stays null when built through the two-argument constructor until setItemList runs; show
     * refuses to open while it is null or empty.
     */
    private List<BaseItem> mItemList;

    private RecyclerView mRecyclerView;
    private RecyclerAdapter mAdapter;
    private Context mContext;

    /**
     * Read only by setBottomNavigationMode, which runs from the on-show listener, so it must be
     * set before show to affect that display.
     */
    private boolean mNeedHideSysUi = false;
    private int resType;
    /**
     * Always a new VCustomBottomSheetDialog after construction, because initView runs only from
     * the constructor, before setDialog can be called; release sets it to null, after which show
     * returns early.
     */
    private BottomSheetDialog mDialog;
    private NavBarManager mNavBarManager;

    /**
     * Starts with a null item list; the caller must supply items through setItemList before show
     * will display anything.
     */
    public VSheetListDialog(Context context, int resType) {
        this(context, null, resType);
    }

    public VSheetListDialog(Context context, List<BaseItem> items, int resType) {
        this.resType = resType;
        mItemList = items;
        initView(context);
    }

    public void setDialog(BottomSheetDialog dialog) {
        this.mDialog = dialog;
    }

    private void initView(Context context) {
        mContext = context;
        if (mNavBarManager == null) {
            mNavBarManager = new NavBarManager(ThemeApp.getInstance());
        }
        if (mDialog == null) {
            mDialog = new VCustomBottomSheetDialog(context);
        }
        // Inflated without a parent; show later attaches it with MATCH_PARENT width and
        // WRAP_CONTENT height.
        mContentView = View.inflate(mContext, R.layout.layout_static_wallpaper_apply_sheet, null);
        mRecyclerView = mContentView.findViewById(R.id.recycler_view);
        tvPrompt = mContentView.findViewById(R.id.tvPrompt);
        if (OsVersionUtils.isSystemRom15Version()) {
            mRecyclerView.setPadding(VPixelUtils.dp2Px(20), VPixelUtils.dp2Px(12), VPixelUtils.dp2Px(20), VPixelUtils.dp2Px(6));
            tvPrompt.setPadding(VPixelUtils.dp2Px(20), 0, VPixelUtils.dp2Px(20), 0);
        }
        // adjustBottomButtonDistance returns the gesture bar height in preference to the
        // navigation bar height, and 0 on a flip device; for example 18 px of existing bottom
        // padding plus a 126 px bar gives 144 px.
        if (mNavBarManager.getNavBarOn()) {
            // 在原有底部padding上加上导航栏/手势条高度
            int bottomPadding = mRecyclerView.getPaddingBottom() + adjustBottomButtonDistance();
            if (mRecyclerView != null) {
                mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop(),
                        mRecyclerView.getPaddingRight(), bottomPadding);
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new RecyclerAdapter(mContext, mDialog, mItemList, resType);
        mRecyclerView.setAdapter(mAdapter);

        AccessibilityUtils2.setViewRequestSendAccessibility(mRecyclerView);

        // applyInsetsPadding sets all four paddings to absolute values, so the padding chosen
        // above lasts only until insets are dispatched; requestApplyInsets asks for that dispatch
        // now rather than waiting for the next layout.
        ViewCompat.setOnApplyWindowInsetsListener(mRecyclerView, this::applyInsetsPadding);
        ViewCompat.requestApplyInsets(mRecyclerView);
    }

    /* No navigation bar inset is added to the bottom padding in flip fold state. */
    private WindowInsetsCompat applyInsetsPadding(View v, WindowInsetsCompat insets) {
        // Example: with a 126 px navigation bar inset, the navigation bar or gesture bar on and no
        // flip, the bottom padding becomes 6 dp converted to pixels plus 126 px. The insets are
        // returned unconsumed so other listeners still see them.
        Insets navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        if (mRecyclerView != null) {
            int bottomPadding = 0;
            if (!CommonUtils2.getInstance().isFlip()) {
                bottomPadding = mNavBarManager.getNavBarOn() || mNavBarManager.getGestureBarOn() ?
                        navBars.bottom : 0;
            }
            mRecyclerView.setPadding(VPixelUtils.dp2Px(20),
                    VPixelUtils.dp2Px(7),
                    VPixelUtils.dp2Px(20),
                    VPixelUtils.dp2Px(6) + bottomPadding);
        }
        return insets;
    }

    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    public void setNeedHideSysUi(boolean needHide) {
        mNeedHideSysUi = needHide;
    }

    private boolean dataIsEmpty() {
        return (mItemList == null || mItemList.size() <= 0);
    }

    /**
     * Does nothing when the list is empty, the hosting activity is finishing, or the dialog was
     * released. Any exception during setup is caught and logged, so the sheet then simply stays
     * hidden.
     */
    public void show(int title) {
        if (dataIsEmpty() || ThemeUtils.judgeActivityIsFinishing(mContext) || mDialog == null) {
            ThemeLog.d(TAG, "activity is invalid, data is empty");
            return;
        }
        try {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialog.setTitle(title);
            mDialog.setCancelable(true);
            mDialog.setContentView(mContentView, layoutParams);
            mDialog.build();
            mDialog.setBlurEnable(true);
            mDialog.setEdgeToEdgeEnabled(true);
            mDialog.setNeedPaddingWhenEdgeToEdge(CommonUtils2.getInstance().isFlip());
            if (!CommonUtils2.getInstance().isEnableBlur(mContext)) {
                mDialog.setBackgroundColor(ColorUtils.getColor(mContext, R.color.sheet_bg_color));
            }
            ThemeLog.d(TAG, "show, sheet dialog is init");
            // Direction comes from ThemeUtils.sLocale rather than from the context's
            // configuration, so the sheet follows that stored locale.
            boolean isRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
            if (isRtl) {
                getDialog().getBottomSheet().setTextDirection(View.TEXT_DIRECTION_RTL);
            } else {
                getDialog().getBottomSheet().setTextDirection(View.TEXT_DIRECTION_LTR);
            }

            VBottomSheetBehavior<LinearLayout> bottomSheetBehavior = mDialog.getBehavior();
            Window window = mDialog.getWindow();
            if (window != null) {
                // Focus handling is paired: focusNotAle is applied to the window before show, and
                // clearFocusNotAle is undone only once the dialog is actually showing, alongside
                // the system UI flags.
                mDialog.setOnShowListener(dialog -> {
                    setBottomNavigationMode();
                    ThemeLog.d(TAG, "show, clear dialog focus");
                    ThemeDialogManager.clearFocusNotAle(window);
                });

                ThemeLog.d(TAG, "show, focus dialog window");
                ThemeDialogManager.focusNotAle(window);

                if (bottomSheetBehavior.edgeToEdgeEnabled) {
                    // 详情页，navBar颜色用黑色
                    if (RouteNavigator.isInstance(ContextUtils2.findActivity(mContext),
                            "/BizCuteUI/CuteResPreview")) {
                        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
                        windowInsetsController.setAppearanceLightNavigationBars(false);
                    }
                }
            }
            mDialog.show();
        } catch (Exception e) {
            n_2.w("show err ,", e, TAG);
        }
    }

    /**
     * Unlike cancel, dismiss does not count as a user cancel; both also destroy the NavBarManager,
     * which is not recreated afterwards.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }
    }

    public void cancel() {
        if (mDialog != null) {
            mDialog.cancel();
        }
        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }
    }

    public BottomSheetDialog getDialog() {
        return mDialog;
    }

    public List<BaseItem> getItemList() {
        return mItemList;
    }

    /**
     * A null argument is ignored and leaves the current items in place. Otherwise the items are
     * copied into the held list, clearing it first, and the adapter is given that list and fully
     * refreshed.
     */
    public void setItemList(List<BaseItem> itemList) {
        if (itemList == null) return;
        if (mItemList == null) {
            mItemList = new ArrayList<>();
        } else {
            mItemList.clear();
        }
        mItemList.addAll(itemList);
        if (mAdapter != null) {
            mAdapter.setData(mItemList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cancels the dialog first, then detaches the adapter from the RecyclerView before releasing
     * it. After this, show, the prompt methods and updateAdapter all return without doing
     * anything.
     */
    public void release() {
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
        if (mContentView != null) {
            mContentView = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if (tvPrompt != null) {
            tvPrompt = null;
        }
        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }
        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }
        if (mItemList != null) {
            mItemList.clear();
            mItemList = null;
        }
        mContext = null;
    }

    /**
     * Keeps the start, top and end padding and replaces only the bottom padding; a later insets
     * dispatch to applyInsetsPadding overwrites this value again.
     */
    public void setNavigationBarHeight(int height) {
        if (mRecyclerView != null) {
            //6dp为距离底部的padding
            int bottomPadding = height + VPixelUtils.dp2Px(6);
            mRecyclerView.setPadding(mRecyclerView.getPaddingStart(), mRecyclerView.getPaddingTop(), mRecyclerView.getPaddingEnd(), bottomPadding);
        }
    }

    public void updateAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Flags are only ever ORed into the decor view's current visibility, never cleared, so flags
     * set by earlier calls stay in place. The light navigation bar flag is added only in day mode
     * on Android O or later.
     */
    public void setBottomNavigationMode() {
        if (mDialog == null) {
            return;
        }
        ThemeLog.d(TAG, "setBottomNavigationMode");
        Window window = mDialog.getWindow();
        if (window != null) {
            int uiVisibility = window.getDecorView().getSystemUiVisibility();
            if (!ThemeUtils.isNightMode() && ThemeUtils.isAndroidOorLater()) {
                uiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            if (mNeedHideSysUi) {
                uiVisibility |= (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
            window.getDecorView().setSystemUiVisibility(uiVisibility);
        }
    }

    /**
     * Creates the NavBarManager on demand if it is missing, because it can be called before
     * initView has set it.
     */
    public int adjustBottomButtonDistance() {
        if (CommonUtils2.getInstance().isFlip()) {
            return 0;
        }
        if (mNavBarManager == null) {
            mNavBarManager = new NavBarManager(ThemeApp.getInstance());
        }
        int bottomDistance = 0;
        if (mNavBarManager.getGestureBarOn()) {
            bottomDistance = mNavBarManager.getGestureBarHeight();
        } else if (mNavBarManager.getNavBarOn()) {
            bottomDistance = mNavBarManager.getNavbarHeight();
        }
        return bottomDistance;
    }

    /**
     * When blur is off, the background color is resolved again so a theme change such as night
     * mode is picked up; in both branches the list is fully rebound.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (mDialog != null && !CommonUtils2.getInstance().isEnableBlur(mContext)) {
            ThemeLog.e(TAG, "onConfigurationChanged ");
            mDialog.setBackgroundColor(ColorUtils.getColor(mContext, R.color.sheet_bg_color));
            updateAdapter();
        } else {
            updateAdapter();
        }
    }

    /**
     * Sets the navigation bar icon appearance when the dialog is built and again on every
     * configuration change: dark icons in day mode and light icons in night mode. This is done
     * only while the window reports itself active, and any failure is logged.
     */
    public static final class VCustomBottomSheetDialog extends BottomSheetDialog {

        public VCustomBottomSheetDialog(@NonNull Context context) {
            super(context);
            setNavigationBarColor();
        }

        private void setNavigationBarColor() {
            try {
                Window vDialogWindow = this.getWindow();
                if (vDialogWindow != null && vDialogWindow.isActive()) {
                    WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(vDialogWindow, vDialogWindow.getDecorView());
                    windowInsetsController.setAppearanceLightNavigationBars(!VNightModeUtils.isNightMode(getContext()));
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "setNavigationBarColor: ", e);
            }
        }

        @Nullable
        @Override
        public Context getResponsiveContext() {
            return null;
        }

        public void setActivity(Activity activity) {
        }

        @Override
        public void onConfigurationChanged(@NonNull Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            this.setNavigationBarColor();
        }
    }

    // 设置VSheet底部提示
    private TextView tvPrompt;

    public void hideBottomPrompt() {
        if (tvPrompt != null) {
            tvPrompt.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the text and makes the prompt visible; hideBottomPrompt uses GONE, so the prompt then
     * takes no space below the list.
     */
    public void showBottomPrompt(String prompt) {
        if (tvPrompt != null) {
            tvPrompt.setText(prompt);
            tvPrompt.setVisibility(View.VISIBLE);
        }
    }
}
