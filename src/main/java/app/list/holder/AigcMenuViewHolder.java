/*
 * Sets up, all in its constructor, a list row holding a gallery menu and an optional AIGC menu.
 * Two public flags are derived from ResListInfo, and the holder itself is passed to both click
 * listeners. The row is sized per device, icons come from SymbolsUtils, covers are loaded by
 * Glide, and a gallery exposure is reported. When the AIGC conditions fail, the AIGC menu and its
 * divider are hidden instead of bound.
 */
package app.list.holder;

import com.evmerel.theme.utils.CommonUtils2;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.adapter.IconClickListener;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.SymbolsType;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.AnimHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VViewUtils;
import com.vivo.tipshelper.util.TipsClickListener;

import app.imageloader.PerCornerRoundedTransform;
import app.task.FontSizeUtils;
import app.themeeditor.CustomizedWallpaperSelector;

public final class AigcMenuViewHolder extends RecyclerView.ViewHolder {
    public boolean fromSettingOrEditList;
    public boolean fromAigcSource;

    /**
     * All binding happens here; there is no later bind step. resListInfo and vivoBaseActivity are
     * dereferenced directly. customizedWallpaperSelector may be null, and a null selector is one
     * of the conditions for showing the AIGC entry.
     */
    public AigcMenuViewHolder(View view, VivoBaseActivity vivoBaseActivity, boolean skipExposeReport, ResListInfo resListInfo, CustomizedWallpaperSelector customizedWallpaperSelector) {
        super(view);
        this.fromSettingOrEditList = true;
        this.fromAigcSource = false;
        // The defaults set just above are always replaced here. Any positive galleBexForm
        // counts the same as coming from settings.
        this.fromSettingOrEditList = resListInfo.fromSetting || resListInfo.galleBexForm > 0;
        // The source value is compared exactly as given, so the flag is true only for that one
        // value.
        this.fromAigcSource = resListInfo.fromSource == 29;
        VViewUtils.setMarginStartEnd(view, CuteResLayoutUtils.getHorizontalMargin(vivoBaseActivity));
        // Scale the minimum height with the screen width on non-foldable devices
        if (!CommonUtils2.getInstance().isFold() && ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance()) != 1.0f) {
            // Example: a change rate of 1.2 with margin_120 resolving to 300 px gives a minimum
            // height of 360 px; the int cast truncates the float product.
            view.setMinimumHeight((int) (ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance()) * ((float) vivoBaseActivity.getResources().getDimensionPixelSize(R.dimen.margin_120))));
        }
        // Only the top padding is replaced, by margin_12; left, right and bottom keep their layout
        // values.
        if (CommonUtils2.getInstance().isPad() && (view instanceof LinearLayout)) {
            ((LinearLayout) view).setPadding(((LinearLayout) view).getPaddingLeft(), vivoBaseActivity.getResources().getDimensionPixelSize(R.dimen.margin_12), ((LinearLayout) view).getPaddingRight(), ((LinearLayout) view).getPaddingBottom());
        }
        ImageView galleryIcon = (ImageView) view.findViewById(R.id.imIcAigcGallery);
        ImageView aigcIcon = (ImageView) view.findViewById(R.id.imIcAigcEntrance);
        // getDimension returns a float, which the cast truncates; both icons get this same square
        // size.
        int iconSize = (int) vivoBaseActivity.getResources().getDimension(R.dimen.margin_26);
        VViewUtils.viewAutoSize(galleryIcon, iconSize, iconSize, 5);
        VViewUtils.viewAutoSize(aigcIcon, iconSize, iconSize, 5);
        SymbolsUtils.getInstance().loadSymbol(vivoBaseActivity, galleryIcon, SymbolsType.SYMBOL_WGHT_400_SIZE_18, 5, 1073238, com.evmerel.theme.R.drawable.ic_aigc_gallery);
        SymbolsUtils.getInstance().loadSymbol(vivoBaseActivity, aigcIcon, SymbolsType.SYMBOL_WGHT_400_SIZE_18, 5, 1073559, com.evmerel.theme.R.drawable.ic_aigc_entrance);
        ImageView galleryImage = (ImageView) view.findViewById(R.id.img_holder_gallery);
        // Integer.MIN_VALUE in override is Glide's original-size marker, so the drawable is not
        // downsampled to the view. RGB_565 drops alpha and halves bitmap memory compared with
        // ARGB_8888.
        Glide.with(view.getContext()).load(Integer.valueOf(R.drawable.aigc_menu_gallery)).encodeQuality(100).override(Integer.MIN_VALUE, Integer.MIN_VALUE).format(DecodeFormat.PREFER_RGB_565).priority(Priority.IMMEDIATE).into(galleryImage);
        // One typeface instance is reused for the gallery title and, when shown, the AIGC title.
        Typeface hanYiTypeface = FontUtils.getHanYiTypeface(70, 0, true, true);
        TextView galleryTitle = (TextView) view.findViewById(R.id.title_holder_gallery);
        galleryTitle.setTypeface(hanYiTypeface);
        FontSizeUtils.resetFontsizeIfneeded(vivoBaseActivity, galleryTitle, 5);
        galleryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        View galleryMenu = view.findViewById(R.id.menu_aigc_to_gallery);
        // The rounded outline is set on the whole gallery menu, whereas the AIGC branch rounds
        // only its image.
        G2CornerUtil.setViewOutLineG2RoundRect(galleryMenu, ThemeAppIconManager.getInstance().getFilletByStyle(vivoBaseActivity, ImageLoadUtils.DEFAULT_RADIUS, true, 100, 4));
        ThemeUtils.setNightMode(view, 0);
        new AnimHelper().initAnimView(galleryMenu);
        // This runs once per holder construction, so a recreated holder reports the exposure
        // again.
        if (!skipExposeReport && !DeviceTypeUtils.isOverseas()) {
            DataExposeUtils.reportLocalResListButtonExpose(resListInfo, 11, 111);
        }
        // The listener receives this holder, which gives it access to the public flags set above.
        galleryMenu.setOnClickListener(new TipsClickListener(this, vivoBaseActivity, resListInfo, customizedWallpaperSelector, 2));
        View aigcMenu = view.findViewById(R.id.menu_aigc_to_aigc);
        View menuDivider = view.findViewById(R.id.divider_of_menu);
        // The AIGC entry is only offered in-region and when no wallpaper selector is attached
        if (resListInfo.isShowAigc && customizedWallpaperSelector == null && !DeviceTypeUtils.isOverseas()) {
            ImageView aigcImage = (ImageView) view.findViewById(R.id.img_holder_aigc);
            // Unlike the gallery image, this one gets per-corner rounding, applied after the centre crop in
            // the order given.
            Glide.with(view.getContext()).load(Integer.valueOf(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getAigcEntranceDrawableId())).encodeQuality(100).override(Integer.MIN_VALUE, Integer.MIN_VALUE).format(DecodeFormat.PREFER_RGB_565).transform(new CenterCrop(), new PerCornerRoundedTransform(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS)).priority(Priority.IMMEDIATE).into(aigcImage);
            TextView aigcTitle = (TextView) view.findViewById(R.id.title_holder_aigc);
            // The chosen string resource feeds the text and both content descriptions, so what is
            // read aloud matches what is shown.
            int aigcTitleRes = OsVersionUtils.isSystemRom15Version() ? R.string.ai_painter : R.string.menu_aigc_select_from_aigc;
            aigcTitle.setText(aigcTitleRes);
            aigcTitle.setTypeface(hanYiTypeface);
            aigcTitle.setContentDescription(vivoBaseActivity.getResources().getString(aigcTitleRes));
            FontSizeUtils.resetFontsizeIfneeded(vivoBaseActivity, aigcTitle, 5);
            aigcMenu.setContentDescription(vivoBaseActivity.getResources().getString(aigcTitleRes));
            G2CornerUtil.setViewOutLineG2RoundRect(aigcImage, ThemeAppIconManager.getInstance().getFilletByStyle(vivoBaseActivity, ImageLoadUtils.DEFAULT_RADIUS, true, 100, 4));
            new AnimHelper().initAnimView(aigcMenu);
            aigcMenu.setOnClickListener(new IconClickListener(this, vivoBaseActivity, resListInfo, 4));
            // Returning here leaves the hiding steps below for the case where the AIGC entry is
            // not offered.
            return;
        }
        // 8 is View.GONE, so the AIGC menu and the divider take no space and the gallery menu
        // stands alone.
        aigcMenu.setVisibility(8);
        menuDivider.setVisibility(8);
    }
}
