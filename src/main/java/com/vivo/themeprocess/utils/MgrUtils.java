/*
 * Picks views from VAGState.mLstSurfaceViews by their integer view type and asks them to render.
 * Page type 5 gathers several views, including those whose follow state is set, while other page
 * types resolve to one target. The index helpers map a flag, a page type and the global
 * VAGConfig.sDeviceType to fixed numbers. The render helpers call render(0L) on each view while
 * holding that view's sync object.
 */
package com.vivo.themeprocess.utils;

import com.vivo.themeprocess.plugins.MsgSender;
import com.vivo.themeprocess.plugins.data.VAGConfig;
import com.vivo.themeprocess.plugins.data.VAGState;
import com.vivo.themeprocess.vag.VAGBaseView;
import com.vivo.themeprocess.vag.layer.VAGTextDeclareFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MgrUtils {
    private static final String TAG = "MgrUtils";

    public static List<VAGBaseView> getSurfaceViewsWithFollow(VAGState state, int pageType, int pageFlag) {
        return getSurfaceViewsWithFollow(state, pageType, pageFlag, false, 1);
    }

    public static List<VAGBaseView> getSurfaceViewsWithFollow(VAGState state, int pageType, int pageFlag, boolean isSpecial, int flag) {
        List<VAGBaseView> views = state.mLstSurfaceViews;
        ArrayList<VAGBaseView> surafceViews = new ArrayList<VAGBaseView>();
        // With flag 2 the type to match becomes 6 (see getPageType), and type-5 views are still
        // kept. isSpecial drops the views added only for their follow state.
        if (pageType == 5) {
            int actualPageType = getPageType(pageType, flag);
            for (VAGBaseView view : views) {
                if (view.getViewType() == actualPageType || view.getViewType() == pageType) {
                    surafceViews.add(view);
                    MgrVLog.d(TAG, "getSurfaceViewsWithFollow 1");
                } else if (view.getFollowState() && !isSpecial) {
                    surafceViews.add(view);
                    MgrVLog.d(TAG, "getSurfaceViewsWithFollow 2 getViewType:" + view.getViewType());
                }
            }
        } else {
            // Other page types keep only the first view of that exact type, so the list has zero
            // or one entry.
            for (VAGBaseView view : views) {
                if (view.getViewType() == pageType) {
                    surafceViews.add(view);
                    break;
                }
            }
        }
        return surafceViews;
    }

    public static int getCurrScreenOrientationByMsg() {
        // Only device type 14 asks MsgSender for the live orientation, and every other device
        // reports 1.
        if (VAGConfig.sDeviceType == 14) {
            return MsgSender.sendMsgGetCurrentOrientation().intValue();
        }
        return 1;
    }

    public static int getPageType(int previewType, int selectType) {
        return (previewType == 5 && selectType == 2) ? 6 : previewType;
    }

    /**
     * Returns 5, 2, 4 or 3, and getResultObjIndex returns exactly two less for the same arguments.
     * For example, sDeviceType 14 with type 2 gives 2 here and 0 there.
     */
    public static int getParamObjIndex(boolean paramObjIndex, int pageType, int type) {
        if (paramObjIndex) {
            return 5;
        }
        if (VAGConfig.sDeviceType == 14) {
            return type == 2 ? 2 : 4;
        }
        return pageType == 1001 ? 2 : 3;
    }

    public static int getResultObjIndex(boolean resultObjIndex, int pageType, int type) {
        if (resultObjIndex) {
            return 3;
        }
        if (VAGConfig.sDeviceType == 14) {
            return type == 2 ? 0 : 2;
        }
        return pageType == 1001 ? 0 : 1;
    }

    /**
     * A missing key yields 0 through optInt. The object is read only on device type 14.
     */
    public static int getScreenOrientationByJson(JSONObject jsonObject) {
        if (VAGConfig.sDeviceType == 14) {
            return jsonObject.optInt("screenOrientation");
        }
        return 1;
    }

    /**
     * Pairs with getPageType: page 5 with type 2 selects 1 and maps to page 6 there.
     */
    public static int getSelectType(int pageType, int type, int defaultType) {
        return (pageType == 5 && type == 2) ? 1 : defaultType;
    }

    public static List<VAGBaseView> getSurfaceViewsWithFollow2(VAGState state, int pageType, int pageFlag) {
        List<VAGBaseView> list = state.mLstSurfaceViews;
        ArrayList<VAGBaseView> views = new ArrayList<VAGBaseView>();
        if (pageType == 5) {
            for (VAGBaseView view : list) {
                if (view.getViewType() == 5) {
                    views.add(view);
                    MgrVLog.d(TAG, "getSurfaceViewsWithFollow2 1:");
                } else if (view.getFollowState()) {
                    views.add(view);
                    MgrVLog.d(TAG, "getSurfaceViewsWithFollow2 2 getViewType:" + view.getViewType());
                }
            }
        } else {
            VAGBaseView targetView = null;
            VAGBaseView followView = null;
            // The loop overwrites, so the last view of the page type and the last type-5 view are
            // kept. The type-5 view goes before the target only when the target follows. If no
            // target exists, the list is empty.
            for (VAGBaseView view : list) {
                if (view.getViewType() == pageType) {
                    targetView = view;
                } else if (view.getViewType() == 5) {
                    followView = view;
                }
            }
            if (targetView != null) {
                if (targetView.getFollowState() && followView != null) {
                    views.add(followView);
                }
                views.add(targetView);
            }
        }
        return views;
    }

    public static VAGBaseView getVAGSurfaceView(VAGState state, int type) {
        List<VAGBaseView> views = state.mLstSurfaceViews;
        for (VAGBaseView view : views) {
            if (view.getViewType() == type) {
                return view;
            }
        }
        MgrVLog.d(TAG, "getVAGSurfaceView empty! pageType:" + type);
        for (VAGBaseView view : views) {
            MgrVLog.d(TAG, "getVAGSurfaceView empty! v:" + view);
        }
        return null;
    }

    public static boolean isTextClareFile(VAGBaseView view) {
        return (view == null || view.getFile() == null || !(view.getFile() instanceof VAGTextDeclareFile)) ? false : true;
    }

    public static void setAodAndLargeAodFollowState(VAGState state, int type, boolean followState) {
        // Acts only when enabling follow on type 7 or 9: that view is set to true and the other of
        // the pair to false. Passing false changes nothing.
        if ((type == 7 || type == 9) && followState) {
            VAGBaseView targetView = getVAGSurfaceView(state, type);
            if (targetView != null) {
                targetView.setAodFollowState(followState);
            }
            VAGBaseView otherView = getVAGSurfaceView(state, type == 7 ? 9 : 7);
            if (otherView != null) {
                otherView.setAodFollowState(!followState);
            }
        }
    }

    public static void viewsRequestRender(List<VAGBaseView> list) {
        for (VAGBaseView view : list) {
            Object surfaceReadySync = view.getSyncObj();
            // Holding the view's sync object keeps this render from interleaving with other code
            // locked on the same object. Views of type 6 are skipped.
            synchronized (surfaceReadySync) {
                if (view.getViewType() == 6) {
                    continue;
                } else {
                    view.render(0L);
                }
            }
        }
    }

    public static void viewsRequestRenderOnce(VAGState state, List<VAGBaseView> views) {
        for (VAGBaseView view : views) {
            Object surfaceReadySync = view.getSyncObj();
            synchronized (surfaceReadySync) {
                // Unlike viewsRequestRender, this renders every view including type 6, and first
                // gives text-declare views the state's lock render callback.
                if (isTextClareFile(view)) {
                    view.setLockRenderCallback(state.mLockRenderCallback);
                }
                view.render(0L);
            }
        }
    }
}
