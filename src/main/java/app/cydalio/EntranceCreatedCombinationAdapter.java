/*
 * Drives a carousel RecyclerView whose rows are the ThemeItems held by an AsyncListDiffer. Each
 * position becomes an item, add, loading or placeholder card, picked from the list size, the item
 * at that position and two flags that setData sets. The differ diffs each submitted list and, for
 * changed items, passes the new item as a payload, so the three-argument bind updates a card in
 * place while the two-argument bind does a full bind. Binding a loading card schedules a timeout
 * on a main-thread handler. onPause reaches only the placeholder holder created most recently.
 */
package app.cydalio;

import com.evmerel.theme.utils.CommonUtils2;
import android.animation.ValueAnimator;
import android.annotation.NonNull;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import androidx.profileinstaller.c_2;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import app.format.ColorUtils;
import app.fold.FoldScreenUtils;
import com.evmerel.theme.DispatchingClickListener;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.presenter.CropActionRunnable;
import com.evmerel.theme.crop.presenter.CropTaskRunnable;
import com.evmerel.theme.entrance.R;
import com.evmerel.theme.entrance.SettingEntranceActivity;
import com.evmerel.theme.entrance.util.SettingEntranceUtil;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.VThemeProgressBar;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.widget.button.VButton;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import wallpaper2.MiscHelpers;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 入口组合Item Adapter
 */
public final class EntranceCreatedCombinationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "EntranceCreatedCombinationAdapter";
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder turns each into a layout and
     * holder, and any unknown code falls through to the item layout.
     */
    private static final int TYPE_ITEM = 0x02;
    private static final int TYPE_ADD = 0x01;
    private static final int TYPE_LOADING = 0x03;
    private static final int TYPE_PLACE_HOLDER = 0x04;
    /**
     * Delay in milliseconds (8 s) between binding a loading card and running
     * loadingTimeoutRunnable.
     */
    private static final int DELAY = 8000;
    /**
     * The only copy of the list; count, view type and every bind read differ.getCurrentList(), so
     * add, loading and placeholder cards are entries of this list, not extra rows.
     */
    public final AsyncListDiffer differ;
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holder made by the latest TYPE_PLACE_HOLDER creation; each new one replaces it, and onPause
     * reaches only this one.
     */
    public PlaceholderViewHolder placeHolderViewHolder;

    public ItemClickCallback onItemClickListener = null;
    /**
     * Easing curve for the 350 ms apply-button animation in the payload bind.
     */
    public final PathInterpolator interpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    /**
     * showAddItem and showLoadingItem are set only by setData and read by getItemViewType.
     */
    public boolean showAddItem = false;
    public boolean showLoadingItem = false;
    /**
     * Once true, a later empty setData shows the add state instead of the loading state again.
     */
    public boolean hasShownLoading = false; // 是否已经展示过loading
    public VThemeProgressBar progressBar;
    /**
     * Posted by the loading-card bind; it is removed before each post, so at most one is pending.
     */
    public final CropTaskRunnable loadingTimeoutRunnable = new CropTaskRunnable(4, this);
    /**
     * Read once at construction and not refreshed afterwards.
     */
    public boolean bottomShadowEnabled;


    /**
     * Passing this adapter to the differ makes each submitted list send its insert, remove, move
     * and change notifications here, with items compared by
     * LocalCreatedCombinationThemeListCallback.
     */
    public EntranceCreatedCombinationAdapter(Context context) {
        this.context = context;
        this.differ = new AsyncListDiffer(this, new LocalCreatedCombinationThemeListCallback());
        this.bottomShadowEnabled = SettingEntranceUtil.isBottomShadowEnabled(context);
    }

    /**
     * Returns false for a null context or an Activity that is destroyed or finishing; any
     * non-Activity context counts as valid.
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return false;
            }
            if (activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return getLocalCreatedCombinationThemeListSize();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order. A list of one item with the loading flag set is a loading card,
        // even if that item is a placeholder. Next, a placeholder item at the position wins. Next,
        // the last position of a list of two or more with showAddItem set, or the single item of a
        // one-item list, is the add card. Example: three items, showAddItem true, none a
        // placeholder gives ITEM, ITEM, ADD.
        if (showLoadingItem && getLocalCreatedCombinationThemeListSize() == 1) {
            return TYPE_LOADING;
        } else if (containsPlaceHolder(position)) {
            return TYPE_PLACE_HOLDER;
        } else if ((showAddItem && getLocalCreatedCombinationThemeListSize() >= 2 && position == (getLocalCreatedCombinationThemeListSize() - 1)) || getLocalCreatedCombinationThemeListSize() == 1) {
            return TYPE_ADD;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Returns false on an empty list. Otherwise position must be inside the list, or List.get
     * throws IndexOutOfBoundsException. Callers use position 0 to ask whether the list starts with
     * a placeholder.
     */
    public boolean containsPlaceHolder(int position) {
        if (!differ.getCurrentList().isEmpty()) {
            return ThemeUtils.isEditThemePlaceHolder((ThemeItem) differ.getCurrentList().get(position));
        }
        return false;
    }

    public List<ThemeItem> getCurrentList() {
        return differ.getCurrentList();
    }

    public int getLocalCreatedCombinationThemeListSize() {
        return differ.getCurrentList().size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PluginUtils.logInt("onCreateViewHolder viewType:", viewType, TAG);
        View view;
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_ADD) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_entrance_created_combination_theme_add, parent, false);
            viewHolder = new AddCardViewHolder(view);
        } else if (viewType == TYPE_LOADING) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_entrance_created_combination_theme_loading, parent, false);
            viewHolder = new LoadingViewHolder(view);
        } else if (viewType == TYPE_PLACE_HOLDER) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_entrance_created_place_holder, parent, false);
            // Kept so that onPause can reach this holder.
            placeHolderViewHolder = new PlaceholderViewHolder(view);
            viewHolder = placeHolderViewHolder;
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_entrance_created_combination_theme, parent, false);
            viewHolder = new HistoryViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Does nothing until a placeholder holder has been created.
     */
    public void onPause() {
        if (placeHolderViewHolder != null) {
            placeHolderViewHolder.onPause();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        PluginUtils.logInt("onBindViewHolder 0 payloads position:", position, TAG);
        // With no payloads, the superclass forwards to the two-argument onBindViewHolder, which
        // does a full bind.
        if (payloads == null || payloads.isEmpty()) {
            ThemeLog.e(TAG, "onBindViewHolder 1 payloads payloads:" + payloads);
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the newest payload is used. The diff callback's payload is the new item, so
            // several queued changes collapse to the latest item.
            final Object payload = CollectionsKt.lastOrNull(payloads);
            ThemeLog.d(TAG, "onBindViewHolder payloads payload:" + payload + ";holder:" + holder);
            if (!(payload instanceof ThemeItem)) {
                return;
            }
            final ThemeItem themeItem = (ThemeItem) payload;
            if (holder instanceof EntranceViewHolder) {
                EntranceViewHolder entranceViewHolder = (EntranceViewHolder) holder;

                // 底纹
                entranceViewHolder.loadAtmosphereImageView(entranceViewHolder.atmosphereView, themeItem.getThumbnail());

                // Placeholder holders skip the button text update but still get their atmosphere
                // image and click listeners reset below.
                boolean isPlacerHolder = entranceViewHolder instanceof PlaceholderViewHolder;
                VButton animationButton = entranceViewHolder.animationButton;
                VButton applyButton = entranceViewHolder.applyButton;
                if (!isPlacerHolder) {
                    int adapterPosition = holder.getBindingAdapterPosition();
                    // An item counts as in use only while the list does not start with a
                    // placeholder, so a leading placeholder turns every card's label back to
                    // apply.
                    boolean isUsing = themeItem.getUsage() && !containsPlaceHolder(0);
                    String apply = isUsing ? context.getResources().getString(com.evmerel.theme.R.string.barrier_free_audio_applying) : context.getResources().getString(com.evmerel.theme.R.string.apply);
                    // Outside SettingEntranceActivity the button text and colours are left as they
                    // are, and only the listeners and images are refreshed.
                    if (context instanceof SettingEntranceActivity) {//应用按钮也匹配
                        // The page in view is the carousel's first fully visible item.
                        RecyclerView.LayoutManager pager = holder.itemView.getParent() instanceof RecyclerView ? ((RecyclerView) holder.itemView.getParent()).getLayoutManager() : null;
                        // Falls back to NO_POSITION when the holder is detached or the layout
                        // manager is not linear, which sends the card to the immediate-update
                        // branch.
                        int currentRecyclerViewPosition = pager instanceof androidx.recyclerview.widget.LinearLayoutManager ? ((androidx.recyclerview.widget.LinearLayoutManager) pager).findFirstCompletelyVisibleItemPosition() : RecyclerView.NO_POSITION;

                        // animationButton takes the new label at once, while applyButton keeps the
                        // old one until the animation swaps them.
                        animationButton.setText(apply);


                        animationButton.setTextColor(isUsing ? ColorUtils.getColor(context, R.color.entrance_created_combination_applying_color) : ColorUtils.getColor(context, R.color.entrance_created_combination_not_apply_color));
                        applyButton.setTextColor(isUsing ? ColorUtils.getColor(context, R.color.entrance_created_combination_applying_color) : ColorUtils.getColor(context, R.color.entrance_created_combination_not_apply_color));

                        // Only the fully visible card animates its label change; cards off screen
                        // switch at once.
                        if (currentRecyclerViewPosition == adapterPosition) {
                            CharSequence applyButtonText = applyButton.getButtonTextView().getText();
                            // If applyButton already shows the target label, the animation is
                            // skipped so it does not replay on repeated payloads.
                            if ((isUsing && context.getResources().getString(com.evmerel.theme.R.string.barrier_free_audio_applying).contentEquals(applyButtonText))
                                    || (!isUsing && context.getResources().getString(com.evmerel.theme.R.string.apply).contentEquals(applyButtonText))) {
                                ThemeLog.d(TAG, c_2.m("startApplyAnimation not update startSpringAnimation isUsing:",
                                        isUsing, ";currentUpdatePosition:", adapterPosition, ";text:")
                                        .append(applyButtonText.toString()).toString());
                            } else {
                                // Runs from 0 to 1 over 350 ms on the shared interpolator; both
                                // listeners get the two buttons and drive them as the value
                                // changes and when the animation ends.
                                ValueAnimator applyAnimator = ValueAnimator.ofFloat(0, 1);
                                applyAnimator.setDuration(350);
                                applyAnimator.setInterpolator(interpolator);
                                applyAnimator.addUpdateListener(new MultiAnimatorUpdateListener(0, applyButton, animationButton));
                                applyAnimator.addListener(new ButtonFadeListener(applyButton, animationButton));

                                applyAnimator.start();
                            }
                        } else {
                            // No animation here: the label is set directly and the visibility
                            // reset, so a recycled card is not left with the animation button
                            // showing.
                            applyButton.setText(apply);
                            applyButton.setVisibility(View.VISIBLE);
                            animationButton.setVisibility(View.GONE);
                        }
                    }
                }
                // Listeners are rebuilt with the payload item so that clicks act on the updated
                // item; codes 2 and 3 differ from the full bind's 0 and 1.
                applyButton.setOnClickListener(new EntranceItemClickListener(this, holder, themeItem, 2));
                animationButton.setOnClickListener(new EntranceItemClickListener(this, holder, themeItem, 3));
            }

            if (holder instanceof PlaceholderViewHolder) {//更新占位符相关View
                // The placeholder view is reloaded only on API 30 and above; true marks a payload
                // update, where the full bind passes false.
                if (Build.VERSION.SDK_INT >= 30) {
                    PlaceholderViewHolder viewHolder = (PlaceholderViewHolder) holder;
                    viewHolder.loadPlaceHolderVidew(themeItem, true);
                }
            } else if (holder instanceof HistoryViewHolder) {
                if (differ.getCurrentList().isEmpty()) {
                    ThemeLog.e(TAG, "onBindViewHolder payloads isEmpty");
                } else if (position >= getLocalCreatedCombinationThemeListSize()) {
                    ThemeLog.e(TAG, "onBindViewHolder payloads IndexOutOfBounds");
                } else {
                    HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
                    historyViewHolder.loadImg(getDisplayThumbnail(themeItem), historyViewHolder.bgImage);
                    // Only an item whose resource id is the string "3000" shows historyIcon; the
                    // else branch hides it again on recycled holders.
                    if (TextUtils.equals(themeItem.getResId(), String.valueOf(3000))) {
                        historyViewHolder.historyIcon.setVisibility(View.VISIBLE);
                    } else {
                        historyViewHolder.historyIcon.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An empty list binds nothing at all. The redundant check just below never fails once past
        // here.
        if (differ.getCurrentList().isEmpty()) {
            ThemeLog.e(TAG, "onBindViewHolder List().isEmpty");
            return;
        }

        if (holder instanceof EntranceViewHolder) {
            EntranceViewHolder entranceViewHolder = (EntranceViewHolder) holder;
            if (!differ.getCurrentList().isEmpty()) {
                ThemeItem themeItem = (ThemeItem) differ.getCurrentList().get(position);
                if (null != themeItem) {
                    // The card root gets code 0 and the apply button code 1; the payload bind
                    // later replaces the button's listener.
                    entranceViewHolder.rootView.setOnClickListener(new EntranceItemClickListener(this, holder, themeItem, 0));
                    EntranceItemClickListener entranceItemClickListener = new EntranceItemClickListener(this, holder, themeItem, 1);
                    VButton applyButton = entranceViewHolder.applyButton;
                    applyButton.setOnClickListener(entranceItemClickListener);
                    applyButton.setAccessibilityDelegate(new EnabledAccessibilityDelegate());

                    String apply = themeItem.getUsage() && !containsPlaceHolder(0) ? context.getResources().getString(com.evmerel.theme.R.string.barrier_free_audio_applying) : context.getResources().getString(com.evmerel.theme.R.string.apply);
                    StringBuilder cardCd = new StringBuilder();
                    // An item not in use puts its label on the button's description; an item in
                    // use adds "applying," to the front of the card's description. The card then
                    // gets its 1-based index, so position 0 reads as item 1.
                    if (!themeItem.getUsage()) {
                        applyButton.setContentDescription(apply + " " + context.getResources().getString(com.evmerel.theme.R.string.speech_text_button));
                    } else {
                        cardCd.append(context.getResources().getString(com.evmerel.theme.R.string.barrier_free_audio_applying)).append(",");
                    }
                    cardCd.append(context.getString(R.string.desc_style_index, position + 1));
                    entranceViewHolder.rootView.setContentDescription(cardCd);
                    ThemeLog.d(TAG, "onBindViewHolder: " + position + " >> " + apply);

                    applyButton.setTextColor(themeItem.getUsage() ? ColorUtils.getColor(context, R.color.entrance_created_combination_applying_color) : ColorUtils.getColor(context, R.color.entrance_created_combination_not_apply_color));
                    // A full bind resets any animation state on a recycled card: animationButton
                    // hidden, applyButton visible with the current label.
                    if (!(entranceViewHolder instanceof PlaceholderViewHolder)) {
                        entranceViewHolder.animationButton.setVisibility(View.GONE);
                        applyButton.setVisibility(View.VISIBLE);
                        applyButton.setText(apply);
                    }

                    // 底纹
                    entranceViewHolder.loadAtmosphereImageView(entranceViewHolder.atmosphereView, themeItem.getThumbnail());
                }
            }
        }
        // Same API 30 gate as the payload bind. Here, unlike the item branch, the list entry is
        // read without a null check.
        if (holder instanceof PlaceholderViewHolder) {
            if (Build.VERSION.SDK_INT >= 30) {
                PlaceholderViewHolder viewHolder = (PlaceholderViewHolder) holder;
                viewHolder.loadPlaceHolderVidew((ThemeItem) differ.getCurrentList().get(position), false);
            }
        } else if (holder instanceof HistoryViewHolder) {
            // Guards get() against a stale position.
            if (position >= getLocalCreatedCombinationThemeListSize()) {
                ThemeLog.e(TAG, "onBindViewHolder position IndexOutOfBounds");
                return;
            }
            ThemeItem themeItem = (ThemeItem) differ.getCurrentList().get(position);
            if (null == themeItem) {
                ThemeLog.e(TAG, "onBindViewHolder themeItem is null");
                return;
            }
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
            historyViewHolder.loadImg(getDisplayThumbnail(themeItem), historyViewHolder.bgImage);
            if (TextUtils.equals(themeItem.getResId(), String.valueOf(3000))) {
                historyViewHolder.historyIcon.setVisibility(View.VISIBLE);
            } else {
                historyViewHolder.historyIcon.setVisibility(View.GONE);
            }
        } else if (holder instanceof AddCardViewHolder) {
            AddCardViewHolder addCardViewHolder = (AddCardViewHolder) holder;
            addCardViewHolder.addIcon.setVisibility(View.VISIBLE);
            addCardViewHolder.cardView.setBackgroundColor(ColorUtils.getColor(context, com.evmerel.theme.R.color.item_press_color));
            ThemeUtils.setNightMode(addCardViewHolder.cardView, 0);
            ThemeUtils.setNightMode(addCardViewHolder.addIcon, 0);
            // The default icon colour comes from the OS colour helper, with the resource colour as
            // its fallback; overseas builds with Material You enabled use the dynamic p40 colour.
            int spriteCore = ThemeIconUtils.getOS4SysColor(2, 1, context.getColor(R.color.entrance_created_combination_add_icon_bg_color));
            if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(context)) {
                int dynamicIconColor = context.getColor(R.color.material_dynamic_color_p40);
                spriteCore = dynamicIconColor;
            }
            // Recolours only the path named "high_light_path" in the add drawable.
            VectorDrawableUtils.updatePathFillColorForSrc(context, addCardViewHolder.addIcon,
                    R.drawable.ic_combination_add, "high_light_path", spriteCore);
            addCardViewHolder.cardView.setOnClickListener(new DispatchingClickListener(6, this, addCardViewHolder));
        } else if (holder instanceof LoadingViewHolder) {
            final LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.loadingRoot.setBackgroundColor(ColorUtils.getColor(context, com.evmerel.theme.R.color.item_press_color));
            //应用图标圆角适配
            int s = ThemeAppIconManager.getInstance().getFilletByStyle(context, context.getResources().getDimensionPixelOffset(R.dimen.dimen_18), true, 100,
                    3);
            G2CornerUtil.setViewOutLineG2RoundRect(loadingViewHolder.loadingRoot, s);
            // Keeps the bound progress bar reachable from outside the holder.
            progressBar = loadingViewHolder.progressBar;
            // Removing before posting restarts the 8 s timer on each rebind instead of stacking
            // timeouts.
            handler.removeCallbacks(loadingTimeoutRunnable);
            handler.postDelayed(loadingTimeoutRunnable, DELAY);
        }
    }

    /**
     * Picks a thumbnail path for the screen the item is shown on. It falls back to getThumbnail()
     * when no suitable file exists or the device is neither a fold on its outer screen nor a pad
     * in landscape.
     */
    public String getDisplayThumbnail(ThemeItem themeItem) {
        String filesUrl;
        if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
            // The suffix is appended directly, so getFilePath() must end with a separator: "/a/b/"
            // gives "/a/b/thumb/thumb_0_second".
            filesUrl = themeItem.getFilePath() + "thumb/thumb_0_second";
            if (!MiscHelpers.fileExists(filesUrl)) {
                filesUrl = themeItem.getThumbnail();
            }
        } else if (CommonUtils2.getInstance().isPad()) {
            // A null adapter context falls back to the application instance for the orientation
            // check.
            Context myCxt = context == null ? ThemeApp.getInstance() : context;
            if (PadPreviewUtils.isScreenLandscape(myCxt)) {
                filesUrl = themeItem.getFilePath() + "thumb/thumb_0_land";
                if (!MiscHelpers.fileExists(filesUrl)) {
                    filesUrl = themeItem.getThumbnail();
                }
            } else {
                filesUrl = themeItem.getThumbnail();
            }
        } else {
            filesUrl = themeItem.getThumbnail();
        }
        return filesUrl;
    }

    /**
     * Submits a new list to the differ and sets the add and loading flags. The caller's runnable
     * goes with the commit callback that the differ runs once the new list is current.
     */
    public void setData(ArrayList<ThemeItem> themeItemList, boolean needPlaceHolder, Runnable runnable) {
        if (themeItemList == null) {
            ThemeLog.d(TAG, "setData themeItemList is null");
            themeItemList = new ArrayList<>();
        }
        // Once the list has content, an empty update is ignored, so setData cannot clear a shown
        // list.
        if (!differ.getCurrentList().isEmpty() && themeItemList.isEmpty()) {
            return;
        }
        ThemeLog.d(TAG, "setData: " + themeItemList.size());
        // The first empty submit turns on loading. Example: an empty list with needPlaceHolder
        // gives [PLACEHOLDER_ITEM], a one-item list with showLoadingItem set, so getItemViewType
        // shows one loading card.
        if (themeItemList.isEmpty() && !hasShownLoading) {
            showLoadingItem = true;
            showAddItem = false;
            hasShownLoading = true;
        } else {
            showAddItem = true;
            showLoadingItem = false;
        }
        List<ThemeItem> newThemeItemList = themeItemList;
        if (needPlaceHolder) {
            // Appends to the caller's list in place, so that same list object is the one submitted
            // and the caller sees the extra entry.
            newThemeItemList.add(LocalCreatedCombinationThemeListCallback.PLACEHOLDER_ITEM);
        }
        // 首项占位符状态是否变化
        boolean needUpdate = containsPlaceHolder(0) != (!newThemeItemList.isEmpty() && ThemeUtils.isEditThemePlaceHolder(newThemeItemList.get(0)));
        differ.submitList(newThemeItemList, new CropActionRunnable(this, runnable, needUpdate, 1));
    }

    public void setOnItemClickListener(ItemClickCallback itemClickListener) {
        onItemClickListener = itemClickListener;
    }

}
