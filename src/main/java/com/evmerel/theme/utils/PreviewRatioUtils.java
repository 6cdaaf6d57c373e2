/*
 * Sorts the device screen into one of the ThemeConstants aspect-ratio labels, and sets the height
 * of preview and full-screen image views from such a label, the item's category and the device
 * type. getScreenRatio compares screen width over 9 with real height over each candidate value,
 * then falls back to ranges and device checks. updatePreviewHeight tries a chain of cases in
 * order: overseas, pad preview, category 12, built-in or overseas 105/112 items, then the rest.
 * The first case that matches sets the height and returns. All inputs come from ThemeApp's context
 * and screen queries, and nothing is cached.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;

public abstract class PreviewRatioUtils {
    
    // 获取主屏幕比例
    public static String getPrimaryScreenRatio() {
        // Uses display mode 0, the same mode that isScreen16H9W queries.
        return getScreenRatio(0);
    }

    public static String getScreenRatio(int displayMode) {
        // Tests run in a fixed order and the first match wins, so a screen that meets two tests
        // gets the earlier label. Width comes from screenWidth and height from realScreenHeight
        // for the mode, both as doubles. For example, 1080 x 2160 gives 120 on both sides, which
        // is 18:9.
        if (ScreenUtils.screenWidth(ThemeApp.getInstance()) * 1.0 / 9
                == ScreenUtils.realScreenHeight(ThemeApp.getInstance(), displayMode) * 1.0 / 18) {
            return ThemeConstants.SCREEN_RATIO_189;
        } else if (ScreenUtils.screenWidth(ThemeApp.getInstance()) * 1.0 / 9
                == ScreenUtils.realScreenHeight(ThemeApp.getInstance(), displayMode) * 1.0 / 19) {
            return ThemeConstants.SCREEN_RATIO_199;
        } else if (ScreenUtils.screenWidth(ThemeApp.getInstance()) * 1.0 / 9
                == ScreenUtils.realScreenHeight(ThemeApp.getInstance(), displayMode) * 1.0 / 19.3) {
            return ThemeConstants.SCREEN_RATIO_1939;
        } else if (ScreenUtils.screenWidth(ThemeApp.getInstance()) > 0
                && ScreenUtils.realScreenHeight(ThemeApp.getInstance(), displayMode) > 0
                && (ScreenUtils.screenWidth(ThemeApp.getInstance()) * 1.0 / 9
                == ScreenUtils.realScreenHeight(ThemeApp.getInstance(), displayMode) * 1.0 / 19.5
                                 || (2.1444444444444444 < ScreenUtils.realScreenHeight(ThemeApp.getInstance(), displayMode) * 1.0 / ScreenUtils.screenWidth(ThemeApp.getInstance()) ? true : false) && (2.1888888888888887 > ScreenUtils.realScreenHeight(ThemeApp.getInstance(), displayMode) * 1.0 / ScreenUtils.screenWidth(ThemeApp.getInstance()) ? true : false))) {
            // Reached when both sides are positive and either width/9 equals height/19.5 exactly,
            // or height/width lies strictly between about 2.144 and 2.189. For example, 1080 x
            // 2330 (about 2.157) counts as 19.5:9. The positive checks keep the range division
            // away from a zero width.
            return ThemeConstants.SCREEN_RATIO_1959;
        }else if (ScreenUtils.screenWidth(ThemeApp.getInstance()) * 1.0 / 9
                == ScreenUtils.realScreenHeight(ThemeApp.getInstance(), displayMode) * 1.0 / 20.5) {
            return ThemeConstants.SCREEN_RATIO_2059;
        }else if (ScreenUtils.screenWidth(ThemeApp.getInstance()) * 1.0 / 9
                == ScreenUtils.realScreenHeight(ThemeApp.getInstance(), displayMode) * 1.0 / 18.8) {
            return ThemeConstants.SCREEN_RATIO_1889;
        } else {
            // None of the first six labels matched. For the 20:9 test below, pads use the real
            // width for the display mode and other devices use screenWidth. The later tests query
            // the screen again on their own.
            int width = 0;
            if (CommonUtils2.getInstance().isPad()) {
                width = ScreenUtils.realScreenWidth(ThemeApp.getInstance(), displayMode);
            } else {
                width = ScreenUtils.screenWidth(ThemeApp.getInstance());
            }
            int height = ScreenUtils.realScreenHeight(ThemeApp.getInstance(), displayMode);
            // 20:9 matches on exact equality, on height/width strictly between 2.2 and about 2.244
            // on any device, or, on pads, strictly between about 2.222 and 2.233. For example,
            // 1080 x 2388 gives about 2.211: it is not exact but falls inside the second range.
            if (width * 1.0 / 9 == height * 1.0 / 20
                    || ((width > 0 && (2.2 < height * 1.0 / width) && (2.2444444444444445 > height * 1.0 / width))
                    || (CommonUtils2.getInstance().isPad() && (width > 0) && (2.2222222222222223 < height * 1.0 / width) && (2.2333333333333334 > height * 1.0 / width)))) {
                return ThemeConstants.SCREEN_RATIO_209;
            } else if (ScreenUtils.screenWidth(ThemeApp.getInstance()) * 1.0 / 9
                    == ScreenUtils.realScreenHeight(ThemeApp.getInstance(), displayMode) * 1.0 / 19.8) {
                return ThemeConstants.SCREEN_RATIO_1989;
            } else if (ScreenUtils.screenWidth(ThemeApp.getInstance()) * 1.0 / 9
                    == ScreenUtils.realScreenHeight(ThemeApp.getInstance(), displayMode) * 1.0 / 21) {
                return ThemeConstants.SCREEN_RATIO_219;
            } else if (ScreenUtils.realScreenWidth(ThemeApp.getInstance(), displayMode) * 1.0 / 9
                    == ScreenUtils.realScreenHeight(ThemeApp.getInstance(), displayMode) * 1.0 / 14.4) {
                // This test compares the real width rather than screenWidth. For example, 1800 x
                // 2880 gives 200 against 200.
                return ThemeConstants.SCREEN_RATIO_1449;
            } else if (CommonUtils2.getInstance().isFold()) {
                // 折叠屏默认按21:9比例适配
                return ThemeConstants.SCREEN_RATIO_219;
            }
            // An empty label means no ratio was recognised. If this reaches updatePreviewHeight as
            // screenRatio and the item's ratio does not replace it, that method takes its
            // empty-label branch.
            return "";
        }
    }
    
    // 是否是16:9屏幕
    public static boolean isScreen16H9W() {
        // Exact double comparison of width/9 against real height/16 in display mode 0. For
        // example, 1080 x 1920 gives 120 on both sides.
        return ScreenUtils.screenWidth(ThemeApp.getInstance()) * 1.0 / 9
                == ScreenUtils.realScreenHeight(ThemeApp.getInstance(), 0) * 1.0 / 16;
    }
    
    // 更新预览图片的高度,isPreview:预览图片还是全屏图片， position：图片在viewPager中的位置
    public static void updatePreviewHeight(View parentView, ThemeItem item, boolean isPreview, String screenRatio, int position) {
        // A null item leaves the view as it is. parentView must already have layout params,
        // because the branches below write the height into them.
        if (item == null) {
            return;
        }
        Context context = parentView.getContext();
        // Covers overseas items that are not built-in, or that sit at position 1 or later, except
        // categories 105 and 112, which go on to the ratio branch further down.
        if (DeviceTypeUtils.isOverseas() && (!item.getIsInnerRes() || position > 0)
                && item.getCategory() != 105
                && item.getCategory() != 112) {
            // 海外机型全屏图按16:9比例适配，预览图按宽度比例缩放
            if (!isPreview) {
                ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                // Integer math, so a width of 1080 gives 1080 * 16 / 9 = 1920.
                layoutParams.height = ScreenUtils.screenWidth(context) * 16 / 9;
                parentView.setLayoutParams(layoutParams);
            } else if (item.getCategory() == 4 || item.getCategory() == 18) {
                // Previews of categories 4 and 18 scale their current height by the width dp
                // change rate, so 600 with a rate of 1.1 becomes 660. A rate of exactly 1 skips
                // the layout update, and previews of other categories keep their height.
                float ratio = ScreenUtils.getWidthDpChangeRate(context);
                if (ratio == 1.0f) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                layoutParams.height = (int) (layoutParams.height * ratio);
                parentView.setLayoutParams(layoutParams);
            }
            return;
        }

        // Pad previews take their sizes from dimension resources. Pad full-screen images are not
        // caught here and continue to the rules below.
        if (CommonUtils2.getInstance().isPad() && isPreview) {
            // 平板机型上主题预览界面图完全铺满单独适配
            if (item.getCategory() == 4) {
                ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                // The focused screen's real height, converted from px to dp and truncated, chooses
                // the size. At least 837 dp gives max, at least 640 gives mid, and anything lower
                // gives the default; so 700 dp picks mid.
                int height = (int) DensityUtil.px2dp(ScreenUtils.realScreenHeight(ThemeApp.getInstance(), FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())));
                if (height >= 837) {
                    layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.max_font_res_preview_image_height);
                } else if (height >= 640) {
                    layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.mid_font_res_preview_image_height);
                } else {
                    layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.font_res_preview_image_height);
                }
                parentView.setLayoutParams(layoutParams);
            }
            // Categories 1, 105 and 112 depend on orientation. In landscape, 105 scales
            // res_preview_height by the focused screen's real height/width and the others take
            // res_preview_width; in portrait, all three take res_preview_height.
            if (item.getCategory() == 1 || item.getCategory() == 105
                    || item.getCategory() == 112) {
                if (PadPreviewUtils.isScreenLandscape(context)) {
                    ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                    if (item.getCategory() == 105) {
                        // 按真实屏幕的宽高比计算
                        int preScreenWidth = ScreenUtils.realScreenWidthInPad(context, FocusScreenUtils.getFocusScreenId(context));
                        int preScreenHeight = ScreenUtils.realScreenHeightInPad(context, FocusScreenUtils.getFocusScreenId(context));
                        // The proportion stays 0 when the width is 0, and the height is then left
                        // as it was instead of being set to zero. For example, 2560 wide by 1600
                        // high gives 0.625, which turns an 800px base into 500px.
                        float proportion = 0;
                        if (preScreenWidth != 0) {
                            proportion = (preScreenHeight * 1f) / preScreenWidth;
                        }
                        int height = context.getResources().getDimensionPixelSize(R.dimen.res_preview_height);
                        if (proportion != 0) {
                            layoutParams.height = (int) (height * proportion);
                        }
                    } else {
                        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.res_preview_width);
                    }
                    parentView.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                    layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.res_preview_height);
                    parentView.setLayoutParams(layoutParams);
                }
            }
            // Category 12 uses a strict threshold of more than 770 dp for max, at least 640 for
            // mid, and the default below that.
            if (item.getCategory() == 12) {
                ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                int height = (int) DensityUtil.px2dp(ScreenUtils.realScreenHeight(ThemeApp.getInstance(), FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())));
                if (height > 770) {
                    layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.max_syribex_preview_image_height);
                } else if (height >= 640) {
                    layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.mid_syribex_preview_image_height);
                } else {
                    layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.syribex_preview_image_height);
                }
                parentView.setLayoutParams(layoutParams);
            }
            // Pad previews return here in every case, so categories with no case above keep their
            // height.
            return;
        }

        // The focused screen's real height in dp, computed once for the remaining branches.
        int height = (int) DensityUtil.px2dp(ScreenUtils.realScreenHeight(ThemeApp.getInstance(), FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())));
        // 输入法皮肤预览界面的高度适配
        if (item.getCategory() == 12) {
            // Only previews are resized; full-screen category 12 images keep their height.
            if (isPreview) {
                ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                // Foldables choose max above 770 dp on the inner screen, mid at 640 dp or more on
                // the inner screen, and the default otherwise. Other devices use banner_item_width
                // * 217 / 329, so 658px gives 434px.
                if (FoldScreenUtils.foldAble) {
                    if (height > 770 && FoldScreenUtils.isInnerScreen()) {
                        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.max_preview_input_img_height_fold);
                    } else if (height >= 640 && FoldScreenUtils.isInnerScreen()) {
                        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.mid_preview_input_img_height_fold);
                    } else {
                        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.preview_input_img_height_fold);
                    }
                } else {
                    layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.banner_item_width) * 217 / 329;
                }
                parentView.setLayoutParams(layoutParams);
            }
            return;
        }

        // Built-in items at position 0 or below, and overseas items of category 105 or 112, are
        // sized from a ratio label.
        if ((item.getIsInnerRes() && position <= 0)
                || (DeviceTypeUtils.isOverseas() && (item.getCategory() == 105
                || item.getCategory() == 112))) {
            String resScreenRatio = item.getScreenRatio();
            // The item's own label replaces the passed one when no small screen exists or when the
            // two are equal; otherwise the passed label is kept.
            if (!ThemeUtils.isSmallScreenExist() || TextUtils.equals(resScreenRatio, screenRatio)) {
                screenRatio = resScreenRatio;
            }
            // 海外机型按21:9比例适配
            if (DeviceTypeUtils.isOverseas() && (item.getCategory() == 105
                    || item.getCategory() == 112)) {
                screenRatio = ThemeConstants.SCREEN_RATIO_219;
            }
            // This rate scales only full-screen heights in the code below; previews are not
            // affected by it.
            float ratio = 1.0f;
            if (DeviceTypeUtils.isOverseas()) {
                ratio = ScreenUtils.getOverseasWidthDpChangeRate(context);
            } else {
                ratio = ScreenUtils.getWidthDpChangeRate(context);
            }
            if (!TextUtils.isEmpty(screenRatio)) {
                ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                int heightPx = 0;
                // Labels are matched with endsWith in this order and mapped to the long side over
                // 9. An unmatched label gets 16, which is also the starting value.
                double radio = 16;
                if (screenRatio.endsWith(ThemeConstants.SCREEN_RATIO_189)) {
                    radio = 18;
                } else if (screenRatio.endsWith(ThemeConstants.SCREEN_RATIO_199)) {
                    radio = 19;
                } else if (screenRatio.endsWith(ThemeConstants.SCREEN_RATIO_1939)) {
                    radio = 19.3;
                } else if (screenRatio.endsWith(ThemeConstants.SCREEN_RATIO_1959)) {
                    radio = 19.5;
                } else if (screenRatio.endsWith(ThemeConstants.SCREEN_RATIO_2059)) {
                    radio = 20.5;
                } else if (screenRatio.endsWith(ThemeConstants.SCREEN_RATIO_1889)) {
                    radio = 18.8;
                } else if (screenRatio.endsWith(ThemeConstants.SCREEN_RATIO_209)) {
                    radio = 20;
                } else if (screenRatio.endsWith(ThemeConstants.SCREEN_RATIO_1989)) {
                    radio = 19.8;
                } else if (screenRatio.endsWith(ThemeConstants.SCREEN_RATIO_219)) {
                    radio = 21;
                } else if (screenRatio.endsWith(ThemeConstants.SCREEN_RATIO_1449)) {
                    radio = 14.4;
                } else {
                    radio = 16;
                }
                // Height is the base dimension times the long side over 16. A 20:9 label on a
                // 1600px full-height base gives 2000px, and a rate of 1.05 then makes it 2100px
                // for a full-screen image.
                if (isPreview) {
                    if (DeviceTypeUtils.isOverseas()) {
                        heightPx = (int) ((context.getResources().getDimensionPixelSize(R.dimen.res_preview_height)) * (radio) / (16));
                    } else {
                        heightPx = (int) ((context.getResources().getDimensionPixelSize(R.dimen.res_preview_height)) * (radio) / (16));
                    }
                } else {
                    if (DeviceTypeUtils.isOverseas()) {
                        heightPx = (int) ((context.getResources().getDimensionPixelSize(R.dimen.res_preview_full_height)) * (radio) / (16));
                    } else {
                        heightPx = (int) ((context.getResources().getDimensionPixelSize(R.dimen.res_preview_full_height)) * (radio) / (16));
                    }
                }
                // A result of 0, for example from a zero dimension, leaves the layout untouched.
                if (heightPx > 0) {
                    layoutParams.height = heightPx;
                    if (!isPreview) {
                        layoutParams.height = (int) (heightPx * ratio);
                    }
                    parentView.setLayoutParams(layoutParams);
                }
            } else {
                // With no label, full-screen images scale their current height by the rate, and a
                // rate of exactly 1 leaves them as they are.
                if (ratio != 1.0f) {
                    if (!isPreview) {
                        ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                        layoutParams.height = (int) (layoutParams.height * ratio);
                        parentView.setLayoutParams(layoutParams);
                    }
                }
            }

            // On foldables this runs after the ratio sizing and overrides the preview height. It
            // starts at the fold height, becomes res_preview_height for 112, switches to
            // orientation-based margins when overseas, and finally becomes a 21:9 height for
            // category 5. Where several of these apply, the later one wins.
            if (FoldScreenUtils.foldAble && isPreview) {
                ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.preview_theme_fold_height);
                if (item.getCategory() == 112) {
                    layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.res_preview_height);
                }

                if (DeviceTypeUtils.isOverseas()) {
                    if (FoldUtils.isScreenLandscape(context)) {
                        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.margin_502_2);
                    } else {
                        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.margin_444_4);
                    }
                }

                if (item.getCategory() == 5) {
                    if (DeviceTypeUtils.isOverseas()) {
                        // The width dimension times the density match value is truncated, then
                        // multiplied by 21/9, so 300 becomes 700.
                        int matchDensityValue = (int) (context.getResources().getDimensionPixelSize(R.dimen.margin_200) * DensityUtil.getMatchDensityValue(context));
                        layoutParams.height = matchDensityValue * 21 / 9;
                    } else {
                        int matchDensityValue = (int) (context.getResources().getDimensionPixelSize(R.dimen.official_preview_small_width) * DensityUtil.getMatchDensityValue(context));
                        layoutParams.height = matchDensityValue * 21 / 9;
                    }
                }
                parentView.setLayoutParams(layoutParams);
            }
            return;
        } else {
            // 其他资源全屏图默认为16：9
            if (!isPreview) {
                // Full-screen images in this remaining case use width * 16 / 9, as in the overseas
                // branch.
                ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                layoutParams.height = ScreenUtils.screenWidth(context) * 16 / 9;
                parentView.setLayoutParams(layoutParams);
            } else {
                // Only category 4 previews on foldables are adjusted, with the height resource
                // chosen by thresholds of 837 and 600 dp. Other previews keep their height.
                if (FoldScreenUtils.foldAble && item.getCategory() == 4) {
                    ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                    if (height >= 837) {
                        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.max_font_res_preview_height);
                    } else if (height >= 600) {
                        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.mid_font_res_preview_height);
                    } else {
                        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.font_res_preview_height);
                    }
                }
            }
        }
    }
}
