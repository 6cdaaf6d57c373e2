/*
 * Gives pay screens a title and an up button in the activity's action bar, with a listener that
 * can replace the default close-on-back behaviour.
 */
package com.evmerel.payment;

import android.app.ActionBar;
import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

/**
 * Base of the pay screens: the title and a left (back) button, shown in the window's action bar.
 */
public class BaseActivity extends Activity {
    private View.OnClickListener titleLeftListener;

    public void showTitleMessage(int resId) {
        // A resource id of 0 leaves the current title unchanged.
        if (resId != 0) {
            setTitle(resId);
        }
    }

    public void showTitleLeftButton(int resId) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (resId != 0) {
                actionBar.setHomeActionContentDescription(resId);
            }
        }
    }

    public void onTitleLeftButtonPressed(View.OnClickListener listener) {
        titleLeftListener = listener;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (titleLeftListener != null) {
                // The listener gets a null view, since the press comes from a menu item.
                titleLeftListener.onClick(null);
            } else {
                // With no listener set, the up button closes the screen.
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
