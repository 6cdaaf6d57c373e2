/*
 * Builds the VDialog instances shown when VIP resource use ends: a purchase guide, an expired
 * notice with optional renewal, a global notice about the VIP resource currently applied, a
 * renewal offer listing benefits and retained resources, and a plain expired notice. Each public
 * create method inflates or assembles its content and wires every button to a listener object that
 * wraps the caller's callback interface. Each then applies the same dismissal setup: not
 * cancelable, no cancel on outside touch or slide-down, and ThemeUtils.setWindowType with false.
 * formatPrice supplies the price text for three of the dialogs, and bindBenefitView fills one
 * benefit row for the renewal offer. No state is kept between calls, and strings are read from the
 * application instance.
 */
package app.tryuse.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.apply.tryuse.TryUseEndState;
import com.evmerel.theme.apply.tryuse.VipRetainState;
import com.evmerel.theme.apply.tryuse.VipUseEndState;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.MemberRightVO;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.VipBenefitVo;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.ActivityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ImageDownloader.Scheme;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ResCategoryConstants;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ThumbCacheUtils.TYPE;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.widget.AnimFootItemView;
import com.evmerel.theme.widget.FilterImageView;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.dialog.VDialogBuilder;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.account.BusinessAbilityHelper;
import app.imageloader.PerCornerRoundedTransform;
import app.task.FontSizeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates the dialogs shown when VIP resource use ends or VIP rights are retained.
 */
public abstract class VipUseEndDialogManager {

    /**
     * Formats a VIP price (in hundredths, or thousandths overseas) as a member price string
     */
    public static String formatPrice(int price) {
        // Prices arrive as integer minor units, with a divisor of 100 at home and 1000 overseas.
        // For example, 1500 with divisor 100 is a whole amount, so the integer branch gives 15
        // followed by the try_end_price suffix. 1550 is not whole, so it takes the other branch
        // and gives 15.5 with no suffix.
        int num = ThemeUtils.isOverseas() ? 1000 : 100;
        String convertString;
        boolean isInteger = price % num == 0;
        if (isInteger) {
            convertString = ThemeUtils.getLanguageNumStr(price / num) + ThemeApp.getInstance().getString(R.string.try_end_price);
        } else {
            // The cast to double keeps the fraction; plain integer division would turn 1550 / 100
            // into 15.
            convertString = ThemeUtils.getLanguageNumStr(price / (double)num);
        }
        StringBuilder sb = new StringBuilder();
        // The converted amount is inserted into the res_preview_member_price resource through
        // PluginUtils.appendResourceString, using a new empty StringBuilder on each call.
        return PluginUtils.appendResourceString(ThemeApp.getInstance(), R.string.res_preview_member_price, sb, convertString);
    }

    /**
     * Binds one VIP benefit (icon, name and description) to its view
     *
     * @param context      current context
     * @param benefitView  view to bind to
     * @param memberRightVO benefit to bind
     * @param typeface     typeface of the name and description
     */

    public static void bindBenefitView(Context context,RelativeLayout benefitView,
                                        MemberRightVO memberRightVO, Typeface typeface) {

        // A null row is skipped entirely. Otherwise the row is made visible first, so a row
        // inflated as hidden appears only once a benefit is bound to it. memberRightVO must be
        // non-null, because its getters are called without a check.
        if(benefitView != null) {
            benefitView.setVisibility(View.VISIBLE);
            ImageView benefitIcon = (ImageView)benefitView.findViewById(R.id.benefit_icon);
            TextView benefitName = (TextView)benefitView.findViewById(R.id.benefit_name);
            TextView benefitDesc = (TextView)benefitView.findViewById(R.id.benefit_desc);
            benefitName.setTypeface(typeface);
            benefitDesc.setTypeface(typeface);
            // The icon request is skipped when the context is no longer alive, but the name and
            // description below are still set. The request is bound to the application instance
            // rather than to the context.
            if (ActivityUtils.isAlive(context)) {
                RequestBuilder<Drawable> request = Glide.with(ThemeApp.getInstance())
                        .asDrawable()
                        .load(memberRightVO.getSmallIcon());
                // Caches the decoded resource on disk and keeps the memory cache enabled, so a
                // repeated icon URL can be served from cache.
                request = (RequestBuilder<Drawable>) request.diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
                request.into(benefitIcon);
            }

            benefitName.setText(memberRightVO.getName());
            benefitDesc.setText(memberRightVO.getDescription());
        }
    }


    /**
     * This is VIP purchase notice dialog
     *
     * @param context          current context
     * @param themeName        dialog title
     * @param activityType     1 shows the buy message, otherwise the renew message
     * @param vipSalePrice     VIP price
     * @param category         resource type
     * @param resImageUrl      to be displayed resource url link
     * @param vipPurchaseDialogCallBack caller of this dialog is responsible for implementing the interface. For the callback of dialog click event
     * @return                 VIP purchase notice dialog
     */
    public static VDialog createVipPurchaseGuideDialog(Context context, String themeName, int activityType,
                                                             int vipSalePrice, int category, String resImageUrl,
                                                             TryUseEndState.VipPurchaseDialogCallBack vipPurchaseDialogCallBack){
        // The view is inflated with no parent, so the layout params on the root of
        // res_end_buy_vip_layout are not resolved against any container.
        View view =  View.inflate(context, R.layout.res_end_buy_vip_layout, (ViewGroup)null);

        TextView buyVipDialogTitle = view.findViewById(R.id.buy_vip_dialog_title);
        // Uses the weight-70 HanYi face for the title; the same parameters are requested again for
        // the price text below.
        Typeface fontHYMonospace = FontUtils.getHanYiTypeface(70, 0, true, true);
        buyVipDialogTitle.setTypeface(fontHYMonospace);
        buyVipDialogTitle.setText(themeName);
        // The title, count, tips, price and buy views all go through
        // FontSizeUtils.resetFontsizeIfneeded with the argument 4 once their content is set.
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(),buyVipDialogTitle,4);

        TextView buyVipDialogFreeResNum = view.findViewById(R.id.buy_vip_dialog_free_res_num);
        // The number of free member resources is read from preferences as a string and defaults to
        // "0" when nothing is stored.
        String resourceNumInfo = LogHelper.getPreferenceString("memberResourceAmount", "0");
        String bugVipGuide = ThemeApp.getInstance().getString(R.string.bug_vip_guide);
        String themeLocalString = String.format(bugVipGuide, resourceNumInfo);
        // Finds the first occurrence of the count in the formatted text so that only those
        // characters get the orange span. For a count of "12", the two characters starting at that
        // index are coloured.
        int index = themeLocalString.indexOf(resourceNumInfo);
        SpannableStringBuilder style = new SpannableStringBuilder(themeLocalString);
        style.setSpan(new ForegroundColorSpan(ThemeApp.getInstance().getColor(R.color.vip_res_orange_text_end_color)),
                index, index + resourceNumInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        buyVipDialogFreeResNum.setText(style);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(),buyVipDialogFreeResNum,4);

        ImageView buyVipDialogResImg = view.findViewById(R.id.buy_vip_dialog_res_img);

        // Center crop first, then per-corner rounding, using the diy_resource_item_margin_bottom
        // dimension as the radius.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(),
                        new PerCornerRoundedTransform(ThemeApp.getInstance()
                                , ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.diy_resource_item_margin_bottom)));

        ThemeLog.info("VipUseEndDialogManager","createVipPurchaseGuideDialog resImageUrl=" + resImageUrl);
        // resImageUrl is trimmed before loading, so it must be non-null. The load is skipped when
        // the context is not alive, which leaves the image view as inflated.
        if (ActivityUtils.isAlive(context)) {
            RequestBuilder<Drawable> request = Glide.with(ThemeApp.getInstance())
                    .asDrawable().load(resImageUrl.trim());
            request = (RequestBuilder<Drawable>) request.diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
            request.apply(options)
                    .transform(new PerCornerRoundedTransform(ThemeApp.getInstance()
                            , ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.diy_resource_item_margin_bottom)))
                    .into(buyVipDialogResImg);
        }

        TextView buyVipDialogResTips = view.findViewById(R.id.buy_vip_dialog_res_tips);
        String itemStyleType;
        // Maps the category to the label under the image: 4 is font, 7 is clock, 18 is icon, and
        // 20 uses the control-center string from ResCategoryConstants. Every other value,
        // including 1, falls back to the theme tab label.
        switch (category) {
            case 4:
                itemStyleType =   ThemeApp.getInstance().getString(R.string.tab_font);
                break;
            case 7:
                itemStyleType =   ThemeApp.getInstance().getString(R.string.clock_name);
                break;
            case 18:
                itemStyleType =  ThemeApp.getInstance().getString(R.string.icon);
                break;
            case 20:
                itemStyleType =  ThemeApp.getInstance().getString(ResCategoryConstants.controlCenterRes);
                break;
            default:
                itemStyleType =  ThemeApp.getInstance().getString(R.string.tab_theme);
                break;
        }
        // An empty resolved label leaves the layout's own text in place.
        if (!itemStyleType.isEmpty()) {
            buyVipDialogResTips.setText(itemStyleType);
        }
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(),buyVipDialogResTips,4);

        TextView buyVipForUseFreeMsg = view.findViewById(R.id.buy_vip_for_use_free_msg);
        buyVipForUseFreeMsg.setText(R.string.members_are_free);

        TextView buyVipDialogPrice = (TextView) view.findViewById(R.id.buy_vip_dialog_price);
        buyVipDialogPrice.setTypeface(FontUtils.getHanYiTypeface(70, 0, true, true));
        String text;
        // activityType 1 selects the buy message, and any other value, including 0, selects
        // renewal. In both cases the formatted price is padded with one space on each side before
        // it is inserted.
        if (activityType != 1) {
            text = ThemeApp.getInstance().getString(R.string.renew_vip_msg, " " + formatPrice(vipSalePrice) + " ");
        } else {
            text = ThemeApp.getInstance().getString(R.string.buy_vip_msg, " " + formatPrice(vipSalePrice) + " ");
        }
        buyVipDialogPrice.setText(text);
        // The price text is itself the clickable purchase entry, and its double-tap accessibility
        // description is the same as its visible text.
        buyVipDialogPrice.setOnClickListener(new BuyVipClickListener(vipPurchaseDialogCallBack));
        AccessibilityUtils2.setDoubleTapDesc(buyVipDialogPrice,text);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(),buyVipDialogPrice,4);

        TextView buyVipDialogBuy = view.findViewById(R.id.buy_vip_dialog_buy);
        Typeface customFont = FontUtils.getHanYiTypeface(70, 0, true, true);
        buyVipDialogPrice.setTypeface(customFont);

        // The buy button gets a different listener class from the price text, but both wrap the
        // same callback.
        buyVipDialogBuy.setOnClickListener(new BuyResClickListener(vipPurchaseDialogCallBack));
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(),buyVipDialogBuy,4);

        // The close control is a plain View, so its spoken description comes from the
        // description_text_turn_off string.
        View buyVipDialogCancel = view.findViewById(R.id.buy_vip_dialog_cancel);
        String cancelVoiceDesc = ThemeApp.getInstance().getString(R.string.description_text_turn_off);
        AccessibilityUtils2.setDoubleTapDesc(buyVipDialogCancel,cancelVoiceDesc);
        ThemeUtils.setNightMode(buyVipDialogCancel,0);
        buyVipDialogCancel.setOnClickListener(new CloseClickListener(vipPurchaseDialogCallBack));

        // Style argument -1 is passed by every builder in this class except the renewal branch of
        // createVipResUseEndDialog, which passes -2.
        VDialogBuilder builder = new VDialogBuilder(context,-1);
        builder.setView(view);
        // Back key, outside touch and slide-down are all disabled, so none of these gestures
        // closes the dialog; the user acts through the listeners wired above.
        builder.setCancelable(false);
        final VDialog mRedirectDialog = builder.create();
        mRedirectDialog.setCancelOnSlideDown(false);
        mRedirectDialog.setCanceledOnTouchOutside(false);
        boolean isCard = false;
        // isCard false is passed to ThemeUtils.setWindowType, and then ReflectionUnit applies its
        // status-bar handling to the same window.
        ThemeUtils.setWindowType(mRedirectDialog.getWindow(), isCard);
        ReflectionUnit.windowReflectStatusBarManager(mRedirectDialog.getWindow());
        return mRedirectDialog;
    }

    /**
     * Creates the dialog shown when VIP resource use has ended
     *
     * @param vipResUseEndDialog whether to offer renewal
     * @param isSystemTheme on fold devices, selects the theme-expired title and tip
     * @param vipSalePrice VIP price
     * @param vipUseDialogCallBack caller of this dialog is responsible for implementing the interface. For the callback of dialog click event
     * @return the dialog
     */
    public static VDialog createVipResUseEndDialog(Context context, boolean vipResUseEndDialog, boolean isSystemTheme,  int vipSalePrice,
                                                VipUseEndState.VipUseDialogCallBack vipUseDialogCallBack){

        ThemeLog.debug("VipUseEndDialogManager", "vipResUseEndDialog   , isRenew : " + vipResUseEndDialog);
        // The title defaults to the generic expired string. Only a foldable device with
        // isSystemTheme true replaces it with the theme-expired title.
        String vipUseEndTitle = ThemeApp.getInstance().getString(R.string.vip_res_expired_os_6_0);
        String vipUseEndTip;

        // Tip selection works as follows. Foldable with a system theme gives
        // terminate_vip_use_message_tip. Foldable without a system theme gives the failure detail
        // tip. Any non-fold device gives the expired detail tip, whatever isSystemTheme is.
        if (CommonUtils2.getInstance().isFold()) {
            if (isSystemTheme) {
                vipUseEndTitle = ThemeApp.getInstance().getString(R.string.theme_vip_has_expired_os_6_0);
                vipUseEndTip = ThemeApp.getInstance().getString(R.string.terminate_vip_use_message_tip_os_6_0);
            } else {
                vipUseEndTip = ThemeApp.getInstance().getString(R.string.vip_res_failure_detail_tip_os_6_0);
            }
        } else {
            vipUseEndTip = ThemeApp.getInstance().getString(R.string.vip_res_expired_detail_tip_kit_os_6_0);
        }
        VDialog vipResUseEndDlg;
        // When renewal is offered, a style -2 builder gets two buttons. The positive button
        // carries the renew message with the padded price, and the negative button carries the
        // got-it label.
        if (vipResUseEndDialog) {
            VDialogBuilder builder = new VDialogBuilder(context, -2);
            String priceInfo = formatPrice(vipSalePrice);
            String text =  ThemeApp.getInstance().getString(R.string.renew_vip_msg, " " + priceInfo + " ");
            builder.setCancelable(false);
            builder.setTitle(vipUseEndTitle);
            builder.setMessage(vipUseEndTip);
            builder.setPositiveButton(text, new VipUsePositiveDialogClickListener(vipUseDialogCallBack));
            builder.setNegativeButton(R.string.dialog_goit_btn, new VipUseNegativeDialogClickListener(vipUseDialogCallBack));
            vipResUseEndDlg = builder.create();
        } else {
            // Without renewal there is a single got-it button. It sits in the positive slot but is
            // handled by VipUseNegativeDialogListener, which is a separate class from the negative
            // listener above.
            VDialogBuilder builder = new VDialogBuilder(context, -1);
            builder.setCancelable(false);
            builder.setTitle(vipUseEndTitle);
            builder.setMessage(vipUseEndTip);
            builder.setPositiveButton(R.string.dialog_goit_btn, new VipUseNegativeDialogListener(vipUseDialogCallBack));
            vipResUseEndDlg = builder.create();
        }
        // Both branches finish with the same dismissal and window setup.
        vipResUseEndDlg.setCanceledOnTouchOutside(false);
        vipResUseEndDlg.setCancelOnSlideDown(false);
        ThemeUtils.setWindowType(vipResUseEndDlg.getWindow(), false);
        ReflectionUnit.windowReflectStatusBarManager(vipResUseEndDlg.getWindow());
        return vipResUseEndDlg;
    }


    /**
     * Creates the global dialog shown when VIP rights expire, showing the VIP resource currently in use
     * @param vipRetRes categories whose current resource is used as a free VIP resource
     * @param vipSalePrice VIP price
     * @param vipUseDialogCallBack caller of this dialog is responsible for implementing the interface. For the callback of dialog click event
     * @return the dialog, or null when no such resource is in use
     */
    public static VDialog createVipResUseEndNewDialog(Context context, int vipSalePrice,
                                                   ArrayList<Integer> vipRetRes,VipUseEndState.VipUseDialogCallBack vipUseDialogCallBack){

        // Resolves which applied resource to present. If the scan runs past the end, currentItem
        // is reset to null, so a match that was not VIP free use is never returned.
        ThemeItem currentItem = null;
        String resName = "";
        // The scan order sets the priority: theme 1, font 4, widget 16, clock 7, icon 18, control
        // center 20. The first category whose applied item counts as VIP free use wins.
        List<Integer> categorys = new ArrayList<>();
        categorys.add(1);
        categorys.add(4);
        categorys.add(16);
        categorys.add(7);
        categorys.add(18);
        categorys.add(20);
        //获取当前使用的主题
        for (int y = 0; ; y++) {
            if (y >= categorys.size()) {
                currentItem = null;
                break;
            }
            int category = categorys.get(y);
            // A category with no applied id, or whose item cannot be built, is passed over and the
            // scan continues.
            String themePackage = ThemeUtils.getCurrentUseId(category);
            if (!TextUtils.isEmpty(themePackage)) {
                currentItem = ThemeUtils.getThemeItem(
                        context, themePackage, category);
                if (currentItem != null) {
                    // For every category except widgets, VIP free use simply means the category is
                    // listed in vipRetRes.
                    boolean isVipFreeUse = vipRetRes.contains(category);
                    // Widgets are decided per stored widget record rather than by vipRetRes. The
                    // records are reversed, and the first one with right "vip" replaces
                    // currentItem with the item built from its package id. Each non-null record
                    // overwrites isVipFreeUse, so when none matches the flag ends false. An empty
                    // list keeps the vipRetRes result.
                    if (currentItem.getCategory() == 16) {
                        List<WidgetInfoInUse> widgetInfoList = ResDbUtils.queryWidgetUseInfoList(context,ResDbUtils.getWidgetUseInfoUri());
                        Collections.reverse(widgetInfoList);
                        if (!widgetInfoList.isEmpty()) {
                            for (int i = 0; i < widgetInfoList.size(); i++) {
                                WidgetInfoInUse wiu = widgetInfoList.get(i);
                                if (wiu != null) {
                                     isVipFreeUse = TextUtils.equals(wiu.getRight(),"vip");
                                    if (isVipFreeUse) {
                                        // If this lookup returns null, the flag is still true, so
                                        // the outer break ends the scan and the method goes on to
                                        // report noData.
                                        currentItem = ThemeUtils.getThemeItem(
                                                context, wiu.getPkgId(), 16);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    ThemeLog.debug("VipUseEndDialogManager", " isVipFreeUse " + isVipFreeUse + " item "
                            + (currentItem == null ? "item is null" : currentItem.getCategory()));

                    if (isVipFreeUse) {
                        break;
                    }
                }
            }
        }
        // When no qualifying item is found, the callback (if given) receives noData and no dialog
        // is built, so callers must handle a null return.
        if (currentItem == null) {
            ThemeLog.error("VipUseEndDialogManager", "createVipResUseEndNewDialog currentItem is null");
            if (vipUseDialogCallBack != null) {
                vipUseDialogCallBack.noData();
            }
           return null;
        }

        int category = currentItem.getCategory();
        // resName stays empty for any category outside the six listed cases.
        switch (category) {
            case 1:
                resName = ThemeApp.getInstance().getString(R.string.tab_theme_no_translatable);
                break;
            case 4:
                resName = ThemeApp.getInstance().getString(R.string.tab_font_no_translatable);
                break;
            case 16:
                resName = ThemeApp.getInstance().getString(R.string.tab_widget_no_translatable);
                break;
            case 7:
                resName = ThemeApp.getInstance().getString(R.string.tab_clock_short_no_translatable);
                break;
            case 18:
                resName = ThemeApp.getInstance().getString(R.string.tab_icons_short_no_translatable);
                break;
            case 20:
                resName = ThemeApp.getInstance().getString(R.string.tab_control_center_short_no_translatable);
                break;
        }

        RelativeLayout retainResourceLayout = (RelativeLayout)View.inflate(context, R.layout.vip_right_expired_retain_global_dialog, null);
        ThemeUtils.setNightMode(retainResourceLayout,0);

        TextView tvResourceDesc = (TextView) retainResourceLayout.findViewById(R.id.vip_expire_title);
        TextView tvResName = (TextView) retainResourceLayout.findViewById(R.id.item_style_text);
        AnimFootItemView btnResUseYesBtn = (AnimFootItemView) retainResourceLayout.findViewById(R.id.confirm_button);
        AnimFootItemView btnResUseNoBtn = (AnimFootItemView) retainResourceLayout.findViewById(R.id.cancel_button);
        TextView tvResConfirmText = (TextView) retainResourceLayout.findViewById(R.id.confirm_text);

        RelativeLayout retainTypeItemStyle = (RelativeLayout) retainResourceLayout.findViewById(R.id.item_style);
        FilterImageView retainTypeThemePng = (FilterImageView) retainResourceLayout.findViewById(R.id.vip_using_resource_img);
        FilterImageView retainTypeWidgetPng = (FilterImageView) retainResourceLayout.findViewById(R.id.vip_using_widget_img);

        VipUsePositiveViewClickListener vipUsePositiveViewClickListener = new VipUsePositiveViewClickListener(vipUseDialogCallBack);
        VipUseNegativeViewClickListener vipUseNegativeViewClickListener = new VipUseNegativeViewClickListener(vipUseDialogCallBack);
        btnResUseYesBtn.setOnClickListener(vipUsePositiveViewClickListener);
        btnResUseNoBtn.setOnClickListener(vipUseNegativeViewClickListener);

        // The renew line embeds the formatted price, and two spans then style parts of it.
        String price = formatPrice(vipSalePrice);
        String memberPrice =  ThemeApp.getInstance().getString(R.string.res_preview_member_price);
        String renewPrice = ThemeApp.getInstance().getString(R.string.vip_to_continue_renew, price);
        SpannableStringBuilder style = new SpannableStringBuilder(renewPrice);
        int indexPrice  = renewPrice.indexOf(price);
        // Finds the index of the bare res_preview_member_price text within the renew line. That
        // range is drawn at the margin_12 size, read as pixels because the dip flag is false.
        int indexMemberPrice  = renewPrice.indexOf(memberPrice);
        style.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.margin_12), false),
                indexMemberPrice, indexMemberPrice + memberPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Typeface fontHY = FontUtils.getHanYiTypeface(60, 0, true, true);
        // The three-argument Typeface.create derives a weight-800 face from the HanYi base; this
        // overload needs API level 28.
        Typeface newNumTypeFace = Typeface.create(fontHY, 800, false);
        // The bold span starts one character after the price's index and ends at the price's end,
        // so the first price character keeps the default face. For a price of length 6 at index
        // 10, characters 11 to 15 are covered.
        style.setSpan(new TypefaceSpan(newNumTypeFace),  indexPrice + 1,  indexPrice  + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvResConfirmText.setText(style);
        // The same category label appears both inside the title string and in the small label
        // view.
        String titleResource = ThemeApp.getInstance().getString(R.string.vip_retain_expired_global_dialog_title, resName);

        tvResourceDesc.setText(titleResource);
        tvResName.setText(resName);

        GradientDrawable styleBackground = (GradientDrawable) ThemeApp.getInstance().getDrawable(R.drawable.retain_vip_res_type_bg);
        float radius = context.getResources().getDimensionPixelOffset(R.dimen.dimen_12);
        // Corner radii are given in x/y pairs, clockwise from top-left. Here top-left and
        // bottom-right are rounded, while top-right and bottom-left stay square.
        styleBackground.setCornerRadii(new float[]{radius, radius, 0, 0, radius, radius, 0, 0});
        retainTypeItemStyle.setBackground(styleBackground);

        // margin_12 is the radius for image corners, and margin_9 is the radius for the widget
        // placeholder.
        int filterImageViewCornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.margin_12);
        int gradientDrawableCornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.margin_9);

        String path;
        // Fonts use a cached thumbnail at the position BusinessAbilityHelper returns for show type
        // 14. Other categories prefer the item's own thumbnail and fall back to the cached
        // thumbnail at position 0. Cached paths are wrapped with the file scheme.
        if (currentItem.getCategory() == 4) {
            int itzThumbPosByShowType = BusinessAbilityHelper.getItzThumbPosByShowType(14, 4);
            path = ThumbCacheUtils.getInstance().getThumbImgPath(currentItem,itzThumbPosByShowType,TYPE.DIY_TYPE);
            path = Scheme.FILE.wrap(path);
        } else {
            path = currentItem.getThumbnail();

            if (TextUtils.isEmpty(path)) {
                path = ThumbCacheUtils.getInstance().getThumbImgPath(currentItem,0,TYPE.DIY_TYPE);
                path = Scheme.FILE.wrap(path);
            }
        }

        ThemeLog.info("VipUseEndDialogManager","startLoadThumbTask: themeItem = " + path + "  thumb = " + currentItem.getThumbnail());
        GradientDrawable resImgBackground = new GradientDrawable();
        // The default image background is the HSB colour for the current index, rounded at the
        // image radius.
        resImgBackground.setColor(ThemeColorUtils.newInstance().getHSBColourA(ThemeColorUtils.hsbIndex));
        resImgBackground.setCornerRadius(filterImageViewCornerRadius);

        // Widgets and icons load into the widget image view, and the theme image view only
        // receives a background. That background is tinted at 0.7 from the widget background
        // colour stored in MMKV, falling back to the current HSB index.
        if (currentItem.getCategory() == 16 ||
                currentItem.getCategory() == 18) {
            String currentWidgetColor = MmkvUtils.getStringValue("key_widget_backgroundue", ThemeColorUtils.hsbIndex);
            resImgBackground.setColor(ThemeColorUtils.newInstance().getHSBColourA(currentWidgetColor,0.7f));

        GradientDrawable widgetThumbBackground = new GradientDrawable();
        widgetThumbBackground.setColor(ThemeColorUtils.newInstance().getHSBColourA(ThemeColorUtils.hsbIndex));
        widgetThumbBackground.setCornerRadius(gradientDrawableCornerRadius);
            // Icon previews get a fixed height of 60 dp, while widget previews keep their layout
            // height.
            if (currentItem.getCategory() == 18) {
                ViewGroup.LayoutParams layoutParams = retainTypeWidgetPng.getLayoutParams();
                layoutParams.height =  DensityUtil.dp2px(60.0f);
                retainTypeWidgetPng.setLayoutParams(layoutParams);
            }

            // While loading, the placeholder uses the smaller radius. The final image is
            // center-cropped and rounded at the image radius, and DiskCacheStrategy.ALL stores
            // both the source data and the transformed result.
            Glide.with(context).load(path)
                    .transform(new CenterCrop(), new PerCornerRoundedTransform(ThemeApp.getInstance(), filterImageViewCornerRadius))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(widgetThumbBackground)
                    .into(retainTypeWidgetPng);

            retainTypeThemePng.setBackground(resImgBackground);

        } else {
            // Every other category loads into the theme image view, with the tinted rounded
            // background as its placeholder.
            Glide.with(context)
                    .load(path).transform(new CenterCrop()
                            , new PerCornerRoundedTransform(ThemeApp.getInstance()
                            , filterImageViewCornerRadius))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(resImgBackground)
                    .into(retainTypeThemePng);
        }

        // Uses the same non-cancelable setup as the other dialogs: back key, outside touch and
        // slide-down are all disabled.
        VDialogBuilder builder = new VDialogBuilder(context, -1);
        builder.setCancelable(false);
        builder.setView(retainResourceLayout);
        final VDialog mRetainResourceDialog = builder.create();
        mRetainResourceDialog.setCanceledOnTouchOutside(false);
        mRetainResourceDialog.setCancelOnSlideDown(false);
        boolean isCard = false;
        ThemeUtils.setWindowType(mRetainResourceDialog.getWindow(), isCard);
        return mRetainResourceDialog;
    }

    /**
     * Creates the dialog offering VIP renewal, with up to three VIP benefits and the retained resources
     * @param vipRetainHelper dialog texts, benefits and retained resources
     * @param vipRetainDialogCallBack caller of this dialog is responsible for implementing the interface. For the callback of dialog click event
     */
    public static VDialog createVipRetainDialog(Context context, VipRetainState.VipRetainDialogInfo vipRetainHelper,
                                                  VipRetainState.VipRetainDialogCallBack vipRetainDialogCallBack){

        RelativeLayout retainResourceDialogView = (RelativeLayout)View.inflate(context, R.layout.retain_vip_resource_use_layout, null);
        TextView vipRightRetainTitle = (TextView)retainResourceDialogView.findViewById(R.id.vip_retain_title);

        // The title and tip share the weight-75 face. The renew button uses weight 70, and the
        // copy-writing and benefit texts use weight 60.
        vipRightRetainTitle.setText(R.string.vip_res_expired_os_6_0);
        Typeface fontHYComplex = FontUtils.getHanYiTypeface(75, 0, true, true);
        vipRightRetainTitle.setTypeface(fontHYComplex);

        TextView vipRightRetainTip = (TextView)retainResourceDialogView.findViewById(R.id.vip_retain_tip);
        vipRightRetainTip.setText(R.string.extend_vip_can_enjoy_benefit);
        vipRightRetainTip.setTypeface(fontHYComplex);

        Button goCancelButton = (Button) retainResourceDialogView.findViewById(R.id.go_cancel_btn);
        VipRetainNegativeViewClickListener vipRetainNegativeViewClickListener = new VipRetainNegativeViewClickListener(vipRetainDialogCallBack);
        goCancelButton.setOnClickListener(vipRetainNegativeViewClickListener);
        final String speechSeparator = AccessibilityUtils2.separator;
        // The cancel button's spoken description joins the cancel label, the button word and the
        // double-tap hint, with the accessibility separator between them.
        AccessibilityUtils2.setPlainTextDesc(goCancelButton, AccessibilityUtils2.stringAppend(new String[]{ThemeApp.getInstance().getString(R.string.cancel), speechSeparator, ThemeApp.getInstance().getString(R.string.speech_text_button), speechSeparator, ThemeApp.getInstance().getString(R.string.barrier_free_audio_double_click)}));

        Button goRenewButton = (Button) retainResourceDialogView.findViewById(R.id.go_extend_btn);
        Typeface fontHyMonospace = FontUtils.getHanYiTypeface(70, 0, true, true);
        goRenewButton.setTypeface(fontHyMonospace);
        VipRetainPositiveViewClickListener vipRetainPositiveViewClickListener = new VipRetainPositiveViewClickListener(vipRetainDialogCallBack);
        goRenewButton.setOnClickListener(vipRetainPositiveViewClickListener);

        goRenewButton.setText(R.string.vip_to_toRenew);

        Typeface fontHySimple = FontUtils.getHanYiTypeface(60, 0, true, true);
        TextView vipRetainTipWriting = (TextView)retainResourceDialogView.findViewById(R.id.vip_retain_tip_writing);
        vipRetainTipWriting.setTypeface(fontHySimple);
        // The tip and notice texts come straight from vipRetainHelper, and so do the benefits and
        // the retained resource list below.
        vipRetainTipWriting.setText(vipRetainHelper.tipCopyWriting);

        TextView vipRetainNoticeWriting = (TextView)retainResourceDialogView.findViewById(R.id.vip_retain_notice_writing);
        vipRetainNoticeWriting.setTypeface(fontHySimple);
        vipRetainNoticeWriting.setText(vipRetainHelper.noticeCopyWriting);

        // Up to three benefit rows are filled from the first three entries, and any extra entries
        // are ignored. A null entry or a missing position leaves its row untouched, so that row
        // keeps its inflated visibility.
        VipBenefitVo vipBenefitVo = vipRetainHelper.vipBenefitVo;
        if (vipBenefitVo != null) {
            ArrayList<MemberRightVO> vipRight = vipBenefitVo.getData();

            int size = 0;
            if (vipRight != null) {
                size = vipRight.size();
            }

            if (size > 0) {

                MemberRightVO vip = vipRight.get(0);
                RelativeLayout firstVipBenefitVIew = (RelativeLayout)retainResourceDialogView.findViewById(R.id.first_vip_benefit);
                if (vip != null) {
                    bindBenefitView(context, firstVipBenefitVIew, vip, fontHySimple);
                }

                if (size > 1) {

                    vip = vipRight.get(1);
                    RelativeLayout secondVipBenefitVIew = (RelativeLayout)retainResourceDialogView.findViewById(R.id.second_vip_benefit);
                    if (vip != null) {
                        bindBenefitView(context, secondVipBenefitVIew, vip, fontHySimple);
                    }

                    if (size > 2) {

                        vip = vipRight.get(2);
                        RelativeLayout thirdVipBenefitView = (RelativeLayout)retainResourceDialogView.findViewById(R.id.third_vip_benefit);
                        if (vip != null) {
                            bindBenefitView(context, thirdVipBenefitView, vip, fontHySimple);
                        }
                    }
                }
            }
        }

        // Retained resource names are shown through VipRetainState.NameListAdapter.
        // LinearLayoutManager gives a vertical list by default.
        RecyclerView retainResList  = (RecyclerView)retainResourceDialogView.findViewById(R.id.items_name_list);
        VipRetainState.NameListAdapter nameListAdapter = new VipRetainState.NameListAdapter(vipRetainHelper.retainResInfo,context);
        retainResList.setAdapter(nameListAdapter);
        retainResList.setLayoutManager(new LinearLayoutManager(context));

        // Same dismissal and window setup as the purchase guide, including the status-bar
        // reflection call.
        VDialogBuilder builder = new VDialogBuilder(context, -1);
        builder.setCancelable(false);
        builder.setView(retainResourceDialogView);
        final VDialog mRetainResourceDialog = builder.create();
        mRetainResourceDialog.setCanceledOnTouchOutside(false);
        mRetainResourceDialog.setCancelOnSlideDown(false);
        boolean isCard = false;
        ThemeUtils.setWindowType(mRetainResourceDialog.getWindow(), isCard);
        ReflectionUnit.windowReflectStatusBarManager(mRetainResourceDialog.getWindow());
        return mRetainResourceDialog;
    }


    /**
     * Creates the dialog telling that VIP resource use has ended, with a single confirm button
     * @param vipRetainDialogCallBack the caller of this dialog is responsible for implementing the interface callback for dialog click events
     */
    public static VDialog createVipRetainUseEndDialog(Context context, VipRetainState.VipRetainDialogCallBack vipRetainDialogCallBack){
        // The fold check replaces only the tip; the title is the generic expired string on every
        // device.
        String title = ThemeApp.getInstance().getString(R.string.vip_res_expired_os_6_0);
        String tip = ThemeApp.getInstance().getString(R.string.vip_res_expired_detail_tip_kit_os_6_0);
        if (CommonUtils2.getInstance().isFold()) {
            tip = ThemeApp.getInstance().getString(R.string.terminate_vip_use_message_tip_os_6_0);
        }
        VDialogBuilder builder = new VDialogBuilder(context, -1);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(tip);
        // The single got-it button is routed to the positive retain listener. With back, outside
        // touch and slide-down disabled, it is how the user acts on this dialog.
        builder.setPositiveButton(R.string.dialog_goit_btn, new VipRetainPositiveDialogClickListener(vipRetainDialogCallBack));
        VDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelOnSlideDown(false);
        boolean isCard = false;
        ThemeUtils.setWindowType(dialog.getWindow(), isCard);
        ReflectionUnit.windowReflectStatusBarManager(dialog.getWindow());
        return dialog;
    }
}
