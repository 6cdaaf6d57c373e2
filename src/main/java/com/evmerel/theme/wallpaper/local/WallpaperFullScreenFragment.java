/*
 * Shows one wallpaper full screen. It first tries a built-in wallpaper from WallpaperCache at the
 * argument position, and only if that yields no bitmap does onCreateView load the image URL with
 * Glide. A one-page pager on top shows the file at WALLPAPER_PATH, and tapping it closes the
 * activity. A local receiver, registered in onCreate and removed in onDestroy, retries the
 * built-in load on a load-done broadcast while no bitmap is held.
 */
package com.evmerel.theme.wallpaper.local;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import wallpaper3.WallpaperCache;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.VivoIndicatorLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class WallpaperFullScreenFragment extends Fragment implements View.OnClickListener{
    private String imageUrl;
    private String thumbUrl;
    /**
     * Holds -1 when the arguments carry no position; loadInnerWallpaper ignores negative values.
     */
    private int position;
    private ImageView imageView;
    private EasyDragViewPager viewPager = null;
    private VivoIndicatorLayout indicatorLayout = null;
    /**
     * Becomes non-null once a built-in wallpaper has been shown. From then on it blocks the URL
     * load and further receiver retries.
     */
    private Bitmap innerBitmap = null;
	
    final private static String TAG = WallpaperFullScreenFragment.class.getSimpleName();
    final public static String WALLPAPER_PATH = ThemeConstants.WALLPAPER_BG_DIR + "wallpaper.png";

	private BroadcastReceiver wallpaperReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
        	String action = intent.getAction();
        	ThemeLog.verbose(TAG, "onReceive action="+action);
        	
        	if ("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE".equals(action)) {
        		if(innerBitmap == null){
        			loadInnerWallpaper(position);
        		}
        	}
        }
    };

    /**
     * This variant stores no position, so onCreate reads the default -1 and only the URL route is
     * used.
     */
    public static WallpaperFullScreenFragment newInstance(String url, String thumbUrl) {
        WallpaperFullScreenFragment f = new WallpaperFullScreenFragment();
        Bundle args = new Bundle();
        args.putString("extra_image_data", url);
        args.putString("extra_image_thumbUrl", thumbUrl);
        f.setArguments(args);
        return f;
    }

    private void loadInnerWallpaper(int position){
		if(position >= 0){
			Drawable dr = WallpaperCache.srcAt(getActivity(),position);
			String srcName = WallpaperCache.srcNameAt(position);

			ThemeLog.debug(TAG,"innerBitmap= "+ srcName +"dr="+dr);

			// For names without the built-in prefix, only a BitmapDrawable can supply innerBitmap;
			// any other drawable type leaves it null. For prefixed names, the prefix is stripped
			// before calling ThemeUtils, so the prefix followed by abc passes abc.
			if (srcName == null || !srcName.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
				if(dr != null){
					ThemeLog.verbose(TAG,"found inner wallpaper at " + this.position);
					if (dr instanceof BitmapDrawable) {
						this.innerBitmap = ((BitmapDrawable) dr).getBitmap();
						if (this.innerBitmap != null) {
							this.imageView.setImageBitmap(this.innerBitmap);
						}
					}

				}
			} else {
				this.innerBitmap = ThemeUtils.getVgcInnerWpBitmap(srcName.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
				this.imageView.setImageBitmap(this.innerBitmap);
			}

		}

    }
    
    public Bitmap getBitmap() {
        return innerBitmap;
    }

    /**
     * Returns the position from the arguments, not any pos passed later to getInnerBitMap.
     */
    public int getInnerPos() {
        return position;
    }

    /** Loads the built-in wallpaper at pos into the image view. */
    public void getInnerBitMap(int pos) {
        loadInnerWallpaper(pos);
    }

    public static WallpaperFullScreenFragment newInstance(String url, String thumbUrl, int position) {
        WallpaperFullScreenFragment f = new WallpaperFullScreenFragment();
        Bundle args = new Bundle();
        args.putString("extra_image_data", url);
        args.putInt("extra_image_pos", position);
        args.putString("extra_image_thumbUrl", thumbUrl);
        f.setArguments(args);

        return f;
    }

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            imageUrl = data.getString("extra_image_data");
            position = data.getInt("extra_image_pos", -1);
            thumbUrl = data.getString("extra_image_thumbUrl");
        }
        
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(wallpaperReceiver, new IntentFilter("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.wallpaper_fullscreenpaper, container, false);
        imageView = (ImageView) v.findViewById(R.id.image_below);
        viewPager = (EasyDragViewPager) v.findViewById(R.id.wallpaper_pres);

        PreviewPagerAdapter adapter = new PreviewPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        indicatorLayout = (VivoIndicatorLayout) v.findViewById(R.id.preview_indicator);
        viewPager.setIndicatorLayout(indicatorLayout);
        // The indicator starts hidden and is shown, on the first page, only when the adapter has
        // more than one page.
        indicatorLayout.setVisibility(View.INVISIBLE);

        int count = adapter.getCount();
        if (count > 1) {
            indicatorLayout.setVisibility(View.VISIBLE);
            indicatorLayout.setLevel(adapter.getCount(), 0);
        }

        // This runs before the URL check below, so a built-in wallpaper at a valid position takes
        // precedence over imageUrl.
        loadInnerWallpaper(position);

        if (innerBitmap == null && imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
			// Exceptions thrown while starting either load are caught and dropped, which leaves
			// the image view empty.
			try {
				// Cancels any earlier request on this view so a stale load cannot finish over the
				// new one.
				Glide.with(this).clear(imageView);
				if(!TextUtils.isEmpty(thumbUrl)){
					// The thumbnail request runs alongside the full image and is shown until the
					// full image is ready. Integer.MIN_VALUE is Glide's original-size marker, so
					// the image is not scaled down to the view. DATA caches the fetched source
					// bytes on disk.
					Glide.with(this).load(imageUrl)
							.transition(DrawableTransitionOptions.withCrossFade())
							.thumbnail(
									Glide.with(this).load(this.thumbUrl)
											.diskCacheStrategy(DiskCacheStrategy.DATA)
											.skipMemoryCache(false)
											.transition(DrawableTransitionOptions.withCrossFade())
							)
							.override(Integer.MIN_VALUE, Integer.MIN_VALUE)
							.diskCacheStrategy(DiskCacheStrategy.DATA)
							.skipMemoryCache(false)
							.into(imageView);
				}else{
					Glide.with(this).load(imageUrl)
							.transition(DrawableTransitionOptions.withCrossFade())
							.override(Integer.MIN_VALUE, Integer.MIN_VALUE)
							.diskCacheStrategy(DiskCacheStrategy.DATA)
							.skipMemoryCache(false)
							.into(imageView);
				}

			} catch (Exception e) {
			}
		}
        return v;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        long old = PaperUtils.getViewTime(getActivity());
        PaperUtils.setViewTime(getActivity(), now);

        // The stored time is updated before the check, so a tap closes the activity only if at
        // least 500 ms have passed since the previous tap. With taps at 1000 and 1300 ms, the
        // second returns early; a third tap at 1600 ms is also ignored, because it is measured
        // from 1300.
        if (now - old < 500) return;
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(wallpaperReceiver);
        super.onDestroy();
    }

    /**
     * Supplies a single page that overlays the WALLPAPER_PATH image on the preview. Each page
     * object is the layout view itself.
     */
    final class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public final int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild the page whenever notifyDataSetChanged is
            // called.
            return POSITION_NONE;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public final int getCount() {
            return 1;
        }

        @Override
        public final View instantiateItem(ViewGroup container, int position) {
            final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            RelativeLayout layout = new RelativeLayout(getActivity());
            layout.setLayoutParams(params);

            RelativeLayout.LayoutParams vg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, which anchors the image to the bottom of the page.
            vg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            ImageView imgView = new ImageView(getActivity());
            imgView.setLayoutParams(vg);
            imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The fragment is the click listener, so tapping this image runs onClick.
            imgView.setOnClickListener(WallpaperFullScreenFragment.this);
            layout.addView(imgView);

			// DiskCacheStrategy.NONE keeps Glide from writing this local file to its disk cache,
			// though the memory cache is still used.
			String url = ImageDownloader.Scheme.FILE.wrap(WALLPAPER_PATH);
			Glide.with(WallpaperFullScreenFragment.this).load(url)
					.transition(DrawableTransitionOptions.withCrossFade())
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.skipMemoryCache(false)
					.into(imgView);
            container.addView(layout);
            return layout;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the layout returned by instantiateItem, so removing it undoes the
            // addView made there.
            final View v = (View) object;
            container.removeView(v);
        }
    }
}
