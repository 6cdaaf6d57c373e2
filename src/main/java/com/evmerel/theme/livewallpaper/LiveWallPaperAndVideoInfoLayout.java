/*
 * Shows the detail overlay for a live wallpaper or video resource. The constructor inflates the
 * layout once. Then updateView fills the author row, prices, operation tags, description, labels,
 * behavior bar and gold exchange area from a ThemeItem. Taps on the author row and on labels are
 * reported and then open the author page or a label-filtered list, unless the network is down. The
 * host must call setOnExchangeClickListener before updateView, because updateView passes the
 * stored listener to setExchangeLayout. updateTagsAfterPaying relies on the tag views that
 * updateView built, and destroy releases the child layouts and drops the listener.
 */
package com.evmerel.theme.livewallpaper;

import com.evmerel.theme.utils.NumberUtils;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import account2.VivoAccountManager;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.NewDetailTagLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewLabelLayout;
import com.evmerel.theme.widget.ResPreviewTagItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as its own click listener for the author row and as the label layout's callback, so both
 * kinds of tap come back to methods on this class.
 */
public class LiveWallPaperAndVideoInfoLayout extends RelativeLayout implements View.OnClickListener, ResPreviewLabelLayout.Listener {
    private RelativeLayout videoLayout;
    private View.OnTouchListener authorTouchListener;
    private TextView authorText;
    private ImageView authorImage;
    private Context viewContext;
    /**
     * Only its subListType and subListTypeValue are read, in updateView, to decide whether a label
     * should be preselected.
     */
    private ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    private ThemeItem themeItem;
    private VideoUserBehaviorInfoLayout behaviorLayout;
    /**
     * Supplies the cfrom value that is copied into the list request built in onLabelSelecet.
     */
    private DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    private ResPreviewLabelLayout labelLayout;
    private RelativeLayout discountLayout;
    private RelativeLayout exchangeNowLayout;
    private TextView exchangeValueText;
    private RelativeLayout exchangeLayout;
    private int sourceType;
    /**
     * Stored by setOnExchangeClickListener and handed to the redeem button each time updateView
     * runs; setting it later does not reach the button until the next updateView.
     */
    private View.OnClickListener exchangeClickListener;
    private ResPreviewDescriptionLayout descriptionLayout;
    /**
     * Each holds the most recently added operation tag view of its type (2 and 1); both are
     * cleared at the start of every tag rebuild so views from an earlier item are not kept.
     */
    private ResPreviewTagItem secondTagItem;
    private ResPreviewTagItem firstTagItem;
    /**
     * Assigned only inside updateView's discount branch, so updateTagsAfterPaying depends on that
     * branch having run.
     */
    private NewDetailTagLayout tagLayout;
    private boolean dataReady;
    private RelativeLayout authorLayout;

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

    private void setUpViews(Context context) {
        viewContext = context;
        // With no parent passed to inflate, the root's layout_ attributes from the XML are not
        // applied, and addView gives it default RelativeLayout parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.res_live_wallpaper_video_detail_layout, null);
        addView(view);
        authorImage = (ImageView) findViewById(R.id.video_author_image);
        authorLayout = (RelativeLayout) findViewById(R.id.video_author_rllayout);
        authorLayout.setOnClickListener(this);
        // Dims the author row to 30% opacity while it is pressed and restores it on release,
        // cancel or an outside touch. Returning false leaves the event unconsumed, so the row's
        // click listener still fires.
        authorTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.3f);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_OUTSIDE:
                        v.setAlpha(1f);
                        break;
                }
                return false;
            }
        };
        authorLayout.setOnTouchListener(authorTouchListener);
        authorText = (TextView) findViewById(R.id.video_author_text);
        discountLayout = findViewById(R.id.video_discount_rllayout);
        behaviorLayout = (VideoUserBehaviorInfoLayout) findViewById(R.id.video_behavior_layout);

        exchangeLayout = findViewById(R.id.res_gold_exchange_layout);
        exchangeValueText = findViewById(R.id.tv_gold_exchange_value);
        exchangeNowLayout = findViewById(R.id.tv_gold_exchange_now);
        videoLayout = findViewById(R.id.res_video_layout);

        // The redeem label sits inside the exchange-now container, so it is looked up from that
        // view.
        TextView exchangeText = exchangeNowLayout.findViewById(R.id.tv_redeem_now);
        ThemeUtils.setNightMode(exchangeText, 0);
    }

    /**
     * Rebinds every section from item, and a null item leaves the previous content untouched.
     * sourceType is stored and also passed to the behavior bar.
     */
    public void updateView(ThemeItem item, int detailCurrentPosition, int sourceType) {
        if (item == null) {
            return;
        }
        dataReady = true;
        themeItem = item;
        this.sourceType = sourceType;

        // A null or empty author hides the whole row, including the avatar set by
        // updateAuthorAvator.
        String author = themeItem.getAuthor();
        if (!TextUtils.isEmpty(author)) {
            authorLayout.setVisibility(View.VISIBLE);
            ThemeUtils.setVideoTextShadow(authorText);
            authorText.setText(author);
        } else {
            authorLayout.setVisibility(View.GONE);
        }

        // Both prices are whole numbers that formatPrice later divides by 100, or by 1000
        // overseas.
        int price = NumberUtils.parseInt(themeItem.getPrice());
        int prePrice = NumberUtils.parseInt(themeItem.getPrePrice());
        // The discount row shows for a real markdown, for a free item, or whenever operation tags
        // exist. For example, price 300 with prePrice 300 and no tags hides it, while price 300
        // with prePrice 500 shows both prices.
        if ((price > 0 && price != prePrice) || price == 0 || (themeItem.getOperateTags() != null && themeItem.getOperateTags().size() > 0)) {
            if (discountLayout != null) {
                discountLayout.setVisibility(View.VISIBLE);
                TextView newPriceText = findViewById(R.id.video_new_price_text);
                TextView oldPriceText = findViewById(R.id.video_old_price_text);
                tagLayout = findViewById(R.id.rl_tag_layout);
                newPriceText.setText(formatPrice(price));
                // Equal prices hide the struck-out old price and its line, so price 0 with
                // prePrice 0 shows only the free text.
                if (price != prePrice) {
                    oldPriceText.setText(formatPrice(prePrice));
                } else {
                    oldPriceText.setVisibility(View.GONE);
                    findViewById(R.id.video_old_price_line).setVisibility(View.GONE);
                }

                if (null != themeItem) {
                    // Tags are rebuilt from scratch on each call so repeated updates do not stack
                    // duplicate views.
                    tagLayout.removeAllViews();
                    secondTagItem = null;
                    firstTagItem = null;
                    if (null != themeItem.getOperateTags() && themeItem.getOperateTags().size() > 0) {
                        for (int i = 0; i < themeItem.getOperateTags().size(); i++) {
                            ThemeItem.OperateTag tag = themeItem.getOperateTags().get(i);
                            // tag type 1 is skipped once the resource has been paid for
                            if (tag.tagtype == 1 && themeItem.getHasPayed()) {
                                continue;
                            }
                            ResPreviewTagItem tagItem = new ResPreviewTagItem(getContext());
                            if (tag.tagtype == 2) {
                                secondTagItem = tagItem;
                            } else if (tag.tagtype == 1) {
                                firstTagItem = tagItem;
                            }
                            // The container is made visible only once a tag passes the skip, so a
                            // list made up only of skipped type 1 tags leaves its visibility
                            // unchanged.
                            tagLayout.setVisibility(View.VISIBLE);
                            tagItem.updateView(tag, themeItem);
                            tagLayout.addView(tagItem);
                        }
                    } else {
                        tagLayout.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            discountLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(themeItem.getDescription())) {
            // ViewStub.inflate replaces the stub in the hierarchy, so the stub is found only on
            // the first call; the inflated view is cached in descriptionLayout for later calls.
            if (descriptionLayout == null) {
                ViewStub descriptionLayoutStub = findViewById(R.id.preview_description_layout_stub);
                if (descriptionLayoutStub != null) {
                    descriptionLayout = (ResPreviewDescriptionLayout) descriptionLayoutStub.inflate();
                }
            }
            if (descriptionLayout != null) {
                descriptionLayout.setDescription(themeItem.getName(), themeItem.getRecommend(), themeItem.getDescription(),
                        themeItem.getCategory(), themeItem.getResId(), themeItem.getSize());
            }
        }

        ArrayList<String> labelStrList = new ArrayList<>();
        if (themeItem.getFeatureTagList() != null) {
            labelStrList.addAll(themeItem.getFeatureTagList());
        }
        if (themeItem.getTagList() != null) {
            labelStrList.addAll(themeItem.getTagList());
        }
        // The label section is built whenever either list is non-null, even if both are empty.
        if (themeItem.getFeatureTagList() != null || themeItem.getTagList() != null) {
            // On later calls the stub is already gone, so the layout is fetched by the inflated
            // view's id rather than through the stub.
            ViewStub labelStub = (ViewStub) findViewById(R.id.preview_label_stub);
            if (labelStub != null) {
                labelStub.inflate();
            }
            labelLayout = (ResPreviewLabelLayout) findViewById(R.id.preview_label_layout);
            if(labelLayout != null) {
                // Sub-list type 13 is the same value onLabelSelecet sets, so the label named by
                // subListTypeValue is preselected.
                if (resListInfo != null && resListInfo.subListType == 13) {
                    labelLayout.setCurrentLabel(resListInfo.subListTypeValue);
                }
                labelLayout.fillIn(themeItem);
                // Registering this class sends label taps to onLabelSelecet.
                labelLayout.setCallbacks(this);
                labelLayout.setBackground(null);
            }
        }
        behaviorLayout.updateVideoBehaviorInfoData(themeItem, sourceType);
        // The not-paid flag is passed as isCarouseRes, so a paid item hides the exchange and
        // discount rows even if the discount branch above just showed them.
        if (exchangeLayout != null) {
            setExchangeLayout(item.getCashPrice(), !item.getHasPayed(), exchangeClickListener);
        }
    }

    /**
     * Turns an integer amount into display text. Positive values are divided by 1000 overseas or
     * by 100 otherwise, zero gives the free text, and negative values give the default prize text.
     */
    private String formatPrice(int num) {
        String price;
        if (num > 0) {
            String priceTmp;
            int n;
            if (ThemeUtils.isOverseas()) {
                n = 1000;
            } else {
                n = 100;
            }
            // Exact multiples use integer division so no fractional part appears. For example, a
            // domestic 300 formats 3, while 250 takes the else branch and formats 2.5 as a double.
            if (num % n == 0) {
                priceTmp = ThemeUtils.getLanguageNumStr(num/n);
                if (ThemeUtils.isOverseas()) {
                    price = ThemeUtils.getCurrencySymbol() + priceTmp;
                } else {
                    price = getContext().getString(R.string.payment_unit, priceTmp);
                }
            } else {
                priceTmp = ThemeUtils.getLanguageNumStr(num/(double)n);
                if (ThemeUtils.isOverseas()) {
                    price = ThemeUtils.getCurrencySymbol() + priceTmp;
                } else {
                    price = getContext().getString(R.string.payment_unit, priceTmp);
                }
            }

            // Outside overseas mode, a locale whose language code does not contain zh drops the
            // unit string and appends " V" to the number, so 250 becomes the text for 2.5 followed
            // by " V".
            Locale locale = ThemeUtils.sLocale;
            if (!ThemeUtils.isOverseas() && locale != null) {
                if (!locale.getLanguage().contains("zh")) {
                    price = priceTmp + " V";
                }
            }
        } else if (num == 0) {
            price = getContext().getString(R.string.payment_free_limit);
        } else {
            price = getContext().getString(R.string.default_prize);
        }
        return price;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_author_rllayout:
                if (this.themeItem != null) {
                    if (themeItem.getCategory() == 14) {
                        VivoDataReporter.getInstance().reportSolbeDorButtonClick(themeItem, 1);
                    } else {
                        VivoDataReporter.getInstance().reportPreviewAuthorClick(2, themeItem.getResId(), themeItem.getAuthorId(), themeItem.getAuthor(), themeItem);
                        VivoDataReporter.getInstance().reportPreviewAuthorMoreClickAndExpose(true, 2, themeItem.getResId(), themeItem.getAuthor());
                    }
                }
                if (NetworkUtilities.isNetworkDisConnect(themeItem)) {
                    ToastUtils.showNetworkErrorToast();
                } else if (themeItem != null) {
                    String author = themeItem.getAuthor();
                    ThemeLog.d("LiveWallPaperAndVideoInfoLayout", "jump to " + author);
                    // A null or empty author name falls back to the app's default author string
                    // before the jump.
                    if (TextUtils.isEmpty(author)) {
                        author = ThemeApp.getInstance().getResources().getString(R.string.default_author);
                    }
                    ResListUtils.gotoAuthorPage(getContext(), themeItem, author);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLabelSelecet(String texxt, int position) {
        if (NetworkUtilities.isNetworkDisConnect(themeItem)) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        if (themeItem.getCategory() == 2) {
            VivoDataReporter.getInstance().reportLabelClick(2, themeItem.getResId(), texxt, themeItem.getName());

        } else {
            VivoDataReporter.getInstance().reportSolbeDorLableClick(themeItem, texxt);
        }
        // The request uses the item's category as resType, the label as both title and filter
        // value, position as tagType, and this item's id as fromPreviewResId.
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = themeItem.getCategory();
        info.title = texxt;
        info.listType = 2;
        info.subListType = 13;
        info.cfrom = dataGatherInfo.cfrom;
        info.tagType = position;
        try {
            info.subListTypeValue = texxt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        info.showBack = true;
        info.fromPreviewResId = themeItem.getResId();
        ResListUtils.startLabelOrAuthorResListActivity(viewContext, info);
    }

    public VideoUserBehaviorInfoLayout getUserShareViewLayout() {
        return behaviorLayout;
    }

    /**
     * If isCarouseRes is false, both the exchange and discount rows are hidden and the method
     * returns. If it is true, both rows are shown only for a positive cash value and a login that
     * is not a child account; otherwise they keep their current visibility.
     */
    public void setExchangeLayout(int cash, boolean isCarouseRes, View.OnClickListener exchangeClickListener) {
        if (exchangeLayout == null) {
            return;
        }
        if (!isCarouseRes) {
            exchangeLayout.setVisibility(View.GONE);
            discountLayout.setVisibility(View.GONE);
            return;
        }
        if (cash > 0 && !VivoAccountManager.getInstance().isLoginIsChildren()) {
            discountLayout.setVisibility(View.VISIBLE);
            TextView tvPrice = findViewById(R.id.video_new_price_text);
            // If updateView left the new price empty, it is filled here from the item's price,
            // which needs themeItem to be bound first.
            if (TextUtils.isEmpty(tvPrice.getText())) {
                tvPrice.setText(formatPrice(NumberUtils.parseInt(themeItem.getPrice())));
            }

            exchangeLayout.setVisibility(View.VISIBLE);
            // The cash figure is shown as a plain integer, without formatPrice's scaling.
            exchangeValueText.setText(String.valueOf(cash));
            exchangeNowLayout.setOnClickListener(exchangeClickListener);
        }
    }

    /**
     * Removes the stored type 1 tag view after purchase, and hides the tag and discount rows once
     * no tag views remain. It acts only while the discount row is visible.
     */
    public void updateTagsAfterPaying() {
        if (discountLayout != null && discountLayout.getVisibility() == View.VISIBLE) {
            if (firstTagItem != null) {
                tagLayout.removeView(firstTagItem);
            }

            if (tagLayout.getChildCount() <= 0) {
                tagLayout.setVisibility(View.GONE);
                discountLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tears down the child layouts and clears the stored exchange listener, so later updateView
     * calls pass null to the redeem button.
     */
    public void destroy() {
        if (behaviorLayout != null) {
            behaviorLayout.destroy();
        }
        if (null != descriptionLayout) {
            descriptionLayout.release();
        }
        setOnExchangeClickListener(null);
    }

    public void setOnExchangeClickListener(OnClickListener clickListener) {
        exchangeClickListener = clickListener;
    }

    /**
     * Reports only while the exchange row is visible and an item is bound, so a call before
     * updateView reports nothing.
     */
    public void reportlayoutExpose() {
        if (null != exchangeLayout && exchangeLayout.getVisibility() == View.VISIBLE && themeItem != null) {
            VivoDataReporter.getInstance().reportPreviewExchangeLayoutExpose(themeItem.getCategory(), themeItem.getResId(), "", "", themeItem, 0);
        }
    }

    /**
     * Adds to the current bottom margin rather than replacing it, so two calls with 20 on a margin
     * of 0 leave 40.
     */
    public void resetButtomLayout(int margin) {
        if (null != videoLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
            params.bottomMargin += margin;
            videoLayout.setLayoutParams(params);
        }
    }

    public void handleLoginResult() {
        if (behaviorLayout != null) {
            behaviorLayout.handleLoginResult();
        }
    }

    /**
     * A null URL shows the built-in profile drawable. Any other value, including an empty string,
     * goes to the image loader as an author icon.
     */
    public void updateAuthorAvator(String imageUrl) {
        ThemeLog.d("LiveWallPaperAndVideoInfoLayout", "updateAuthorAvator: avator=" + imageUrl);
        if (imageUrl == null) {
            Drawable drawable = getResources().getDrawable(R.drawable.pic_profile);
            authorImage.setImageDrawable(drawable);
        } else {
            ImageLoadUtils.ImageLoadInfo info = new ImageLoadUtils.ImageLoadInfo();
            info.imageView = authorImage;
            info.url = imageUrl;
            info.dio_type = ImageLoadUtils.DIO_TYPE.AUTHOR_ICON;
            ImageLoadUtils.loadImg(info, 6);
        }
    }

    public void setCollectlist(ArrayList<String> collectlist) {
        if (behaviorLayout != null) {
            behaviorLayout.setCollectlist(collectlist);
        }
    }

    public void isShowMarqueeText(boolean isShow){
        behaviorLayout.isShowMarqueeText(isShow);
    }
}
