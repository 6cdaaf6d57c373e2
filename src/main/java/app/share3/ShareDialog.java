/*
 * Bottom share dialog that fills a GridView with share targets chosen by constructor flags. The
 * constructor builds the item list first, then inflates the layout, places the window at the
 * bottom at full width and attaches a ShareItemAdapter over that same list. Each row the adapter
 * binds posts an IconProcessTask to the work handler, which redraws the item's icon off the UI
 * thread and sets it on the row's ImageView later.
 */
package app.share3;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import java.util.ArrayList;
import java.util.List;

import ai.core.ApiConfig;
import ai.core.LogUtil2;

import app.share.ShareUtils;

/**
 * 分享对话框
 */
public class ShareDialog extends AdaptiveDialog {
    public TextView title;//标题
    public GridView list;//内容
    public FrameLayout panel;//内容
    public Context context;
    /**
     * The list order is the grid order. The list is filled in the constructor and read by the
     * adapter through the outer instance.
     */
    public List<ShareItem> items = new ArrayList<ShareItem>();//内容
    public LayoutInflater inflater;

    public class ShareItem {
        public CharSequence label;
        public Drawable icon;
        /**
         * Code for the share target, which getItemId also reports as the row id.
         */
        public int shareType;

        public ShareItem(CharSequence label, Drawable icon, int type) {
            this.label = label;
            this.icon = icon;
            this.shareType = type;
        }
    }

    public class ShareItemAdapter extends BaseAdapter {
        final ShareDialog shareDialog = ShareDialog.this;

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is the item's shareType, so id-based handlers receive the target code,
            // not the position. Out-of-range positions give 0.
            return items != null && position >= 0 && position < items.size() ? items.get(position).shareType : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v;
            // Rows are inflated once and then reused, with their ViewHolder stored as the view
            // tag, so findViewById runs only for new rows.
            if (convertView == null) {
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.share_sdk_share_item, parent, false);
                holder.appName = v.findViewById(R.id.app_name);
                holder.appIcon = v.findViewById(R.id.app_icon);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                v = convertView;
            }

            // If the position is out of range, a reused row keeps its previous label and icon.
            if (items != null && items.size() > position && position >= 0) {
                ShareItem data = items.get(position);
                ImageView imageView = holder.appIcon;
                Drawable icon = data.icon;

                // 启动任务并更新 UI
                ApiConfig.getWorkHandler().post(new IconProcessTask(this, icon, imageView));
                // The label is set at once, while the icon arrives later from the posted task.
                holder.appName.setText(data.label);
            }

            return v;
        }

        public class ViewHolder {
            public TextView appName;
            public ImageView appIcon;
        }
    }

    /**
     * Each enabled flag adds its items in a fixed order: two for weixin, two for qq, one for
     * weibo, then copy link, then more. grouping changes the share codes from 1–5 to 11–15 and
     * sets four grid columns, while copy link (7) and more (6) keep their codes. Example: weixin
     * and qq true with the other flags false gives codes 1, 2, 3, 4 and 7.
     */
    public ShareDialog(Activity context, boolean weixin, boolean qq, boolean weibo, boolean grouping, boolean more) {
        super(context, R.style.share_sdk_vivo_contextmenu_dialog);
        this.context = context;
        LogUtil2.logDebug("VivoShareDialog", " context " + this.context);

        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (weixin) {
            CharSequence label = this.context.getString(R.string.share_sdk_share_to_weixin);
            // Primary icons are looked up in ShareUtils.drawableCache, and secondary ones are
            // loaded from drawable resources.
            Drawable icon = ShareUtils.drawableCache.get("com.tencent.mm");
            ShareItem item = grouping ? new ShareItem(label, icon, 11) : new ShareItem(label, icon, 1);
            items.add(item);

            label = this.context.getString(R.string.share_sdk_share_to_weixin_friend);
            icon = ContextCompat.getDrawable(this.context, R.drawable.share_sdk_wx_friend);
            item = grouping ? new ShareItem(label, icon, 12) : new ShareItem(label, icon, 2);
            items.add(item);
        }

        if (qq) {
            CharSequence label = this.context.getString(R.string.share_sdk_share_to_qq);
            Drawable icon = ShareUtils.drawableCache.get("com.tencent.mobileqq");
            ShareItem item = grouping ? new ShareItem(label, icon, 13) : new ShareItem(label, icon, 3);
            items.add(item);

            label = this.context.getString(R.string.share_sdk_share_to_qqZone);
            icon = ContextCompat.getDrawable(this.context, R.drawable.share_sdk_q_zone);
            item = grouping ? new ShareItem(label, icon, 14) : new ShareItem(label, icon, 4);
            items.add(item);
        }
        if (weibo) {
            CharSequence label = this.context.getString(R.string.share_sdk_share_to_weibo);
            Drawable icon = ShareUtils.drawableCache.get("com.sina.weibo");
            ShareItem item = grouping ? new ShareItem(label, icon, 15) : new ShareItem(label, icon, 5);
            items.add(item);
        }

        //常用项目添加复制链接
        CharSequence label = this.context.getString(R.string.share_sdk_copy_link);
        Drawable icon = ContextCompat.getDrawable(this.context, R.drawable.share_sdk_copy_link);
        // Copy link is added whatever the flags are, so the list always has at least one item.
        ShareItem item = new ShareItem(label, icon, 7);
        items.add(item);

        if (more) {
            //添加更多
            label = this.context.getString(R.string.share_sdk_more);
            icon = ContextCompat.getDrawable(this.context, R.drawable.share_sdk_share_more_dark);
            item = new ShareItem(label, icon, 6);
            items.add(item);
        }


        String str = "initVivoContextListDialog";
        LogUtil2.logDebug("VivoShareDialog", str + " context " + context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = inflater.inflate(R.layout.share_sdk_vivo_share_dialog, null);
        title = (TextView) contentView.findViewById(R.id.context_list_title);
        panel = (FrameLayout) contentView.findViewById(R.id.context_list_panel);
        // The panel starts hidden.
        panel.setVisibility(View.GONE);
        list = (GridView) contentView.findViewById(R.id.context_list);
        // MoveTouchListener consumes move events, so the grid cannot be dragged; overscroll
        // effects are turned off as well.
        list.setOnTouchListener(new MoveTouchListener(this));
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LogUtil2.logDebug("VivoShareDialog", "getWindow() " + getWindow());
        // Without a window the constructor stops here, leaving no content view and no adapter, so
        // the dialog shows no items.
        if (getWindow() == null) {
            return;
        }
        // The screen's pixel width becomes the content view's width below, matching the
        // MATCH_PARENT window width.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Dimming is turned on here; the amount, 0.3, was set by the AdaptiveDialog constructor.
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setAttributes(lp);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A back press and a touch outside the window both dismiss the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView, lp1);


        ShareDialog.ShareItemAdapter adapter = new ShareItemAdapter();
        list.setAdapter(adapter);

        // Grouped mode fixes four columns; otherwise the GridView keeps its column setting from
        // the inflated layout.
        if (grouping) {
            list.setNumColumns(4);
        }

    }
}
