/*
 * Shows an empty or load-failed state for a list: an icon, a message, and retry and settings
 * controls, inflated from one of two layouts chosen by a mine flag. Construction inflates the
 * layout, looks up the child views, rescales the icon and content container by the width-dp change
 * rate, and recolours the text when Material You is on. setEmptyText picks a message and icon from
 * a numeric type code. onClick later reads that displayed message back, together with the value
 * from setResType, to decide whether a retry press reaches the EmptyClickListener, while any other
 * clicked view opens the system settings screen.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmerel.theme.R;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.utils.ThemeUtils;

import d6.ThemeColorUtils;

import app.util.LogUtils2;
import com.evmerel.theme.utils.MaterialYouUtils;

public class ListEmptyView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "ListEmptyView";
    protected ImageView mEmptyIcon;
    protected TextView mEmptyText;
    protected TextView mEmptyTextTwo = null;
    protected TextView mRetry;
    protected TextView mNetworkSetting;
    /**
     * Read only by onClick, where the value 6 lets the plain no-theme message count as retryable.
     */
    protected int mResType;
    /**
     * May stay null, in which case retry presses are logged and then dropped.
     */
    protected EmptyClickListener mEmptyListener;

    public ListEmptyView(Context context) {
        this(context, null);
    }

    /**
     * Goes through the overridable initView(Context), which always inflates the non-mine layout.
     */
    public ListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Calls the two-argument initView directly, so the mine layout can be chosen without going
     * through initView(Context).
     */
    public ListEmptyView(Context context, boolean isMine) {
        super(context, null);
        initView(context, isMine);
    }

    protected void initView(Context context) {
        initView(context, false);
    }

    /**
     * 宽屏适配，为了当前页面显示元素在屏幕上的大小跟之前保持一致，当布局中变更元素大小的任务交给代码来计算。
     */
    private void adjustWidthDpChangeLayout(boolean isMine) {
        float rate = ThemeUtils.getWidthDpChangeRate();
        LogUtils2.d(TAG, "adjustWidthDpChangeLayout: widthRate = " + rate);
        // A rate of exactly 1 means the layout sizes already fit, so nothing is rescaled.
        if (rate == 1) {
            return;
        }
        ViewGroup.LayoutParams iconParams = mEmptyIcon.getLayoutParams();
        // The fraction of the screen height the icon's dimension takes up, used to keep the mine
        // icon from growing too large on short screens.
        float emptyIconHeightRatio = getResources().getDimension(R.dimen.empty_icon_height) / Display.screenHeight();
        if (isMine && emptyIconHeightRatio > 0.4) {
            // Shrinks the mine icon so its height ratio comes back to 0.4; for example, with ratio
            // 0.5 and rate 1.2, percentage is 0.8, and a 100 px icon becomes (int)(100 * 1.2 *
            // 0.8) = 96 px.
            float percentage = 0.4f / emptyIconHeightRatio;
            iconParams.height = (int) (iconParams.height * rate * percentage);
            iconParams.width = (int) (iconParams.width * rate * percentage);
            mEmptyIcon.setLayoutParams(iconParams);

            View contentContainer = findViewById(R.id.content);
            if (contentContainer != null) {
                ViewGroup.LayoutParams containerParams = contentContainer.getLayoutParams();
                containerParams.height = (int) (containerParams.height * rate * percentage);
                contentContainer.setLayoutParams(containerParams);
            }
        } else {
            // The compound assignment casts the float product back to int, so 105 px at rate 1.3
            // becomes 136 px, because 136.5 is truncated.
            iconParams.height *= rate;
            iconParams.width *= rate;
            mEmptyIcon.setLayoutParams(iconParams);

            View contentContainer = findViewById(R.id.content);
            if (contentContainer != null) {
                ViewGroup.LayoutParams containerParams = contentContainer.getLayoutParams();
                containerParams.height *= rate;
                contentContainer.setLayoutParams(containerParams);
            }
        }
    }

    protected void initView(Context context, boolean isMine) {
        // The layout is inflated into this view itself, so the findViewById lookups below search
        // the inflated children.
        LayoutInflater.from(context).inflate((isMine ? R.layout.mine_loading_failed_view : R.layout.loading_failed_view), this);
        mEmptyText = (TextView) findViewById(R.id.loading_text);
        mEmptyTextTwo = (TextView) findViewById(R.id.loading_extra_text);
        mRetry = (TextView) findViewById(R.id.retry);
        mNetworkSetting = (TextView) findViewById(R.id.network_setting);

        if (ThemeUtils.isMonsterUI()) {
            ((TextView)findViewById(R.id.retry_container)).setBackgroundResource(R.drawable.retry_container_bg);
        }
        this.mEmptyIcon = (ImageView) findViewById(R.id.loading_failed_icon);
        // Must run after mEmptyIcon is assigned, because the rescaling reads and writes its layout
        // params.
        adjustWidthDpChangeLayout(isMine);
        ThemeUtils.setNightMode(this.mEmptyIcon, 0);

        // Each view is null-checked because either layout may lack some of these ids.
        if (MaterialYouUtils.isMaterialYouEnable(context)) {
            if (mEmptyText != null) {
                mEmptyText.setTextColor(ContextCompat.getColor(context, R.color.mtrl_on_surface_text_color));
            }
            if (mEmptyTextTwo != null) {
                mEmptyTextTwo.setTextColor(ContextCompat.getColor(context, R.color.mtrl_on_surface_text_color));
            }
            if (mRetry != null) {
                mRetry.setTextColor(ThemeColorUtils.getColor(getContext(), android.R.attr.colorPrimary,0));
                mRetry.setBackgroundResource(R.drawable.mtrl_md3_container_bg);
            }
            if (mNetworkSetting != null) {
                mNetworkSetting.setTextColor(ThemeColorUtils.getColor(getContext(), android.R.attr.colorPrimary,0));
                mNetworkSetting.setBackgroundResource(R.drawable.mtrl_md3_container_bg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.retry) {
            // The retry decision is taken from the text currently shown, so it depends on which
            // string setEmptyText or a caller last set.
            String emptyStr = mEmptyText.getText().toString();
            LogUtils2.d(TAG, "onClick: emptyStr = " + emptyStr);
            Context context = getContext();
            if (context == null) {
                return;
            }
            // Retry is forwarded only for the load-failed and no-network messages, or for the
            // no-theme message when the resource type is 6; any other message makes the press do
            // nothing.
            if (TextUtils.equals(emptyStr, context.getString(R.string.online_load_failed_txt))
                    || TextUtils.equals(emptyStr, context.getString(R.string.no_found_net_txt))
                    || (TextUtils.equals(emptyStr, context.getString(R.string.no_found_theme_txt))
                    && mResType == 6)) {
                if (this.mEmptyListener != null) {
                    this.mEmptyListener.emptyClick();
                }
            }
        } else {
            // Clicks on any view whose id is not retry land here; a failing launch is printed
            // rather than thrown.
            try {
                Intent intent = new Intent();
                intent.setAction("android.settings.SETTINGS");
                getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param noThemeState isNoThemeMode
     * @param isMine       isMineTheme
     * @param type         argCode
     * @param name         specialName
     */
    public void setEmptyText(boolean noThemeState, boolean isMine, int type, String name) {
        // Returns before the icon is touched, so the icon keeps whatever it showed before.
        if (noThemeState) {
            this.mEmptyText.setText(R.string.setting_empty);
            return;
        }
        // Types without a branch, such as 0 or 4, keep this default text and icon; type 6 changes
        // only the text.
        int emptyTextId = R.string.no_found_theme_txt;
        int emptyIconId = R.drawable.empty1;
        if (type == 1) {
            emptyIconId = R.drawable.empty2;
        } else if (type == 2) {
            emptyTextId = R.string.favorite_empty_hint;
            emptyIconId = R.drawable.empty10;
        } else if (type == 3) {
            emptyTextId = R.string.already_empty_txt;
            emptyIconId = R.drawable.emptynousedtheme;
        } else if (type == 5) {
            emptyTextId = R.string.no_found_perffect_theme;
            emptyIconId = R.drawable.empty2;
        } else if (type == 6) {
            emptyTextId = R.string.no_found_online_theme_txt;
        } else if (type == 7) {
            emptyTextId = R.string.download_empty_hint;
            emptyIconId = R.drawable.cancel;
        } else if (type == 8) {
            emptyTextId = R.string.no_upgrade_found;
            emptyIconId = R.drawable.no_upgrade_found;
        } else if (type == 9) {
            emptyTextId = R.string.no_theme_is_talked;
            emptyIconId = R.drawable.empty07;
        } else if (type == 10) {
            emptyTextId = R.string.my_watermark_no;
            emptyIconId = R.drawable.tk_watermark_empty;
        } else if (type == 11) {
            emptyTextId = R.string.no_font_is_talked;
            emptyIconId = R.drawable.empty_font_talked;
        }

        try {
            // Formats the chosen string with name as its argument; if formatting or loading a
            // resource throws, the catch shows the default no-theme text and leaves the icon as it
            // was.
            String fontName = getContext().getString(emptyTextId, name);
            mEmptyText.setText(fontName);
            mEmptyIcon.setBackgroundResource(emptyIconId);
            mEmptyIcon.setVisibility(VISIBLE);
        } catch (Exception e) {
            this.mEmptyText.setText(R.string.no_found_theme_txt);
        }
    }

    public void setEmptyClickListener(EmptyClickListener listener) {
        this.mEmptyListener = listener;
    }

    public void setResType(int resType) {
        this.mResType = resType;
    }

    public interface EmptyClickListener {
        void emptyClick();
    }
}
