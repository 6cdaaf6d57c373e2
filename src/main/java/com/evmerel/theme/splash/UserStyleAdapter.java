/*
 * Shows style tags in a grid where the user can pick any number of them. The selection is kept as
 * a list of adapter positions in the order they were picked. Each tap toggles one position, saves
 * the whole list through SharedPrefUtils and passes it to StyleSelectListener. getPreferences
 * turns the selected positions into a comma-joined string of tag ids. setData appends tags, and
 * clear empties both the tags and the selection.
 */
package com.evmerel.theme.splash;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.widget.CircleSelectView;

import java.util.ArrayList;
import java.util.List;

public class UserStyleAdapter extends RecyclerView.Adapter<UserStyleAdapter.UserStyleViewHolder> {
    /**
     * Positions stored in selectedPositions index into this list.
     */
    public List<UserPreferenceRecommendVO.UserTagVO> tags = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull UserStyleViewHolder holder, final int position) {
        final UserStyleViewHolder styleViewHolder = holder;
        final UserPreferenceRecommendVO.UserTagVO tag = tags.get(position);
        // Concatenating "" makes a String from the name; a null name shows as "null".
        styleViewHolder.nameText.setText(tag.getName() + "");

        // With no preview URL, previewId is looked up as a drawable resource name in the app
        // package; 0 means no such drawable, and the image is then left unchanged.
        if (TextUtils.isEmpty(tag.getPreviewUrl())) {
            String imageDrawable = tag.getPreviewId();
            if (!TextUtils.isEmpty(imageDrawable)) {
                int resId = ThemeApp.getInstance().getResources().getIdentifier(imageDrawable, "drawable", ThemeApp.getInstance().getPackageName());
                if (resId != 0) {
                    Drawable drawable = ThemeApp.getInstance().getResources().getDrawable(resId);
                    if (drawable != null) {
                        holder.previewImage.setImageDrawable(drawable);
                    }
                }
            }
        } else {
            ImageLoadUtils.ImageLoadInfo mLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            mLoadInfo.imageView = styleViewHolder.previewImage;
            mLoadInfo.url = tag.getPreviewUrl();
            mLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ICON;
            ImageLoadUtils.loadImg(mLoadInfo, 10);
        }


        // Binding sets the mark without animation; only a tap animates it.
        if (selectedPositions.contains(position)) {
            styleViewHolder.selectView.setSelectStatus(true);
        } else {
            styleViewHolder.selectView.setSelectStatus(false);
        }

        holder.itemLayout.setChecked(selectedPositions.contains(position));
        holder.itemLayout.setDesc(tag.getName());

        styleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. remove(Integer.valueOf) removes by value:
                // from [5, 3], tapping position 3 leaves [5], whereas remove(3) would treat 3 as
                // an index.
                if (selectedPositions.contains(position)) {
                    selectedPositions.remove(Integer.valueOf(position));
                    styleViewHolder.selectView.cancelAnimator();
                } else {
                    selectedPositions.add(position);
                    styleViewHolder.selectView.startAnimator();
                }

                styleViewHolder.itemLayout.setChecked(selectedPositions.contains(position));
                // The full selection is persisted on every toggle, not just the changed position.
                SharedPrefUtils.saveUserStyle(selectedPositions);

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(selectedPositions);
                }
            }
        });
    }

    @NonNull
    @Override
    public UserStyleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_style_item_layout, viewGroup, false);
        return new UserStyleViewHolder(view);
    }

    public class UserStyleViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public UserStyleItemLayout itemLayout;
        public CircleSelectView selectView;
        public ImageView previewImage;

        public UserStyleViewHolder(View itemView) {
            super(itemView);
            // The cast to GridLayoutManager.LayoutParams below assumes the list uses a grid layout
            // manager.
            itemLayout = (UserStyleItemLayout) itemView.findViewById(R.id.rl_root);
            previewImage = (ImageView) itemView.findViewById(R.id.user_image);

            nameText = (TextView) itemView.findViewById(R.id.style_name);
            selectView = itemView.findViewById(R.id.user_style_select);

            // On a pad, margins and name padding are zeroed; otherwise the name gets a minimum
            // height from the margin_26 dimension.
            if (CommonUtils2.getInstance().isPad()) {
                if(itemLayout != null) {
                    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemLayout.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    itemLayout.setLayoutParams(layoutParams);
                }
                if(nameText != null) {
                    nameText.setPadding(0,0,0,0);
                    nameText.setMinimumHeight(0);
                }
            } else {
                if(nameText != null) {
                    nameText.setMinimumHeight((int) ThemeApp.getInstance().getResources().getDimension(R.dimen.margin_26));
                }
            }

        }
    }

    /**
     * Clears the selection together with the tags so that no position points past the emptied
     * list.
     */
    public void clear() {
        if (tags != null) {
            tags.clear();
        }
        if (selectedPositions != null) {
            selectedPositions.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    public String getPreferences() {
        StringBuilder preferences = new StringBuilder();

        // Ids follow selection order, not grid order. With tag ids 11, 12 and 13 and a selection
        // of [2, 0], the result is "13,11".
        if (selectedPositions != null && selectedPositions.size() > 0) {

            for (int i = 0; i < selectedPositions.size(); i++) {
                int position = selectedPositions.get(i);
                // Skips positions beyond the current tags, such as ones restored through
                // setSelectStyleList before the data arrived.
                if (position < tags.size()) {
                    UserPreferenceRecommendVO.UserTagVO tag = tags.get(position);
                    if (preferences.length() > 0) {
                        preferences.append(",");
                        preferences.append(tag.getTagId());
                    } else {
                        preferences.append(tag.getTagId());
                    }

                }
            }
        }

        return preferences.toString();
    }

    /**
     * Replaced wholesale by setSelectStyleList, which keeps the caller's list itself, so later
     * taps also change that list.
     */
    public List<Integer> selectedPositions = new ArrayList<>();

    /**
     * Appends rather than replaces; a null or empty list is ignored and no refresh happens.
     */
    public void setData(List<UserPreferenceRecommendVO.UserTagVO> tags) {
        if (tags != null && tags.size() > 0) {
            this.tags.addAll(tags);
            notifyDataSetChanged();
        }
    }

    public StyleSelectListener itemClickListener;

    public void setOnItemClickListener(StyleSelectListener listener) {
        itemClickListener = listener;
    }

    /**
     * A null list is ignored. The listener hears the new selection at once, but with no
     * notifyDataSetChanged here, rows already shown keep their old marks until they are rebound.
     */
    public void setSelectStyleList(List<Integer> selectStyleList) {
        if (selectStyleList != null) {
            selectedPositions = selectStyleList;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(selectStyleList);
            }
        }
    }

    /**
     * Receives the adapter's own selection list after each change.
     */
    public interface StyleSelectListener {
        void onItemClick(List<Integer> selectedPositions);
    }
}
