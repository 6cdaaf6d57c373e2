package com.evmerel.theme.service;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ResPreviewImageAdapter;

import app.syribex.SyriBexAbilityManager;

/**
 * Common preview and input-skin helpers as a routed service: the preview pager adapter, the
 * preview screen's current page and the input-skin ability service binding.
 */
@Route(path = "/BizCommon/BizCommonService")
public class BizCommonServiceImpl implements BizCommonService {

    @Override
    public void init(Context context) {
    }

    /**
     * Adapters other than the preview image adapter count as empty.
     */
    @Override
    public int getCountByResPreviewImageAdapter(PagerAdapter adapter) {
        return adapter instanceof ResPreviewImageAdapter ? adapter.getCount() : 0;
    }

    /**
     * Null unless the activity is the preview screen.
     */
    @Override
    public Fragment getResCurrentFragment(FragmentActivity activity) {
        return activity instanceof ResPreview ? ((ResPreview) activity).getResCurrentFragment() : null;
    }

    @Override
    public boolean isInstanceOfResPreviewImageAdapter(PagerAdapter adapter) {
        return adapter instanceof ResPreviewImageAdapter;
    }

    @Override
    public void notifyItemByResPreviewImageAdapter(PagerAdapter adapter, int position) {
        if (adapter instanceof ResPreviewImageAdapter) {
            ((ResPreviewImageAdapter) adapter).notifyItem(position);
        }
    }

    @Override
    public void bindSyriBexAbilityService() {
        SyriBexAbilityManager.getInstance().bindService();
    }

    @Override
    public boolean isBindSyriBexAbilityService() {
        return SyriBexAbilityManager.getInstance().isBindService();
    }

    @Override
    public void unbindSyriBexAbilityService() {
        SyriBexAbilityManager.getInstance().unbindService();
    }
}
