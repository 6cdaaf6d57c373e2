/*
 * Pager adapter over the fragment's guidePages, where each page is a String array. Arrays with two
 * or more entries use splash_vp_item_1 with a title and subtitle. Shorter arrays use
 * splash_vp_item_2 with a version name and slogan. Both kinds give the image a rounded solid
 * drawable and apply top margins held by the fragment, and destroyItem detaches views without
 * caching them.
 */
package app.splash;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.evmerel.theme.external.R;
import com.evmerel.theme.splash.adapter.SplashPermissionFragment;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;

public final class PrivacyPagerAdapter extends PagerAdapter {

    public final SplashPermissionFragment fragment;

    public PrivacyPagerAdapter(SplashPermissionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The count is read from guidePages on each call, so it follows the fragment's list
        // whenever the pager asks again.
        return Math.max(fragment.guidePages.size(), 0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String[] texts = (String[]) fragment.guidePages.get(position);
        // Each page gets its own drawable, so pages never share drawable state; the corner radius
        // is margin_28 in pixels.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#FFFF852E"));
        drawable.setCornerRadius(fragment.getResources().getDimensionPixelOffset(R.dimen.margin_28));

        View vpItem;
        // Example: a two-entry array gives a title and subtitle page, and a one-entry array gives
        // a slogan page. Entries past index 1 are ignored.
        if (((String[]) fragment.guidePages.get(position)).length >= 2) {
            // Inflated with a null parent, so the root takes the container's default layout params
            // when it is added.
            vpItem = View.inflate(container.getContext(), R.layout.splash_vp_item_1, null);
            TextView mainTitle = vpItem.findViewById(R.id.main_title);
            TypefaceUtils.setTypeface(mainTitle, 70);
            ThemeUtils.setNightMode(mainTitle, 0);
            mainTitle.setText(texts[0]);
            SplashPermissionFragment.setViewMargins(fragment.mainTitleMarginTop, 0, mainTitle);

            TextView subTitle = vpItem.findViewById(R.id.subtitle);
            subTitle.setText(texts[1]);

            ImageView iv = vpItem.findViewById(R.id.image);
            ThemeUtils.setNightMode(iv, 0);
            iv.setImageDrawable(drawable);

        } else {
            vpItem = View.inflate(container.getContext(), R.layout.splash_vp_item_2, null);
            // The version name's text is not set here, so it keeps the text from the layout.
            TextView versionName = vpItem.findViewById(R.id.version_name);
            TypefaceUtils.setTypeface(versionName, 70);
            ThemeUtils.setNightMode(versionName, 0);
            SplashPermissionFragment.setViewMargins(fragment.versionNameMarginTop, 0, versionName);
            TextView slogan = vpItem.findViewById(R.id.slogan);
            TypefaceUtils.setTypeface(slogan, 70);
            ThemeUtils.setNightMode(slogan, 0);
            slogan.setText(texts[0]);
            SplashPermissionFragment.setViewMargins(fragment.sloganMarginTop, 0, slogan);
            ImageView imageView = vpItem.findViewById(R.id.image);
            ThemeUtils.setNightMode(imageView, 0);
            imageView.setImageDrawable(drawable);
            SplashPermissionFragment.setViewMargins(fragment.imageMarginTop, 0, imageView);

        }
        container.addView(vpItem);
        return vpItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
