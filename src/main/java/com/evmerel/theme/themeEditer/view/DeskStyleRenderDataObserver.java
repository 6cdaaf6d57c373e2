/*
 * Reacts to new desktop render data by picking a render key from the device type and the follow
 * status. It then either applies fresh properties for that key to the fragment's view, or
 * re-renders through DeskLayerManager with properties cached earlier. Each branch also settles the
 * screen key and range that select the desktop paper info. Properties taken from the render list
 * are copied into mRefreshData and removed from the list, so a later change for the same key takes
 * the re-render path.
 */
package com.evmerel.theme.themeEditer.view;

import androidx.lifecycle.Observer;

import app.wallpaper2.DeskLayerManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.themeEditer.PreviewType;
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.TaskDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.LogHelper;

import app.fold.FoldScreenUtils;

public final class DeskStyleRenderDataObserver implements Observer<EditThemeRenderData> {
    public final DeskStyleFragment fragment;

    public DeskStyleRenderDataObserver(DeskStyleFragment deskStyleFragment) {
        this.fragment = deskStyleFragment;
    }

    @Override
    public void onChanged(EditThemeRenderData editThemeRenderData) {
        ThemeLog.d("DeskStyleFragment", "desktop onRenderDataChanged: " + editThemeRenderData + " mConfigParams: " + (fragment.mConfigParams == null));
        // Null data or null config params ends the call silently; a finishing activity logs and
        // returns, while no activity at all still proceeds.
        if (editThemeRenderData != null && fragment.mConfigParams != null) {
            if (fragment.getActivity() == null || !fragment.getActivity().isFinishing()) {
                try {
                    fragment.initEditThemeInfo();
                    fragment.mRenderData = editThemeRenderData;
                    boolean isFold = CommonUtils2.getInstance().isFold();
                    // Defaults are screen key 1001 and range 1; specKey 1012 survives only where
                    // no branch reassigns it, namely status 2 on a fold's inner screen or in pad
                    // portrait.
                    int currentDisplayScreenRange = 1;
                    int specKey = 1012;
                    int currentDisplayScreenKey = 1001;
                    int followStatus = 0;
                    // On a fold, the outer screen switches the screen key to 1002, and follow
                    // status is read under that key. Example: outer screen with status 4 gives
                    // 1021; inner screen with status 3 gives 1013.
                    if (isFold) {
                        boolean isInnerScreen = FoldScreenUtils.isInnerScreen();
                        if (!isInnerScreen) {
                            currentDisplayScreenKey = 1002;
                        }
                        followStatus = fragment.mRenderData.getFollowStatus().get(currentDisplayScreenKey);
                        if (followStatus == 1 || followStatus == 4) {
                            if (isInnerScreen) {
                                specKey = 1011;
                            } else {
                                specKey = 1021;
                            }
                        } else if (followStatus == 2) {
                            if (!isInnerScreen) {
                                specKey = 1022;
                            }
                        } else if (isInnerScreen) {
                            specKey = 1013;
                        } else {
                            specKey = 1023;
                        }
                    } else if (CommonUtils2.getInstance().isPad()) {
                        // Landscape sets range 2. Example: landscape with status 2 gives 1032,
                        // while portrait with status 2 keeps the default 1012.
                        boolean isLandscape = PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance());
                        currentDisplayScreenRange = isLandscape ? 2 : 1;
                        // follow status is read per orientation, the paper info keeps screen key 1001
                        int followStatusKey = isLandscape ? 1004 : 1001;
                        followStatus = fragment.mRenderData.getFollowStatus().get(followStatusKey);
                        if (followStatus == 1 || followStatus == 4) {
                            if (isLandscape) {
                                specKey = 1031;
                            } else {
                                specKey = 1011;
                            }
                        } else if (followStatus == 2) {
                            if (isLandscape) {
                                specKey = 1032;
                            }
                        } else if (isLandscape) {
                            specKey = 1033;
                        } else {
                            specKey = 1013;
                        }
                    } else {
                        // Phone: status 1 or 4 gives 1011, 2 gives 1012, and any other value, 3
                        // included, gives 1013.
                        followStatus = fragment.mRenderData.getFollowStatus().get(1001);
                        if (followStatus != 1 && followStatus != 4) {
                            if (followStatus == 2) {
                                specKey = 1012;
                            } else {
                                specKey = 1013;
                            }
                        } else {
                            specKey = 1011;
                        }
                    }
                    // Paper info is looked up by screen key and range, not by specKey, so pad
                    // landscape uses key 1001 with range 2.
                    fragment.mDesktopPaperInfo = fragment.mConfigParams.editThemeItem.getDeskPaperInfoByScreenRange(currentDisplayScreenKey, currentDisplayScreenRange);
                    // A key still present in the render list carries fresh properties: they are
                    // cached in mRefreshData, applied to the view, then removed so the entry is
                    // consumed once.
                    if (fragment.mRenderData.getRenderScreenList().containsKey(specKey)) {
                        EditThemeRenderData.ViewProprty mCurrentViewProperty = fragment.mRenderData.getRenderScreenList().get(specKey);
                        fragment.mRefreshData.put(specKey, mCurrentViewProperty);
                        fragment.updateDeskStyleFragmentView(mCurrentViewProperty, followStatus, currentDisplayScreenKey, currentDisplayScreenRange);
                        fragment.mRenderData.getRenderScreenList().remove(specKey);
                        return;
                    }

                    // Without fresh properties, re-rendering needs the content view; if it is null
                    // the call ends with nothing rendered.
                    if (fragment.contentView != null) {
                        boolean needRebuild = false;
                        // On a fold with status 3, a rebuild is forced when both cached screens
                        // can render by picture but differ in pinch-edit support; both 1013 and
                        // 1023 are read from mRefreshData, so each needs an earlier cached entry.
                        if (isFold && followStatus == 3) {
                            EditThemeRenderData.ViewProprty mFoldInnerViewProperty = fragment.mRefreshData.get(1013);
                            EditThemeRenderData.ViewProprty mFoldOuterViewProperty = fragment.mRefreshData.get(1023);
                            if (mFoldInnerViewProperty.getCanRenderByPicture() && mFoldOuterViewProperty.getCanRenderByPicture() && mFoldInnerViewProperty.getCanPinchEdit() != mFoldOuterViewProperty.getCanPinchEdit()) {
                                needRebuild = true;
                            }
                        }
                        // Re-renders with the cached properties for specKey, the desktop preview
                        // type, the fragment's scale, the value 101 and the computed rebuild flag.
                        DeskLayerManager.Companion.getInstance().reInitAndRenderView(fragment.requireActivity(), fragment.contentView,
                                fragment.mConfigParams, currentDisplayScreenKey, currentDisplayScreenRange, PreviewType.DESKTOP, followStatus, fragment.mRefreshData.get(specKey), fragment.mScale, 101, needRebuild);
                        // Only this re-render path clears a showing task dialog; the
                        // fresh-properties path has already returned.
                        if (TaskDialogManager.INSTANCE.isDialogShowing()) {
                            fragment.dismissLoading();
                        }
                    }
                } catch (Exception e) {
                    // Any exception from lookup or rendering is logged and swallowed, leaving
                    // fields set earlier in the call, such as mRenderData, in place.
                    LogHelper.logE(e, new StringBuilder("onChange exception:"), "DeskStyleFragment");
                }
            } else {
                ThemeLog.d("DeskStyleFragment", "desktop onRenderDataChanged: isFinishing return");
            }
        }
    }
}
