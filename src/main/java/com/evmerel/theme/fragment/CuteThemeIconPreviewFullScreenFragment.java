/*
 * Shows a theme item's first preview image full screen. When arguments and an activity exist,
 * onViewCreated subscribes to the shared ThemeItemViewModel item through ThemeItemObserver. It
 * also sets the decor view's system UI flags, which onConfigurationChanged sets again. The preview
 * is loaded through Glide into ThemeIconBitmapTarget, and a click is handed to ThemeClickListener.
 */
package com.evmerel.theme.fragment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeClickListener;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import app.wallpaper.viewmodel.ThemeItemViewModel;

public class CuteThemeIconPreviewFullScreenFragment extends Fragment {

    public ImageView previewImage;
    /**
     * onViewCreated loads an image only if this is already non-null when it runs. No code in this
     * class assigns it.
     */
    public ThemeItem themeItem = null;
    public static final int DEFAULT_INT = 0;


    /**
     * Re-applies the same decor flags as onViewCreated after each configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Window window = requireActivity().getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(5894);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cute_theme_icon_full_screen_preview_fold_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The observer is bound to the activity's lifecycle, not the view's.
        if (getArguments() != null && getActivity() != null) {
            ((ThemeItemViewModel) ThemeApp.getInstance().getAppViewModelProvider(getActivity()).get(ThemeItemViewModel.class)).getThemeItem().observe(getActivity(), new ThemeItemObserver(this));
        }




        previewImage = view.findViewById(R.id.preview_img);
        Window window = requireActivity().getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(5894);
            }
        }


        if (themeItem != null && themeItem.getPreviewList() != null &&
                !themeItem.getPreviewList().isEmpty()) {
            String imageUrl = themeItem.getPreviewList().get(0);
            if (!TextUtils.isEmpty(imageUrl)) {
                // The first request downsamples AT_LEAST and skips the disk cache. It is
                // center-cropped on phone or flip devices and fit-centered otherwise. On failure,
                // a second request for the same URL downsamples AT_MOST without those scale
                // options.
                RequestBuilder<Bitmap> diskCacheStrategy = Glide.with(requireActivity()).asBitmap().load(imageUrl)
                        .downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.AT_LEAST)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(false);
                RequestOptions requestOptions = DeviceTypeUtils.getInstance().isPhoneOrFlip() ? new RequestOptions().centerCrop() : new RequestOptions().fitCenter();
                diskCacheStrategy.apply(requestOptions).error(Glide.with(requireActivity()).asBitmap().load(imageUrl)
                                .downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.AT_MOST)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                        .into(new ThemeIconBitmapTarget(this, imageUrl));
            }
        }


        // Click code 10 is handed to ThemeClickListener.
        previewImage.setOnClickListener(new ThemeClickListener(10, this));

    }




}
