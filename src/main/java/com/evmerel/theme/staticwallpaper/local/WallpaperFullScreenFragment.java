/*
 * Fragment that previews one wallpaper, taking its source from the arguments stored by newInstance
 * and read in onCreate. onCreateView first tries a built-in wallpaper at imagePos through
 * WallpaperCache and shows it in the background image view. When that gives no bitmap, it loads
 * imageData (URL or path) with Glide, with a thumbnail first when thumbUrl is set. A one-page
 * pager on top shows the file at WALLPAPER_FILE_PATH. A local receiver, registered in onCreate and
 * unregistered in onDestroy, retries the built-in load when a load-done action arrives and no
 * bitmap is set yet.
 */
package com.evmerel.theme.staticwallpaper.local;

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
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.VivoIndicatorLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evmerel.theme.wallpaper.utils.PaperUtils;
import wallpaper3.WallpaperCache;

public class WallpaperFullScreenFragment extends Fragment implements View.OnClickListener{

	public static final String TAG = WallpaperFullScreenFragment.class
			.getSimpleName();

	private static final String EXTRA_IMAGE_DATA = "extra_image_data";
	/**
	 * These keys use the same strings as the intent extras FullScreenPaper reads, but here they
	 * are stored in the fragment's arguments Bundle.
	 */
	private static final String EXTRA_IMAGE_INNER_POS = "extra_image_pos";
	private static final String EXTRA_IMAGE_THUMB_DATA = "extra_image_thumbUrl";

	/**
	 * Built by plain string concatenation, so WALLPAPER_BG_DIR must end with a path separator for
	 * these to be valid file paths.
	 */
	public static final String WALLPAPER_FILE_PATH = ThemeConstants.WALLPAPER_BG_DIR + "wallpaper.png";
	public static final String FOLD_WALLPAPER_FILE_PATH = ThemeConstants.WALLPAPER_BG_DIR + "foldWallpaper.png";

	public String imageData = null;
	public int imagePos;
	public EasyDragViewPager viewPager = null;
	public ImageView imageView = null;
	public VivoIndicatorLayout indicatorLayout = null;
	/**
	 * Stays null until loadInnerWallpaper produces a bitmap. While it is null, onCreateView falls
	 * back to Glide and the receiver keeps retrying.
	 */
	public Bitmap previewBitmap = null;
	public String thumbUrl;

	/**
	 * Stores no position, so onCreate reads -1 and the built-in step is skipped.
	 */
	public static WallpaperFullScreenFragment newInstance(String imageData,String thumbUrl) {
		WallpaperFullScreenFragment f = new WallpaperFullScreenFragment();
		Bundle args = new Bundle();
		args.putString(EXTRA_IMAGE_DATA, imageData);
		args.putString(EXTRA_IMAGE_THUMB_DATA, thumbUrl);

		f.setArguments(args);
		return f;
	}

	public static WallpaperFullScreenFragment newInstance(String imageData,
			String thumbUrl,int imagePos) {
		WallpaperFullScreenFragment f = new WallpaperFullScreenFragment();
		Bundle args = new Bundle();
		args.putString(EXTRA_IMAGE_DATA, imageData);
		args.putInt(EXTRA_IMAGE_INNER_POS, imagePos);
		args.putString(EXTRA_IMAGE_THUMB_DATA, thumbUrl);
		f.setArguments(args);
		return f;
	}

	/**
	 * Needs imageView, which is set in onCreateView, so it must not run before the view exists.
	 * Negative positions do nothing. A name that starts with INNERTHEME_PREFIX has the prefix cut
	 * off and the rest passed to ThemeUtils.getVgcInnerWpBitmap: a name made of the prefix plus
	 * "abc" passes "abc". Otherwise the drawable is used only if it is a BitmapDrawable, so other
	 * drawable kinds leave previewBitmap null and let the Glide fallback run.
	 */
	public final void loadInnerWallpaper(int pos) {
		if (pos > -1) {
			Drawable dr = WallpaperCache.srcAt(getActivity(), pos);
			String innerBitmap = WallpaperCache.srcNameAt(pos);
			ThemeLog.d(TAG, "innerBitmap= " + innerBitmap + "dr=" + dr);

			if (innerBitmap != null
					&& innerBitmap
							.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
				previewBitmap = ThemeUtils
						.getVgcInnerWpBitmap(innerBitmap
								.substring(ThemeConstants.INNERTHEME_PREFIX
										.length()));

				imageView.setImageBitmap(previewBitmap);
			} else if (dr != null) {
				ThemeLog.v(TAG, "found inner wallpaper at " + imagePos);
				if (dr instanceof BitmapDrawable) {
					previewBitmap = ((BitmapDrawable) dr).getBitmap();

					if (previewBitmap != null){
						imageView.setImageBitmap(previewBitmap);
					}
				}
			}
		}
	}

	/**
	 * Single-page adapter. It shows WALLPAPER_FILE_PATH as a file URI, not
	 * imageData. POSITION_NONE makes the pager recreate the page on every data change.
	 */
	public class WallpaperPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page's root view as its key object, so comparing by
			// identity is enough.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object item) {
			return POSITION_NONE;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			RelativeLayout root = new RelativeLayout(getActivity());
            root.setLayoutParams(rootParams);

			RelativeLayout.LayoutParams iParams = new RelativeLayout
					.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// -1 is RelativeLayout.TRUE, so this pins the image to the bottom of the page.
			iParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

			ImageView imageView = new ImageView(getActivity());
			imageView.setLayoutParams(iParams);
			// CENTER_INSIDE keeps the whole image visible and never scales it up past its own
			// size.
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// Taps on the page go to the fragment's onClick, the same handler the dismiss check
			// runs in.
			imageView.setOnClickListener(WallpaperFullScreenFragment.this);

			root.addView(imageView);
			String imagePicturePath = ImageDownloader.Scheme.FILE.wrap(WALLPAPER_FILE_PATH);

			// With DiskCacheStrategy.NONE Glide keeps no disk copy and reads the file each time a
			// page is built; the memory cache stays enabled.
			Glide.with(WallpaperFullScreenFragment.this).load(imagePicturePath).transition(DrawableTransitionOptions.withCrossFade(100))
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.skipMemoryCache(false).into(imageView);

			container.addView(root);
			return root;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			imageData = args.getString(EXTRA_IMAGE_DATA);
			// The two-argument newInstance stores no position, so this default of -1 turns off the
			// built-in lookup.
			imagePos = args.getInt(EXTRA_IMAGE_INNER_POS, -1);
			thumbUrl = args.getString(EXTRA_IMAGE_THUMB_DATA);
		}

		// LocalBroadcastManager delivers only broadcasts sent inside this process.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,new IntentFilter("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE"));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.wallpaper_fullscreenpaper, container,
				false);
		// image_below is the image view under the pager that holds the built-in or Glide-loaded
		// preview.
		imageView = (ImageView) root.findViewById(R.id.image_below);
		viewPager = (EasyDragViewPager) root
				.findViewById(R.id.wallpaper_pres);

		WallpaperPagerAdapter mWallpaperPagerAdapter = new WallpaperPagerAdapter();
		viewPager.setAdapter(mWallpaperPagerAdapter);
		viewPager.setCurrentItem(0);

		indicatorLayout = (VivoIndicatorLayout) root
				.findViewById(R.id.preview_indicator);
		viewPager.setIndicatorLayout(indicatorLayout);
		indicatorLayout.setVisibility(View.INVISIBLE);

		// The adapter always reports one page, so the indicator stays invisible; it is shown only
		// when there is more than one page.
		int pageCount = mWallpaperPagerAdapter.getCount();

		if (pageCount > 1) {
			indicatorLayout.setVisibility(View.VISIBLE);
			indicatorLayout.setLevel(pageCount, 0);
		}
		// The built-in source is tried first, and Glide runs only if it gives no bitmap.
		loadInnerWallpaper(imagePos);
		if (previewBitmap == null){
			if(!TextUtils.isEmpty(imageData)) {

				// Any exception while starting the load is caught and dropped, so the view just
				// stays empty.
				try {
					// Clears any request still tied to this view, so a late result cannot
					// overwrite the new image.
					Glide.with(this).clear(imageView);
					if(TextUtils.isEmpty(thumbUrl)){
						// SIZE_ORIGINAL loads at full resolution instead of the view size. DATA
						// keeps the fetched source bytes in Glide's disk cache.
						Glide.with(this).load(imageData).transition(DrawableTransitionOptions.withCrossFade(100))
								.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).diskCacheStrategy(DiskCacheStrategy.DATA)
								.skipMemoryCache(false).into(imageView);

					} else {
						// The thumbnail request is shown while the full image loads and is
						// replaced when the full image arrives.
						Glide.with(this).load(imageData)
								.transition(DrawableTransitionOptions.withCrossFade(100))
								.thumbnail(Glide.with(this).load(thumbUrl)
										.diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false)
										.transition(DrawableTransitionOptions.withCrossFade(100)))
								.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
								.diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false).into(imageView);

					}
				}catch(Exception e){

				}
			}
		}

		return root;
	}

	/**
	 * Debounces taps using a time stored through PaperUtils rather than in a field. The stored
	 * time is updated before the check, so each tap restarts the 500 ms window. Example: stored
	 * 1000 and tap at 1300 gives 300, so the tap is ignored and 1300 is saved; a tap at 1900 gives
	 * 600 and finishes the activity.
	 */
	@Override
	public void onClick(View v) {
		long mPreTime = PaperUtils.getViewTime(getActivity());
		long mCurTime = System.currentTimeMillis();
		PaperUtils.setViewTime(getActivity(),mCurTime);
		if (mCurTime - mPreTime < 500)
			return;
		getActivity().finish();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate, so the receiver is not kept after the fragment
		// is destroyed.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		super.onDestroy();
	}

	public BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ThemeUtils.inLiteAndThemeInstall(intent)) return;
			String action = intent.getAction();
			ThemeLog.v(TAG, "onReceive action=" + action);
			if ("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE".equals(action)) {
				// The retry runs only while no built-in bitmap is set, so a preview that already
				// succeeded is not loaded again.
				if (previewBitmap == null) {
					loadInnerWallpaper(imagePos);
				}
			}
		}
	};
}
