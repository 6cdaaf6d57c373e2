package com.evmerel.theme.snackbar;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evmerel.theme.R;
import com.evmerel.theme.os.app.VivoBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnackBarLayoutTest {

    /** The preview's coupon snack bar sets its text in from the start, beside the coupon icon. */
    @Test
    public void couponSnackBarSetsItsTextIn() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        SnackBarLayout bar = (SnackBarLayout) LayoutInflater.from(host).inflate(R.layout.detail_snack_bar_layout, null);
        bar.initSnackView(0);
        ViewGroup.MarginLayoutParams text = (ViewGroup.MarginLayoutParams) bar.contentText.getLayoutParams();
        assertEquals(host.getResources().getDimensionPixelSize(R.dimen.margin_20), text.getMarginStart());
    }
}
