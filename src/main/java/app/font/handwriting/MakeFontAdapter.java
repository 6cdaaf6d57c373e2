/*
 * Lays out the make-font grid from a character string and a HandWritingInfo set through
 * setDataList: a title row, the first 20 characters as mandatory cells, a second title row, then
 * the remaining characters as optional cells. Each character cell shows the image HandWritingInfo
 * gives for that character, and clicks on it are forwarded through this adapter to the listener
 * set by setOnClickCallback. Titles add counts of required and optional characters when
 * HandWritingInfo is present.
 */
package app.font.handwriting;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.R;
import handwriting.HandWritingInfo;

public final class MakeFontAdapter extends RecyclerView.Adapter implements ImageClickCallback {

    public final Context context;
    public HandWritingInfo handWritingInfo;
    public ImageClickCallback imageClickCallback;
    /**
     * Row height used for character positions from 98 on; lastHeight is used for the others.
     */
    public final int lastHeightLimit;
    public String text;
    public final int viewTypeInput;
    public final int viewTypeTitle;
    public final int lastHeight;

    public MakeFontAdapter(Context context) {
        viewTypeInput = 2;
        text = null;
        imageClickCallback = null;
        viewTypeTitle = 1;
        this.context = context;
        lastHeightLimit = context.getResources().getDimensionPixelSize(R.dimen.make_font_last_height_limit);
        lastHeight = context.getResources().getDimensionPixelSize(R.dimen.make_font_last_height);
    }

    @Override
    public int getItemCount() {
        if (text == null) {
            return 0;
        }
        // Two extra rows hold the titles, e.g. a 120-character text gives 122 items.
        return text.length() + 2;
    }

    @Override
    public int getItemViewType(int i) {
        // Positions 0 and 21 hold the section titles, all others hold characters
        if (i == 0 || i == 21) {
            return viewTypeTitle;
        }
        return viewTypeInput;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        String content = "";
        int titleRes;
        if (!(viewHolder instanceof TitleViewHolder)) {
            if (viewHolder instanceof HandWritingViewHolder) {
                HandWritingViewHolder handWritingViewHolder = (HandWritingViewHolder) viewHolder;
                // Positions 1 to 20 map to characters 0 to 19, since one title precedes them; from
                // 22 on two titles precede, so position 22 shows character 20 and the last
                // position, length + 1, shows the final character.
                if (i < 1 || i > 20) {
                    if (i >= 21) {
                        content = String.valueOf(text.charAt(i - 2));
                        handWritingViewHolder.setHandWritingViewBack(ThemeApp.getInstance().getResources().getDrawable(R.drawable.input_box_thumbnail_icon));
                    }
                } else {
                    content = String.valueOf(text.charAt(i - 1));
                    handWritingViewHolder.setHandWritingViewBack(ThemeApp.getInstance().getResources().getDrawable(R.drawable.mandatory_input_box_icon));
                }
                ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
                // Position 98 and later, i.e. character index 96 and up, get the limited height.
                if (i - 2 > 95) {
                    layoutParams.height = lastHeightLimit;
                } else {
                    layoutParams.height = lastHeight;
                }
                viewHolder.itemView.setLayoutParams(layoutParams);
                HandWritingInfo handWritingInfo = this.handWritingInfo;
                // Without HandWritingInfo the cell keeps whatever image and text it had and gets
                // no click callback.
                if (handWritingInfo != null) {
                    handWritingViewHolder.updateViewHolder(handWritingInfo.getImgPath(content), content);
                    handWritingViewHolder.setOnClickCallback(this);
                    return;
                }
                return;
            }
            return;
        }
        TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
        String title = "";
        if (handWritingInfo != null) {
            if (i == 0) {
                title = ThemeApp.getInstance().getString(R.string.must_write_title);
                // The mandatory count is fixed at 20; the optional count is the total character
                // number minus 20, e.g. 120 in total gives 100.
                content = ThemeApp.getInstance().getString(R.string.make_font_title_num, String.valueOf(20));
            } else {
                title = ThemeApp.getInstance().getString(R.string.not_required_to_write_title);
                Context appContext = ThemeApp.getInstance();
                int titleNumRes = R.string.make_font_title_num;
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(handWritingInfo.getTotalCharNum() - 20);
                content = appContext.getString(titleNumRes, sb.toString());
            }
        } else {
            content = "";
        }
        // Without HandWritingInfo the title comes from resources alone and no count is appended.
        if (TextUtils.isEmpty(title)) {
            Context appContext = ThemeApp.getInstance();
            if (i == 0) {
                titleRes = R.string.must_write_title;
            } else {
                titleRes = R.string.not_required_to_write_title;
            }
            title = appContext.getString(titleRes);
        }
        if (!TextUtils.isEmpty(content)) {
            title = title + " " + content;
        }
        titleViewHolder.setTvName(title);
        // The row position, 0 or 21, is passed on for the holder's spacing.
        titleViewHolder.setTextViewSpacing(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        if (i == viewTypeTitle) {
            viewHolder = new TitleViewHolder(TitleViewHolder.inflateMakeFontHolderView(viewGroup));
        }
        if (i == viewTypeInput) {
            return new HandWritingViewHolder(HandWritingViewHolder.inflateMakeFontHolderView(viewGroup), context);
        }
        // Any view type other than title or input yields null.
        return viewHolder;
    }

    @Override
    public void onImageClick(String character) {
        // Clicks are dropped while no listener is set.
        if (imageClickCallback != null) {
            imageClickCallback.onImageClick(character);
        }
    }

    public void setDataList(String text, HandWritingInfo handWritingInfo) {
        // Changing these fields does not notify the RecyclerView; a refresh has to be requested
        // separately.
        this.text = text;
        this.handWritingInfo = handWritingInfo;
    }

    public void setOnClickCallback(ImageClickCallback imageClickCallback) {
        this.imageClickCallback = imageClickCallback;
    }
}
