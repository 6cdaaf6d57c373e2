/*
 * A local resource list fragment that can hand image clicks and title setup to a callback supplied
 * by the caller. Flags in a shared CustomInfo decide which of the two are handed over.
 */
package com.evmerel.theme.reslist;

import android.view.View;

import com.evmerel.theme.ResListFragmentLocal;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

public class CustomResListFragmentLocal extends ResListFragmentLocal{
    public static final String TAG = "CustomResListFragmentLocal";
    public CustomInfo customInfo;
    public CustomCallback customCallback;
    @Override
    public void handleItemClick(View view, int position, int pos, int scale) {
        // When needCustomImageClick is set, the default click handling is skipped entirely; with
        // no callback the tap does nothing.
        if(customInfo!=null&&customInfo.needCustomImageClick){
            if(customCallback!=null){
                ArrayList<ThemeItem> themeList = new ArrayList<>();
                themeList.addAll(mAdapter.getThemeList());
                if(position>-1&&position<themeList.size()){
                    // The clicked item is stored in customInfo.themeItem before the callback runs
                    // with type 10002, so the callback reads it from the same object.
                    customInfo.themeItem = themeList.get(position);
                    customCallback.customMethod(10002,customInfo);
                }else {
                    ThemeLog.d(TAG,"handleItemClick  itemPos is error="+position);
                }
            }
        }else {
            super.handleItemClick(view, position, pos, scale);
        }

    }

    @Override
    public void initTitleView() {
        // The normal title is always set up first; type 10001 is sent afterwards only when
        // needCustomTitle is set and a callback exists.
        super.initTitleView();
        if(customInfo!=null&&customInfo.needCustomTitle){
            if(customCallback!=null){
                customCallback.customMethod(10001,customInfo);
            }
        }
    }

    public static interface CustomCallback{
        void customMethod(int type,CustomInfo customInfo);
    }
    public void setCustomCallback(CustomCallback customCallback){
        this.customCallback = customCallback;
    }
    public void setCustomInfo(CustomInfo customInfo){
        this.customInfo = customInfo;
    }
}
