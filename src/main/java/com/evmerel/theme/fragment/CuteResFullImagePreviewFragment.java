/*
 * Shows a full-screen, swipeable preview of a resource's images. onViewCreated first calls
 * initData, which reads the arguments, or the saved state when there are none, and subscribes
 * FullImagePreviewItemObserver to the activity-scoped ThemeItemViewModel. It then builds a
 * CuteResPreviewImageAdapter from those fields and opens the pager at the requested position. On
 * tablets a configuration change gives the adapter either the landscape or the portrait URL list
 * of themeItem, and on fold devices configuration changes and each onResume refresh the adapter.
 */
package com.evmerel.theme.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.widget.EasyDragViewPager;

import java.util.ArrayList;

import app.wallpaper.viewmodel.ThemeItemViewModel;

public class CuteResFullImagePreviewFragment extends Fragment implements EasyDragViewPager.PageSelectCallback {
    public View rootView = null;
    public Context context;
    public FragmentActivity activity = null;
    /**
     * Holds the fragment arguments, or savedInstanceState when the fragment has none; initData
     * reads every setting from it.
     */
    public Bundle arguments = null;
    public EasyDragViewPager viewPager = null;
    public CuteResPreviewImageAdapter adapter = null;
    public ThemeItem themeItem = null;
    public int resType = 1;
    public int listType = 1;
    public int startPosition = 0;
    public ArrayList<String> imageUrls = null;

    public boolean fromSetting = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cute_res_full_image_preview, container, false);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Values are cached only if they are still unset, so later attaches keep the first
        // activity and context.
        if (activity == null) {
            activity = getActivity();
        }
        if (this.context == null) {
            this.context = getContext();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (context == null) {
            context = getContext();
        }
        // initData must run first because the adapter is built from the fields it sets.
        initData(savedInstanceState);
        adapter = new CuteResPreviewImageAdapter(getChildFragmentManager(), context, themeItem, resType, listType, imageUrls, false, -1, 2, fromSetting);
        viewPager = rootView.findViewById(R.id.preview_viewpaper);
        viewPager.setAdapter(adapter);
        // When the arguments lack "pos", the start position is -1; the field default of 0 is used
        // only when there are no arguments at all.
        viewPager.setCurrentItem(startPosition);
        viewPager.setIndicatorCallback(this);
        viewPager.setReportData(themeItem, true);
    }

    public void initData(Bundle savedInstanceState) {
        arguments = getArguments();
        if (null == arguments) {
            arguments = savedInstanceState;
        }
        if (arguments == null) {
            return;
        }
        resType = arguments.getInt("resType", 1);
        listType = arguments.getInt("listType", 1);
        fromSetting = arguments.getBoolean("fromSetting", false);
        startPosition = arguments.getInt("pos", -1);
        if (getActivity() != null) {
            // The view model comes from the app's provider for this activity and is observed with
            // the activity as owner, so updates keep arriving for as long as the activity lives,
            // not just the fragment's view.
            ThemeItemViewModel mThemeItemViewModel = ThemeApp.getInstance().getAppViewModelProvider(getActivity()).get(ThemeItemViewModel.class);
            mThemeItemViewModel.getThemeItem().observe(getActivity(), new FullImagePreviewItemObserver(this));
        }

        imageUrls = arguments.getStringArrayList("imageUrlList");
    }

    /**
     * Does nothing before onViewCreated has created the adapter.
     */
    public void updateImageData(ArrayList<String> urls) {
        if (adapter != null) {
            adapter.updateData(urls);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (CommonUtils2.getInstance().isPad()) {
            if (adapter != null && themeItem != null) {
                ArrayList<String> previewLandransUrlList = themeItem.getPreviewLandUrl();
                ArrayList<String> previewUrlList = themeItem.getPreviewUrlList();
                if (PadPreviewUtils.isScreenLandscape(context)) {
                    adapter.updateData(previewLandransUrlList);
                } else {
                    adapter.updateData(previewUrlList);
                }
                // A refresh is forced whenever either orientation's list is null or empty, in
                // addition to passing the chosen list to updateData.
                if (previewLandransUrlList == null || previewUrlList == null || previewLandransUrlList.isEmpty() || previewUrlList.isEmpty()) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (CommonUtils2.getInstance().isFold()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPageSelected(int position, int selectedByUser) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // On fold devices the pages are refreshed on every resume, since the screen may have
        // changed while the fragment was paused.
        if (CommonUtils2.getInstance().isFold()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
