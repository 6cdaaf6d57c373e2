/*
 * Full-screen viewer for one live wallpaper image whose URL arrives in the extra_image_data intent
 * extra. Universal Image Loader fetches it at full size with no scaling, in ARGB_8888, and caches
 * it in memory. Tapping the image acts like Back, and both leave with a fade transition.
 */
package com.evmerel.theme.livewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evmerel.theme.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class LivewallpaperFullPreview extends Activity {
    private ImageView mImageView;
    DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livewallpaper_fullscreenpaper);
        options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true).build();
        mImageView = (ImageView) findViewById(R.id.image_below);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            String mImageUrl = intent.getStringExtra("extra_image_data");
            // A null or empty URL leaves the view blank instead of starting a load.
            if (mImageUrl != null && !mImageUrl.isEmpty()) {
                ImageLoader.getInstance().displayImage(mImageUrl, mImageView, options, null);
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Fade animations replace the default exit transition; they are set after
        // super.onBackPressed starts finishing the activity.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
