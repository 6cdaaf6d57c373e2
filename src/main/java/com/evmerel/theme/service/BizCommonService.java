package com.evmerel.theme.service;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * An ARouter IProvider for common business helpers.
 */
public interface BizCommonService extends IProvider {
    int getCountByResPreviewImageAdapter(PagerAdapter adapter);

    Fragment getResCurrentFragment(FragmentActivity activity);

    boolean isInstanceOfResPreviewImageAdapter(PagerAdapter adapter);

    void notifyItemByResPreviewImageAdapter(PagerAdapter adapter, int position);

    void bindSyriBexAbilityService();

    boolean isBindSyriBexAbilityService();

    void unbindSyriBexAbilityService();
}
