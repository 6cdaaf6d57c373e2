/*
 * Shows a list of MyServeData entries as a RecyclerView of service and "my rights" entries.
 * getItemViewType turns each entry's getType() code into one of seven view types.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder then fills that
 * holder from the entry at the same position. The itemMerge flag switches the welfare, common and
 * coupon holders between a standalone look and a merged one, which changes their widths,
 * backgrounds and margins. Every click goes to one OnItemClickListener, carrying either the list
 * entry or a new entry that has only a title (see notifyTitleClick). In merged mode updateData
 * rebinds the first two positions only when their compared fields or the icon radius level
 * changed.
 */
package com.evmerel.theme.mine.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.MyServeData;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.vivo.wallet.pay.plugin.util.ContextUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.widget.MarqueeTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torviria.core.utils.VViewUtils;
import com.torviria.core.utils.c_2;
import com.torviria.core.utils.v_2;

import org.jetbrains.annotations.NotNull;

import font2.FontSizeUtils;
import font.FontTypeHelper;

import java.util.List;

/**
 * Every bind reads the shared list, the listener and the merge flag held here. The constructor and
 * updateData store the caller's list reference as it is, without copying it.
 */
public class LocalServeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "LocalServeAdapter";

    /**
     * Entries are indexed by adapter position, and each entry's getType() chooses its view type.
     * The list may be null, in which case getItemCount reports 0.
     */
    public List<MyServeData> serveList;
    /**
     * May be null. Each click path checks it at click time, so a null listener means taps are
     * ignored.
     */
    public OnItemClickListener itemClickListener;
    public Context context;
    /**
     * Snapshot of the icon radius level taken at construction. updateData compares it with the
     * current level so that positions 0 and 1, whose merged backgrounds are rounded from
     * getFilletByStyle, are rebound when the style changes.
     */
    public int iconRadiusLevel = -1;
    public PathInterpolator pathInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);

    /**
     * Each constant equals the getType() code that getItemViewType maps to it. Code 3 and any code
     * not listed fall back to VIEW_TYPE_TITLE.
     */
    public final int VIEW_TYPE_ITEM = 1;
    public final int VIEW_TYPE_DIVIDER = 2;
    public final int VIEW_TYPE_TITLE = 3;
    public static final int VIEW_TYPE_VIP_ITEM = 4;
    public static final int VIEW_TYPE_WELFARE_CENTER = 5;
    public static final int VIEW_TYPE_COMMON = 6;
    public static final int VIEW_TYPE_COUPON = 7;

    /**
     * The icon radius level is read once here, and updateData later compares against it.
     */
    public LocalServeAdapter(Context context, List<MyServeData> serveList) {
        this.context = context;
        this.serveList = serveList;
        this.iconRadiusLevel = ThemeAppIconManager.getInstance().getIconRadiusLevel();
    }

    /**
     * Returns true only for a non-null, non-empty list and 0 <= pos <= size - 1. For a list of 3,
     * pos 3 fails because 3 > 2, and pos -1 fails the lower bound. Both failures are logged before
     * returning false.
     */
    public final boolean isValidPosition(int pos) {
        if (null == serveList || serveList.isEmpty()) {
            ThemeLog.e(TAG, "list is empty");
            return false;
        }
        if (pos < 0 || pos > serveList.size() - 1) {
            ThemeLog.e(TAG, "index error");
            return false;
        }
        return true;
    }

    public interface OnItemClickListener {
        void itemOnClick(MyServeData serveData);
    }

    /**
     * VIEW_TYPE_ITEM and VIEW_TYPE_VIP_ITEM inflate the same layout into ItemViewHolder, so both
     * are bound by the same branch of onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.local_list_item_type_2_layout_vip, parent, false);
                return new ItemViewHolder(view);
            case VIEW_TYPE_DIVIDER:
                view = LayoutInflater.from(context).inflate(R.layout.dividing_line_layout, parent, false);
                return new DividerViewHolder(view);
            case VIEW_TYPE_TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.my_module_title_layout, parent, false);
                return new TitleViewHolder(view);
            case VIEW_TYPE_WELFARE_CENTER:
                view = LayoutInflater.from(context).inflate(R.layout.local_list_item_my_rights_welfare_center_1, parent, false);
                return new MyRightsWelfareCenterHolder(view);
            case VIEW_TYPE_VIP_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.local_list_item_type_2_layout_vip, parent, false);
                return new ItemViewHolder(view);
            case VIEW_TYPE_COUPON:
                view = LayoutInflater.from(context).inflate(R.layout.local_list_item_my_rights_coupon, parent, false);
                return new CouponViewHolder(view);
            case VIEW_TYPE_COMMON:
                view = LayoutInflater.from(context).inflate(R.layout.local_list_item_my_rights_common, parent, false);
                return new CommonViewHolder(view);

        }
        // Reached only for a view type outside the seven constants, which getItemViewType never
        // returns.
        return null;
    }

    /**
     * Can be called before or after binding, because every click handler reads the
     * itemClickListener field when the tap happens.
     */
    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Dispatches on the holder's class rather than on the view type. DividerViewHolder has no
     * branch, so dividers get no per-position data. The merged-mode branches depend on itemMerge
     * as it stands at bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // An out-of-range position or a null entry skips binding entirely. This branch uses
            // its own bounds test instead of isValidPosition, so nothing is logged.
            if (serveList != null && (serveList.size() - 1 >= position) && (serveList.get(position) != null)) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.icon.setBackground(serveList.get(position).getBackground());
                itemViewHolder.title.setText(serveList.get(position).getTitle());
                itemViewHolder.updateDot.setVisibility(serveList.get(position).getRedDot() ? View.VISIBLE : View.GONE);
                itemViewHolder.title.setTextColor(serveList.get(position).getTitleColor());
                // Screen readers hear the title, plus the update suffix after
                // AccessibilityUtils2.separator when the red dot shows.
                StringBuilder sb = new StringBuilder(serveList.get(position).getTitle());
                if (serveList.get(position).getRedDot()) {
                    sb.append(AccessibilityUtils2.separator).append(context.getResources().getString(R.string.str_local_update_suffix));
                }
                itemViewHolder.itemView.setContentDescription(sb.toString());
                AccessibilityUtils2.setInitializeAccessibilityNodeInfo(itemViewHolder.itemView, " ", context.getResources().getString(R.string.speech_text_activate));
                // The entry is looked up in serveList when tapped, not at bind time. After
                // updateData swaps the list, a tap reports whatever entry now sits at that index.
                itemViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.itemOnClick(serveList.get(position));
                        }
                    }
                });
                // A ratio of exactly 1 keeps the layout's own width. Otherwise
                // local_item_width_new is scaled and truncated; for example, a 200 px dimension at
                // ratio 1.2 gives 240 px.
                ViewGroup.LayoutParams params = itemViewHolder.itemLayout.getLayoutParams();
                if (null != params) {
                    float ratio = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
                    if (ratio != 1) {
                        params.width = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.local_item_width_new) * ratio);
                        itemViewHolder.itemLayout.setLayoutParams(params);
                    }
                }
            }
        } else if (holder instanceof TitleViewHolder) {
            // The title row reads no list data: its description is always the my_service string.
            holder.itemView.setContentDescription(context.getResources().getString(R.string.my_service));
            AccessibilityUtils2.setInitializeAccessibilityNodeInfo(holder.itemView, " ");
        } else if (holder instanceof CommonViewHolder) {
            if (!isValidPosition(position)) {
                return;
            }
            CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
            final MyServeData data = serveList.get(position);
            // The points entry is recognised only by its title equalling the str_local_point_icon
            // string. Only that entry can show signText, and every other entry hides it.
            String pointsTitle = ThemeApp.getInstance().getResources().getString(R.string.str_local_point_icon);
            if (TextUtils.equals(pointsTitle, data.getTitle())) {
                commonViewHolder.signText.setVisibility(data.getIsSignShow() ? View.VISIBLE : View.GONE);
                commonViewHolder.signText.setText(data.getSignStr());
                if (commonViewHolder.signText instanceof MarqueeTextView) {
                    ((MarqueeTextView) commonViewHolder.signText).setSelected(true);
                }
                // Tapping the sign text does not report the points entry. It reports a new entry
                // titled local_sign_text_vip, so the listener can tell the two taps apart by title
                // alone.
                commonViewHolder.signText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pointsTitle = ThemeApp.getInstance().getResources().getString(R.string.local_sign_text_vip);
                        notifyTitleClick(pointsTitle);
                    }
                });
            } else {
                commonViewHolder.signText.setVisibility(View.GONE);
            }
            commonViewHolder.icon.setImageDrawable(data.getBackground());
            commonViewHolder.title.setText(data.getTitle());
            if (data.getRedDot()) {
                commonViewHolder.updateDot.setVisibility(View.VISIBLE);
            } else {
                commonViewHolder.updateDot.setVisibility(View.GONE);
            }
            // detailNum is chosen by title text: the gold title shows getGoldNum(), the points
            // title shows getPointsNum(), and any other title hides it.
            String goldString = ThemeApp.getInstance().getResources().getString(R.string.gold);
            int width = 0;
            int marginRight = 0;
            float ratio = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
            if (TextUtils.equals(goldString, data.getTitle())) {
                commonViewHolder.detailNum.setVisibility(View.VISIBLE);
                commonViewHolder.detailNum.setText(data.getGoldNum());
            } else if (TextUtils.equals(pointsTitle, data.getTitle())) {
                commonViewHolder.detailNum.setVisibility(View.VISIBLE);
                commonViewHolder.detailNum.setText(data.getPointsNum());
            } else {
                commonViewHolder.detailNum.setVisibility(View.GONE);
            }
            // In merged mode the last position gets a built rounded background, margin_64 width
            // and a 4dp right margin on its content. Earlier positions get the mid drawable and
            // margin_60 width. Unmerged items get margin_56 width and no background. When the
            // ratio is not 1, each width is scaled and truncated.
            if (itemMerge) {
                if (position == serveList.size() - 1) {
                    v_2 drawable = new v_2();
                    float radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                            ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12),
                            true, 100, 4);
                    // The four boolean arguments are mirrored for right-to-left locales. The
                    // coupon branch passes the opposite patterns for the same two cases.
                    if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                        drawable.w(radius, true, false, false, true);
                    } else {
                        drawable.w(radius, false, true, true, false);
                    }
                    drawable.t(ThemeApp.getInstance().getResources().getColor(R.color.local_item_layout_background_vip_bg));
                    drawable.A(true);
                    commonViewHolder.rootLayout.setBackground(drawable);
                    if (ratio != 1) {
                        width = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_64) * ratio);
                    } else {
                        width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_64);
                    }
                    marginRight = DensityUtil.dp2px(4.0f);
                } else {
                    if (ratio != 1) {
                        width = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_60) * ratio);
                    } else {
                        width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_60);
                    }
                    commonViewHolder.rootLayout.setBackgroundResource(R.drawable.local_item_layout_background_vip_mid);
                }
            } else {
                if (ratio != 1) {
                    width = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_56) * ratio);
                } else {
                    width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_56);
                }
                commonViewHolder.rootLayout.setBackground(null);
            }

            // Width and height are written on every bind. A recycled holder may have last served a
            // different position or merge mode, and this way it never keeps that width.
            ViewGroup.LayoutParams rootVip = commonViewHolder.rootLayout.getLayoutParams();
            rootVip.width = width;
            rootVip.height = ViewGroup.LayoutParams.MATCH_PARENT;
            commonViewHolder.rootLayout.setLayoutParams(rootVip);

            // marginRight is still 0 unless this is the last merged item, so a holder recycled
            // from the last position loses its 4dp margin here.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) commonViewHolder.contentLayout.getLayoutParams();
            marginLayoutParams.rightMargin = marginRight;
            commonViewHolder.contentLayout.setLayoutParams(marginLayoutParams);

            commonViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.itemOnClick(data);
                    }
                }
            });
            // As assigned below, iconMargin becomes the title's top margin and textMargin the
            // icon's top margin. Only iconMargin differs between modes: margin_13 when merged and
            // margin_6 otherwise.
            int iconMargin;
            int textMargin;
            if (itemMerge) {
                iconMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_13);
                textMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_18);
            } else {
                iconMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_6);
                textMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_18);
            }

            if (commonViewHolder.title.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams titleMargin = (ViewGroup.MarginLayoutParams) commonViewHolder.title.getLayoutParams();
                titleMargin.topMargin = iconMargin;
                commonViewHolder.title.setLayoutParams(titleMargin);
            }

            if (commonViewHolder.icon.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams iconImg = (ViewGroup.MarginLayoutParams) commonViewHolder.icon.getLayoutParams();
                iconImg.topMargin = textMargin;
                commonViewHolder.icon.setLayoutParams(iconImg);
            }


            // Screen readers hear only the title here, with no red-dot suffix, unlike the
            // ItemViewHolder branch.
            holder.itemView.setContentDescription(data.getTitle());
            AccessibilityUtils2.setInitializeAccessibilityNodeInfo(commonViewHolder.itemView, " ", ThemeApp.getInstance().getResources().getString(R.string.speech_text_activate));
        } else if (holder instanceof MyRightsWelfareCenterHolder) {
            if (!isValidPosition(position)) {
                return;
            }
            MyServeData data = serveList.get(position);
            MyRightsWelfareCenterHolder serveData = (MyRightsWelfareCenterHolder) holder;
            // The rounded background and the gold content are applied only in merged mode.
            // Unmerged mode just clears the background and leaves the texts as inflated or as last
            // bound.
            if (itemMerge) {
                if (serveData.rootView != null) {
                    serveData.rootView.setBackgroundResource(R.drawable.local_item_gold_points_merge_background_vip);
                    // Posted so that it runs after layout, when getWidth() and getHeight() return
                    // measured sizes instead of 0. The result of c_2.x on those sizes and the
                    // radius decides which of the two calls applies the radius.
                    serveData.rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            float radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12),
                                    true, 100, 4);
                            int width = serveData.rootView.getWidth();
                            int height = serveData.rootView.getHeight();
                            if (c_2.x(width, height, radius)) {
                                c_2.I(serveData.rootView, radius);
                            } else {
                                ThemeIconUtils.setOutlineProvider(serveData.rootView, radius);
                            }

                        }
                    });
                }
                Resources resources = ThemeApp.getInstance().getResources();
                serveData.goldNum.setVisibility(View.VISIBLE);
                serveData.goldNum.setText(resources.getString(R.string.gold_num, data.getGoldNum()));
                TypefaceUtils.setTypeface(serveData.goldNum, 65);
                // Below 100 the missions prompt is shown. Otherwise the number is floored to one
                // decimal of value/100: 12345 becomes floor(1234.5) / 10 = 123.4. From 1000000 up,
                // value/1000000 is floored to one decimal and "w+" is appended, so 2345678 becomes
                // floor(23.45678) / 10 = 2.3, shown as "2.3w+".
                if (data.getGoldIntNum() < 100) {
                    serveData.goldTitle.setText(resources.getString(R.string.do_missions_to_earn_more));
                } else {
                    if (data.getGoldIntNum() < 1000000) {
                        float goldNum = (float) (Math.floor(data.getGoldIntNum() / 10.0) / 10.0);
                        serveData.goldTitle.setText(resources.getString(R.string.cash_deduction, String.valueOf(goldNum)));
                    } else {
                        float goldNum = (float) (Math.floor(data.getGoldIntNum() / 100000.0) / 10.0);
                        serveData.goldTitle.setText(resources.getString(R.string.cash_deduction1, String.valueOf(goldNum) + "w+"));
                    }
                }
                // The image URL comes from the cashEntryPictureUrl preference. An empty value, or
                // a context that ContextUtils rejects, falls through to the bundled gold_img.
                String picUrl = SharedPrefUtils.getStringSPValue("cashEntryPictureUrl", "");
                if (ContextUtils.isContextValid(context) && !TextUtils.isEmpty(picUrl)) {
                    // Glide caches both the source and the transformed data on disk and also uses
                    // its memory cache, so rebinding the same URL does not fetch it again.
                    Glide.with(context)
                                    .asDrawable()
                                    .load(picUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .skipMemoryCache(false)
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                                    boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model,
                                                                       Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // An animated GIF is limited to one loop. Both
                                            // callbacks return false, so Glide still places the
                                            // resource into goldImg, or handles the failure
                                            // itself.
                                            if (resource instanceof GifDrawable) {
                                                GifDrawable drawable = (GifDrawable) resource;
                                                drawable.setLoopCount(1);
                                            }
                                            return false;
                                        }
                                    })
                            .into(serveData.goldImg);
                } else {
                    serveData.goldImg.setBackground(ThemeApp.getInstance().getDrawable(R.drawable.gold_img));
                    // The fallback fixes goldImg at 24dp square with a margin_6 end margin. This
                    // replaces the 30×45dp scaled size that the holder constructor may have set.
                    ViewGroup.LayoutParams layoutParams = serveData.goldImg.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = DensityUtil.dp2px(24.0f);
                        layoutParams.height = DensityUtil.dp2px(24.0f);
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) layoutParams).setMarginEnd(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_6));
                        }
                        serveData.goldImg.setLayoutParams(layoutParams);
                    }
                    ViewGroup.LayoutParams goldLayoutParam = serveData.goldLayout.getLayoutParams();
                    if (goldLayoutParam instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) goldLayoutParam;
                        // setMargins zeroes every side except the margin_15 top. setMarginStart
                        // then sets the start margin to margin_12, which must come after
                        // setMargins so that it is not overwritten.
                        margin.setMargins(0, ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_15),
                                0, 0);
                        margin.setMarginStart(ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12));
                        serveData.goldLayout.setLayoutParams(goldLayoutParam);
                    }
                }
            } else {
                serveData.rootView.setBackground(null);
            }

            // Whatever the entry, a tap on the card reports a new entry titled with the gold
            // string, not the list entry itself.
            serveData.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String pointsTitle = ThemeApp.getInstance().getResources().getString(R.string.gold);
                    notifyTitleClick(pointsTitle);
                }
            });
        } else if (holder instanceof CouponViewHolder) {
            if (!isValidPosition(position)) {
                return;
            }
            CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            final MyServeData data = serveList.get(position);
            // The label is hidden when the sign string is empty, but its text is always set.
            couponViewHolder.labelText.setVisibility(TextUtils.isEmpty(data.getSignStr()) ? View.GONE : View.VISIBLE);
            couponViewHolder.labelText.setText(data.getSignStr());
            // The fixed 8sp size is set first, so the FontSizeUtils call that follows starts from
            // that value.
            couponViewHolder.labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), couponViewHolder.labelText, FontSizeUtils.FONT_LIMIT_LABEL);
            if (couponViewHolder.labelText instanceof MarqueeTextView) {
                ((MarqueeTextView) couponViewHolder.labelText).setSelected(true);
            }
            // The count is hidden when it is empty or exactly "0": "0" hides it and "3" shows it.
            // The text is set in both cases.
            if (TextUtils.isEmpty(data.getCouponNum()) || TextUtils.equals("0", data.getCouponNum())) {
                couponViewHolder.couponNum.setVisibility(View.GONE);
            } else {
                couponViewHolder.couponNum.setVisibility(View.VISIBLE);
            }
            couponViewHolder.couponNum.setText(data.getCouponNum());
            couponViewHolder.icon.setImageDrawable(data.getBackground());
            couponViewHolder.title.setText(data.getTitle());
            float ratio = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
            int width;
            int marginLeft = 0;
            // The merged coupon uses margin_64 width and a 4dp left margin on its content. Its
            // rounded background uses the corner flags opposite to those of the last common item.
            if (itemMerge) {
                if (ratio != 1) {
                    width = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_64) * ratio);
                } else {
                    width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_64);
                }
                marginLeft = DensityUtil.dp2px(4.0f);

                v_2 drawable = new v_2();
                float radius = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12),
                        true, 100, 4);
                if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                    drawable.w(radius, false, true, true, false);
                } else {
                    drawable.w(radius, true, false, false, true);
                }
                drawable.t(ThemeApp.getInstance().getResources().getColor(R.color.local_item_layout_background_vip_bg));
                drawable.A(true);
                couponViewHolder.itemLayout.setBackground(drawable);
            } else {
                if (ratio != 1) {
                    width = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_56) * ratio);
                } else {
                    width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_56);
                }
                couponViewHolder.itemLayout.setBackground(null);
            }

            // Written on every bind for the same reason as in the common branch: a recycled holder
            // must not keep a stale width.
            ViewGroup.LayoutParams rootVip = couponViewHolder.itemLayout.getLayoutParams();
            rootVip.width = width;
            rootVip.height = ViewGroup.LayoutParams.MATCH_PARENT;
            couponViewHolder.itemLayout.setLayoutParams(rootVip);

            // marginLeft stays 0 when unmerged, which clears a margin left over from a merged
            // bind.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) couponViewHolder.contentLayout.getLayoutParams();
            marginLayoutParams.leftMargin = marginLeft;
            couponViewHolder.contentLayout.setLayoutParams(marginLayoutParams);

            couponViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.itemOnClick(data);
                    }
                }
            });
            int iconMargin;
            int textMargin;
            if (itemMerge) {
                iconMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_13);
                textMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_18);
            } else {
                iconMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_6);
                textMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_18);
            }

            if (couponViewHolder.title.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams titleMargin = (ViewGroup.MarginLayoutParams) couponViewHolder.title.getLayoutParams();
                titleMargin.topMargin = iconMargin;
                couponViewHolder.title.setLayoutParams(titleMargin);
            }

            if (couponViewHolder.icon.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams iconImg = (ViewGroup.MarginLayoutParams) couponViewHolder.icon.getLayoutParams();
                iconImg.topMargin = textMargin;
                couponViewHolder.icon.setLayoutParams(iconImg);
            }

            holder.itemView.setContentDescription(data.getTitle());
            AccessibilityUtils2.setInitializeAccessibilityNodeInfo(couponViewHolder.itemView, " ", ThemeApp.getInstance().getResources().getString(R.string.speech_text_activate));
        }
    }

    /**
     * 通知标题点击事件
     */
    public final void notifyTitleClick(String title) {
        // The new entry carries only the title set here, and it is passed to the listener only
        // when one is registered. Otherwise it is discarded.
        MyServeData serveData = new MyServeData();
        serveData.setTitle(title);
        if (itemClickListener != null) {
            itemClickListener.itemOnClick(serveData);
        }
    }

    /**
     * A null list counts as empty, so RecyclerView binds nothing.
     */
    @Override
    public int getItemCount() {
        return serveList == null ? 0 : serveList.size();
    }

    /**
     * RecyclerView asks only for positions below getItemCount, which is 0 for a null list, so the
     * super call is not reached through it. Each entry at a requested position must be non-null,
     * because its getType() is read without a check.
     */
    @Override
    public int getItemViewType(int position) {
        if (serveList == null) {
            return super.getItemViewType(position);
        }
        int finalPos = position;
        if (serveList.get(position).getType() == 1) {
            return VIEW_TYPE_ITEM;
        } else if (serveList.get(finalPos).getType() == 2) {
            return VIEW_TYPE_DIVIDER;
        } else if (serveList.get(finalPos).getType() == 4) {
            return VIEW_TYPE_VIP_ITEM;
        } else if (serveList.get(finalPos).getType() == 6) {
            return VIEW_TYPE_COMMON;
        } else if (serveList.get(finalPos).getType() == 5) {
            return VIEW_TYPE_WELFARE_CENTER;
        } else if (serveList.get(finalPos).getType() == 7) {
            return VIEW_TYPE_COUPON;
        }
        return VIEW_TYPE_TITLE;
    }

    /**
     * Read at every bind and in updateData. Setting it through isItemMerge triggers no
     * notification, so views change only when they are next bound.
     */
    public boolean itemMerge = false;

    public void isItemMerge(boolean itemsMerge) {
        itemMerge = itemsMerge;
    }

    /**
     * Shared by VIEW_TYPE_ITEM and VIEW_TYPE_VIP_ITEM. Views are looked up once here, and
     * onBindViewHolder only writes to them.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView icon;
        public TextView title;
        public ImageView updateDot;

        public ItemViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.img_icon);
            title = view.findViewById(R.id.title);
            updateDot = view.findViewById(R.id.update_dot);
            itemLayout = view.findViewById(R.id.multiplex_item);
            ThemeUtils.setNightMode(icon, 0);
        }
    }

    /**
     * All of its setup happens here, since onBindViewHolder has no divider branch.
     */
    public static class DividerViewHolder extends RecyclerView.ViewHolder {
        public View contentView;

        public DividerViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.linearLayout_tv);
            ThemeUtils.setNightMode(contentView, 0);
        }
    }

    /**
     * Holds no view references: the title branch of onBindViewHolder sets only accessibility data
     * on itemView.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(@NonNull @NotNull View view) {
            super(view);
        }
    }

    public static class MyRightsWelfareCenterHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView goldNum;
        public TextView goldTitle;
        public ImageView goldImg;
        public RelativeLayout goldLayout;
        public TextView welfareText;

        /**
         * Fonts, font-level spacing and width scaling are applied once per holder here, not on
         * each bind, so a later change to the font level or screen ratio does not reach existing
         * holders.
         */
        public MyRightsWelfareCenterHolder(@NonNull @NotNull View view) {
            super(view);
            rootView = view.findViewById(R.id.my_rights_welfare_center);
            goldLayout = view.findViewById(R.id.gold_layout_welfare_center);
            goldNum = view.findViewById(R.id.gold_num_welfare_center);
            goldImg = view.findViewById(R.id.title_gold_img);
            FontTypeHelper.setFontType_65(goldNum);
            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), goldNum, FontSizeUtils.FONT_LIMIT_GOLD);
            goldTitle = view.findViewById(R.id.title_gold_welfare_center);
            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), goldTitle, FontSizeUtils.FONT_LIMIT_GOLD);
            welfareText = view.findViewById(R.id.welfare_center_text);
            // Above font level 5, welfareText gets an extra 10dp bottom margin.
            if (FontSizeUtils.getCurFontLevel(ThemeApp.getInstance()) > 5) {
                VViewUtils.setMarginBottom(welfareText, DensityUtil.dp2px(10.0f));
            }
            // With a ratio other than 1, the ConstraintLayout root's minimum width and the gold
            // image's size are scaled and truncated. For example, if dp2px(123) were 369 px, a
            // ratio of 1.2 would give a minimum width of 442 px.
            float ratio = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
            if (ratio != 1) {
                if (rootView instanceof ConstraintLayout) {
                    ((ConstraintLayout) rootView).setMinWidth((int) (DensityUtil.dp2px(123.0f) * ratio));
                    View imgVBigV = rootView.findViewById(R.id.title_gold_img);
                    ViewGroup.LayoutParams layoutParams = imgVBigV.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = (int) (DensityUtil.dp2px(30.0f) * ratio);
                        layoutParams.height = (int) (DensityUtil.dp2px(45.0f) * ratio);
                        imgVBigV.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    /**
     * rootLayout receives the click and size changes, and contentLayout receives the right margin
     * for the last merged item.
     */
    public static class CommonViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootLayout;
        public TextView signText;
        public ImageView icon;
        public TextView title;
        public TextView detailNum;
        public View updateDot;
        public RelativeLayout contentLayout;

        public CommonViewHolder(@NonNull @NotNull View view) {
            super(view);
            rootLayout = view.findViewById(R.id.my_rights_common_item);
            signText = view.findViewById(R.id.sign_now_my_rights_common);
            icon = view.findViewById(R.id.img_icon_my_rights_common);
            title = view.findViewById(R.id.title_my_rights_common);
            detailNum = view.findViewById(R.id.detail_num_my_rights_common);
            updateDot = view.findViewById(R.id.update_dot_my_rights_common);
            contentLayout = view.findViewById(R.id.rl_content_layout);
        }
    }

    /**
     * itemLayout receives the click, size and background, and contentLayout receives the left
     * margin in merged mode.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public TextView labelText;
        public ImageView icon;
        public TextView title;
        public TextView couponNum;
        public RelativeLayout contentLayout;

        public CouponViewHolder(@NonNull View view) {
            super(view);
            itemLayout = view.findViewById(R.id.my_rights_coupon_item);
            labelText = view.findViewById(R.id.label_my_rights_coupon);
            icon = view.findViewById(R.id.img_icon_my_rights_coupon);
            title = view.findViewById(R.id.title_my_rights_coupon);
            couponNum = view.findViewById(R.id.coupon_num);
            contentLayout = view.findViewById(R.id.content_layout);
            FontTypeHelper.setFontType_70(couponNum);
        }
    }

    /**
     * Merged mode keeps rebinding narrow: it compares the old and new first two entries and
     * notifies only what changed. Unmerged mode replaces the list when it is non-null and always
     * refreshes everything.
     */
    public void updateData(List<MyServeData> serveList) {
        if (itemMerge) {
            int iconRadius = ThemeAppIconManager.getInstance().getIconRadiusLevel();
            boolean needUpdateUid = false;
            boolean needUpdateCid = false;
            // The list is replaced only when both the old and the new list are non-empty, so an
            // empty or null argument keeps the old data. Index 1 is also read below, which assumes
            // both lists hold at least two entries.
            if (serveList != null && !serveList.isEmpty() && this.serveList != null && !this.serveList.isEmpty()) {
                MyServeData serveBean = serveList.get(0);
                MyServeData myServeBean = this.serveList.get(0);

                // Position 0 is left alone only when both entries are non-null, both have type 5,
                // and their gold, points and sign strings match. Any difference, including a type
                // change, rebinds it.
                if (serveBean != null && myServeBean != null && serveBean.getType() == 5 &&
                        myServeBean.getType() == 5 &&
                        TextUtils.equals(serveBean.getGoldNum(), myServeBean.getGoldNum()) &&
                        TextUtils.equals(serveBean.getPointsNum(), myServeBean.getPointsNum()) &&
                        TextUtils.equals(serveBean.getSignStr(), myServeBean.getSignStr())) {
                    needUpdateUid = false;
                } else {
                    needUpdateUid = true;
                }
                MyServeData serveBean1 = serveList.get(1);
                MyServeData myServeBean1 = this.serveList.get(1);
                // Position 1 is left alone only when both entries have type 7 with equal coupon
                // counts. For example, "2" to "2" is skipped, while "2" to "3", or a non-coupon
                // entry, rebinds it.
                if (serveBean1 != null && myServeBean1 != null && serveBean1.getType() == 7 &&
                        myServeBean1.getType() == 7) {
                    if (TextUtils.equals(serveBean1.getCouponNum(), myServeBean1.getCouponNum())) {
                        needUpdateCid = false;
                    } else {
                        needUpdateCid = true;
                    }
                } else {
                    needUpdateCid = true;
                }
                // The list is swapped before the notifications are sent, so the rebinds they
                // trigger read the new entries.
                this.serveList = serveList;
                if (needUpdateUid) {
                    notifyItemChanged(0);
                }
                if (needUpdateCid) {
                    notifyItemChanged(1);
                }
            }
            // A changed icon radius level rebinds positions 0 and 1, whose merged backgrounds take
            // their radius from getFilletByStyle. The new level is then stored, so the next call
            // compares against it.
            if (iconRadiusLevel != iconRadius) {
                notifyItemChanged(0);
                notifyItemChanged(1);
                iconRadiusLevel = iconRadius;
            }
            // Positions from 2 on are always rebound. For a list of 6, notifyItemRangeChanged(2,
            // 4) covers positions 2 to 5.
            if (this.serveList != null && this.serveList.size() > 2) {
                notifyItemRangeChanged(2, this.serveList.size() - 2);
            }
        } else {
            // A null argument keeps the current list, but notifyDataSetChanged still rebinds every
            // position from it.
            if (serveList != null) {
                this.serveList = serveList;
            }
            notifyDataSetChanged();
        }
    }
}
