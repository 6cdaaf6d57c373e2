/*
 * A LinearLayout that holds one inflated item view per feed image. addImage inflates the item
 * layout and binds the image through an ImageItemHolder. It then appends the view, indexes it by
 * the image's key and notifies the optional listener. getImageCount returns the number of child
 * views, so any other child added to this layout is counted as well.
 */
package com.vivo.sdkplugin.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.union.apps.holder.BaseHolder;
import com.vivo.sdkplugin.account.FeedImage;
import com.vivo.sdkplugin.account.holder.ImageItemHolder;
import com.vivo.unionsdk.LogUtils;
import com.vivo.unionsdk.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedImgView extends LinearLayout
{

    private Context context;
    FeedImgListener listener;
    /**
     * Maps each image key to its item view. A second image with the same key replaces the map
     * entry, while both views remain in the layout.
     */
    Map imageViews;
    private LayoutInflater inflater;

    public FeedImgView(Context context1, AttributeSet attributeset, int i)
    {
        super(context1, attributeset, i);
        context = context1;
        initViews();
    }

    public FeedImgView(Context context1, AttributeSet attributeset)
    {
        super(context1, attributeset);
        context = context1;
        initViews();
    }

    private void initViews()
    {
        imageViews = new HashMap();
        inflater = LayoutInflater.from(context);
    }

    public void addImage(FeedImage feedimage)
    {
        View itemView = inflater.inflate(ResourceUtils.getIdentifier("vivo_feed_back_image_item", "layout"), null);
        ImageItemHolder holder = new ImageItemHolder(itemView);
        ((BaseHolder) holder).bind(feedimage);
        // Each holder gets its own ImageAddListener bound to this view.
        holder.setListener(new ImageAddListener(this));
        View current = holder.getView();
        // The view has not been laid out at this point, so both logged sizes are still 0.
        LogUtils.debug("FeedImgView", (new StringBuilder()).append("width: ").append(current.getWidth()).append(" height: ").append(current.getHeight()).toString());
        addView(current);
        imageViews.put(feedimage.getKey(), current);
        if (listener != null)
        {
            // Runs after the view is added and indexed, so the listener already sees the new count
            // through getImageCount.
            listener.onImageAdded();
        }
    }

    public int getImageCount()
    {
        return getChildCount();
    }

    public void setListener(FeedImgListener feedimglistener)
    {
        listener = feedimglistener;
    }
}
