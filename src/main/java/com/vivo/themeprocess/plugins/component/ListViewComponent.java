/*
 * Maintains the surface view list held in the shared VAGState, the same mLstSurfaceViews field
 * that LifecycleComponent walks. Views are added one at a time or as a background and foreground
 * pair taken from a map; each is tagged with a view type and listed at most once by identity.
 * Removal works by page type. The component registers no dispatcher messages, so callers drive it
 * through its public methods.
 */
package com.vivo.themeprocess.plugins.component;

import com.vivo.themeprocess.plugins.data.VAGConfig;
import com.vivo.themeprocess.plugins.data.VAGState;
import com.vivo.themeprocess.plugins.msg.VAGMsgDispatcher;
import com.vivo.themeprocess.utils.MgrVLog;
import com.vivo.themeprocess.vag.VAGBaseView;
import com.vivo.themeprocess.vag.common.NativeResMgr;

import java.util.List;
import java.util.Map;

public class ListViewComponent extends BaseComponent {
    private final static String TAG = "ListViewComponent";

    public ListViewComponent(VAGState state, VAGMsgDispatcher msgDispatcher) {
        super(state, msgDispatcher);
    }

    @Override
    public void release() {

    }

    @Override
    public String getComponentId() {
        return "ListViewComponent";
    }

    @Override
    public Object handleMsg(int pid, String command, String componentID, Object[] params,
            boolean enableCache) {
        // Returns null for every command; with registerMsg empty, this component registers no
        // commands of its own.
        return null;
    }

    @Override
    public void registerMsg() {

    }

    /**
     * A view without a sync object is skipped entirely, not even tagged; screenRange is only
     * logged.
     */
    public void addLst(VAGBaseView view, int pageType, int screenRange) {
        MgrVLog.d(TAG, "addLst in. view:" + view + ", getSyncObj:" + view.getSyncObj() +
                ", type:" + pageType + ", screenRange:" + screenRange);
        List<VAGBaseView> lstSurfaceViews = mState.mLstSurfaceViews;
        if (view.getSyncObj() == null) {
            return;
        }
        // Tagging and the membership check both run while holding the view's own sync object.
        synchronized (view.getSyncObj()) {
            view.setViewType(pageType);

            boolean isHasView = false;
            // Duplicates are found by identity (==), not equals, and a view already listed still
            // gets its type updated.
            for (int i = 0; i < lstSurfaceViews.size(); i++) {
                if (lstSurfaceViews.get(i) == view) {
                    isHasView = true;
                    break;
                }
            }

            if (!isHasView) {
                lstSurfaceViews.add(view);
            }
            MgrVLog.d(TAG, "addLst isHasView:" + isHasView + ", mLstSurfaceViews.size:" +
                lstSurfaceViews.size());
        }
    }

    /**
     * Key 1 holds the background view, tagged with pageType, and key 2 the foreground view; other
     * keys are ignored, so a map holding only other keys adds nothing.
     */
    public void addLstByMap(Map<Integer, VAGBaseView> viewMap, int pageType, int screenRange) {

        // Runs before the input check, so the same OS version value reaches both the Java config
        // and the native side even for a null or empty map.
        VAGConfig.sOSVersion = 0x3C;
        NativeResMgr.nativeSetOSVersion(0x3C);

        List<VAGBaseView> lstSurfaceViews = mState.mLstSurfaceViews;
        if (viewMap == null || viewMap.size() <= 0) {
            MgrVLog.e(TAG, "addLstByMap in. error, viewMap.size:" + (viewMap == null ? "null" : viewMap.size()) +
                    ", pageType:" + pageType + ", screenRange:" + screenRange);
            return;
        }

        VAGBaseView bgView = viewMap.get(1);
        VAGBaseView fgView = viewMap.get(2);
        MgrVLog.d(TAG, "addLstByMap in. viewMap.size:" + viewMap.size() + ", pageType:" +
                pageType + ", screenRange:" + screenRange + ", bgView:" + bgView +
                ", fgView:" + fgView);

        // Each view is handled only when present and holding a sync object, background before
        // foreground, so two new views are appended in that order.
        if (bgView != null && bgView.getSyncObj() != null) {
            synchronized (bgView.getSyncObj()) {
                MgrVLog.d(TAG, "addLstByMap in. bgView");

                bgView.setViewType(pageType);
                boolean isHasView = false;
                for (int i = 0; i < lstSurfaceViews.size(); i++) {
                    if (lstSurfaceViews.get(i) == bgView) {
                        isHasView = true;
                        break;
                    }
                }

                if (!isHasView) {
                    lstSurfaceViews.add(bgView);
                }

                MgrVLog.d(TAG, "addLstByMap bg isHasView:" + isHasView + ", mLstSurfaceViews.size:" +
                        lstSurfaceViews.size());
            }
        }

        if (fgView != null && fgView.getSyncObj() != null) {
            synchronized (fgView.getSyncObj()) {
                MgrVLog.d(TAG, "addLstByMap in. fgView");

                // The foreground view is always typed 6 regardless of pageType; clearLstByMap
                // looks for type 6 when clearing page type 5.
                fgView.setViewType(6);
                boolean isHasView = false;
                for (int i = 0; i < lstSurfaceViews.size(); i++) {
                    if (lstSurfaceViews.get(i) == fgView) {
                        isHasView = true;
                        break;
                    }
                }

                if (!isHasView) {
                    lstSurfaceViews.add(fgView);
                }

                MgrVLog.d(TAG, "addLstByMap fg isHasView:" + isHasView + ", mLstSurfaceViews.size:" +
                        lstSurfaceViews.size());
            }
        }
    }

    /**
     * Empties the whole shared list, whatever the view types.
     */
    private void clearLst() {
        List<VAGBaseView> lstSurfaceViews = mState.mLstSurfaceViews;

        MgrVLog.d(TAG, "clearLst in. mLstSurfaceViews size:" + lstSurfaceViews.size());

        lstSurfaceViews.clear();
    }

    /**
     * Removes the first view typed pageType and, only for pageType 5, also the first view typed 6;
     * later views of the same type remain.
     */
    public void clearLstByMap(int pageType) {
        List<VAGBaseView> lstSurfaceViews = mState.mLstSurfaceViews;
        int bgViewIndex = -1;
        int fgViewIndex = -1;
        for (int i = 0; i < lstSurfaceViews.size(); i++) {
            VAGBaseView view = lstSurfaceViews.get(i);
            // An index stays -1 when no view matches, and an empty list leaves both at -1 so
            // nothing is removed.
            if (view.getViewType() == pageType) {
                bgViewIndex = i;
                break;
            }
        }

        if (pageType == 5) {
            for (int i = 0; i < lstSurfaceViews.size(); i++) {
                VAGBaseView view = lstSurfaceViews.get(i);
                if (view.getViewType() == 6) {
                    fgViewIndex = i;
                    break;
                }
            }
        }

        MgrVLog.d(TAG, "clearLstByMap mLstSurfaceViews.size:" + lstSurfaceViews.size() +
                ", pageType:" + pageType + ", bgViewIndex:" + bgViewIndex + ", fgViewIndex:" +
                fgViewIndex);

        if (bgViewIndex != -1) {
            MgrVLog.d(TAG, "clearLstByMap bgView");
            lstSurfaceViews.remove(bgViewIndex);
        }

        if (fgViewIndex != -1) {
            MgrVLog.d(TAG, "clearLstByMap fgView");
            // Removing the background view shifts the later entries down by one
            if (bgViewIndex != -1 && bgViewIndex < fgViewIndex) {
                // For example, with the background view at index 1 and the foreground at 3,
                // removing index 1 moves the foreground to 2, which is then removed.
                fgViewIndex--;
            }
            lstSurfaceViews.remove(fgViewIndex);
        }
    }

    /**
     * Returns the shared list itself, not a copy, so changes through it alter what lifecycle
     * messages reach.
     */
    public List<VAGBaseView> getLst() {
        return mState.mLstSurfaceViews;
    }
}
