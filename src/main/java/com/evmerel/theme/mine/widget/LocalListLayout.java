/*
 * Inflates a fixed set of entry rows into this RelativeLayout, then adjusts titles, margins,
 * backgrounds and visibility for a pad, a fold or a phone and for the OS level, and sends each
 * row's click to its screen. Every click passes a gate: in basic-service mode the user agreement
 * dialog comes first, a fast double click is dropped, and with the online switch off an
 * online-content dialog is shown. Dialog answers come back through onDialogResult, which replays
 * the stored clickedItemId into handleItemClick. initHolidaySkin sets icons, text colours, arrows
 * and press tints from the whole theme or from the skin service. The context field and
 * dialogHelper are kept in step by setContext, and handleItemClick acts only while that context is
 * an Activity.
 */
package com.evmerel.theme.mine.widget;

import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.FastClickUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.FontUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VViewUtils;

import app.account.BusinessAbilityHelper;
import app.format.DrawableLoader;
import app.fold.FoldScreenUtils;
import app.mine.local.ListHeaderMarginRunnable;
import app.mine.local.ListHolidaySkinRunnable;
import app.service.RouteNavigator;
import fontsymbol.FontSymbolHelper;
import fontsymbol.FontSymbolSupport;

import java.util.HashMap;

/**
 * 我的-tab-我的上方的list
 * 包括DIY、快游戏、V粉卡、兑换、AI字体、通用订单、收藏、浏览记录、关注
 */
public class LocalListLayout extends RelativeLayout implements View.OnClickListener,DialogResultCallback,SpanClickListener {
    /**
     * Set by the constructor and replaceable through setContext. handleItemClick returns at once
     * unless it is an Activity, and setSymbolsIcon draws its colours and sizes from it.
     */
    public Context context;
    /**
     * Each row field stays null until onFinishInflate finds it in the inflated layout.
     * initHolidaySkin and the other row methods call through these fields directly, so they must
     * run after inflation.
     */
    public RelativeLayout diyItemLayout = null;
    public RelativeLayout vfansCardItemLayout = null;
    public RelativeLayout gameItemLayout = null;
    public RelativeLayout exchangeItemLayout = null;
    public RelativeLayout aiFontItemLayout = null;
    public RelativeLayout collectItemLayout = null;
    public RelativeLayout payedItemLayout = null;
    public RelativeLayout recordsItemLayout = null; // 我的浏览记录
    public RelativeLayout myFollowLayout = null; // 我的关注
    public LinearLayout collectPayedContainer = null; // 用于组合我的上方收藏、通用订单
    /**
     * Holds the exchange row. If it has a background, setCollectionPayLayoutFillet swaps that
     * background for a rounded one.
     */
    public LinearLayout exchangeContainer = null;
    /**
     * Hidden on a pad with OS 15 and on a fold that is not a pad. Otherwise it keeps its layout
     * visibility.
     */
    public View dividerOne = null;
    /**
     * Made visible only on the fold, non-pad path of onFinishInflate.
     */
    public View lineView = null;
    /**
     * Built at the end of onFinishInflate with this view as its DialogResultCallback, so every
     * dialog it shows reports back to onDialogResult.
     */
    public ThemeDialogManager dialogHelper = null;
    /**
     * A clickable span that calls back into onSpanClick. It is handed to each user agreement
     * dialog request.
     */
    public CallbackClickableSpan agreementCallback;

    /**
     * Only stores the context. Every child view is built later in onFinishInflate, once the XML
     * attributes of this view are applied.
     */
    public LocalListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public final void onFinishInflate() {
        // The framework work of the parent class runs first, then the list is built on top of it.
        super.onFinishInflate();
        // The layout is inflated with no parent, so the layout_ attributes of its root are not
        // applied. addView later gives it the default RelativeLayout parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.local_list_layout, null);
        diyItemLayout = (RelativeLayout) view.findViewById(R.id.diy_item_layout);
        gameItemLayout = (RelativeLayout) view.findViewById(R.id.game_item_layout);
        aiFontItemLayout = (RelativeLayout) view.findViewById(R.id.ai_font_item_layout);
        payedItemLayout = (RelativeLayout) view.findViewById(R.id.payed_item_layout);
        collectItemLayout = (RelativeLayout) view.findViewById(R.id.collect_item_layout);
        recordsItemLayout = (RelativeLayout) view.findViewById(R.id.records_item_layout);
        myFollowLayout = (RelativeLayout) view.findViewById(R.id.my_follow_layout);

        collectPayedContainer = (LinearLayout) view.findViewById(R.id.container_collect_payed_layout);
        exchangeContainer = (LinearLayout) view.findViewById(R.id.container_exchange_item_layout);

        dividerOne = view.findViewById(R.id.divider_one);
        lineView = view.findViewById(R.id.line_view);
        // dividerOne gets the same night-mode call, with 0, that every row icon gets below.
        ThemeUtils.setNightMode(dividerOne, 0);

        // The quick-game row is shown only if its host package is installed. resume repeats this
        // check when the page comes back.
        if (isSupportGame(context)) {
            gameItemLayout.setVisibility(View.VISIBLE);
        } else {
            gameItemLayout.setVisibility(View.GONE);
        }

        vfansCardItemLayout = (RelativeLayout) view.findViewById(R.id.vfans_card_item_layout);
        exchangeItemLayout = (RelativeLayout) view.findViewById(R.id.exchange_item_layout);

        // 设置图标深色模式
        ThemeUtils.setNightMode(diyItemLayout.findViewById(R.id.img_icon), 0);
        ThemeUtils.setNightMode(gameItemLayout.findViewById(R.id.img_icon), 0);
        ThemeUtils.setNightMode(vfansCardItemLayout.findViewById(R.id.img_icon), 0);
        ThemeUtils.setNightMode(exchangeItemLayout.findViewById(R.id.img_icon), 0);
        ThemeUtils.setNightMode(aiFontItemLayout.findViewById(R.id.img_icon), 0);
        ThemeUtils.setNightMode(collectItemLayout.findViewById(R.id.img_icon), 0);
        ThemeUtils.setNightMode(payedItemLayout.findViewById(R.id.img_icon), 0);
        ThemeUtils.setNightMode(recordsItemLayout.findViewById(R.id.img_icon), 0);
        ThemeUtils.setNightMode(myFollowLayout.findViewById(R.id.img_icon), 0);

        // Exchange starts visible here. The fold, non-pad branch below hides it again.
        exchangeItemLayout.setVisibility(View.VISIBLE);

        ((TextView) diyItemLayout.findViewById(R.id.title)).setText(R.string.diy_name);
        ((TextView) gameItemLayout.findViewById(R.id.title)).setText(R.string.game_name);
        ((TextView) aiFontItemLayout.findViewById(R.id.title)).setText(R.string.ai_font);

        // On a pad, the collect, payed and exchange titles each get a margin_12 start margin,
        // pad-specific texts and one shared typeface. The first child of each of these rows gets a
        // margin_14 start margin.
        if (CommonUtils2.getInstance().isPad()) {

            TextView collectTitle = (TextView) collectItemLayout.findViewById(R.id.title);
            ViewGroup.MarginLayoutParams lp = (RelativeLayout.LayoutParams) collectTitle.getLayoutParams();
            lp.setMarginStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12));
            collectTitle.setLayoutParams(lp);
            collectTitle.setText(R.string.local_item_like_text);

            // One Typeface object is created here and reused for all three pad titles. The numeric
            // arguments are passed as given.
            Typeface style = FontUtils.getHanYiTypeface(60, 0, true, true);
            collectTitle.setTypeface(style);

            TextView payedTitle = (TextView) payedItemLayout.findViewById(R.id.title);
            ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams) payedTitle.getLayoutParams();
            params.setMarginStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12));
            payedTitle.setText(R.string.local_item_purchased_text);
            payedTitle.setLayoutParams(params);
            payedTitle.setTypeface(style);

            // On OS 15 both containers get a white rounded background and the exchange container
            // moves down 16dp. The divider between them is hidden.
            if (OsVersionUtils.isSystemRom15Version()) {

                collectPayedContainer.setBackgroundResource(R.drawable.white_rounded_background);
                exchangeContainer.setBackgroundResource(R.drawable.white_rounded_background);

                ViewGroup.MarginLayoutParams exchangeContainerParams = (MarginLayoutParams) exchangeContainer.getLayoutParams();
                exchangeContainerParams.setMargins(0, VPixelUtils.dp2Px(16), 0, 0);
                // The margin is changed on the existing params object in place, so requestLayout
                // is needed for it to take effect.
                exchangeContainer.requestLayout();

                dividerOne.setVisibility(View.GONE);

                // Posted rather than run now, so it runs on a later main-thread pass after
                // payedTitle is attached.
                payedTitle.post(new ListHeaderMarginRunnable(this, payedTitle));

            } else {
                // Below OS 15 the rows themselves carry corner-less selector backgrounds instead
                // of the containers.
                collectItemLayout.setBackgroundResource(R.drawable.vigour_list_selector_bg_bright_without_corner);
                exchangeItemLayout.setBackgroundResource(R.drawable.vigour_list_selector_bg_bright_without_corner);
            }

            // The first child of each row is the one whose margin and background are adjusted. Any
            // row without a child is skipped by the null checks below.
            View payedSubLayout = payedItemLayout.getChildAt(0);
            View collectSubLayout = collectItemLayout.getChildAt(0);
            View exchangeSubLayout = exchangeItemLayout.getChildAt(0);

            if (exchangeSubLayout != null) {

                ViewGroup.MarginLayoutParams exchangeLayoutParams = (ViewGroup.MarginLayoutParams) exchangeSubLayout.getLayoutParams();
                exchangeLayoutParams.setMarginStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_14));
                exchangeSubLayout.setLayoutParams(exchangeLayoutParams);

                if (OsVersionUtils.isSystemRom15Version()) {
                    // On OS 15 the child background is cleared, so only the container's rounded
                    // background remains behind the row.
                    exchangeSubLayout.setBackground(null);
                }

            }


            if (payedSubLayout != null) {

                ViewGroup.MarginLayoutParams payLayoutParams = (ViewGroup.MarginLayoutParams) payedSubLayout.getLayoutParams();
                payLayoutParams.setMarginStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_14));
                payedSubLayout.setLayoutParams(payLayoutParams);

                if (OsVersionUtils.isSystemRom15Version()) {
                    payedSubLayout.setBackground(null);
                }

            }

            if (collectSubLayout != null) {

                ViewGroup.MarginLayoutParams collectLayoutParams = (MarginLayoutParams) collectSubLayout.getLayoutParams();
                collectLayoutParams.setMarginStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_14));
                collectSubLayout.setLayoutParams(collectLayoutParams);

                if (OsVersionUtils.isSystemRom15Version()) {
                    collectSubLayout.setBackground(null);
                }
            }

            // The exchange title gets the same margin_12 start margin and shared typeface as the
            // collect and payed titles above.
            TextView exchangeTextView = (TextView) exchangeItemLayout.findViewById(R.id.title);
            ViewGroup.MarginLayoutParams titleParams = (RelativeLayout.LayoutParams) exchangeTextView.getLayoutParams();
            titleParams.setMarginStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12));
            exchangeTextView.setText(R.string.exchange);
            exchangeTextView.setLayoutParams(titleParams);
            exchangeTextView.setTypeface(style);

        } else {
            // On a fold that is not a pad, only the payed and collect rows keep a combined card.
            // They get a skinned title colour, size and weight, and the exchange row and divider
            // are hidden while lineView is shown.
            if (CommonUtils2.getInstance().isFold()) {
                TextView payedTitle = (TextView) payedItemLayout.findViewById(R.id.title);
                ThemeUtils.setNightMode(payedTitle, 0);
                payedTitle.setText(R.string.local_item_purchased_text);
                payedTitle.setTextColor(getResources().getColor(R.color.title_interspersed_list_color));
                // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from
                // being scaled again as sp.
                payedTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.local_list_item_title_text_size1));
                TypefaceUtils.setTypeface(payedTitle, 60);


                TextView collectTitle = (TextView) collectItemLayout.findViewById(R.id.title);
                ThemeUtils.setNightMode(collectTitle, 0);
                collectTitle.setText(R.string.local_item_collection_text);
                collectTitle.setTextColor(getResources().getColor(R.color.title_interspersed_list_color));
                collectTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.local_list_item_title_text_size1));
                TypefaceUtils.setTypeface(collectTitle, 60);

                lineView.setVisibility(View.VISIBLE);

                exchangeItemLayout.setVisibility(View.GONE);
                dividerOne.setVisibility(View.GONE);

                View payedSubLayout = payedItemLayout.getChildAt(0);
                View collectSubLayout = collectItemLayout.getChildAt(0);
                // Both first children must exist. If either is missing, neither background is
                // cleared and adjustOS6Layout is not called from here.
                if (payedSubLayout != null && collectSubLayout != null) {
                    collectSubLayout.setBackground(null);
                    payedSubLayout.setBackground(null);

                    adjustOS6Layout();
                }

                // The payed row sits on top and the collect row at the bottom of one container, so
                // they get top-rounded and bottom-rounded selectors.
                payedItemLayout.setBackgroundResource(R.drawable.vigour_list_selector_bg_bright_top);
                collectItemLayout.setBackgroundResource(R.drawable.vigour_list_selector_bg_bright_bottom);
                collectPayedContainer.setBackgroundResource(R.drawable.local_item_layout_background_vip);
            } else {
                ((TextView) payedItemLayout.findViewById(R.id.title)).setText(R.string.local_item_purchased_text);
                ((TextView) collectItemLayout.findViewById(R.id.title)).setText(R.string.local_item_collection_text);
                ((TextView) exchangeItemLayout.findViewById(R.id.title)).setText(R.string.exchange);
            }

        }

        ((TextView) recordsItemLayout.findViewById(R.id.title)).setText(R.string.local_item_browse);
        ((TextView) myFollowLayout.findViewById(R.id.title)).setText(R.string.local_item_follow);

        // The AI font row is only ever hidden here. When enable() is true it keeps its layout
        // visibility.
        boolean show = BusinessAbilityHelper.enable();
        if (!show) {
            aiFontItemLayout.setVisibility(View.GONE);
        }

        TextView vfans = (TextView) vfansCardItemLayout.findViewById(R.id.title);
        vfans.setText(R.string.vfans_card_title);
        // In a right-to-left locale, the V-fans title text is aligned to the right edge.
        if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
            vfans.setGravity(Gravity.RIGHT);
        }
        // The same flag is reused for the V-card entrance. Unlike the AI font row, this row is set
        // both ways.
        show = BusinessAbilityHelper.showVcardEntrance();
        vfansCardItemLayout.setVisibility(show ? View.VISIBLE : View.GONE);

        // The tree is attached only after all titles and visibilities are set. Click listeners are
        // added next.
        addView(view);
        diyItemLayout.setOnClickListener(this);
        gameItemLayout.setOnClickListener(this);
        vfansCardItemLayout.setOnClickListener(this);
        exchangeItemLayout.setOnClickListener(this);
        aiFontItemLayout.setOnClickListener(this);
        collectItemLayout.setOnClickListener(this);
        payedItemLayout.setOnClickListener(this);
        recordsItemLayout.setOnClickListener(this);
        myFollowLayout.setOnClickListener(this);

        // Queued on the inflated view, so it runs only once that view is attached, after this
        // method has finished.
        view.post(new ListHolidaySkinRunnable(this));

        // dialogHelper exists only from this point on, and onClick relies on it for every gated
        // click.
        dialogHelper = new ThemeDialogManager(context,this);
        agreementCallback = new CallbackClickableSpan(this);
        // Both containers get rounded corners only if a background has been set on them by now.
        setCollectionPayLayoutFillet(collectPayedContainer);
        setCollectionPayLayoutFillet(exchangeContainer);

        // On a pad, the arrow of the exchange row is shown.
        if (CommonUtils2.getInstance().isPad()) {
            if (exchangeItemLayout != null) {
                ImageView imgArrow = (ImageView) exchangeItemLayout.findViewById(R.id.img_arrow);
                imgArrow.setVisibility(VISIBLE);
            }
        }

        // On a foldable device, six rows are hidden. That leaves collect, payed and, unless hidden
        // above, exchange.
        if (FoldScreenUtils.foldAble) {
            recordsItemLayout.setVisibility(View.GONE);
            myFollowLayout.setVisibility(View.GONE);
            diyItemLayout.setVisibility(View.GONE);
            vfansCardItemLayout.setVisibility(View.GONE);
            aiFontItemLayout.setVisibility(View.GONE);
            gameItemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the background of the given view with a rounded drawable in local_layout_bg_color.
     * A null view, or one with no background, is left untouched.
     */
    private void setCollectionPayLayoutFillet(View coPayContainer) {
        if (coPayContainer != null && coPayContainer.getBackground() != null) {
            ThemeAppIconManager themeAppIconUtils = ThemeAppIconManager.getInstance();
            int radius = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12);
            // The corner radius comes from the icon manager's style lookup, with margin_12 as the
            // base radius. The numeric argument is passed as given.
            int shapeType = themeAppIconUtils.getFilletByStyle(ThemeApp.getInstance(), radius, 100);
            VRoundedCornerDrawable background =  new VRoundedCornerDrawable();
            background.setRadius(shapeType);
            background.setColor(ThemeApp.getInstance().getColor(R.color.local_layout_bg_color));
            background.setG2RoundRect(true);
            coPayContainer.setBackground(background);
        }
    }
    /**
     * Lets a row grow for a two-line title. The row keeps local_list_item_height_new as its
     * minimum but its height becomes WRAP_CONTENT, and the title wraps to at most two lines with
     * an end ellipsis. Each null argument is skipped on its own.
     */
    public final void applyMultiLineStyle(View layout, TextView titleView) {
        int defaultheight = getResources().getDimensionPixelSize(R.dimen.local_list_item_height_new);
        if (layout != null) {
            layout.setMinimumHeight(defaultheight);
            ViewGroup.LayoutParams lp = layout.getLayoutParams();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layout.setLayoutParams(lp);
            }
        }
        if (titleView != null) {
            titleView.setSingleLine(false);
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }

    }

    /**
     * Pins the row back to the fixed local_list_item_height_new height and limits the title to one
     * line with an end ellipsis. Each null argument is skipped on its own.
     */
    public final void applySingleLineStyle(View layout, TextView titleView) {
        int defaultheight = getResources().getDimensionPixelSize(R.dimen.local_list_item_height_new);
        if (layout != null) {
            ViewGroup.LayoutParams lp = layout.getLayoutParams();
            if (lp != null) {
                lp.height = defaultheight;
                layout.setLayoutParams(lp);
            }

        }
        if (titleView != null) {
            titleView.setMaxLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }

    }

    /**
     * 折叠屏上区分内外屏，
     * 1.外屏状态：收藏和通用订单需要支持换行
     * 2.内屏状态：收藏和通用订单保持单行
     */
    public void adjustOS6Layout() {
        // Titles and first children are looked up only if their rows exist, so the method can run
        // before inflation without failing.
        TextView payedTitle = null;
        if (payedItemLayout != null) {
            payedTitle = (TextView) payedItemLayout.findViewById(R.id.title);
        }
        TextView collectTitle = null;
        if (collectItemLayout != null) {
            collectTitle = (TextView) collectItemLayout.findViewById(R.id.title);
        }

        View collection = null;
        View payed = null;
        if (payedItemLayout != null) {
            payed = payedItemLayout.getChildAt(0);
        }
        if (collectItemLayout != null) {
            collection = collectItemLayout.getChildAt(0);
        }
        // Only on OS 16 on a fold does anything change. Everywhere else the method leaves both
        // rows as they are.
        if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isFold()) {
            if (!FoldScreenUtils.isInnerScreen()) {
                applyMultiLineStyle(payed, payedTitle);
                applyMultiLineStyle(collection, collectTitle);
            } else {
                applySingleLineStyle(payed, payedTitle);
                applySingleLineStyle(collection, collectTitle);
            }
        }
    }

    /**
     * Back on the page: the quick-game entry follows whether its package is installed now, as on
     * inflation.
     */
    public void resume() {
        // The null check lets resume run before inflation without a crash.
        if (gameItemLayout != null) {
            gameItemLayout.setVisibility(isSupportGame(context) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The summary of the DIY row: empty for a count of 0 or less, else the local count text.
     */
    public void updateListSummary(int count) {
        // Starts from str_empty, so counts of 0 or below leave the summary blank. For example, a
        // count of 3 gives the prefix followed by str_local_theme_summary formatted with 3.
        String listStr = getContext().getString(R.string.str_empty);
        if (count > 0) {
            listStr = getContext().getString(R.string.str_local_summary_prefix)
                    + getContext().getString(R.string.str_local_theme_summary, count);
        }
        ((TextView) diyItemLayout.findViewById(R.id.summary)).setText(listStr);
    }

    /**
     * Side paddings on a fold: margin_16 on the inner screen, none on the outer one.
     */
    public void updateLayoutPaddingsForFoldScreen() {
        // Only the start and end paddings change. The current top and bottom paddings are kept.
        int side = FoldScreenUtils.isInnerScreen() ? getResources().getDimensionPixelSize(R.dimen.margin_16) : 0;
        setPadding(side, getPaddingTop(), side, getPaddingBottom());
    }

    /**
     * Starts at -1 and holds the id of the last clicked row. onDialogResult uses it to reopen that
     * row after a dialog.
     */
    public int clickedItemId = -1;
    @Override
    public void onClick(View v) {
        // Stored before the agreement check, so that once the agreement is accepted,
        // onDialogResult opens the row that was tapped.
        clickedItemId = v.getId();
        // In basic-service mode the agreement dialog always comes first, and the fast-click check
        // is skipped.
        if (SharedPrefUtils.isBasicServiceType()) {
            dialogHelper.requestUserAgreementDialog(agreementCallback);
            return;
        }
        // A second tap on the same view id within the fast-click window is dropped.
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        clickedItemId = v.getId();
        // With the online switch off, every row shows the online-content dialog and stops here. An
        // ONLINE_OPEN answer later replays clickedItemId.
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            if (v.getId() == R.id.diy_item_layout || v.getId() == R.id.game_item_layout) {
                dialogHelper.showOnlineContentDialog();
                return;
            } else {
                dialogHelper.showOnlineContentDialog();
                return;
            }
        }
        // All gates have passed, so the row opens at once.
        handleItemClick(clickedItemId);
    }

    /**
     * Opens the screen for the given row id. It returns without doing anything if the context is
     * not an Activity or if ThemeUtils.requestPermission returns false. Ids that match no branch
     * are ignored.
     */
    public final void handleItemClick(int clickedItemId) {
        if (!(this.context instanceof Activity)) {
            return;
        }
        if (!ThemeUtils.requestPermission((Activity)context)) {
            return;
        }
        // This is the Activity used for the login redirects below: the view's own context if it is
        // one, or else the app's top activity.
        Activity activity;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        } else {
            activity = ThemeApp.getInstance().getTopActivity();
        }

        // Each branch first reports a click event with its own fixed code string, then opens its
        // destination. Most destinations go to the login screen first when no user is logged in.
        if (clickedItemId == R.id.diy_item_layout) {
            VivoDataReporter.getInstance().reportClick("007|012|01|064", 2, null, null, false);
            BusinessAbilityHelper.startDiyListActivity(context);
        } else if (clickedItemId == R.id.game_item_layout) {
            VivoDataReporter.getInstance().reportClick("007|013|01|064", 2, null, null, false);
            // Opens the quick-game URL as an ACTION_VIEW intent in a new task. Any exception, such
            // as no activity found for the URL, is printed and swallowed.
            Context gameContext = context;
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(BottomTabHelper.QUICK_GAME_URL));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                gameContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (clickedItemId == R.id.vfans_card_item_layout) {
            VivoDataReporter.getInstance().reportClick("007|009|01|064", 2, null, null, false);
            BusinessAbilityHelper.gotoVcardHtml(context);
        } else if (clickedItemId == R.id.exchange_item_layout) {
            // Exchange needs a login. A logged-in user is routed to the exchange screen with
            // innerFrom set to 1, and the local exchange click is reported.
            VivoDataReporter.getInstance().reportClick("007|008|01|064", 2, new HashMap<String, String>(), null, false);
            if (BusinessAbilityHelper.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putInt("innerFrom", 1);
                RouteNavigator.jump("/BizCommonUI/ExchangeActivity", bundle);
                DataGatherUtils.reportLocalExchangeClick();
            } else {
                BusinessAbilityHelper.toVivoAccount(activity);
            }
        } else if (clickedItemId == R.id.ai_font_item_layout) {
            VivoDataReporter.getInstance().reportClick("007|014|01|064", 2, null, null, false);
            // The font red-dot flag is cleared before the login check, so it is cleared even when
            // the user is sent to log in.
            SharedPrefUtils.putBooleanSPValue("show_reddot_by_font", false);
            if (BusinessAbilityHelper.isLogin()) {
                BusinessAbilityHelper.gotoAiFontActivity(context, 1);
            } else {
                BusinessAbilityHelper.toVivoAccount(activity);
            }
        } else if (clickedItemId == R.id.payed_item_layout) {
            VivoDataReporter.getInstance().reportClick("007|006|01|064", 2, null, null, false);
            //折叠屏设备下上报
            if (CommonUtils2.getInstance().isFold()) {
                // Only a fold sends this extra report. It passes 1 here and 2 for the collect row.
                VivoDataReporter.getInstance().reportButtonClickBurst(1);
            }
            if (BusinessAbilityHelper.isLogin()) {
                // The current resource type is logged and passed to the account page along with 1.
                int resType = ThemeUtils.getResType();
                com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("itemOnClick--resType:", resType, "LocalListLayout");
                BusinessAbilityHelper.myAccountMain(context, resType, 1);
            } else {
                BusinessAbilityHelper.toVivoAccount(activity);
            }
        } else if (clickedItemId == R.id.collect_item_layout) {
            VivoDataReporter.getInstance().reportClick("007|005|01|064", 2, null, null, false);
            //折叠屏设备下上报
            if (CommonUtils2.getInstance().isFold()) {
                VivoDataReporter.getInstance().reportButtonClickBurst(2);
            }
            if (BusinessAbilityHelper.isLogin()) {
                // The collect list opens with 9 as its second argument on a fold and 1 otherwise.
                ResListUtils.startCollectListActivity(getContext(),CommonUtils2.getInstance().isFold()?9:1, 1);
            } else {
                BusinessAbilityHelper.toVivoAccount(activity);
            }
        } else if (clickedItemId == R.id.records_item_layout) {
            // Browse records is the only row here that opens without a login check.
            VivoDataReporter.getInstance().reportLocalBrowseClick();
            ResListUtils.startBrowseRecordsActivity(getContext());
        } else if (clickedItemId == R.id.my_follow_layout) {
            if (BusinessAbilityHelper.isLogin()) {
                // The follow page URL is read from a stored preference, with an empty string when
                // unset. It opens through the H5 router with empty title and extra arguments and
                // -1.
                String userFollowUrl = LogHelper.getPreferenceString("userFollowedUrl", "");
                ResListUtils.goToThemeH5ViewARouter(context, "", userFollowUrl, "", -1);
                VivoDataReporter.getInstance().reportClick("007|019|01|064", 2, null, null, false);
            } else {
                BusinessAbilityHelper.toVivoAccount(activity);
            }
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        // ONLINE_OPEN means the online dialog was accepted, so the stored row opens at once.
        // Results other than the three handled here are ignored.
        if (dialogResult == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            handleItemClick(clickedItemId);
            return;
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            // PERMISSION_KNOW brings the agreement dialog back, so the flow does not end without
            // an answer.
            dialogHelper.requestUserAgreementDialog(agreementCallback);
            return;
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            // After the agreement, the online switch is still checked. The row opens now only if
            // the switch is already on; otherwise it opens later through ONLINE_OPEN.
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                dialogHelper.showOnlineContentDialog();
                return;
            }
            handleItemClick(clickedItemId);
        }
    }

    @Override
    public void onSpanClick(View widget) {
        // Tapping the span in the agreement text closes the agreement dialog and opens the user
        // instructions dialog in its place.
        dialogHelper.hideUserAgreementDialog();
        dialogHelper.showUserInstructionsNewDialog();
    }

    /**
     * Sets the row icons from local resources when a whole theme is in use. Otherwise, if a skin
     * service is found, it takes icons, colours and arrows from that service. The arrow
     * visibility, summary hiding and night-mode calls run in the non-whole-theme case whether or
     * not the service exists.
     */
    public void initHolidaySkin() {
        SkinService skinService = RouteNavigator.getService(SkinService.class);

        // 整套主题下使用本地图标
        if (ThemeUtils.isWholeThemeUsed()) {
            Resources resources = this.context.getResources();

            ((ImageView) diyItemLayout.findViewById(R.id.img_icon)).setBackground(resources.getDrawable(R.drawable.local_list_icon_diy));
            ((ImageView) gameItemLayout.findViewById(R.id.img_icon)).setBackground(resources.getDrawable(R.drawable.local_list_icon_game));
            ((ImageView)vfansCardItemLayout.findViewById(R.id.img_icon)).setBackground(resources.getDrawable(R.drawable.local_list_icon_vfans_card));
            ((ImageView) aiFontItemLayout.findViewById(R.id.img_icon)).setBackground(resources.getDrawable(R.drawable.local_list_icon_aifont));
            // On a fold, collect and payed use font symbols through setSymbolsIcon. On a phone
            // they use plain drawables. On a pad, collect, payed and exchange use
            // createSymbolDrawable, which falls back to the local image.
            if (CommonUtils2.getInstance().isFold()) {
                ((ImageView) exchangeItemLayout.findViewById(R.id.img_icon)).setBackground(resources.getDrawable(R.drawable.local_list_icon_exchange));
                this.setSymbolsIcon(R.drawable.local_list_icon_collect, (ImageView) collectItemLayout.findViewById(R.id.img_icon));
                this.setSymbolsIcon(R.drawable.local_list_icon_payed, (ImageView) payedItemLayout.findViewById(R.id.img_icon));
            } else if (!CommonUtils2.getInstance().isPad()) {
                ((ImageView) exchangeItemLayout.findViewById(R.id.img_icon)).setBackground(resources.getDrawable(R.drawable.local_list_icon_exchange));
                ((ImageView) collectItemLayout.findViewById(R.id.img_icon)).setBackground(resources.getDrawable(R.drawable.local_list_icon_collect));
                ((ImageView) payedItemLayout.findViewById(R.id.img_icon)).setBackground(resources.getDrawable(R.drawable.local_list_icon_payed));
            } else {
                ((ImageView) collectItemLayout.findViewById(R.id.img_icon)).setBackground(createSymbolDrawable(1073255, R.drawable.ic_local_list_icon_collect_svg_back,  getContext(), R.color.symbol_black_icon_color));
                ((ImageView) payedItemLayout.findViewById(R.id.img_icon)).setBackground(createSymbolDrawable(1073847, R.drawable.ic_local_list_icon_payed_svg_back, getContext(), R.color.symbol_black_icon_color));
                ((ImageView) exchangeItemLayout.findViewById(R.id.img_icon)).setBackground(createSymbolDrawable(1073518, R.drawable.ic_local_list_icon_exchange_svg_back, getContext(), R.color.symbol_black_icon_color));
            }
            ((ImageView) recordsItemLayout.findViewById(R.id.img_icon)).setBackground(resources.getDrawable(R.drawable.local_list_icon_browse));
            ((ImageView) myFollowLayout.findViewById(R.id.img_icon)).setBackground(resources.getDrawable(R.drawable.local_list_icon_follow));
        } else {

            // With no skin service, the icons, title colours, arrows and press tints all keep
            // their current values.
            if (skinService != null) {
                ((ImageView) diyItemLayout.findViewById(R.id.img_icon)).setBackground(skinService.getDrawable(R.drawable.local_list_icon_diy));
                ((ImageView) gameItemLayout.findViewById(R.id.img_icon)).setBackground(skinService.getDrawable(R.drawable.local_list_icon_game));
                ((ImageView) vfansCardItemLayout.findViewById(R.id.img_icon)).setBackground(skinService.getDrawable(R.drawable.local_list_icon_vfans_card));
                ((ImageView) aiFontItemLayout.findViewById(R.id.img_icon)).setBackground(skinService.getDrawable(R.drawable.local_list_icon_aifont));


                if (CommonUtils2.getInstance().isFold()) {
                    ((ImageView) exchangeItemLayout.findViewById(R.id.img_icon)).setBackground(skinService.getDrawable(R.drawable.local_list_icon_exchange));
                    this.setSymbolsIcon(R.drawable.local_list_icon_collect, (ImageView) collectItemLayout.findViewById(R.id.img_icon));
                    this.setSymbolsIcon(R.drawable.local_list_icon_payed, (ImageView) payedItemLayout.findViewById(R.id.img_icon));
                } else if (!CommonUtils2.getInstance().isPad()) {
                    ((ImageView) exchangeItemLayout.findViewById(R.id.img_icon)).setBackground(skinService.getDrawable(R.drawable.local_list_icon_exchange));
                    ((ImageView) collectItemLayout.findViewById(R.id.img_icon)).setBackground(skinService.getDrawable(R.drawable.local_list_icon_collect));
                    ((ImageView) payedItemLayout.findViewById(R.id.img_icon)).setBackground(skinService.getDrawable(R.drawable.local_list_icon_payed));
                } else {
                    // 皮肤中没有对应图标时使用符号图标
                    Drawable collectDrawable = skinService.getDrawable(R.drawable.ic_local_list_icon_collect_svg_back, false);
                    ((ImageView) collectItemLayout.findViewById(R.id.img_icon)).setBackground(collectDrawable != null ? collectDrawable : createSymbolDrawable(1073255, R.drawable.ic_local_list_icon_collect_svg_back, getContext(), R.color.symbol_black_icon_color));
                    // getDrawable with false may return null here. Each null falls back to a
                    // symbol drawable built from the local default image.
                    Drawable payedDrawable = skinService.getDrawable(R.drawable.ic_local_list_icon_payed_svg_back, false);
                    ((ImageView) payedItemLayout.findViewById(R.id.img_icon)).setBackground(payedDrawable != null ? payedDrawable : createSymbolDrawable(1073847, R.drawable.ic_local_list_icon_payed_svg_back, getContext(), R.color.symbol_black_icon_color));
                    Drawable exchangeDrawable = skinService.getDrawable(R.drawable.ic_local_list_icon_exchange_svg_back, false);
                    ((ImageView) exchangeItemLayout.findViewById(R.id.img_icon)).setBackground(exchangeDrawable != null ? exchangeDrawable : createSymbolDrawable(1073518, R.drawable.ic_local_list_icon_exchange_svg_back, getContext(), R.color.symbol_black_icon_color));
                }

                ((ImageView) recordsItemLayout.findViewById(R.id.img_icon)).setBackground(skinService.getDrawable(R.drawable.local_list_icon_browse));
                ((ImageView) myFollowLayout.findViewById(R.id.img_icon)).setBackground(skinService.getDrawable(R.drawable.local_list_icon_follow));

                // 标题
                int color = skinService.getColor(R.color.title_interspersed_list_color);
                ((TextView) diyItemLayout.findViewById(R.id.title)).setTextColor(color);
                ((TextView) gameItemLayout.findViewById(R.id.title)).setTextColor(color);
                ((TextView) vfansCardItemLayout.findViewById(R.id.title)).setTextColor(color);
                ((TextView) exchangeItemLayout.findViewById(R.id.title)).setTextColor(color);
                ((TextView)aiFontItemLayout.findViewById(R.id.title)).setTextColor(color);
                ((TextView) collectItemLayout.findViewById(R.id.title)).setTextColor(color);
                ((TextView) payedItemLayout.findViewById(R.id.title)).setTextColor(color);
                ((TextView) recordsItemLayout.findViewById(R.id.title)).setTextColor(color);
                ((TextView) myFollowLayout.findViewById(R.id.title)).setTextColor(color);


                // 摘要
                int summaryColor = skinService.getColor(R.color.preference_summary_text_color);
                ((TextView) diyItemLayout.findViewById(R.id.summary)).setTextColor(summaryColor);
                ((TextView) vfansCardItemLayout.findViewById(R.id.summary)).setTextColor(summaryColor);
                ((TextView) aiFontItemLayout.findViewById(R.id.summary)).setTextColor(summaryColor);

                // OS 15 uses its own arrow drawable id. setSymbolsIcon recognises both ids.
                int arrowId = R.drawable.local_list_item_layout_arrow_right;
                if (OsVersionUtils.isSystemRom15Version()) {
                    arrowId = R.drawable.local_list_item_layout_arrow_right_os5;
                }

                // One Drawable instance is shared by several arrows. In a right-to-left locale it
                // is set to mirror itself automatically.
                Drawable arrowDrawable = skinService.getDrawable(arrowId);
                if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                    arrowDrawable.setAutoMirrored(true);
                }
                diyItemLayout.findViewById(R.id.img_arrow).setBackground(arrowDrawable);
                gameItemLayout.findViewById(R.id.img_arrow).setBackground(arrowDrawable);
                vfansCardItemLayout.findViewById(R.id.img_arrow).setBackground(arrowDrawable);
                exchangeItemLayout.findViewById(R.id.img_arrow).setBackground(arrowDrawable);
                // On a fold, the collect and payed arrows are drawn as font symbols from the same
                // arrow id. Other devices use the shared skin drawable.
                if(CommonUtils2.getInstance().isFold()){
                    this.setSymbolsIcon(arrowId, (ImageView) collectItemLayout.findViewById(R.id.img_arrow));
                    this.setSymbolsIcon(arrowId, (ImageView) payedItemLayout.findViewById(R.id.img_arrow));
                }else {
                    collectItemLayout.findViewById(R.id.img_arrow).setBackground(arrowDrawable);
                    payedItemLayout.findViewById(R.id.img_arrow).setBackground(arrowDrawable);
                }

            }
            // These night-mode calls run even when no skin service was found.
            ThemeUtils.setNightMode(exchangeItemLayout.findViewById(R.id.img_arrow), 0);
            ThemeUtils.setNightMode(collectItemLayout.findViewById(R.id.img_arrow), 0);
            ThemeUtils.setNightMode(payedItemLayout.findViewById(R.id.img_arrow), 0);

            // Collect and payed show their arrows only on a pad or a fold. Phones hide them.
            if (CommonUtils2.getInstance().isPad()||CommonUtils2.getInstance().isFold()) {
                collectItemLayout.findViewById(R.id.img_arrow).setVisibility(VISIBLE);
                payedItemLayout.findViewById(R.id.img_arrow).setVisibility(VISIBLE);
            } else {
                payedItemLayout.findViewById(R.id.img_arrow).setVisibility(GONE);
                collectItemLayout.findViewById(R.id.img_arrow).setVisibility(GONE);
            }
            // Records and follow never show an arrow here, and these four rows never show a
            // summary.
            recordsItemLayout.findViewById(R.id.img_arrow).setVisibility(GONE);
            myFollowLayout.findViewById(R.id.img_arrow).setVisibility(GONE);
            payedItemLayout.findViewById(R.id.summary_layout).setVisibility(GONE);
            collectItemLayout.findViewById(R.id.summary_layout).setVisibility(GONE);
            recordsItemLayout.findViewById(R.id.summary_layout).setVisibility(GONE);
            myFollowLayout.findViewById(R.id.summary_layout).setVisibility(GONE);

            if (skinService != null) {
                // The two state specs are complementary, not pressed and pressed, so each state
                // matches exactly one colour.
                int[][] states = new int[][]{new int[]{-android.R.attr.state_pressed}, new int[]{android.R.attr.state_pressed}};
                int[] colors = new int[]{skinService.getColor(R.color.local_item_list_color_normal),
                        skinService.getColor(R.color.local_item_list_color_pressed)};
                ColorStateList colorList = new ColorStateList(states, colors);

                diyItemLayout.setBackgroundTintList(colorList);
                gameItemLayout.setBackgroundTintList(colorList);
                vfansCardItemLayout.setBackgroundTintList(colorList);
                exchangeItemLayout.setBackgroundTintList(colorList);
                aiFontItemLayout.setBackgroundTintList(colorList);
                collectItemLayout.setBackgroundTintList(colorList);
                payedItemLayout.setBackgroundTintList(colorList);
                recordsItemLayout.setBackgroundTintList(colorList);
                myFollowLayout.setBackgroundTintList(colorList);
            }
        }


    }

    /**
     * 判断是否支持快游戏
     */
    public boolean isSupportGame(Context context) {
        // Only checks whether a fixed package name is installed. The context argument is not read.
        if (ApplyThemeUtils.isAppInstalled("com.vivo.hybrid")) {
            return true;
        }
        return false;
    }

    public void setContext(Context context) {
        // A null context is ignored. A new context is also passed to dialogHelper, but only once
        // onFinishInflate has created it.
        if (context != null) {
            this.context = context;
            if (dialogHelper != null) {
                dialogHelper.setContext(context);
            }
        }
    }

    /**
     * Returns null and logs a warning when the context is null. When symbols are enabled it builds
     * a symbol drawable of 16sp in the given colour, and if that is unavailable or gives null it
     * loads the local default drawable.
     */
    public static Drawable createSymbolDrawable(int SymbolsCode, int localDefault, Context context, int normalColor) {
        if (context == null) {
            ThemeLog.w("LocalListLayout", "setSymbolsIcon: context is null.");
            return null;
        }
        Drawable drawable = null;
        if (FontSymbolSupport.isSymbolEnabled()) {
            // The numeric arguments are passed to the symbols helper as given.
            drawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(context, SymbolsCode, 500, DensityUtil.sp2pxInt(16.0F), normalColor, 4, false, localDefault);
        }

        // 不支持符号图标时使用本地默认图片
        if (drawable == null) {
            drawable = context.getResources().getDrawable(localDefault);
        }
        return drawable;
    }
    /**
     * Draws a known icon id as a font symbol in a fixed colour, after resizing the view. It does
     * nothing for a null view or a null context, and any other id is set as a plain drawable.
     */
    public void setSymbolsIcon(int rs, ImageView view) {
        if (view == null) {
            return;
        }
        Context context = this.context;
        if (context == null) {
            return;
        }
        FontSymbolHelper fontSymbolHelper = null;
        if (rs == R.drawable.local_list_icon_payed) {
            int viewSize = context.getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_26);
            // The payed and collect icons are squares of margin_26 on each side.
            VViewUtils.viewAutoSize(view, viewSize, viewSize, 7);
            fontSymbolHelper = SymbolsUtils.getInstance().getFontSymbolHelper(1073847, 500, DensityUtil.sp2pxInt(16.0F), rs, 7, false);
            fontSymbolHelper.setIconColor(
                    this.context.getColor(R.color.local_black_icon));
        } else if (rs == R.drawable.local_list_icon_collect) {
            int viewSize = context.getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_26);
            VViewUtils.viewAutoSize(view, viewSize, viewSize, 7);
            fontSymbolHelper = SymbolsUtils.getInstance().getFontSymbolHelper(1073318, 500, DensityUtil.sp2pxInt(16.0F), rs, 7, false);
            fontSymbolHelper.setIconColor(
                    this.context.getColor(R.color.local_black_icon));
        } else if (rs == R.drawable.ic_resource_exchange_local_fragment) {
            // The three exchange-style icons use the list icon height as both width and height.
            // Their last symbol flag is true.
            int viewSize = context.getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.local_list_item_icon_height);
            VViewUtils.viewAutoSize(view, viewSize, viewSize, 4);
            fontSymbolHelper = SymbolsUtils.getInstance().getFontSymbolHelper(1073518, 500, DensityUtil.sp2pxInt(16.0F), rs, 4, true);
            fontSymbolHelper.setIconColor(
                    this.context.getColor(R.color.resource_exchange_icon));
        } else if (rs == R.drawable.ic_gift_certificate_local_fragment) {
            int viewSize = context.getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.local_list_item_icon_height);
            VViewUtils.viewAutoSize(view, viewSize, viewSize, 4);
            fontSymbolHelper = SymbolsUtils.getInstance().getFontSymbolHelper(1073841, 500, DensityUtil.sp2pxInt(16.0F), rs, 4, true);
            fontSymbolHelper.setIconColor(
                    this.context.getColor(R.color.coupons_icon));
        } else if (rs == R.drawable.ic_vip_exchange_local_fragment) {
            int viewSize = context.getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.local_list_item_icon_height);
            VViewUtils.viewAutoSize(view, viewSize, viewSize, 4);
            fontSymbolHelper = SymbolsUtils.getInstance().getFontSymbolHelper(1073979, 500, DensityUtil.sp2pxInt(16.0F), rs, 4, true);
            fontSymbolHelper.setIconColor(
                    this.context.getColor(R.color.vip_redemption_icon));
        } else if (rs == R.drawable.local_list_item_layout_arrow_right_os5 || rs == R.drawable.local_list_item_layout_arrow_right) {

            // Arrows are margin_10 wide and margin_16 tall and drawn at 13sp. autoMirrored flips
            // them in right-to-left layouts.
            int viewWidth = context.getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_10);
            int viewHeight = this.context.getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_16);
            VViewUtils.viewAutoSize(view, viewWidth, viewHeight, 7);
            fontSymbolHelper = SymbolsUtils.getInstance().getFontSymbolHelper(1062184, 500, DensityUtil.sp2pxInt(13.0F),
                    rs, 7, false);
            fontSymbolHelper.setIconColor(
                    this.context.getColor(R.color.local_list_item_arrow_color));
            fontSymbolHelper.autoMirrored = true;

        }

        if (fontSymbolHelper != null) {
            // CENTER draws the symbol at its own size in the middle of the view, with no
            // stretching.
            view.setScaleType(ImageView.ScaleType.CENTER);
            FontSymbolSupport.getInstance().loadSymbol(view, fontSymbolHelper);
        } else {
            // 使用本地默认图片
            view.setImageDrawable(DrawableLoader.getDrawable(this.context, rs));
        }

    }
}
