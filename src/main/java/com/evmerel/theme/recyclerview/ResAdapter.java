/*
 * Binds a list of ViewItemVo category entries into one of two holder layouts, chosen by the
 * adapter's type rather than by the item. Each bind fills the title, gives the stroke view a
 * rounded background, starts the picture load through ImageLoadUtils and attaches an
 * ImageClickListener2 built with this adapter and the position. setType has to be called before
 * holders are created, since onCreateViewHolder reads it then. updateList replaces the whole
 * contents.
 */
package com.evmerel.theme.recyclerview;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.widget.recyclerview.VRecyclerView;


import java.util.ArrayList;

public final class ResAdapter extends RecyclerView.Adapter {
    /**
     * Always the same list object, so the instance returned by getList reflects later updateList
     * calls.
     */
    public final ArrayList<ViewItemVo> items = new ArrayList<>();
    public LRecyclerViewAdapter.OnImageClickListener itemClickListener;
    /**
     * Set to whichever ClassTypeViewHolder was bound most recently.
     */
    public ClassTypeViewHolder lastHolder;
    public int pos;
    /**
     * Turns true the first time a holder is created while type is 3, and is not reset afterwards
     * in this class.
     */
    public boolean roundedStyle;
    public int type;

    public ResAdapter(VRecyclerView vRecyclerView) {
    }

    public void setResItemClickListener(LRecyclerViewAdapter.OnImageClickListener resItemClickListener) {
        this.itemClickListener = resItemClickListener;
    }

    public void setType(int i) {
        this.type = i;
    }

    public void setPos(int i) {
        this.pos = i;
    }

    public ArrayList<ViewItemVo> getList() {
        return this.items;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        ArrayList<ViewItemVo> arrayList = this.items;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    /**
     * A null or empty argument just clears the list, and notifyDataSetChanged then rebinds every
     * visible row.
     */
    public void updateList(ArrayList<ViewItemVo> arrayList) {
        this.items.clear();
        if (arrayList != null && arrayList.size() > 0) {
            this.items.addAll(arrayList);
        }
        notifyDataSetChanged();
    }

    /**
     * The view type argument is ignored; the holder class depends only on the current type, so all
     * holders share one layout. Types 1 and 3 use the titled layout with a stroke icon, and any
     * other value uses the untitled one.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder classNoTitleViewHolder;
        if (this.type == 1 || this.type == 3) {
            classNoTitleViewHolder = new ClassTypeViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.class_type_layout, (ViewGroup) null));
            if (this.type == 3) {
                this.roundedStyle = true;
            }
        } else {
            classNoTitleViewHolder = new ClassNoTitleViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.class_no_title_type_layout, (ViewGroup) null));
        }
        return classNoTitleViewHolder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        onBindViewHolder((BaseViewHolder) viewHolder, i);
    }

    /**
     * The corner radius is recomputed on each bind from the class_stroke_corner_radius dimension
     * via the icon manager. Category 4 items show an empty title. The cutout drawable is used only
     * with rounded style when isSystemRom16VersionIm is true; every other case gets the plain
     * rounded stroke.
     */
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        ViewItemVo viewItemVo = this.items.get(i);
        int filletByStyle = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.class_stroke_corner_radius), true, 100, 4);
        if (baseViewHolder instanceof ClassTypeViewHolder) {
            ClassTypeViewHolder classTypeViewHolder = (ClassTypeViewHolder) baseViewHolder;
            this.lastHolder = classTypeViewHolder;
            if (this.lastHolder.nameView != null) {
                if (viewItemVo.getCategory() == 4) {
                    this.lastHolder.nameView.setText("");
                } else {
                    this.lastHolder.nameView.setText("" + viewItemVo.getTitle());
                }
            }
            if (!this.roundedStyle || !OsVersionUtils.isSystemRom16VersionIm()) {
                setVRoundedCornerDrawable(this.lastHolder.strokeIcon, filletByStyle);
            } else if (this.lastHolder.strokeIcon != null) {
                this.lastHolder.strokeIcon.setBackground(new CutoutRoundRectDrawable(filletByStyle, DensityUtil.dp2px(5.0f), DensityUtil.dp2px(34.0f)));
            }
            loadPicture(this.lastHolder.icon, viewItemVo.getPicPath(), true, i);
        } else {
            ClassNoTitleViewHolder classNoTitleViewHolder = (ClassNoTitleViewHolder) baseViewHolder;
            classNoTitleViewHolder.nameView.setText("" + viewItemVo.getTitle());
            setVRoundedCornerDrawable(classNoTitleViewHolder.strokeLayout, filletByStyle);
            loadPicture(classNoTitleViewHolder.icon, viewItemVo.getPicPath(), false, i);
        }
        AccessibilityUtils2.setDoubleTapDesc(baseViewHolder.itemRoot, AccessibilityUtils2.getCategoryDesc(viewItemVo.getCategory()) + viewItemVo.getTitle());
        // The listener is given the position i as it was at bind time.
        baseViewHolder.itemRoot.setOnClickListener(new ImageClickListener2(this, i));
    }

    /**
     * On tablets the picture is stretched with FIT_XY. The round type follows the holder:
     * GRID_ROUND for the titled layout and CLASS_ROUND for the other. The placeholder color index
     * cycles with the position, so with five colors position 7 uses index 2.
     */
    public final void loadPicture(ImageView imageView, String str, boolean z, int i) {
        ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
        imageLoadInfo.imageView = imageView;
        if (CommonUtils2.getInstance().isPad()) {
            imageLoadInfo.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        imageLoadInfo.url = str;
        if (this.items.get(i) != null) {
            imageLoadInfo.firstFrame = this.items.get(i).getFirstFrame();
        }
        imageLoadInfo.dio_type = z ? ImageLoadUtils.DIO_TYPE.GRID_ROUND : ImageLoadUtils.DIO_TYPE.CLASS_ROUND;
        imageLoadInfo.bgColorIndex = i % ThemeConstants.BACKGROUD_COLOR.length;
        ImageLoadUtils.loadImg(imageLoadInfo, 1);
    }

    /**
     * A null view is skipped. The stroke uses the local_resource_stroke_v2 color and the given
     * radius, and is 0.5dp wide on foldables and 0.3dp otherwise.
     */
    public void setVRoundedCornerDrawable(View view, int i) {
        if (view != null) {
            Resources resources = ThemeApp.getInstance().getResources();
            VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable(i, 0, resources.getColor(R.color.local_resource_stroke_v2), DensityUtil.dp2px(CommonUtils2.getInstance().isFold() ? 0.5f : 0.3f));
            vRoundedCornerDrawable.setG2RoundRect(true);
            view.setBackground(vRoundedCornerDrawable);
        }
    }
}
