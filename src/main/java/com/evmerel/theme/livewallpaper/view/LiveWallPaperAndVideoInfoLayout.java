/*
 * Fills a detail panel for a single live wallpaper or video item. It inflates one layout into
 * itself, binds its child views once, and on each updateView call copies a ThemeItem into the
 * author row, the price area, the description, the labels, the user behaviour bar and the coin
 * exchange bar. updateView stores the item, VIP flag, list position and behaviour type in fields
 * that the other update methods and the click handlers read later, so those methods rely on
 * updateView having run with a non-null item. Fold and pad checks from CommonUtils2 decide which
 * author views are bound and whether the compact price row or the fuller price module is filled.
 * Taps on the author row, the VIP badge, a label or the exchange button lead to other pages, to
 * account login or to a listener supplied by the caller.
 */
package com.evmerel.theme.livewallpaper.view;

import app.price.MathUtils;
import com.evmerel.theme.utils.NumberUtils;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.widget.NewDetailTagLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewLabelLayout;
import com.evmerel.theme.widget.ResPreviewTagItem;

import java.util.ArrayList;
import java.util.Locale;

import font2.FontSizeUtils;

import app.wallpaper.video.LiveWallpaperHelper;

/**
 * Serves as its own click listener for the author row and the VIP badge, and as the callback for
 * the label layout it inflates.
 */
public class LiveWallPaperAndVideoInfoLayout extends RelativeLayout implements View.OnClickListener, ResPreviewLabelLayout.Listener {

    public static final String TAG = "LiveWallPaperAndVideoInfoLayout";

    /**
     * Only its cfrom value is read, when it is copied into the list request built after a label
     * tap.
     */
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    /**
     * Read when labels are filled, where a subListType of 13 makes subListTypeValue the current
     * label, and when a VIP badge click is reported.
     */
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public ImageView authorImage;
    /**
     * Set on each updateView; it decides which VIP branches apply in the price module and in
     * updateVipFreeViews, and whether a VIP badge tap does anything.
     */
    public boolean isVipUser = false;
    public RelativeLayout exchangeLayout;
    public TextView exchangeValueText;
    public RelativeLayout exchangeNowLayout;
    /**
     * Held here until updateExchangeLayout passes it to the exchange button, so it must be set
     * before updateView for that button to receive it.
     */
    public View.OnClickListener exchangeClickListener;
    public RelativeLayout videoLayout;
    /**
     * Passed unchanged to the behaviour bar in updateBehaviorInfo.
     */
    public int behaviorType;
    public Context context;
    public ViewGroup authorLayout;
    public TextView authorText, redeemNowText;
    public LinearLayout discountLayout, vipSeeLayout, extraLayout, priceModuleLayout;
    public RelativeLayout descriptionRelativeLayout, underlinedPriceLayout;
    public LinearLayout descriptionAndLabelLayout;
    public VideoUserBehaviorInfoLayout userBehaviorLayout;
    public ResPreviewDescriptionLayout descriptionLayout;
    public NewDetailTagLayout tagLayout;
    public ResPreviewLabelLayout labelLayout;
    /**
     * Apart from vipSevenFoldText, these are bound only in updatePriceModule, so they remain null
     * on the non-fold path.
     */
    public TextView vipSevenFoldText, discountText, priceMatchText, priceText, vipFreeText, seeVipText, freeLabelText, discountPriceText;
    /**
     * Point at the tag views built in updateOperateTags; discountTagItem lets
     * updateTagsAfterPaying remove just that tag.
     */
    public ResPreviewTagItem vipTagItem;
    public ResPreviewTagItem discountTagItem;
    public ThemeItem item;
    /**
     * Becomes true on the first updateView with a non-null item and is never reset here.
     */
    public boolean updated;
    public int listPosition = 0;
    public View drawLineView;

    /**
     * Dims the touched view to 30% opacity while it is pressed and restores it afterwards.
     * Returning false leaves the event to the view, so clicks still fire.
     */
    public View.OnTouchListener authorTouchListener;

    public LiveWallPaperAndVideoInfoLayout(Context context) {
        this(context, null);
    }

    public LiveWallPaperAndVideoInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveWallPaperAndVideoInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpViews(context);
    }

    /**
     * Inflating with no parent and then calling addView makes the inflated root a child of this
     * layout, so initViews can find its children by id from here.
     */
    private void setUpViews(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.res_live_wallpaper_video_detail_layout, null);
        addView(root);
        initViews();
    }

    private void initViews() {
        // The fold flag is read once, so the author image, row and text stay bound to either the
        // fold ids or the non-fold ids for the life of this view.
        boolean isFoldState = CommonUtils2.getInstance().isFold();
        authorImage = (ImageView) findViewById(isFoldState ? R.id.video_author_view : R.id.video_author_image);
        authorLayout = isFoldState ? (LinearLayout) findViewById(R.id.video_author_layout) : (RelativeLayout) findViewById(R.id.video_author_rllayout);
        redeemNowText = findViewById(R.id.tv_redeem_now);
        Typeface typeface = FontUtils.getHanYiTypeface(60,0,  true, true);
        redeemNowText.setTypeface(typeface);
        authorTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.3f);
                        break;

                    // Up, cancel and outside all restore full opacity, so a finger dragged off the
                    // row does not leave it dimmed.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        v.setAlpha(1.0f);
                        break;
                    default:
                        break;
                }
                return false;
            }
        };
        // On fold or pad the author row is hidden and gets no listeners, so onClick never receives
        // it there; updateAuthorView repeats the same check on every update.
        if(isFoldState || CommonUtils2.getInstance().isPad()){
            authorLayout.setVisibility(View.GONE);
        } else {
            authorLayout.setOnClickListener(this);
            authorLayout.setOnTouchListener(authorTouchListener);
        }

        authorText = findViewById(isFoldState ? R.id.video_author_text_view : R.id.video_author_text);
        discountLayout = findViewById(R.id.video_discount_rllayout);
        userBehaviorLayout = findViewById(R.id.video_behavior_layout);
        descriptionRelativeLayout = findViewById(R.id.preview_description_relative_layout);
        descriptionAndLabelLayout = findViewById(R.id.preview_description_and_label_layout);
        exchangeLayout = findViewById(R.id.res_gold_exchange_layout);
        exchangeValueText = findViewById(R.id.tv_gold_exchange_value);
        exchangeNowLayout = findViewById(R.id.tv_gold_exchange_now);
        videoLayout = findViewById(R.id.res_video_layout);
        vipSevenFoldText = findViewById(R.id.tv_wallpaper_vip_seven_fold);
        // redeemNowText and this lookup both use tv_redeem_now; here the search runs inside the
        // exchange button.
        ThemeUtils.setNightMode((TextView) exchangeNowLayout.findViewById(R.id.tv_redeem_now), 0);
    }

    /**
     * Releases the behaviour bar and the description view if they were created, then drops the
     * exchange listener so that a later updateExchangeLayout passes null.
     */
    public void destroy() {
        if (null != userBehaviorLayout) {
            userBehaviorLayout.destroy();
        }
        if (null != descriptionLayout) {
            descriptionLayout.release();
        }
        setOnExchangeClickListener(null);
    }

    /**
     * Turns an integer price into display text by dividing it by 1000 overseas or by 100
     * otherwise. At home, 1500 becomes 15 inside the placeholder string and 1550 becomes 15.5.
     * Overseas, the currency symbol is prefixed instead, so 1500 becomes the symbol followed by
     * 1.5. Zero gives the free text and any negative value gives the default_prize string.
     */
    public final String formatPrice(int price) {
        String priceText = "";
        if (price > 0) {
            int numbericDivisor = ThemeUtils.isOverseas()?1000:100;
            // Exact multiples go through the int overload and all other values through the double
            // overload, so 1500 at home is formatted from 15 rather than 15.0.
            if (price % numbericDivisor== 0) {
                priceText = ThemeUtils.getLanguageNumStr(price / numbericDivisor);
                if (ThemeUtils.isOverseas()) {
                    priceText = ThemeUtils.getCurrencySymbol() + priceText;
                }else {
                    priceText=getContext().getString(R.string.placeholder,priceText);
                }
            } else {
                priceText = ThemeUtils.getLanguageNumStr((double) price / numbericDivisor);
                if (ThemeUtils.isOverseas()) {
                    priceText = ThemeUtils.getCurrencySymbol() + priceText;
                }else {
                    priceText=getContext().getString(R.string.placeholder,priceText);
                }
            }
        } else if (price == 0) {
            priceText = getContext().getString(R.string.payment_free_limit);
        } else {
            priceText = getContext().getString(R.string.default_prize);
        }
        return priceText;
    }

    /**
     * Returns two strings: index 0 is the text to show and index 1 is the bare number. The
     * division matches formatPrice, but the home result has no placeholder, and only the overseas
     * result gets the currency symbol. For example, overseas 2500 gives the symbol plus 2.5 at
     * index 0 and 2.5 at index 1. For zero or negative prices, index 0 is the free text or the
     * default_prize text from the application resources, and index 1 stays empty.
     */
    public final String[] splitPriceParts(int price) {
        boolean isSpecialLocale = false;
        String priceNum = "";
        String priceStr = "";
        String priceCurrency = "";
        if (price > 0) {
            int numbericDivisor = ThemeUtils.isOverseas() ? 1000 : 100;
            if (price % numbericDivisor == 0) {
                priceNum = ThemeUtils.getLanguageNumStr(price / numbericDivisor);
                if (ThemeUtils.isOverseas()) {
                    priceCurrency = ThemeUtils.getCurrencySymbol();
                    priceStr = priceCurrency + priceNum;
                } else {
                    priceStr = priceNum;
                }
            } else {
                priceNum = ThemeUtils.getLanguageNumStr((double) price / numbericDivisor);
                if (ThemeUtils.isOverseas()) {
                    priceCurrency = ThemeUtils.getCurrencySymbol();
                    priceStr = priceCurrency + priceNum;
                } else {
                    priceStr = priceNum;
                }
            }
            Locale locale = ThemeUtils.sLocale;
            if (!ThemeUtils.isOverseas() && (locale != null && !locale.getLanguage().contains("zh"))) {
                isSpecialLocale = true;
            }
            priceStr = isSpecialLocale ? priceNum : priceStr;
        } else if (price == 0) {
            priceStr = ThemeApp.getInstance().getString(com.evmerel.theme.R.string.payment_free_limit);
        } else {
            priceStr = ThemeApp.getInstance().getString(com.evmerel.theme.R.string.default_prize);
        }
        return new String[]{priceStr, priceNum};
    }

    /**
     * Returns "" for a null array or one with fewer than two entries. Otherwise it builds a span
     * over strArr[0] that starts at the length of the bare number, and it returns the String form
     * of that spannable, whose text equals strArr[0].
     */
    private String buildPriceText(String[] strArr) {
        if (strArr == null || strArr.length < 2) {
            return "";
        }
        // The default_prize text, which splitPriceParts returns for negative prices, is passed
        // back without building a span.
        if (strArr[0].equals(ThemeApp.getInstance().getString(com.evmerel.theme.R.string.default_prize))) {
            return strArr[0];
        }
        SpannableString spannableString = new SpannableString(strArr[0]);
        int sp14 = ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.sp_14);
        spannableString.setSpan(new AbsoluteSizeSpan(sp14, false), strArr[1].length(), strArr[0].length(), 33);
        return spannableString.toString();
    }

    /**
     * Requires item to be set. The author row is hidden on fold or pad, when the author is empty,
     * for list type 15 and for edit wallpapers; otherwise the name is shown with a shadow and is
     * also used as the accessibility description.
     */
    public final void updateAuthorView() {
        if (CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
            authorLayout.setVisibility(View.GONE);
        } else {
            String author = item.getAuthor();
            if (TextUtils.isEmpty(author) || item.getListType() == 15 || LiveWallpaperHelper.isEditWallpaper(item)) {
                authorLayout.setVisibility(View.GONE);
            }else {
                authorLayout.setVisibility(View.VISIBLE);
                ThemeUtils.setVideoTextShadow(authorText);
                authorText.setText(author);
                authorText.setContentDescription(author);
            }
        }
    }

    /**
     * Casts to LinearLayout.LayoutParams, so vipFreeText must sit in a LinearLayout and must
     * already be bound by updatePriceModule. The same value is set at start and end, so the
     * spacing mirrors in right-to-left layouts.
     */
    private void setVipFreeMargin(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vipFreeText.getLayoutParams();
        params.setMarginStart(margin);
        params.setMarginEnd(margin);
        vipFreeText.setLayoutParams(params);
    }

    /**
     * An item with no description returns at once and leaves any earlier description in place. The
     * stub is inflated for the first item that has a description; inflating replaces the stub in
     * the hierarchy, so later calls find no stub and reuse descriptionLayout.
     */
    public final void updateDescription() {
        if (TextUtils.isEmpty(item.getDescription())) {
            return;
        }
        if (descriptionLayout == null) {
            ViewStub stubView = (ViewStub) findViewById(R.id.preview_description_layout_stub);
            if (stubView != null) {
                descriptionLayout = (ResPreviewDescriptionLayout) stubView.inflate();
                // The edit-wallpaper flag is set only at inflation, so it reflects the first item
                // that had a description.
                descriptionLayout.setEditWallPaperLayout(LiveWallpaperHelper.isEditWallpaper(item));
            }
        }
        if (descriptionLayout != null) {
            descriptionLayout.setDescription(item.getName(), item.getRecommend(),
                    item.getDescription(), item.getCategory(), item.getResId(), item.getSize(), true);
        }
    }

    /**
     * Exposes the behaviour bar to callers.
     */
    public VideoUserBehaviorInfoLayout getUserShareViewLayout() {
        return userBehaviorLayout;
    }

    /**
     * Non-fold price path. The discount row is shown when the price is positive and differs from
     * prePrice, when the price is zero, or when the item has operate tags. For example, price 300
     * with prePrice 500 shows an old price of 5 through formatPrice; equal prices with tags hide
     * both the old price and its strike line.
     */
    public final void updatePriceViews() {
        int price = NumberUtils.parseInt(item.getPrice());
        int prePrice = NumberUtils.parseInt(item.getPrePrice());
        if ((price > 0 && price != prePrice) || price == 0 || (item.getOperateTags() != null && item.getOperateTags().size() > 0)) {
            if (discountLayout != null) {
                discountLayout.setVisibility(View.VISIBLE);
                TextView newPriceText = (TextView)findViewById(R.id.video_new_price_text);
                TextView oldPriceText = (TextView)findViewById(R.id.video_old_price_text);
                View newPriceLine = (View)findViewById(R.id.video_old_price_line);
                tagLayout = findViewById(R.id.rl_tag_layout);
                // The new price text is filled but kept hidden. setExchangeLayout later shows the
                // row and writes this text only if it is still empty.
                newPriceText.setText(formatPrice(price));
                newPriceText.setVisibility(View.GONE);
                if (price != prePrice) {
                    oldPriceText.setText(formatPrice(prePrice));
                } else {
                    oldPriceText.setVisibility(View.GONE);
                    newPriceLine.setVisibility(View.GONE);
                }
                // tagLayout is bound just above, so updateOperateTags can only work after this
                // path has found it.
                updateOperateTags();
            }
        } else {
            // With no discount, a positive price and no tags, the whole row is hidden.
            discountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the login result on to the behaviour bar when one exists.
     */
    public void handleLoginResult() {
        if (userBehaviorLayout != null) {
            userBehaviorLayout.handleLoginResult();
        }
    }

    /**
     * The exchange bar is offered only while the item is unpaid. It uses the item's cash price and
     * the listener stored by setOnExchangeClickListener.
     */
    public final void updateExchangeLayout() {
        if (exchangeLayout != null) {
            // 能否使用支付兑换功能
            boolean isAvailable = !item.getHasPayed();
            setExchangeLayout(item.getCashPrice(), isAvailable, exchangeClickListener);
        }
    }

    /**
     * Forwards the call with no null check, so the behaviour bar must exist.
     */
    public void isShowMarqueeText(boolean isShow) {
        userBehaviorLayout.isShowMarqueeText(isShow);
    }

    /**
     * 是否已通过 updateView 更新过数据
     */
    public boolean isUpdated() {
        return updated;
    }

    /**
     * When offline, tapping a label only shows a network error toast. Otherwise the click is
     * reported, with a separate report for category 2. A list request is then built with listType
     * 2, subListType 13 and the label as subListTypeValue, the same pair that updateLabels reads
     * from resListInfo to mark the current label. The preview resource id is also passed along.
     */
    @Override
    public void onLabelSelecet(String title, int tagType) {
        if (NetworkUtilities.isNetworkDisConnect(item)) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        if (item.getCategory() == 2) {
            VivoDataReporter.getInstance().reportLabelClick(2, item.getResId(), title, item.getName());
        }else {
            VivoDataReporter.getInstance().reportSolbeDorLableClick(item, title);
        }
        ResListUtils.ResListInfo resListInfoForVideoDetail = new ResListUtils.ResListInfo();
        resListInfoForVideoDetail.resType = item.getCategory();
        resListInfoForVideoDetail.title = title;
        resListInfoForVideoDetail.listType = 2;
        resListInfoForVideoDetail.subListType = 13;
        resListInfoForVideoDetail.cfrom = dataGatherInfo.cfrom;
        resListInfoForVideoDetail.tagType = tagType;
        try {
            resListInfoForVideoDetail.subListTypeValue = title;
        } catch (Exception e) {
            e.printStackTrace();
        }
        resListInfoForVideoDetail.showBack = true;
        resListInfoForVideoDetail.fromPreviewResId = item.getResId();
        ResListUtils.startLabelOrAuthorResListActivity(context, resListInfoForVideoDetail);
    }

    /**
     * Feature tags come before plain tags. The label stub is inflated on the first call where
     * either list is non-null, even an empty one; after that the label layout is looked up by id.
     * The layout then fills itself from the item, gets this view as its callback and has its
     * background cleared.
     */
    public final void updateLabels() {
        ArrayList<String> labels = new ArrayList<String>();
        if (item.getFeatureTagList() != null) {
            labels.addAll(item.getFeatureTagList());
        }
        if (item.getTagList() != null) {
            labels.addAll(item.getTagList());
        }
        if (null != item.getFeatureTagList() || null != item.getTagList()) {
            ViewStub stubView = (ViewStub) findViewById(R.id.preview_label_stub);
            if (stubView != null) {
                stubView.inflate();
            }
            labelLayout = (ResPreviewLabelLayout)findViewById(R.id.preview_label_layout);
            if (labelLayout != null) {
                if (null != resListInfo) {
                    if (resListInfo.subListType == 13) {
                        labelLayout.setCurrentLabel(resListInfo.subListTypeValue);
                    }
                }
                labelLayout.fillIn(item);
                labelLayout.setCallbacks(this);
                labelLayout.setBackground(null);
            }
        }
    }

    /**
     * Fold price path. It returns early for a null item, for official category 2 items and for
     * edit wallpapers. On every call it binds the module views and applies font-size and
     * night-mode tweaks. It then picks one of four cases by comparing price and prePrice as
     * numeric strings, and finally writes one accessibility description for the whole module. Any
     * exception in the case selection or the accessibility step is logged rather than thrown.
     */
    public final void updatePriceModule() {
        if (item == null || (item.getCategory() == 2 && item.isOfficial()) || LiveWallpaperHelper.isEditWallpaper(item)) {
            return;
        }
        discountLayout.setVisibility(View.VISIBLE);
        priceModuleLayout = (LinearLayout) findViewById(com.evmerel.theme.R.id.price_module_linear);
         vipSeeLayout = (LinearLayout) findViewById(com.evmerel.theme.R.id.ll_vip_see);
        vipSeeLayout.setOnClickListener(this);
        vipFreeText = findViewById(com.evmerel.theme.R.id.tv_vip_free);
        TypefaceUtils.setTypeface(vipFreeText, 60);
        seeVipText = (TextView) findViewById(com.evmerel.theme.R.id.tv_see_vip);
        priceText = (TextView) findViewById(com.evmerel.theme.R.id.tv_price);
        freeLabelText = (TextView) findViewById(com.evmerel.theme.R.id.item_text_free_label);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), priceText, FontSizeUtils.FONT_SIZE_LEVEL);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), freeLabelText, FontSizeUtils.FONT_SIZE_LEVEL);
        priceMatchText = (TextView) findViewById(com.evmerel.theme.R.id.tv_price_match);
        discountText = (TextView) findViewById(com.evmerel.theme.R.id.tv_discount);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), discountText, FontSizeUtils.FONT_SIZE_LEVEL);
        underlinedPriceLayout = (RelativeLayout)findViewById(com.evmerel.theme.R.id.underlined_price);
        discountPriceText = (TextView) findViewById(com.evmerel.theme.R.id.tv_discount_price);
        FontSizeUtils.resetFontsizeIfneeded(getContext(), discountPriceText, FontSizeUtils.FONT_SIZE_LEVEL);
        drawLineView = findViewById(com.evmerel.theme.R.id.draw_line);
        ThemeUtils.setNightMode(drawLineView, 0);
        priceModuleLayout.setVisibility(View.VISIBLE);
        // For a price of -1, splitPriceParts returns the default_prize text and buildPriceText
        // passes it through; the first case below then shows it.
        priceText.setText(buildPriceText(splitPriceParts(NumberUtils.parseInt(item.getPrice()))));
        try {
            // Case order matters: -1 is checked before zero, and zero before any comparison with
            // prePrice, so a free item never reaches the discount cases.
            if (MathUtils.numAEqualsNumB(item.getPrice(), "-1")) {
                priceText.setVisibility(View.VISIBLE);
            } else if (MathUtils.isFloatEqualsZero(item.getPrice())) {
                priceText.setVisibility(View.GONE);
                priceMatchText.setVisibility(View.GONE);
                if (freeLabelText != null) {
                    freeLabelText.setVisibility(View.VISIBLE);
                    // The free label joins the time_limit and default_prize strings. An old price
                    // is struck through only when prePrice is positive.
                    String freeText = ThemeApp.getInstance().getString(com.evmerel.theme.R.string.time_limit) + ThemeApp.getInstance().getString(com.evmerel.theme.R.string.default_prize);
                    freeLabelText.setText(freeText);
                }
                if (NumberUtils.parseInt(item.getPrePrice()) > 0) {
                    if (CommonUtils2.getInstance().isFold()) {
                        // On fold screens the yuan sign is prefixed directly; otherwise the
                        // placeholder resource wraps the price.
                        discountPriceText.setText("¥" + splitPriceParts(NumberUtils.parseInt(item.getPrePrice()))[0]);
                    } else {
                        discountPriceText.setText(ThemeApp.getInstance().getResources().getString(com.evmerel.theme.R.string.placeholder, splitPriceParts(NumberUtils.parseInt(item.getPrePrice()))[0]));
                    }
                    if (!TextUtils.isEmpty(discountPriceText.getText())) {
                        underlinedPriceLayout.setVisibility(View.VISIBLE);
                        // The first post applies the fold colours and shows the old price and the
                        // line. The nested post waits for another pass, so that discountPriceText
                        // has been measured and its width can be copied to the strike line.
                        discountPriceText.post(new Runnable() {
                            @Override
                            public void run() {
                                if (CommonUtils2.getInstance().isFold()) {
                                    discountPriceText.setTextColor(ThemeApp.getInstance().getColor(R.color.drawline_view));
                                    drawLineView.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.drawline_view));
                                }
                                discountPriceText.setVisibility(VISIBLE);
                                drawLineView.setVisibility(VISIBLE);
                                discountPriceText.post(() -> {
                                    adjustLayout();
                                });
                            }
                            private void adjustLayout() {
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) drawLineView.getLayoutParams();
                                lp.width = discountPriceText.getWidth();
                                if (CommonUtils2.getInstance().isFold()) {
                                    lp.height = context.getResources().getDimensionPixelSize(R.dimen.margin_1);
                                }
                                drawLineView.setLayoutParams(lp);
                            }
                        });
                    }
                }
            } else if (MathUtils.numAEqualsNumB(item.getPrice(), item.getPrePrice()) || MathUtils.numABiggerThanNumB(item.getPrice(), item.getPrePrice())) {
                priceMatchText.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
            } else if (MathUtils.numABiggerThanNumB(item.getPrePrice(), item.getPrice())) {
                if (item != null && item.isVipFreeUse() && isVipUser) {
                    priceMatchText.setVisibility(View.GONE);
                    priceText.setVisibility(View.GONE);
                } else if (item != null && isVipUser && !item.isVipFreeUse() && CommonUtils2.getInstance().resTypeSupportVip(item.getCategory())) {
                    priceMatchText.setVisibility(View.GONE);
                    priceText.setVisibility(View.GONE);
                } else {
                    priceMatchText.setVisibility(View.VISIBLE);
                    priceText.setVisibility(View.VISIBLE);
                    discountText.setText(com.evmerel.theme.R.string.price_after_discount);
                    discountText.setVisibility(View.VISIBLE);
                }
                if (CommonUtils2.getInstance().isFold()) {
                    discountPriceText.setText("¥" + splitPriceParts(NumberUtils.parseInt(item.getPrePrice()))[0]);
                } else {
                    discountPriceText.setText(ThemeApp.getInstance().getResources().getString(com.evmerel.theme.R.string.placeholder, splitPriceParts(NumberUtils.parseInt(item.getPrePrice()))[0]));
                }
                if (!TextUtils.isEmpty(discountPriceText.getText())) {
                    underlinedPriceLayout.setVisibility(View.VISIBLE);
                    discountPriceText.post(new Runnable() {
                        @Override
                        public void run() {
                            if (CommonUtils2.getInstance().isFold()) {
                                discountPriceText.setTextColor(ThemeApp.getInstance().getColor(R.color.drawline_view));
                                drawLineView.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.drawline_view));
                            }
                            discountPriceText.setVisibility(VISIBLE);
                            drawLineView.setVisibility(VISIBLE);
                            discountPriceText.post(() -> {
                                adjustLayout();
                            });
                        }
                        private void adjustLayout() {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) drawLineView.getLayoutParams();
                            lp.width = discountPriceText.getWidth();
                            if (CommonUtils2.getInstance().isFold()) {
                                lp.height = context.getResources().getDimensionPixelSize(R.dimen.margin_1);
                            }
                            drawLineView.setLayoutParams(lp);
                        }
                    });
                }
                // Only this discount case refreshes the VIP badge.
                updateVipFreeViews();
            }
            // The texts of the price, match, VIP-free and see-VIP views are joined with the button
            // suffix to form the module's double-tap description. AccessibilityUtils2 is then
            // applied to the module and the VIP badge.
            StringBuilder stringBuilder = new StringBuilder();
            if (priceText.getText() != null) {
                stringBuilder.append(priceText.getText().toString());
            }
            if (priceMatchText.getText() != null) {
                stringBuilder.append(priceMatchText.getText().toString());
            }
            if (vipFreeText.getText() != null) {
                stringBuilder.append(vipFreeText.getText().toString());
            }
            if (seeVipText.getText() != null) {
                stringBuilder.append(seeVipText.getText().toString());
            }
            stringBuilder.append(ThemeApp.getInstance().getResources().getString(com.evmerel.theme.R.string.speech_text_button));
            AccessibilityUtils2.setDoubleTapDesc(priceModuleLayout, stringBuilder.toString());
            AccessibilityUtils2.ignoreChildAccessibility(priceModuleLayout, vipSeeLayout);
        } catch (Exception e) {
            ThemeLog.e(TAG, "setInitDataSuccess" + " THEME DESKTOP : " + e.getMessage());
        }
    }

    /**
     * The behaviour bar is filled for every list type except 15, where it is hidden.
     */
    public final void updateBehaviorInfo() {
        if (userBehaviorLayout != null && item.getListType() != 15) {
            userBehaviorLayout.updateVideoBehaviorInfoData(item, behaviorType);
        } else {
            userBehaviorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets equal left and right margins on the video area. Nothing changes if that area was not
     * found or its params carry no margins.
     */
    public void adapterFoldMargin(int margin) {
        if (videoLayout == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.leftMargin = margin;
            marginLayoutParams.rightMargin = margin;
            videoLayout.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Passes the list on to the behaviour bar when one exists.
     */
    public void setCollectlist(ArrayList<String> collectlist) {
        if (userBehaviorLayout != null) {
            userBehaviorLayout.setCollectlist(collectlist);
        }
    }

    /**
     * Updates the VIP badge only for priced items. Zero or negative prices, and non-VIP users
     * viewing items that are not VIP-free, leave it untouched. It relies on the views bound in
     * updatePriceModule.
     */
    public void updateVipFreeViews() {
        if (item != null && MathUtils.isFloatBiggerThanZero(item.getPrice())) {
            // VIP user and VIP-free item: the badge and its texts are hidden, and the free label
            // reads vip_free_no_translate in place of a price.
            if (item.isVipFreeUse() && isVipUser) {
                if (CommonUtils2.getInstance().isFold()) {
                    vipSeeLayout.setBackgroundResource(com.evmerel.theme.R.drawable.tv_free_orange_fold);
                } else {
                vipSeeLayout.setBackgroundResource(com.evmerel.theme.R.drawable.tv_free_orange);
                }
                vipSeeLayout.setVisibility(View.GONE);
                vipFreeText.setVisibility(View.GONE);
                seeVipText.setVisibility(View.GONE);
                vipFreeText.setText(ThemeApp.getInstance().getResources().getString(com.evmerel.theme.R.string.vip_free));
                setVipFreeMargin(getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_4));
                vipFreeText.setMaxWidth(Integer.MAX_VALUE);
                if (freeLabelText != null) {
                    freeLabelText.setVisibility(View.VISIBLE);
                    freeLabelText.setText(ThemeApp.getInstance().getString(com.evmerel.theme.R.string.vip_free_no_translate));
                }
            } else if (!isVipUser && item.isVipFreeUse()) {
                vipSeeLayout.setBackgroundResource(com.evmerel.theme.R.drawable.ic_vip_label_icon);
                vipSeeLayout.setVisibility(View.VISIBLE);
                vipFreeText.setVisibility(View.VISIBLE);
                seeVipText.setVisibility(View.VISIBLE);
                setVipFreeMargin(0);
                vipFreeText.setMaxWidth(getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_40));
            } else if (isVipUser && !item.isVipFreeUse()) {
                ArrayList<ThemeItem.OperateTag> operateTags = item.getOperateTags();
                String vipDisCount = item.getVipDisCount();
                if (vipDisCount == null) {
                    vipSeeLayout.setVisibility(View.GONE);
                    vipFreeText.setVisibility(View.GONE);
                    return;
                }
                if (CommonUtils2.getInstance().isFold()) {
                    priceText.setText(buildPriceText(splitPriceParts(NumberUtils.parseInt(item.getPrice()))));
                    priceMatchText.setVisibility(View.VISIBLE);
                    priceText.setVisibility(View.VISIBLE);
                    discountText.setText(com.evmerel.theme.R.string.price_after_discount);
                    discountText.setVisibility(View.VISIBLE);
                }
                if (CommonUtils2.getInstance().isFold()) {
                    vipSeeLayout.setBackgroundResource(com.evmerel.theme.R.drawable.tv_free_orange_fold);
                } else {
                vipSeeLayout.setBackgroundResource(com.evmerel.theme.R.drawable.tv_free_orange);
                }
                vipSeeLayout.setVisibility(View.VISIBLE);
                vipFreeText.setVisibility(View.VISIBLE);
                seeVipText.setVisibility(View.GONE);
                vipFreeText.setText(String.format(ThemeApp.getInstance().getString(com.evmerel.theme.R.string.vip_seven_fold), vipDisCount));
                setVipFreeMargin(getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_4));
                vipFreeText.setMaxWidth(Integer.MAX_VALUE);
                // The first operate tag of type 2 swaps the text for the label variant with the
                // same discount and ends the method.
                if (operateTags != null && operateTags.size() > 0) {
                    for (int i = 0; i < operateTags.size(); i++) {
                        ThemeItem.OperateTag operateTag = operateTags.get(i);
                        if (operateTag.tagtype == 2) {
                            vipFreeText.setText(String.format(ThemeApp.getInstance().getString(com.evmerel.theme.R.string.vip_seven_fold_label), vipDisCount));
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Author row: the tap is reported first, with a separate report for category 14, so it is
     * reported even when offline. Offline then shows a toast; online opens the author page, using
     * default_author when the item has no author. VIP badge: a VIP user only logs the tap. Other
     * users open the membership page when logged in, or account login otherwise, which needs the
     * context to be an Activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_author_rllayout || v.getId() == R.id.video_author_layout) {
            if (item != null) {
                if (item.getCategory() == 14) {
                    VivoDataReporter.getInstance().reportSolbeDorButtonClick(item, 1);
                } else {
                    VivoDataReporter.getInstance().reportPreviewAuthorClick(2, item.getResId(), item.getAuthor(), item.getName());
                    VivoDataReporter.getInstance().reportPreviewAuthorMoreClickAndExpose(true, 2, item.getResId(), item.getAuthor());
                }
            }
            if (NetworkUtilities.isNetworkDisConnect(item)) {
                ToastUtils.showNetworkErrorToast();
            } else {
                if (null != item) {
                    String author = item.getAuthor();
                    ThemeLog.d(TAG, "jump to " + author);
                    // 当前没有作者时，跳转默认作者
                    author = (TextUtils.isEmpty(author)) ? ThemeApp.getInstance().getResources().getString(R.string.default_author) : author;
                    ResListUtils.gotoAuthorPage(getContext(), item, author);
                }
            }
        } else if (v.getId() == com.evmerel.theme.R.id.ll_vip_see) {
            if (isVipUser) {
                ThemeLog.d(TAG, "ll_vip_see onClick isVipUser");
            } else {
                if (BusinessAbilityHelper.isLogin()) {
                    VivoDataReporter.getInstance().reportResPreviewFooterButClick(
                            "5", item.getCategory(), listPosition, item.getResId(), true, item, resListInfo.listId, resListInfo);
                    ResListUtils.gotoMembershipInterestsPage(getContext(), 16, 1, item);
                } else {
                    BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                }
            }
        }
    }

    /**
     * Rebuilds the tag row from scratch. Views and both references are cleared, then one
     * ResPreviewTagItem is added per operate tag, skipping type 1 tags once the item is paid. If
     * several tags share a type, the reference ends on the last one. If the list is non-empty but
     * every tag is skipped, the row keeps its previous visibility. Requires tagLayout, which is
     * bound in updatePriceViews.
     */
    public final void updateOperateTags() {
        if (item == null) {
            return;
        }
        tagLayout.removeAllViews();
        vipTagItem = null;
        discountTagItem = null;
        if (item.getOperateTags() != null && item.getOperateTags().size() > 0) {
            for (int i = 0; i < item.getOperateTags().size(); i++) {
                ThemeItem.OperateTag operateTag = item.getOperateTags().get(i);
                if (operateTag.tagtype == 1 && item.getHasPayed()) {
                    continue;
                }
                ResPreviewTagItem resPreviewTagItem = new ResPreviewTagItem(getContext());
                if (operateTag.tagtype == 2) {
                    vipTagItem = resPreviewTagItem;
                } else if (operateTag.tagtype == 1) {
                    discountTagItem = resPreviewTagItem;
                }
                tagLayout.setVisibility(View.VISIBLE);
                resPreviewTagItem.updateView(operateTag,item);
                tagLayout.addView(resPreviewTagItem);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the author exposure only while the row is visible and an item is set.
     */
    public void reportlayoutExpose() {
        if (authorLayout != null && authorLayout.getVisibility() == View.VISIBLE && item != null) {
            VivoDataReporter.getInstance().reportPreviewAuthorExpose(item.getCategory(), item.getResId(), item.getAuthor(), item.getName());
        }
    }

    /**
     * Casts to RelativeLayout.LayoutParams, so the video area must sit directly in a
     * RelativeLayout.
     */
    public void resetButtomLayout(int buttomMargin) {
        if (videoLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
            layoutParams.bottomMargin = buttomMargin;
            videoLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置付费兑换数据
     * @param price 金币兑换价格
     * @param isShow 是否显示兑换bar
     * @param listener 兑换立即兑换点击事件
     */
    public void setExchangeLayout(int price, boolean isShow, View.OnClickListener listener) {
        if (null == exchangeLayout) {
            return;
        }
        // Hiding the exchange bar also hides the whole discount row, including any tags and prices
        // shown by updatePriceViews.
        if (!isShow) {
            exchangeLayout.setVisibility(GONE);
            discountLayout.setVisibility(GONE);
        } else if (price > 0 && !BusinessAbilityHelper.isLoginIsChildren()) {
            if (!CommonUtils2.getInstance().isFold()) {
                discountLayout.setVisibility(View.VISIBLE);
                TextView newPriceText = (TextView)findViewById(R.id.video_new_price_text);
                newPriceText.setVisibility(View.GONE);
                // The hidden price text is filled from the item only if updatePriceViews has not
                // already filled it.
                if (TextUtils.isEmpty(newPriceText.getText())) {
                    newPriceText.setText(formatPrice(NumberUtils.parseInt(this.item.getPrice())));
                }
                exchangeLayout.setVisibility(VISIBLE);
                // The coin price is shown as a plain integer, so 120 stays 120 and is not divided
                // as in formatPrice.
                exchangeValueText.setText(String.valueOf(price));
                exchangeNowLayout.setOnClickListener(listener);
            }
        }
    }

    /**
     * 切换支付状态后需要更新标签信息
     */
    public void updateTagsAfterPaying() {
        // Does nothing unless the discount row is visible. After payment the discount tag is
        // removed, and if no tags remain, the tag row and the whole discount row are hidden.
        if (null != discountLayout && discountLayout.getVisibility() == VISIBLE) {
            if (null != discountTagItem) {
                tagLayout.removeView(discountTagItem);
            }
            if (tagLayout.getChildCount() <= 0) {
                tagLayout.setVisibility(GONE);
                discountLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Only stores the listener; it takes effect at the next updateExchangeLayout.
     */
    public void setOnExchangeClickListener(View.OnClickListener listener) {
        exchangeClickListener = listener;
    }

    /**
     * The stroke background is applied in both cases. An empty value shows the bundled profile
     * picture; otherwise ImageLoadUtils loads the url into the image as an author icon.
     */
    public void updateAuthorAvator(String avator) {
        ThemeLog.d(TAG, "updateAuthorAvator: avator=" + avator);
        authorImage.setBackgroundResource(R.drawable.author_image_stoke);
        if (TextUtils.isEmpty(avator)) {
            Drawable da = (Drawable) getResources().getDrawable(R.drawable.pic_profile);
            authorImage.setImageDrawable(da);
        } else {

            ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            imageLoadInfo.imageView = authorImage;
            imageLoadInfo.url = avator;
            imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.AUTHOR_ICON;

            ImageLoadUtils.loadImg( imageLoadInfo, 6);
        }
    }

    /**
     * Entry point for binding an item. A null item is ignored and the previous state is kept.
     */
    public void updateView(ThemeItem item, int screenWidth, int behaviorType, boolean isVipUser, int listPosition) {
        if (item == null) {
            return;
        }
        // The fields are set before any update runs, because those methods read item, isVipUser,
        // listPosition and behaviorType.
        this.updated = true;
        this.isVipUser = isVipUser;
        this.listPosition = listPosition;
        this.item = item;
        this.behaviorType = behaviorType;
        updateAuthorView();
        // Fold uses the price module and other screens use the compact price row.
        // updateExchangeLayout runs afterwards, so it can change the discount row's visibility and
        // reuse the price text set here.
        boolean isFoldState = CommonUtils2.getInstance().isFold();
        if (isFoldState) {
            updatePriceModule();
        } else {
            updatePriceViews();
        }
        updateDescription();
        updateLabels();
        updateBehaviorInfo();
        updateExchangeLayout();
        if (videoLayout != null) {
            // List type 15 hides the whole video area.
            videoLayout.setVisibility(this.item != null && this.item.getListType() == 15 ? View.GONE : View.VISIBLE);
        }
        // Edit wallpapers get tighter description margins: 24dp on the right of the outer block,
        // none on the inner block, and -7dp left and -5dp right on the description in
        // left-to-right locales. The description view exists only if some item had a description.
        if (LiveWallpaperHelper.isEditWallpaper(this.item)) {
            if (descriptionRelativeLayout != null) {
                final ViewGroup.LayoutParams itemLayoutParams = descriptionRelativeLayout.getLayoutParams();
                if (itemLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) itemLayoutParams;
                    mlp.rightMargin = DensityUtil.dp2px(24f);
                    descriptionRelativeLayout.setLayoutParams(mlp);
                }
            }
            if (descriptionAndLabelLayout != null) {
                final ViewGroup.LayoutParams itemLayoutParams = descriptionAndLabelLayout.getLayoutParams();
                if (itemLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) itemLayoutParams;
                    mlp.leftMargin = DensityUtil.dp2px(0f);
                    mlp.rightMargin = DensityUtil.dp2px(0f);
                    descriptionAndLabelLayout.setLayoutParams(mlp);
                }
            }
            if (descriptionLayout != null) {
                final ViewGroup.LayoutParams itemLayoutParams = descriptionLayout.getLayoutParams();
                if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) != View.LAYOUT_DIRECTION_RTL && itemLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) itemLayoutParams;
                    mlp.leftMargin = DensityUtil.dp2px(-7f);
                    mlp.rightMargin = DensityUtil.dp2px(-5f);
                    descriptionLayout.setLayoutParams(mlp);
                }
            }
        }
    }
}
