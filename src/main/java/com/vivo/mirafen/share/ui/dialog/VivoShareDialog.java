/*
 * Bottom-anchored share dialog that lists share actions in a grid that does not scroll. The
 * constructor builds a fixed list of four ShareItem entries, inflates the dialog layout,
 * configures the window and attaches a ShareAdapter that reads that list. Each bound grid cell
 * shows its label at once. Its icon is processed on a worker handler, and the resulting bitmap is
 * posted back to the cell's ImageView.
 */
package com.vivo.mirafen.share.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vivo.mirafen.share.R;
import com.vivo.mirafen.share.ShareUtils;
import com.vivo.mirafen.share.image.ImageLoader;
import com.vivo.mirafen.share.image.Logger;
import com.vivo.mirafen.share.image.WorkerHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Vivo原生分享弹窗，网格中展示可选的分享方式
 */
public final class VivoShareDialog extends DimmedDialog {

    public TextView titleView;
    public FrameLayout panelView;
    public GridView gridView;
    /**
     * The Activity passed in, used for strings, drawables and icon processing.
     */
    Context context;
    private LayoutInflater layoutInflater;

    private ShareAdapter adapter;

    /**
     * List order is the order of the grid cells; the list is filled only in the constructor.
     */
    private List<ShareItem> shareItems = new ArrayList<>();

    public VivoShareDialog(Activity context) {
        super(context, R.style.share_sdk_vivo_contextmenu_dialog);
        this.context = context;

        Logger.debug("VivoShareDialog", " context " + this.context);

        layoutInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        CharSequence name =
                this.context.getString(R.string.share_sdk_share_to_weixin);
        // This icon is looked up in ShareUtils.iconCache by package name instead of being loaded
        // from resources like the others.
        Drawable icon = ShareUtils.iconCache.get("com.tencent.mm");
        // The third argument is the type code that ShareAdapter.getItemId reports for this cell.
        ShareItem item = new ShareItem(name, icon, 1);
        shareItems.add(item);
        name = this.context.getString(R.string.share_sdk_share_to_weixin_friend);
        icon = ContextCompat.getDrawable(this.context, R.drawable.share_sdk_wx_friend);
        item = new ShareItem(name, icon, 2);
        shareItems.add(item);

        // 复制链接
        name = this.context.getString(R.string.share_sdk_copy_link);
        icon = ContextCompat.getDrawable(
                this.context, R.drawable.share_sdk_copy_link);
        item = new ShareItem(name, icon, 7);
        shareItems.add(item);
        // 从列表中选择分享
        name = this.context.getString(R.string.share_sdk_more);
        icon = ContextCompat.getDrawable(
                this.context, R.drawable.share_sdk_share_more_dark);
        item = new ShareItem(name, icon, 6);
        shareItems.add(item);

        Logger.debug("VivoShareDialog", "initVivoContextListDialog context " + context);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View titleFrame = layoutInflater.inflate(R.layout.share_sdk_vivo_share_dialog, null);
        titleView = (TextView) titleFrame.findViewById(R.id.context_list_title);
        panelView = (FrameLayout) titleFrame.findViewById(R.id.context_list_panel);
        // The panel starts hidden.
        panelView.setVisibility(View.GONE);
        gridView = (GridView) titleFrame.findViewById(R.id.context_list);
        // 拦截滑动事件，禁止网格滚动
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming only ACTION_MOVE stops the grid from scrolling, while down and up
                // events still reach it, so taps on cells keep working.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Logger.debug("VivoShareDialog", "getWindow() " + getWindow());
        // Without a window, neither the content view nor the adapter is set.
        if (getWindow() != null) {
            int dialogWidth = context.getResources().getDisplayMetrics().widthPixels;

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Anchors the dialog to the bottom edge at full width, with its height following the
            // content.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // FLAG_DIM_BEHIND makes the dim amount set in DimmedDialog take effect.
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            getWindow().setAttributes(lp);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Lets the back key and a tap outside the dialog dismiss it.
            setCancelable(true);
            setCanceledOnTouchOutside(true);

            // The content width is the display width in pixels read above, matching the
            // MATCH_PARENT window width.
            setContentView(titleFrame, new ViewGroup.LayoutParams(dialogWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            adapter = new ShareAdapter();
            gridView.setAdapter(adapter);
        }
    }

    /**
     * One grid entry, holding the label, the icon and the integer type code used as its item id.
     */
    final class ShareItem {
        CharSequence label;
        Drawable icon;
        int type;
        private boolean enabled;

        public ShareItem(CharSequence title, Drawable icon, int type) {
            this.label = title;
            this.icon = icon;
            this.type = type;
            enabled = true;
        }
    }

    /**
     * Adapter over shareItems; each accessor checks the list and the position, returning 0 or null
     * instead of throwing when the position is out of range.
     */
    final class ShareAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (shareItems != null) {
                return shareItems.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (shareItems != null && (position >= 0) && (position < shareItems.size())) {
                return shareItems.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            if (shareItems != null && (position >= 0) && (position < shareItems.size())) {
                // The id is the entry's type code, not its position; for example position 2
                // returns 7.
                return shareItems.get(position).type;
            }
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView;
            ViewHolder holder;

            // On first use a cell is inflated and its views are cached in a ViewHolder tag;
            // recycled views reuse that tag and skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                itemView = layoutInflater.inflate(R.layout.share_sdk_share_item, parent, false);
                holder.titleView = (TextView) itemView.findViewById(R.id.app_name);
                holder.iconView = (ImageView) itemView.findViewById(R.id.app_icon);
                itemView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                itemView = convertView;
            }

            if (shareItems != null && (shareItems.size() > position) && (position >= 0)) {
                ShareItem item = shareItems.get(position);

                final ImageView iv = holder.iconView;
                final Drawable iconDrawable = item.icon;
                // The drawable is turned into a Bitmap off the UI thread on the handler from
                // WorkerHandler. View.post then hands the result back to the view's thread, since
                // views may only be changed there.
                WorkerHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap iconBitmap = ImageLoader.getProcessedIcon(context, iconDrawable);
                        iv.post(new Runnable() {
                            @Override
                            public void run() {
                                // Removing the layout's background leaves only the processed
                                // bitmap visible.
                                iv.setBackground(null);
                                iv.setImageBitmap(iconBitmap);
                            }
                        });
                    }
                });

                // The label is set at once, while the icon appears only when the posted work
                // completes.
                holder.titleView.setText(item.label);
            }

            return itemView;
        }

        final class ViewHolder {
            TextView titleView;
            ImageView iconView;
        }
    }
}
