/*
 * Builds and shows a list dialog whose rows come from a list of strings the caller supplies. The
 * cancel label is taken out of the rows and shown on the positive button instead. The constructor
 * wires an inner adapter into a VDialogToolUtils builder. The dialog itself is created on the
 * first show() and cached in mDialog, so cancel(), isShowing() and adaptNightMode() rely on show()
 * having run. The dialog type passed to the constructor, together with the setSolbeDor flag, picks
 * the button color and divider styling in show() and the row styling in the adapter.
 */
package com.evmerel.theme.os.app;

import app.format.ColorUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.os.utils.VivoThemeUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.widget.button.VButton;
import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;

import java.util.ArrayList;

import app.task.FontTypeSetter;

public class VivoContextListDialog {
    /**
     * Type codes for the three-argument constructor; any other value leaves every type flag false,
     * giving the same styling as the two-argument constructor.
     */
    public static final int VIDEO_RINGTONE_TYPE = 101;
    public static final int LIVE_WALLPAPER_APPLY_TYPE = 102;
    public static final int STATIC_WALLPAPER_APPLY_TYPE = 103;
    private static final String TAG = "VivoContextListDialog";
    private final Context mContext;
    private TextView mTitleView;
    private FrameLayout mTitleRoot;
    private String mTitle;
    private OnItemClickListener onItemClickListener;
    AdapterView.OnItemClickListener mOnItemClickListener;
    LayoutInflater mInflater;
    /**
     * Row positions passed to disableItemAt(); positions count rows after the cancel label has
     * been removed.
     */
    private ArrayList<Integer> mDisableItems = new ArrayList<Integer>();
    /**
     * This is the same list object the caller passed in, so the removal in initView() also changes
     * the caller's list.
     */
    private ArrayList<String> mItems;
    private CheckedSubItemAdapter mCheckedSubItemAdapter;
    private VDialogToolUtils mDialogToolUtilsInstance;
    /**
     * Set by the first show() and null before that.
     */
    private Dialog mDialog;
    private ListView mListView;
    private float mDensity;
    private int mItemSize = 0;
    private boolean isRingDialog = false;
    /**
     * Checked first in show(), so when set it takes precedence over the dialog type for the button
     * color.
     */
    private boolean isSolbeDor = false;
    private boolean isLiveWallpaperApplyType = false;
    private boolean isStaticWallpaperApplyType = false;

    public VivoContextListDialog(Context context, ArrayList<String> stringList) {
        mItems = stringList;
        mDensity = context.getResources().getDisplayMetrics().density;
        mContext = context;
        initView(mItems, context);
    }

    public VivoContextListDialog(Context context, ArrayList<String> stringList, int dialogType) {
        mItems = stringList;
        mDensity = context.getResources().getDisplayMetrics().density;

        // At most one type flag is set; an unknown type code leaves all of them false.
        if (dialogType == VIDEO_RINGTONE_TYPE) {
            isRingDialog = true;
        } else if (dialogType == LIVE_WALLPAPER_APPLY_TYPE) {
            isLiveWallpaperApplyType = true;
        } else if (dialogType == STATIC_WALLPAPER_APPLY_TYPE) {
            isStaticWallpaperApplyType = true;
        }

        mContext = context;
        initView(mItems, context);
    }

    private int getRingButtonColor() {
        int buttonColor;
        // Lite builds take a system color from ThemeIconUtils and hand it the blue theme color as
        // the last argument; other builds use the app's theme color.
        if (CommonUtils2.getInstance().isLite()) {
            buttonColor = ThemeIconUtils.getOS4SysColor(2,
                    1,
                    ThemeApp.getInstance().getColor(R.color.theme_blue_color));
        } else {
            buttonColor = mContext.getColor(R.color.theme_color);
        }
        return buttonColor;
    }

    private int getWallpaperButtonColor() {
        int buttonColor;
        // Same choice as getRingButtonColor(), but keyed on whether wallpaper was started from
        // settings.
        if (ThemeConstants.START_WALLPAPER_FROM_SETTINGS) {
            buttonColor = ThemeIconUtils.getOS4SysColor(2,
                    1,
                    ThemeApp.getInstance().getColor(R.color.theme_blue_color));
        } else {
            buttonColor = mContext.getColor(R.color.theme_color);
        }
        return buttonColor;
    }

    private void initView(ArrayList<String> itemDate, Context context) {
        // remove(Object) drops only the first element equal to the cancel string, so ["Apply",
        // "Cancel"] becomes ["Apply"] and that label reappears as the positive button below. The
        // adapter is built on the shortened list, so click positions index into it.
        itemDate.remove(mContext.getString(R.string.cancel));
        mCheckedSubItemAdapter = new CheckedSubItemAdapter(context, itemDate);
        mDialogToolUtilsInstance = VDialogToolUtils.newInstance();
        // The builder reports the tapped row's position, which goes to whatever listener is set at
        // tap time, so setOnItemClickListener() may be called after construction.
        mDialogToolUtilsInstance.buildVigourDialogBuilder(true, context, -4).setAdapter(mCheckedSubItemAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dialog, position);
                }
            }
        }).setPositiveButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            // The cancel button's handler is empty, so a cancel tap never reaches
            // onItemClickListener.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    private static int obtainDialogSlideTheme() {
        return VivoThemeUtil.getSystemThemeStyle(VivoThemeUtil.ThemeType.CONTEXT_MENU_DIALOG);
    }

    /**
     * Does nothing until show() has created mDialog, and does nothing if the dialog is not an
     * VDialog.
     */
    public void adaptNightMode() {
        boolean isNightMode = ThemeUtils.isNightMode();
        // Chooses the light or dark context-menu text color and applies it to both the text and
        // the stroke of the positive button.
        int buttonTextColor = ThemeApp.getInstance().getColor(isNightMode ? R.color.contextmenu_item_text_normal_dark : R.color.contextmenu_item_text_normal_light);
        if (mDialog instanceof VDialog) {
            VDialog dialog = (VDialog) mDialog;
            VButton button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (null != button) {
                button.setFollowColor(true);
                button.setTextColor(buttonTextColor);
                button.setStrokeColor(buttonTextColor);
            }
        }
    }

    public void cancel() {
        mDialog.cancel();
    }

    public void disableItemAt(int item) {
        // Duplicates are harmless because getView() only tests membership. Notifying the adapter
        // rebinds the visible rows, so the change shows while the dialog is open.
        mDisableItems.add(Integer.valueOf(item));
        if (mCheckedSubItemAdapter != null) {
            mCheckedSubItemAdapter.notifyDataSetChanged();
        }
    }

    public void dismiss() {
        mDialogToolUtilsInstance.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Takes effect only when set before the first show(). */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialogToolUtilsInstance.setOnDismissListener(listener);
    }

    public interface OnItemClickListener {
        void onItemClick(DialogInterface dialog, int position);
    }

    public void setTitle(String title) {
        mDialogToolUtilsInstance.setTitle(title);
    }

    public void setSolbeDor(boolean isSolbeDor) {
        this.isSolbeDor = isSolbeDor;
    }

    public void show() {
        // The dialog is created only once; later calls reuse the cached instance.
        if (mDialog == null) {
            mDialogToolUtilsInstance.create();
            mDialog = mDialogToolUtilsInstance.getDialog();
        }

        // The styling below runs after show() on every call, so it is applied again each time the
        // dialog appears.
        mDialogToolUtilsInstance.show();

        // Branch order sets precedence: solbeDor, then live wallpaper, static wallpaper and ring,
        // then the default, which uses the wallpaper button color.
        if (isSolbeDor) {
            mDialogToolUtilsInstance.setPositiveButtonColor(mContext.getColor(R.color.splash_title_color));
        } else if (isLiveWallpaperApplyType) {
            int buttonColor = getWallpaperButtonColor();
            // In the system's black-and-white night scheme, the positive button's text view is
            // colored directly instead of through setPositiveButtonColor(), and only when the
            // dialog is a VDialog.
            if (ThemeIconUtils.isSysBlackAndWhiteColorInNightMode()) {
                int blackWhiteColor = ThemeApp.getInstance().getColor(R.color.delet_vlinear_menu_view_text_color_night);
                if (mDialog instanceof VDialog) {
                    VDialog dialog = (VDialog) mDialog;
                    VButton button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.getButtonTextView().setTextColor(blackWhiteColor);
                }
            } else {
                mDialogToolUtilsInstance.setPositiveButtonColor(buttonColor);
            }

            // The divider color is set only at night; by day the builder's default stays.
            if (ThemeUtils.isNightMode()) {
                mDialogToolUtilsInstance.setDialogDividerViewColor(mContext.getColor(R.color.dialog_divider_line_color));
            }
        } else if (isStaticWallpaperApplyType) {
            mDialogToolUtilsInstance.setPositiveButtonColor(getWallpaperButtonColor());

            if (ThemeUtils.isNightMode()) {
                mDialogToolUtilsInstance.setDialogDividerViewColor(mContext.getColor(R.color.dialog_divider_line_color));
            }
        } else if (isRingDialog) {
            mDialogToolUtilsInstance.setPositiveButtonColor(getRingButtonColor());
        } else {
            mDialogToolUtilsInstance.setPositiveButtonColor(getWallpaperButtonColor());
        }

        // Runs after every branch, so on fold devices the divider becomes transparent even if a
        // night-mode color was just set.
        if (CommonUtils2.getInstance().isFold()) {
            mDialogToolUtilsInstance.setDialogDividerViewColor(mContext.getColor(R.color.transparent));
        }
    }

    /**
     * Adapter over the dialog rows; it reads the outer class's type flags and mDisableItems each
     * time it binds a row.
     */
    public class CheckedSubItemAdapter extends BaseAdapter {

        private Context mContext;

        private LayoutInflater mLayoutInflater;

        private ArrayList<String> mDate;

        public CheckedSubItemAdapter(Context context, ArrayList<String> stringList1) {
            mContext = context;
            mDate = stringList1;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mDate.size();
        }

        @Override
        public Object getItem(int position) {
            return mDate.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id equals the position, and hasStableIds() below reports these ids as stable.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VigourDialogViewHolder mHolder;
            View resultView;

            // Only fresh rows are inflated and get their title and divider views cached in a
            // holder; recycled rows reuse the holder stored in their tag.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.vigour_context_list_item_layout, null);
                mHolder = new VigourDialogViewHolder();

                mHolder.baseView = convertView;

                mHolder.textView1 = (TextView) convertView.findViewById(R.id.title);
                mHolder.divider = convertView.findViewById(R.id.item_divider);

                convertView.setTag(mHolder);
                resultView = convertView;
            } else {
                mHolder = (VigourDialogViewHolder) convertView.getTag();
                resultView = convertView;
            }

            // Everything below is set on each bind, because a recycled row may carry state from
            // another position.
            mHolder.baseView.setBackground(new VListItemSelectorDrawable(mContext));
            mHolder.textView1.setText(mDate.get(position));
            ThemeUtils.setNightMode(mHolder.textView1, 0);
            // For wallpaper types the divider is hidden and the font changed; the divider setting
            // is then overwritten by the version check below.
            if (isLiveWallpaperApplyType || isStaticWallpaperApplyType) {
                mHolder.divider.setVisibility(View.GONE);
                FontTypeSetter.setFontType_60(mHolder.textView1);
            }
            // On that ROM version every row but the last shows a divider: with 3 rows, positions 0
            // and 1 show it and position 2 hides it. On other versions dividers are always hidden.
            if (OsVersionUtils.isSystemRom15Version()) {
                if (position < mDate.size() - 1) {
                    mHolder.divider.setVisibility(View.VISIBLE);
                }
                if ((mDate.size() - 1) == position) {
                    mHolder.divider.setVisibility(View.GONE);
                }
            } else {
                mHolder.divider.setVisibility(View.GONE);
            }

            // Disabled rows get the secondary text color and become clickable themselves. A
            // clickable row view takes the touch, so the ListView does not report it as an item
            // click. Enabled rows clear both flags so list taps go through.
            if (mDisableItems.contains(position)) {
                mHolder.textView1.setTextColor(ColorUtils.getColor(ThemeApp.getInstance(), R.color.text_second_normal_color));
                mHolder.baseView.setFocusable(true);
                mHolder.baseView.setClickable(true);
            } else {
                mHolder.textView1.setTextColor(ColorUtils.getColor(ThemeApp.getInstance(), R.color.local_title_color));
                mHolder.baseView.setFocusable(false);
                mHolder.baseView.setClickable(false);
            }

            // Text direction follows ThemeUtils.sLocale rather than the view's own layout
            // direction.
            if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                mHolder.textView1.setTextDirection(View.TEXT_DIRECTION_RTL);
            } else {
                mHolder.textView1.setTextDirection(View.TEXT_DIRECTION_LTR);
            }

            return resultView;
        }

        public class VigourDialogViewHolder {

            View baseView;

            TextView textView1;

            View divider;
        }
    }
}
