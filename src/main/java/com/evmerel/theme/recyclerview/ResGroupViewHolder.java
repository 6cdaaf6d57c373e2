/*
 * Group header row for resource lists. It shows a title, an optional "update all" action and a top
 * spacer. The constructor sizes and colors the header for fold, pad or other devices. setTitle
 * then picks one of three states on each bind: the update-all action shown, a search title with a
 * colored keyword, or update-all hidden. The update-all color comes from applyTitleColor, and it
 * is refreshed by color-change events only between registerEventBus and destroy. Clicks reach the
 * group listener only when the network is connected.
 */
package com.evmerel.theme.recyclerview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.google.android.material.color.MaterialColors;
import com.torviria.core.utils.VViewUtils;

import org.greenrobot.eventbus.ThreadMode;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import app.fold.FoldScreenUtils;
import app.format.ColorUtils;
import app.format.TextHelper;
import app.task.FontTypeSetter;

public final class ResGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final TextView titleView;
    public final TextView updateAllView;
    public final Space spaceTop;
    /**
     * Stored by each setTitle call; the update-all action is shown only when it is true.
     */
    public boolean updateAllEnabled = false;
    /**
     * Set by setGroupItemClickListener and cleared by viewHolderRecycler; onClick does nothing
     * while it is null.
     */
    public LRecyclerViewAdapter.OnImageClickListener clickListener;
    /**
     * Assigned only in the fold branch of the constructor, so it is null on every other device and
     * setTitle checks for that.
     */
    public RelativeLayout titleOuterLayout;
    /**
     * False during construction, so the constructor's coloring always uses the non-settings path.
     * Later calls use the value set by setFromSetting.
     */
    public boolean fromSetting = false;

    public ResGroupViewHolder(View view) {
        super(view);
        // The whole header row can take focus, so accessibility services can land on it.
        view.setFocusable(true);
        this.titleView = view.findViewById(R.id.group_title_text);
        this.updateAllView = view.findViewById(R.id.res_all_update);
        this.spaceTop = view.findViewById(R.id.group_space_top);
        applyTitleColor(updateAllView, fromSetting);
        FontTypeSetter.setFontType_65(titleView);

        // Fold is checked before pad, so a device that is both gets only the fold sizing.
        if (CommonUtils2.getInstance().isFold()) {
            if (DeviceTypeUtils.isOverseas()) {
                if (MaterialYouUtils.isMaterialYouEnable(titleView.getContext())) {
                    titleView.setTextColor(ColorUtils.getColor(ThemeApp.getInstance(), R.color.material_dynamic_color_n10));
                } else {
                    titleView.setTextColor(ColorUtils.getColor(ThemeApp.getInstance(), R.color.window_Title_Color_light));
                }
            } else {
                // Outside overseas builds the fold title is plain black and bold, and it ignores
                // Material You.
                titleView.setTextColor(view.getContext().getColor(R.color.black));
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            titleOuterLayout = view.findViewById(R.id.group_title_outer_layout);
            ViewGroup.LayoutParams params = titleOuterLayout.getLayoutParams();
            params.height = view.getResources().getDimensionPixelSize(R.dimen.margin_40);
            titleOuterLayout.setLayoutParams(params);

            // Fold headers also lose their padding.
            VViewUtils.setPadding(view, 0);
        } else if (CommonUtils2.getInstance().isPad()) {
            RelativeLayout groupOuterLayout = (RelativeLayout) view.findViewById(R.id.group_title_outer_layout);
            // The pad branch tolerates a missing layout or missing params. If there are no params,
            // it creates new ones with match-parent width and the margin_38 height.
            if(groupOuterLayout != null) {
                int outerHeight = view.getResources().getDimensionPixelSize(R.dimen.margin_38);
                ViewGroup.LayoutParams groupOuterParams = groupOuterLayout.getLayoutParams();
                if(groupOuterParams == null) {
                    groupOuterParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, outerHeight);
                } else {
                    groupOuterParams.height = outerHeight;
                }
                groupOuterLayout.setLayoutParams(groupOuterParams);
            }
            titleView.setTextSize(13f);
        }
    }


    public static View inflateHolderView(ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.local_list_group_layout, null);
    }

    /**
     * The color starts from the OS system color, falling back to a resource chosen by the
     * fromSetting parameter. Overseas builds replace it with the Material You colorPrimary (0 if
     * unresolved), or otherwise with a resource chosen by the field this.fromSetting. Other builds
     * in black-and-white night mode use a dedicated color.
     */
    public final void applyTitleColor(TextView textView, boolean fromSetting) {
        Context context = textView.getContext();
        int primaryColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(fromSetting ? R.color.color_main_flip : R.color.theme_color));
        if(DeviceTypeUtils.isOverseas()) {
            primaryColor = MaterialYouUtils.isMaterialYouEnable(context)
                    ? MaterialColors.getColor(context, android.R.attr.colorPrimary, 0) : this.fromSetting
                    ? ColorUtils.getColor(ThemeApp.getInstance(), R.color.color_main_flip) : ColorUtils.getColor(ThemeApp.getInstance(), R.color.theme_color);
        } else if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
            primaryColor = ThemeApp.getInstance().getResources().getColor(R.color.theme_color_black_and_white_night_mode);
        }
        textView.setTextColor(primaryColor);
    }

    public void destroy() {
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // When offline a toast is shown and the listener is not called.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showToast(this.titleView.getContext(), R.string.new_empty_network_not_connected_text);
        } else if (this.clickListener != null) {
            // The fixed arguments -1, -1 and 4 are what the group listener receives for an
            // update-all click.
            this.clickListener.onImageClick(-1, -1, 4);
        }
    }

    /**
     * Delivered on the main thread. Only messages that report a color change recolor the
     * update-all view; fillet-only messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecyclerViewColorsOrFillet(SystemColorOrFilletEventMessage systemColorOrFilletEventMessage) {
        if (systemColorOrFilletEventMessage.isColorChanged() && updateAllView != null) {
            applyTitleColor(updateAllView, fromSetting);
        }
    }

    public void registerEventBus() {
        EventBusHelper.getInstance().register(this);
    }

    public void setFromSetting(boolean fromSetting) {
        this.fromSetting = fromSetting;
    }

    public void setGroupItemClickListener(LRecyclerViewAdapter.OnImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The branches are tried in order. The search-title branch is reached only when the update-all
     * conditions fail, and it leaves updateAllView's visibility as it was.
     */
    public void setTitle(int type, String title, int imageSize, boolean updateAllEnabled, boolean fromSetting, boolean disableUpdateAll) {
        this.updateAllEnabled = updateAllEnabled;
        this.titleView.setText(title);
        AccessibilityUtils2.setPlainTextDesc(titleView, AccessibilityUtils2.stringAppend(title,
                AccessibilityUtils2.separator, ThemeApp.getInstance().getString(R.string.talkback_title)));
        // Type 17 never shows update-all, and neither does a disabled online switch.
        if (this.updateAllEnabled && SharedPrefUtils.getOnlineSwitchState() && type != 17) {
            this.updateAllView.setText(ThemeApp.getInstance().getString(R.string.update_all));
            // Recoloring and the touch animation are applied only when the view turns visible, not
            // on every rebind while it is already shown.
            if(this.updateAllView.getVisibility() != View.VISIBLE) {
                applyTitleColor(this.updateAllView, fromSetting);
                VViewUtils.setClickAnimByTouchListener(this.updateAllView);
            }
            this.updateAllView.setVisibility(View.VISIBLE);
            // A disabled action has no click listener, is not enabled and is drawn at alpha 0.4.
            if(disableUpdateAll) {
                this.updateAllView.setEnabled(false);
                this.updateAllView.setOnClickListener(null);
                this.updateAllView.setAlpha(0.4f);
            } else {
                this.updateAllView.setOnClickListener(this);
                this.updateAllView.setEnabled(true);
                this.updateAllView.setAlpha(1.0f);
            }
        } else if (!TextUtils.isEmpty(title) && title.contains(ThemeApp.getInstance().getString(R.string.search_text))) {
            int titleColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getResources().getColor(R.color.theme_color));
            // The title is expected as "prefix,keyword"; split[0] is the prefix and split[1] the
            // keyword.
            String[] split = title.split(",");
            String result = split[0] + " " +ThemeApp.getInstance().getResources().getString(R.string.search_res_maybe_like_recommend,
                            TextHelper.appendAll(new StringBuilder(" "), split[1], " "));
            SpannableString searchSpan = new SpannableString(result);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(titleColor);
            // For example "abc,xy" gives start 3+1=4 and end 3+2+2=7. These offsets are counted
            // from the prefix and its following space into the formatted recommendation text.
            int start = split[0].length() + 1;
            int end = split[0].length() + split[1].length() + 2;
            searchSpan.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(searchSpan);
        } else {
            this.updateAllView.setVisibility(View.GONE);
            ThemeLog.debug("ResGroupViewHolder", " mResAllUpdateTx.setVisibility(View.GONE);");
        }

        // On foldable devices the spacer is shown when imageSize > 0, but types 1 and 2 always
        // hide it.
        if (FoldScreenUtils.foldAble) {
            if (imageSize > 0) {
                spaceTop.setVisibility(View.VISIBLE);
            } else {
                spaceTop.setVisibility(View.GONE);
            }
            if (type == 1 || type == 2) {
                if (!fromSetting && titleOuterLayout != null) {
                    // The cast assumes the outer layout's params are MarginLayoutParams.
                    ViewGroup.MarginLayoutParams outerMl = (ViewGroup.MarginLayoutParams) titleOuterLayout.getLayoutParams();
                    outerMl.setMargins(0, 0, 0, 0);
                    titleOuterLayout.setLayoutParams(outerMl);
                }
                spaceTop.setVisibility(View.GONE);
            }
        } else {
            // Off foldables, types 12 and 17 never show the spacer, whatever the image size.
            if (imageSize > 0 && type != 12 && type != 17) {
                spaceTop.setVisibility(View.VISIBLE);
            } else {
                spaceTop.setVisibility(View.GONE);
            }
        }
    }

    public void viewHolderRecycler() {
        // A recycled holder keeps no reference to the old listener, so clicks after this do
        // nothing.
        this.clickListener = null;
    }
}
