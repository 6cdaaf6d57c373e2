/*
 * Builds and drives a pop-up details panel for one theme resource. It shows the name, size,
 * download count, comment count, description, tag labels and a purchase/download button area, and
 * passes user actions back to the host. The constructor only stores the item, price and trend
 * info, so the call order matters: call setFromSetting and setFromSystemLocal before initView,
 * because initView reads them. initView must run before setData, and setLabels before setData,
 * because setData builds the label list. Buy, gold-coin, retry and network-settings taps go to the
 * host through ResourceDetailsShouHide. Label taps open either a trend web page or a filtered
 * resource list. resetCallback detaches the host and the child callbacks.
 */
package com.evmerel.theme.widget;

import app.format.TextHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.component.trend.TrendInfoVo;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.dividerline.VDivider;

import java.util.ArrayList;

import app.task.FontSizeUtils;

import app.attendance.ScrollChangeHandler;

import app.themeeditor.ThemeCallbackDispatcher;

import app.service.RouteNavigator;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

/**
 * Acts as the click listener for its own comment, purchase, gold-coin and empty-page views, and as
 * the listener for label taps in PreviewLabAdapter.
 */
public class ResourceDetailsPopUpWindow extends RelativeLayout implements View.OnClickListener, PreviewLabAdapter.Listener {
    private static final String TAG = "ResourceDetailsPopUpWindow";
    private Context mContext;
    private RecyclerView mDetailsLabelRecycleList;
    /**
     * Read by initView for the bottom button and by the official-resource colour check, so it must
     * be set before initView to take effect there.
     */
    private boolean isFromSetting = false;
    private RelativeLayout mResourceDetailsPopLayout;
    private TextView mDetailsName;
    private TextView mShouldSize;
    private TextView mDownloadCount;
    private TextView mComment;
    private TextView mDetailsData;
    private VDivider mLine;
    private LinearLayout mDownloadDetailsModule;
    private RelativeLayout mDetailsView;
    private DetailsPageBottomButtonView mPopBottomButton;
    /**
     * Starts empty so that setResourceTagInformation hides the label list when setLabels is never
     * called; setLabels replaces both lists with the caller's references.
     */
    private ArrayList<String> mLabels = new ArrayList<String>();
    private ArrayList<Boolean> mFlags = new ArrayList<Boolean>();
    private ResourceDetailsShouHide mResourceDetailsShouHide;
    /**
     * Supplies cfrom when a label opens a resource list, so setGatherInfo has to be called before
     * labels can be tapped.
     */
    private DataGatherUtils.DataGatherInfo mGatherInfo;
    /**
     * Used only as the type argument when reporting label clicks.
     */
    private int mResType;
    private PreviewLabAdapter mPreviewLabAdapter;
    /**
     * Shown as given in the price text; stays null if the constructor receives null.
     */
    private String mPrice;
    /**
     * Computed once from the constructor's item and used only for the label adapter; setData and
     * the colour updates each compute their own key from the current item.
     */
    private String colorKey;

    private boolean isLoadedLayout = false;
    // 一堆布局改为隐藏与显示
    private LinearLayout mLinearButtonModule;
    // vip标签模块
    private LinearLayout mVipLabelModule;
    // 单独购买模块
    private LinearLayout mIndividualShoppingModule;
    // 金币兑换模块
    private LinearLayout mGoldCoinExchangeModule;
    // 价格
    private TextView mDetailedPrice;
    // 金币数量
    private TextView mGoldCoins;

    /**
     * Loading overlay that is made visible in initView and hidden only by the connected branch of
     * setData.
     */
    private RelativeLayout mDataLoadingLayout;
    private VProgressBar mDataLoadingProgress;
    private TextView mDataLoadingText;

    // 空数据页面
    private RelativeLayout mEmptyLayoutContent;
    private ImageView mEmptyIcon;
    private TextView mEmptyText;
    private VButton mEmptyRetry;
    private VButton mEmptySetNetwork;
    /**
     * Replaced by setData; the constructor leaves it null when given a null item.
     */
    private ThemeItem mThemeItem;
    private boolean mIsFromSystemLocal;
    /**
     * Gives the link URL opened when the trend label at the first position is tapped.
     */
    private TrendInfoVo mTrendInfoVo;

    /**
     * Inflates nothing; initView must be called before any method that touches the child views.
     */
    public ResourceDetailsPopUpWindow(Context context, ThemeItem themeItem, String price, TrendInfoVo trendInfoVo) {
        super(context);
        mContext = context;
        mTrendInfoVo = trendInfoVo;
        if (themeItem != null) {
            mThemeItem = themeItem;
        }
        if (price != null) {
            mPrice = price;
        }
        colorKey = CommonUtils2.getInstance().getFinallyColorKey(themeItem);
    }

    // 供滚动监听回调访问私有的滚动处理
    public static void dispatchScrollChange(ResourceDetailsPopUpWindow window, View view, int scrollX, int scrollY,
            int oldScrollX, int oldScrollY) {
        // Public static entry so code outside the class can reach the private onScrollChanged.
        window.onScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY);
    }

    /**
     * 设置详情内容布局、下载信息与标签列表的左右间距
     */
    private void adjustLayoutSpacing(int margins) {
        // Each view is null-checked, so this can run before or after inflation. The label list
        // gets only a start margin, and the description gets horizontal padding instead of
        // margins.
        if (mDetailsName != null) {
            VViewUtils.setMarginStartEnd(mDetailsName, margins);
        }
        if (mDownloadDetailsModule != null) {
            VViewUtils.setMarginStartEnd(mDownloadDetailsModule, margins);
        }
        if (mVipLabelModule != null) {
            VViewUtils.setMarginStartEnd(mVipLabelModule, margins);
        }
        if (mDetailsData != null) {
            VViewUtils.setPaddingLeftRight(mDetailsData, margins, margins);
        }
        if (mDetailsLabelRecycleList != null) {
            VViewUtils.setMarginStart(mDetailsLabelRecycleList, margins);
        }
    }

    /**
     * Returns "0" plus the label unless the count is non-empty and all digits. For example "-5" or
     * "1.2" both become "0", while "12345" is parsed to a long and formatted with
     * ThemeUtils.sLocale.
     */
    private String getDownloadCount(String count) {
        String formatCount = "0";
        if (!TextUtils.isEmpty(count) && TextUtils.isDigitsOnly(count)) {
            formatCount = PriceFormatUtils.getDownloadNum(NumberUtils.parseLong(count), ThemeUtils.sLocale);
        }
        // The formatted count, a single space and the download label string are passed to n_2.k,
        // and its result is returned.
        return n_2.k(formatCount," ", mContext.getResources().getString(R.string.download_nums_label));
    }

    /**
     * Handles three cases: all-digit byte counts go through ThemeUtils.getFileSizeStr, other
     * non-empty text has "M" replaced by "MB" (for example "12M" becomes "12MB"), and null or
     * empty input becomes "".
     */
    private String getSize(String value) {
        String size = value;
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            size = ThemeUtils.getFileSizeStr(value);
        } else if (!TextUtils.isEmpty(value)) {
            if (size.endsWith("M")) {
                size = size.replace("M", "MB");
            }
        } else {
            size = "";
        }
        return size;
    }

    /**
     * 隐藏金币加载页面
     */
    private synchronized void hideGoldLoadLayout() {
        // Requires initView to have run, because mDataLoadingLayout is set there.
        mDataLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Inflates with a null parent and then adds the root to this layout. After that it finds every
     * child view, wires the click and scroll listeners, sets accessibility text and applies side
     * spacing.
     */
    public void initView() {
        mResourceDetailsPopLayout =  (RelativeLayout)LayoutInflater.from(getContext()).inflate(R.layout.resource_details_pop_layout, null);
        addView(mResourceDetailsPopLayout);
        mDetailsView = mResourceDetailsPopLayout.findViewById(R.id.details_View);
        mDetailsView.setOnClickListener(new ResourceDetailsClickListener(this, 2));
        // 底部按钮
        mPopBottomButton = mResourceDetailsPopLayout.findViewById(R.id.pop_bottom_button);
        // On non-overseas devices with ROM 16, the bottom button wraps its content with a minimum
        // height of dimen_46, instead of keeping the layout's fixed height.
        if (!DeviceTypeUtils.isOverseas() && OsVersionUtils.isSystemRom16Version()) {
            ViewGroup.LayoutParams layoutParams = mPopBottomButton.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            mPopBottomButton.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dimen_46));
        }
        // These flags are copied now, so setting them after initView does not reach the button.
        mPopBottomButton.setFromSetting(isFromSetting);
        mPopBottomButton.setFromSystemLocal(mIsFromSystemLocal);
        mPopBottomButton.setPopWindowDialog(true);
        // 内部
        mDetailsName = (TextView) mResourceDetailsPopLayout.findViewById(R.id.details_name);
        // Each text view is passed through FontSizeUtils with the same level argument of 5.
        FontSizeUtils.resetFontsizeIfneeded(getContext(), mDetailsName, 5);

        mDownloadDetailsModule = (LinearLayout) mResourceDetailsPopLayout.findViewById(R.id.download_details_module);
        mShouldSize = (TextView) mResourceDetailsPopLayout.findViewById(R.id.tv_should_size);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), mShouldSize, 5);

        mDownloadCount = (TextView) mResourceDetailsPopLayout.findViewById(R.id.tv_download_count);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), mDownloadCount, 5);

        mComment = (TextView) mResourceDetailsPopLayout.findViewById(R.id.tv_comment);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), mComment, 5);

        mComment.setOnClickListener(new ResourceDetailsClickListener(this, 3));

        mDetailsData = (TextView) mResourceDetailsPopLayout.findViewById(R.id.details_data);
        mLine = (VDivider) mResourceDetailsPopLayout.findViewById(R.id.line);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), mDetailsData, 5);
        //设置能够滚动
        mDetailsData.setMovementMethod(ScrollingMovementMethod.getInstance());

        // verticalDpi is the screen height in dp. For example, 1600 px at density 2.5 gives 640
        // dp, so diffHeight is 80 and the description's max height becomes dimen_196 in px minus
        // dp2px(60).
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int verticalDpi = (int) (ScreenUtils.screenHeight(mContext) / dm.density);
        if (verticalDpi >= 500 && verticalDpi < 720) {
            int diffHeight = (720 - verticalDpi);
            int maxHeight = getResources().getDimensionPixelSize(R.dimen.dimen_196) - DensityUtil.dp2px(0.75f * diffHeight);
            // Clamped to at least 1 px so that a large reduction cannot produce a zero or negative
            // max height. Heights below 500 dp or at 720 dp and above keep the layout's own limit.
            maxHeight = Math.max(maxHeight, 1);
            mDetailsData.setMaxHeight(maxHeight);
        }

        // The divider visibility logic for description scrolling lives in onScrollChanged.
        mDetailsData.setOnScrollChangeListener(new ScrollChangeHandler(this, 2));

        mDetailsLabelRecycleList = (RecyclerView) mResourceDetailsPopLayout.findViewById(R.id.details_label_recycle_list);

        // 一堆布局改为隐藏与显示
        mLinearButtonModule = (LinearLayout) mResourceDetailsPopLayout.findViewById(R.id.linear_button_module);
        // vip标签是否显示
        mVipLabelModule = (LinearLayout) mResourceDetailsPopLayout.findViewById(R.id.vip_label_module);
        // 单独购买模块
        mIndividualShoppingModule = (LinearLayout) mResourceDetailsPopLayout.findViewById(R.id.individual_shopping_module);
        mIndividualShoppingModule.setOnClickListener(new ResourceDetailsClickListener(this, 4));
        // 金币兑换模块
        mGoldCoinExchangeModule = (LinearLayout) mResourceDetailsPopLayout.findViewById(R.id.gold_coin_exchange_module);
        mGoldCoinExchangeModule.setOnClickListener(new ResourceDetailsClickListener(this, 5));
        // 价格
        mDetailedPrice = (TextView) mResourceDetailsPopLayout.findViewById(R.id.detailed_price);
        // 金币数量
        mGoldCoins = (TextView) mResourceDetailsPopLayout.findViewById(R.id.gold_coins);

        mDataLoadingLayout = (RelativeLayout)mResourceDetailsPopLayout.findViewById(R.id.data_loading_layout);
        // The overlay stays visible from inflation until setData reaches its connected branch; on
        // the disconnected branch it is left showing.
        mDataLoadingLayout.setVisibility(View.VISIBLE);
        // 蒙层加载动画
        mDataLoadingProgress = (VProgressBar) mResourceDetailsPopLayout.findViewById(R.id.data_loading_progress);
        // 加载文案
        mDataLoadingText = (TextView) mResourceDetailsPopLayout.findViewById(R.id.data_loading_text);

        // The accessibility descriptions use whatever text the views hold at inflation time,
        // because setData fills in the real values later.
        ThemeUtils.setPriorityFocus(mDetailsView, ThemeApp.getInstance().getResources().getString(R.string.resource_details));
        AccessibilityUtils2.setPlainTextDesc(mDetailsName, mDetailsName.getText().toString());
        AccessibilityUtils2.setPlainTextDesc(mShouldSize, mShouldSize.getText().toString());
        AccessibilityUtils2.setPlainTextDesc(mDownloadCount, mDownloadCount.getText().toString());
        AccessibilityUtils2.setDoubleTapDesc(mComment, mComment.getText().toString());
        // 设置详情内容布局与标签列表的左右间距
        int leftAndTopPadding;
        // Tablets use margin_24 for the side spacing; other devices use margin_28.
        if (CommonUtils2.getInstance().isPad()) {
            leftAndTopPadding = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_24);
        } else {
            leftAndTopPadding = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_28);
        }
        adjustLayoutSpacing(leftAndTopPadding);
    }

    /**
     * Shows the divider once the description has scrolled away from the top. It uses INVISIBLE
     * rather than GONE at the top, so the divider keeps its space and the layout does not shift.
     */
    private void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        PluginUtils.logValue("scrollY:", scrollY, "onScrollChange");
        if (scrollY > 0) {
            mLine.setVisibility(View.VISIBLE);
        } else {
            mLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true when connected. When disconnected it shows the network toast, or skips the
     * toast if mContext is null, and returns false either way.
     */
    public boolean noNetworkPrompt() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            if (mContext != null) {
                String  promptWords = getResources().getString(R.string.make_font_network_not_toast);
                ToastUtils.showToast(mContext, promptWords);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reports the click, hands the item over through the static
     * BigDataTransferHelper.sBundleCommentItem, and opens the comment route with request code
     * 4001, so the result returns to the host Activity.
     */
    private void startJumpComment() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else {
            if (mThemeItem != null) {
                // Category 12 items use a separate click report; every other category uses
                // reportCommitBtnClick.
                if (mThemeItem.getCategory() == 12) {
                    VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(mThemeItem, 3);
                } else {
                    VivoDataReporter.getInstance().reportCommitBtnClick(mThemeItem.getCategory(), mThemeItem.getResId(), mThemeItem.getName(), mThemeItem);
                }
                Context context = getContext();
                // Navigation happens only when the view's context is an Activity; otherwise
                // nothing is opened, but the preview comment click is still reported.
                if (context instanceof Activity) {
                    BigDataTransferHelper.sBundleCommentItem = mThemeItem;
                    RouteNavigator.jumpForResult((Activity) context, "/BizComment/CommentActivity", null, 4001);
                }

                VivoDataReporter.getInstance().reportPreviewCommentClick(mThemeItem);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The comment path checks the network twice: noNetworkPrompt shows
        // its own toast and returns first, so the error toast in startJumpComment is reached only
        // if the state changes between the two checks.
        if (view.getId() == R.id.tv_comment) {
            if (!noNetworkPrompt()) {
                return;
            }
            startJumpComment();
        } else if (view.getId() == R.id.individual_shopping_module) {
            // 单独购买
            if (mResourceDetailsShouHide != null) {
                mResourceDetailsShouHide.onClickBuyEventNow(false);
            }
        } else if (view.getId() == R.id.gold_coin_exchange_module) {
            // 金币兑换模块
            if (mResourceDetailsShouHide != null) {
                mResourceDetailsShouHide.goldOnClick();
            }
        } else if (view.getId() == R.id.empty_retry) {
            // 重试
            if (mResourceDetailsShouHide != null) {
                mResourceDetailsShouHide.onGoldRetryNetwork();
            }
        } else if (view.getId() == R.id.empty_set_network) {
            // Settings are opened with the application context. A failure is only logged, and the
            // host is still notified afterwards.
            try {
                CommonUtils2.gotoNetworkSetting(ThemeApp.getInstance());
            } catch (Exception e) {
                ThemeLog.e(TAG,  e.toString());
            }
            if (mResourceDetailsShouHide != null) {
                mResourceDetailsShouHide.onGoldSetNetwork();
            }
        }
    }

    public void setResourceDetailsShouHide(ResourceDetailsShouHide resourceDetailsShouHide) {
        mResourceDetailsShouHide = resourceDetailsShouHide;
    }

    /**
     * Both lists are kept by reference and passed together to the adapter. labels must not be
     * null, because setResourceTagInformation calls size on it.
     */
    public void setLabels(ArrayList<String> labels, ArrayList<Boolean> flags) {
        mLabels = labels;
        mFlags = flags;
    }

    /**
     * Each call creates a new horizontal layout manager and a new adapter. The first adapter
     * argument is false in night mode and true otherwise, and the adapter receives the current
     * item's category.
     */
    public void setResourceTagInformation() {
        if (mLabels.size() > 0) {
            mDetailsLabelRecycleList.setVisibility(View.VISIBLE);
            mDetailsLabelRecycleList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
            if (ThemeUtils.isNightMode()) {
                mPreviewLabAdapter = new PreviewLabAdapter(false, colorKey , mThemeItem.getCategory());
                mDetailsLabelRecycleList.setAdapter(mPreviewLabAdapter);
            } else {
                mPreviewLabAdapter = new PreviewLabAdapter(true, colorKey , mThemeItem.getCategory());
                mDetailsLabelRecycleList.setAdapter(mPreviewLabAdapter);
            }
            mPreviewLabAdapter.setUsedInPopUpWindow(true);
            // The full label count is passed as the count to show, with the parallel flag list.
            mPreviewLabAdapter.updateList(mLabels, mLabels.size(), mFlags);
            mPreviewLabAdapter.setCallbacks(new ThemeCallbackDispatcher(17, this));
        } else {
            mDetailsLabelRecycleList.setVisibility(View.GONE);
        }
    }

    public void setButtonClickNotificationEvent(DetailsPageBottomButtonView.ButtonClickNotificationEvent buttonClickNotificationEvent) {
        if (mPopBottomButton != null) {
            mPopBottomButton.setButtonClickNotificationEvent(buttonClickNotificationEvent);
        }
    }

    /**
     * Negative counts are clamped to zero (for example -3 gives 0). The format string id comes
     * from ThemeUtilsHelperImpl, and the count is its single argument.
     */
    public String getCommentCount(int count) {
        int commentCount = Math.max(count, 0);
        return getResources().getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getDetailNumStrId(), commentCount);
    }

    /**
     * Requires initView to have run, because mComment is set there.
     */
    public void upCommentNum(int newCount) {
        mComment.setText(getCommentCount(newCount));
    }

    /**
     * Implemented by the host. This view calls onClickBuyEventNow only with false, from the
     * individual purchase module.
     */
    public interface ResourceDetailsShouHide {
        void onClickBuyEventNow(boolean isFromGoldPage);
        void goldOnClick();
        void onGoldRetryNetwork();
        void onGoldSetNetwork();
    }

    /**
     * Returns early before initView. Otherwise the empty-page views are looked up again on each
     * call and the page is configured for the current network state.
     */
    public void showNoNetWorkLayout() {
        if (mResourceDetailsPopLayout == null) {
            return;
        }
        mEmptyLayoutContent = (RelativeLayout) mResourceDetailsPopLayout.findViewById(R.id.empty_layout_content);
        ThemeUtils.setNightMode(mEmptyLayoutContent, 0);
        mEmptyIcon = (ImageView) mResourceDetailsPopLayout.findViewById(R.id.empty_icon);
        ThemeUtils.setNightMode(mEmptyIcon, 0);
        int emptyText = R.string.new_empty_network_not_connected_text;
        // The defaults are the not-connected text and icon. An abnormal connection switches to the
        // anomaly pair, and ROM 16 picks the os_6_0 drawable in either case.
        int emptyIcon = OsVersionUtils.isSystemRom16Version() ? R.drawable.network_not_connect_icon_svg_os_6_0 : R.drawable.network_not_connected_icon_svg;
        if (NetworkUtilities.isNetworkConnectAbnormal()) {
            emptyText = R.string.new_empty_network_anomaly_text;
            emptyIcon = OsVersionUtils.isSystemRom16Version() ? R.drawable.network_anomaly_icon_svg_os_6_0 : R.drawable.network_anomaly_icon_svg;
        }
        mEmptyIcon.setImageResource(emptyIcon);
        Drawable emptyDrawable = mEmptyIcon.getDrawable();

        // Animated vector icons are started so their animation plays when the page appears.
        if (emptyDrawable instanceof Animatable) {
            ((Animatable) emptyDrawable).start();
        }
        mEmptyText = (TextView) mResourceDetailsPopLayout.findViewById(R.id.empty_text);
        mEmptyText.setText(emptyText);
        mEmptyRetry = (VButton) mResourceDetailsPopLayout.findViewById(R.id.empty_retry);
        mEmptyRetry.setOnClickListener(new ResourceDetailsClickListener(this, 0));
        mEmptySetNetwork = (VButton) mResourceDetailsPopLayout.findViewById(R.id.empty_set_network);
        // Called after both buttons are found, so the retry and settings buttons are sized
        // together.
        ThemeUtils.uptodateViewWidth(mEmptyRetry, mEmptySetNetwork);

        mEmptySetNetwork.setOnClickListener(new ResourceDetailsClickListener(this, 1));

        mEmptyLayoutContent.setVisibility(View.VISIBLE);
    }

    public void hideNoNetWorkLayout() {
        // Does nothing if showNoNetWorkLayout has never run, because the field is assigned only
        // there.
        if (mEmptyLayoutContent != null) {
            mEmptyLayoutContent.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores a null item or missing context. The item is stored even when offline, but then only
     * the empty page is shown, and the texts, buttons and loading overlay are left untouched.
     */
    public void setData(ThemeItem themeItem) {
        if (themeItem == null || mContext == null) {
            return;
        }
        mThemeItem = themeItem;
        if (NetworkUtilities.isNetworkDisConnect()) {
            showNoNetWorkLayout();
        } else {
            hideNoNetWorkLayout();
            mDetailsName.setText(themeItem.getName());
            mDetailsName.setVisibility(View.VISIBLE);
            mShouldSize.setText(getSize(themeItem.getSize()));
            mDownloadCount.setText(getDownloadCount(themeItem.getCount()));
            mComment.setText(getCommentCount(themeItem.getCommentNum()));
            mDownloadDetailsModule.setVisibility(View.VISIBLE);

            mDetailsData.setText(themeItem.getDescription());
            mDetailsData.setVisibility(View.VISIBLE);

            setResourceTagInformation();
            AccessibilityUtils2.setInitializeAccessibilityNodeInfo(mDetailsData, "");

            mDetailedPrice.setText(mPrice);
            // The gold-coin text is the item's cash price written as a plain number.
            mGoldCoins.setText(String.valueOf(mThemeItem.getCashPrice()));
            // Only VIP-free items the user has not paid for change visibility here. The VIP label
            // and individual purchase are shown first; with a cash price of 0 the VIP label is
            // hidden again with the gold module, leaving only individual purchase. Other items
            // keep the layout's default visibility.
            if (mThemeItem.isVipStatus() && mThemeItem.isVipFreeUse() && !mThemeItem.getHasPayed()) {
                mVipLabelModule.setVisibility(View.VISIBLE);
                mIndividualShoppingModule.setVisibility(View.VISIBLE);
                if (mThemeItem.getCashPrice() > 0) {
                    mGoldCoinExchangeModule.setVisibility(View.VISIBLE);
                } else {
                    mVipLabelModule.setVisibility(View.GONE);
                    mGoldCoinExchangeModule.setVisibility(View.GONE);
                }
            }
            String finallyColorKey = CommonUtils2.getInstance().getFinallyColorKey(mThemeItem);
            final ThemeColorUtils previewColorProvider = ThemeColorUtils.newInstance();
            // Night mode uses colour C and day mode uses colour D for the key. Only the default
            // key is passed through getOS4SysColor(2, 1, ...).
            int textColor = ThemeUtils.isNightMode() ?
                    (TextUtils.equals(finallyColorKey, ThemeColorUtils.DEFAULT_COLOR_KEY) ?
                            ThemeIconUtils.getOS4SysColor(2, 1, previewColorProvider.getHSBColourC(finallyColorKey)) : previewColorProvider.getHSBColourC(finallyColorKey)) :
                    (TextUtils.equals(finallyColorKey, ThemeColorUtils.DEFAULT_COLOR_KEY) ?
                            ThemeIconUtils.getOS4SysColor(2, 1, previewColorProvider.getHSBColourD(finallyColorKey)) : previewColorProvider.getHSBColourD(finallyColorKey));
            // On ROM 15, official resources override the computed colour with theme_blue_color.
            if (OsVersionUtils.isSystemRom15Version() && ThemeUtils.isOfficialRes(isFromSetting, mThemeItem)) {
                mComment.setTextColor(mContext.getColor(R.color.theme_blue_color));
            } else {
                mComment.setTextColor(textColor);
            }
            mPopBottomButton.initData(mThemeItem, true);
            mLinearButtonModule.setVisibility(View.VISIBLE);

            // 隐藏加载动画
            hideGoldLoadLayout();
            // Radius level 1 passes 7 to the bottom button's corner update; any other level passes
            // 23.
            int radiusLevel = ThemeAppIconManager.getInstance().getIconRadiusLevel();
            updateDetailsPopupList(radiusLevel, radiusLevel == 1 ?  7 : 23);
        }
    }

    @Override
    public void onLabelSelecet(String label, int type, boolean isTrendLabel, int trendLabeLevel) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            ThemeLog.d(TAG, "onLabelSelecet: The network is not connected.");
            return;
        }
        String url;
        if (isTrendLabel && mTrendInfoVo != null && mContext != null) {
            if (trendLabeLevel == 0) {//趋势词条位于第一位
                url = mTrendInfoVo.getLinkUrl();
                if (!TextUtils.isEmpty(url)) {
                    ResListUtils.goToThemeH5ViewARouter(mContext, "", url, "", -1);
                }
                return;
            }
        }
        // Reported before the list opens, using the type set by setResType.
        VivoDataReporter.getInstance().reportLabelClick(mResType, mThemeItem.getResId(), label, mThemeItem.getName(), trendLabeLevel, false);
        if (mThemeItem != null) {
            // The list is opened for the tapped label in the current item's category, with back
            // navigation shown and the preview's resource id recorded.
            ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
            resListInfo.resType = mThemeItem.getCategory();
            resListInfo.title = label;
            resListInfo.listType = 2;
            resListInfo.subListType = 13;
            resListInfo.cfrom = mGatherInfo.cfrom;
            resListInfo.tagType = type;
            try {
                resListInfo.subListTypeValue = label;
            } catch (Exception e) {
                TextHelper.logError(e, new StringBuilder("onLabelSelecet : "), TAG);
            }
            resListInfo.showBack = true;
            resListInfo.fromPreviewResId = mThemeItem.getResId();
            ResListUtils.startLabelOrAuthorResListActivity(mContext, resListInfo);
        }
    }

    public void setGatherInfo(DataGatherUtils.DataGatherInfo info) {
        mGatherInfo = info;
    }

    public void setFromSetting(boolean isFromSetting) {
        this.isFromSetting = isFromSetting;
    }

    public void setFromSystemLocal(boolean isFromSystemLocal) {
        this.mIsFromSystemLocal = isFromSystemLocal;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE && mThemeItem != null
                && mComment != null && mComment.getVisibility() == View.VISIBLE
                && mThemeItem.getCategory() == 105) {
            int textColor;
            String finallyColorKey = CommonUtils2.getInstance().getFinallyColorKey(mThemeItem);
            final ThemeColorUtils previewColorProvider = ThemeColorUtils.newInstance();
            if (ThemeUtils.isNightMode()) {
                textColor = (TextUtils.equals(finallyColorKey, ThemeColorUtils.DEFAULT_COLOR_KEY) ? ThemeIconUtils.getOS4SysColor(2, 1, previewColorProvider.getHSBColourC(finallyColorKey)) : previewColorProvider.getHSBColourC(finallyColorKey));
            } else {
                textColor = (TextUtils.equals(finallyColorKey, ThemeColorUtils.DEFAULT_COLOR_KEY) ? ThemeIconUtils.getOS4SysColor(2, 1, previewColorProvider.getHSBColourD(finallyColorKey)) : previewColorProvider.getHSBColourD(finallyColorKey));
            }
            mComment.setTextColor(textColor);
        }
    }

    /**
     * 释放回调
     */
    public void resetCallback() {
        mResourceDetailsShouHide = null;
        if (mPopBottomButton != null) {
            mPopBottomButton.resetCallback();
            mPopBottomButton.releaseDownloadProgressButton();
        }
        if (mPreviewLabAdapter != null) {
            mPreviewLabAdapter.resetCallback();
        }
    }

    /**
     * Rebinds the existing labels so they redraw, and passes rixel to the bottom button's
     * rounded-corner update. roundLevel is not read here.
     */
    public void updateDetailsPopupList(int roundLevel, int rixel) {
        if (mPreviewLabAdapter != null) {
            mPreviewLabAdapter.notifyDataSetChanged();
        }

        if (mPopBottomButton != null) {
            mPopBottomButton.updateButtonRoundedCorners(rixel);
        }
    }

    /**
     * 设置按钮取消
     */
    public void setCancelBottomButton() {
        if (mPopBottomButton != null) {
            mPopBottomButton.leftParameter();
        }
    }

    /**
     * 设置按钮开始
     */
    public void setStartBottomButton() {
        if (mPopBottomButton != null) {
            mPopBottomButton.rightParameter();
        }
    }

    /**
     * Forwards the downloaded flag to the bottom button unchanged. A null item is ignored, and
     * initView must have run first.
     */
    public void updateDownloadProgress(ThemeItem item, boolean isDownloaded) {
        if (item != null) {
            if (isDownloaded) {
                mPopBottomButton.setUpdateDownloadProgress(item, true);
            } else {
                mPopBottomButton.setUpdateDownloadProgress(item, false);
            }
        }
    }

    public void setResType(int mResType) {
        this.mResType = mResType;
    }

    /**
     * Uses the same night/day colour rule as setData, with the key taken from the argument item.
     * The ROM 15 official-resource check, however, uses the stored mThemeItem.
     */
    public void updateSettingsButtonColor(ThemeItem item) {
        if (mPopBottomButton != null) {
            mPopBottomButton.updateSettingsButtonColor(item);
        }
        String finallyColorKey = CommonUtils2.getInstance().getFinallyColorKey(item);
        final ThemeColorUtils previewColorProvider = ThemeColorUtils.newInstance();
        int color = ThemeUtils.isNightMode() ?
                (TextUtils.equals(finallyColorKey, ThemeColorUtils.DEFAULT_COLOR_KEY) ?
                        ThemeIconUtils.getOS4SysColor(2, 1, previewColorProvider.getHSBColourC(finallyColorKey)) : previewColorProvider.getHSBColourC(finallyColorKey)) :
                (TextUtils.equals(finallyColorKey, ThemeColorUtils.DEFAULT_COLOR_KEY) ?
                        ThemeIconUtils.getOS4SysColor(2, 1, previewColorProvider.getHSBColourD(finallyColorKey)) : previewColorProvider.getHSBColourD(finallyColorKey));
        if (OsVersionUtils.isSystemRom15Version() && ThemeUtils.isOfficialRes(isFromSetting, mThemeItem)) {
            mComment.setTextColor(mContext.getColor(R.color.theme_blue_color));
        } else {
            mComment.setTextColor(color);
        }
    }

    /**
     * Re-initialises the bottom button with the given item in the same way as setData. A null item
     * is ignored.
     */
    public void setUpdateBottomButton(ThemeItem mWaitForUpdatedItem) {
        if (mWaitForUpdatedItem != null) {
            mPopBottomButton.initData(mWaitForUpdatedItem, true);
        }
    }
}
