/*
 * Shows a list of style tags, each with a name and a preview image, and tracks picks as a list of
 * positions that each cell's StyleClickListener toggles in place. The preview comes from
 * previewUrl through ImageLoadUtils when one is set, or else from a bundled drawable named by
 * previewId. getPreferences turns the picked positions into a comma-separated list of tag ids in
 * pick order. setSelectStyleList swaps in a list from outside and reports it to the listener.
 */
package app.splash;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.external.R;
import com.evmerel.theme.splash.UserPreferenceRecommendVO;
import com.evmerel.theme.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public final class UserStyleAdapter extends RecyclerView.Adapter<StyleViewHolder> {

    public final ArrayList<UserPreferenceRecommendVO.UserTagVO> tags = new ArrayList<>();
    /**
     * Not final: setSelectStyleList replaces it with the caller's list, which StyleClickListener
     * then edits directly.
     */
    public List<Integer> selectedPositions = new ArrayList<>();
    public StyleSelectListener listener;

    @Override
    public StyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater from = LayoutInflater.from(parent.getContext());
        final View inflate = from.inflate(R.layout.user_style_item_layout, parent, false);
        return new StyleViewHolder(this, inflate);
    }

    @Override
    public void onBindViewHolder(StyleViewHolder holder, int position) {
        UserPreferenceRecommendVO.UserTagVO item = tags.get(position);
        holder.nameView.setText(item.getName() + "");
        if (TextUtils.isEmpty(item.getPreviewUrl())) {
            String previewId = item.getPreviewId();
            if (!TextUtils.isEmpty(previewId)) {
                // getIdentifier returns 0 when no drawable of that name exists in the app package,
                // and then no image is set here.
                int localId = ThemeApp.getInstance().getResources().getIdentifier(previewId, "drawable", ThemeApp.getInstance().getPackageName());
                if (localId != 0) {
                    Drawable drawable = ThemeApp.getInstance().getResources().getDrawable(localId);
                    if (drawable != null) {
                        holder.imageView.setImageDrawable(drawable);
                    }
                }
            }
        } else {
            ImageLoadUtils.ImageLoadInfo loadInfo = new ImageLoadUtils.ImageLoadInfo();
            loadInfo.imageView = holder.imageView;
            loadInfo.url = item.getPreviewUrl();
            loadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ICON;
            ImageLoadUtils.loadImg(loadInfo, 10);
        }
        // Selection is re-derived from the position list on every bind, so a recycled cell shows
        // the state of its new position.
        if (selectedPositions.contains(position)) {
            holder.selectView.setSelectStatus(true);
        } else {
            holder.selectView.setSelectStatus(false);
        }
        holder.itemLayout.setChecked(selectedPositions.contains(position));
        holder.itemLayout.setDesc(item.getName());
        // A new listener is made on each bind so the click acts on this bind's position and
        // holder.
        holder.itemView.setOnClickListener(new StyleClickListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    /**
     * Clears the selection list in place, which also empties any list passed in through
     * setSelectStyleList.
     */
    public void clear() {
        if (tags != null)
            tags.clear();

        if (selectedPositions != null)
            selectedPositions.clear();

        notifyDataSetChanged();
    }

    /**
     * Positions past the end of tags are skipped. Example: tags with ids 10, 20 and 30 and
     * selectedPositions [2, 0] give "30,10".
     */
    public String getPreferences() {
        StringBuilder sb = new StringBuilder();
        if (selectedPositions != null && selectedPositions.size() > 0) {
            for (int i = 0; i < selectedPositions.size(); i++) {
                int index = selectedPositions.get(i);
                if (index < tags.size()) {
                    UserPreferenceRecommendVO.UserTagVO userTagVO = tags.get(index);

                    if (sb.length() > 0) {
                        sb.append(",");
                        sb.append(userTagVO.getTagId());
                    } else {
                        sb.append(userTagVO.getTagId());
                    }

                }
            }
        }

        return sb.toString();
    }

    /**
     * Appends rather than replaces, so call clear first to reload; a null or empty list changes
     * nothing.
     */
    public void setData(List<UserPreferenceRecommendVO.UserTagVO> userTags) {
        if (userTags != null && userTags.size() > 0) {
            tags.addAll(userTags);
            notifyDataSetChanged();
        }

    }

    public void setOnItemClickListener(StyleSelectListener styleSelectListener) {
        this.listener = styleSelectListener;
    }

    /**
     * Keeps the caller's list itself and does not call notifyDataSetChanged, so cells that are
     * already bound keep their old checked state until they are bound again.
     */
    public void setSelectStyleList(List<Integer> styles) {
        if (styles != null) {
            this.selectedPositions = styles;
            if (listener != null) {
                this.listener.onItemClick(styles);
            }
        }
    }
}
