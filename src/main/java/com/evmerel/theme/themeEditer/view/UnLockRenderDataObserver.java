/*
 * Lock-screen counterpart to the desktop render observer: it picks a render key from the device
 * type and the follow status, then either applies fresh properties from the render list or
 * re-renders through UnlockLayerManager with cached ones. Here mRenderData is set before
 * initEditThemeInfo is called, the phone branch gives status 4 its own key 1014, and the re-render
 * flags the cached properties to re-init on configuration change.
 */
package com.evmerel.theme.themeEditer.view;

import androidx.lifecycle.Observer;

import app.wallpaper2.UnlockLayerManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.themeEditer.PreviewType;
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.TaskDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.LogHelper;

import app.fold.FoldScreenUtils;

public final class UnLockRenderDataObserver implements Observer<EditThemeRenderData> {
    public final UnLockPluginFragment fragment;

    public UnLockRenderDataObserver(UnLockPluginFragment unLockPluginFragment) {
        this.fragment = unLockPluginFragment;
    }

    @Override
    public void onChanged(EditThemeRenderData editThemeRenderData) {
        ThemeLog.d("UnLockPluginFragment", "unlock onRenderDataChanged: " + editThemeRenderData);
        // Null data or null config params ends the call silently; a finishing activity logs and
        // returns, while no activity at all still proceeds.
        if (editThemeRenderData != null && fragment.mConfigParams != null) {
            if (fragment.getActivity() == null || !fragment.getActivity().isFinishing()) {
                try {
                    fragment.mRenderData = editThemeRenderData;
                    fragment.initEditThemeInfo();
                    int currentDisplayScreenRange = 1;
                    // Default 1011 stays for status 1 or 4 on a fold's inner screen and for status
                    // 1 on a phone.
                    int specKey = 1011;
                    int currentDisplayScreenKey = 1001;
                    int followStatus = 0;
                    // Fold: the outer screen uses key 1002 for both follow status and paper info.
                    // Example: status 2 gives 1012 inner or 1022 outer; status 3 gives 1013 inner
                    // or 1023 outer.
                    if (CommonUtils2.getInstance().isFold()) {
                        boolean isInnerScreen = FoldScreenUtils.isInnerScreen();
                        if (!isInnerScreen) {
                            currentDisplayScreenKey = 1002;
                        }
                        followStatus = fragment.mRenderData.getFollowStatus().get(currentDisplayScreenKey);
                        if (followStatus == 1 || followStatus == 4) {
                            if (!isInnerScreen) {
                                specKey = 1021;
                            }
                        } else if (followStatus == 2) {
                            if (isInnerScreen) {
                                specKey = 1012;
                            } else {
                                specKey = 1022;
                            }
                        } else if (isInnerScreen) {
                            specKey = 1013;
                        } else {
                            specKey = 1023;
                        }
                    } else if (CommonUtils2.getInstance().isPad()) {
                        // Pad: landscape sets range 2. Statuses 1 or 4, 2 and any other value give
                        // 1031, 1032 and 1033 in landscape, and 1011, 1012 and 1013 in portrait.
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
                            } else {
                                specKey = 1012;
                            }
                        } else if (isLandscape) {
                            specKey = 1033;
                        } else {
                            specKey = 1013;
                        }
                    } else {
                        // Phone: status 1 keeps 1011, 2 gives 1012, 4 gives 1014 and anything else
                        // gives 1013.
                        followStatus = fragment.mRenderData.getFollowStatus().get(1001);
                        if (followStatus != 1) {
                            if (followStatus == 2) {
                                specKey = 1012;
                            } else if (followStatus == 4) {
                                specKey = 1014;
                            } else {
                                specKey = 1013;
                            }
                        }
                    }
                    // Lock paper info comes from screen key and range, so pad landscape still
                    // looks up key 1001 with range 2.
                    fragment.mUnlockPaperInfo = fragment.mConfigParams.editThemeItem.getLockPaperInfoByScreenRange(currentDisplayScreenKey, currentDisplayScreenRange);
                    // Fresh properties for specKey are cached, applied to the view and removed
                    // from the list, so the next change for the same key re-renders from the cache
                    // instead.
                    if (fragment.mRenderData.getRenderScreenList().containsKey(specKey)) {
                        EditThemeRenderData.ViewProprty mCurrentViewProperty = fragment.mRenderData.getRenderScreenList().get(specKey);
                        fragment.mRefreshData.put(specKey, mCurrentViewProperty);
                        fragment.updateUnlockPluginFragmentView(mCurrentViewProperty, followStatus, currentDisplayScreenKey, currentDisplayScreenRange);
                        fragment.mRenderData.getRenderScreenList().remove(specKey);
                        return;
                    }

                    if (fragment.contentView != null) {
                        // With no cache entry, the re-init flag is skipped and null is passed on
                        // to reInitAndRenderView.
                        EditThemeRenderData.ViewProprty refreshProperty = fragment.mRefreshData.get(specKey);
                        if (refreshProperty != null) {
                            refreshProperty.setReInitWhenConfigChanged(true);
                        }
                        // Passes 100 and false where the desktop observer passes 101 and its
                        // computed rebuild flag.
                        UnlockLayerManager.Companion.getInstance().reInitAndRenderView(fragment.requireActivity(), fragment.contentView,
                                fragment.mConfigParams, currentDisplayScreenKey, currentDisplayScreenRange, PreviewType.LockScreen, followStatus, refreshProperty, fragment.mScale, 100, false);
                        // A showing task dialog is dismissed only on this re-render path.
                        if (TaskDialogManager.INSTANCE.isDialogShowing()) {
                            fragment.dismissLoading();
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are logged and swallowed; fields set earlier in the call remain
                    // as set.
                    LogHelper.logE(e, new StringBuilder("onChange exception:"), "UnLockPluginFragment");
                }
            } else {
                ThemeLog.d("UnLockPluginFragment", "unlock onRenderDataChanged: isFinishing return");
            }
        }
    }
}
