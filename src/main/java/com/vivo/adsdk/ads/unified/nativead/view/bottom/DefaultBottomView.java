/*
 * Shows an ad's bottom bar: an action button, a close icon with a transparent click area, the app
 * name and an ad tag. initView binds these from parentView and wires clicks to buttonClick and
 * closeClick. setAdData stores the model, fills the texts and calls setButton, which picks the
 * button's label and color. setButton runs again each time the window becomes visible, so the
 * label follows whether the app is currently installed.
 */
package com.vivo.adsdk.ads.unified.nativead.view.bottom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.adsdk.R;
import com.vivo.adsdk.ads.unified.nativead.DataProcessUtil;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.util.CommonHelper;

public class DefaultBottomView extends BaseBottomView{

    private TextView defaultDownloadTv;
    //关闭/反馈按钮
    private ImageView imageView;
    //广告描述文字
    private TextView defaultAdTv;
    //广告标签
    private TextView defaultAdTagTv;

    public DefaultBottomView(Context context) {
        super(context);
    }

    public DefaultBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_default_bottom_layout;
    }

    @Override
    public TextView getButton() {
        return defaultDownloadTv;
    }

    @Override
    public View getFeedBackShowView() {
        return imageView;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        defaultDownloadTv = (TextView) parentView.findViewById(R.id.tv_default_download);
        defaultDownloadTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonClick();
            }
        });
        imageView = (ImageView) parentView.findViewById(R.id.iv_default_close);
        // Clicks are taken by the view_transparent overlay rather than by the icon, and closeClick
        // reads adModel at click time, so it gets whatever setAdData stored last.
        parentView.findViewById(R.id.view_transparent).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeClick(adModel,imageView);
            }
        });
        defaultAdTv = (TextView) parentView.findViewById(R.id.tv_default_ad_text);
        defaultAdTagTv = (TextView) parentView.findViewById(R.id.tv_default_ad_tag);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {

        super.onWindowVisibilityChanged(visibility);
        // Recomputes the button when shown again: for example, an app installed while the view was
        // hidden now gets the default text instead of the style's copy-writing. adModel may still
        // be null here, and setButton then does nothing.
        if(visibility == View.VISIBLE){
            setButton(adModel);
        }

    }

    @Override
    public void setAdData(ADModel data) {
        this.adModel = data;
        // With null data only adModel is cleared; the texts and the button keep their previous
        // values.
        if(data != null){
            defaultAdTagTv.setText(DataProcessUtil.getAdTagText(data));
            if(data.getAppInfo() != null){
                defaultAdTv.setText(data.getAppInfo().getName());
            }

            setButton(data);
        }
    }

    @Override
    public void setButton(ADModel data) {
        if (data != null) {
            // Without style info the label falls back to the default text, and the text color is
            // left unchanged.
            if(data.getStyleInfo()==null){
                defaultDownloadTv.setText(DataProcessUtil.getButtonDefaultText(getContext(),data));
                return;
            }

            // Style info without button attributes changes nothing.
            if (data.getStyleInfo().getButtonAttributeInfo() != null) {
                // With no app info, an empty package name is checked for installation.
                String pkgName = "";
                if (data.getAppInfo() != null) {
                    pkgName = data.getAppInfo().getAppPackage();
                }
                boolean isAppInstalled = CommonHelper.isAppInstalled(getContext(), pkgName);

                if (isAppInstalled){
                    defaultDownloadTv.setText(DataProcessUtil.getButtonDefaultText(getContext(),data));
                }else {
                    defaultDownloadTv.setText(data.getStyleInfo().getButtonAttributeInfo().getCopyWriting());
                }

                // Color.parseColor throws for strings it cannot parse. The broad catch handles
                // that failure and any other by falling back to the SDK's download text color.
                try {
                    int color = Color.parseColor(data.getStyleInfo().getButtonAttributeInfo().getColour());
                    defaultDownloadTv.setTextColor(color);
                }catch (Exception e){
                    int color = getResources().getColor(R.color.vivo_ad_download_text_color);
                    defaultDownloadTv.setTextColor(color);
                }

            }
        }
    }

    @Override
    public void setDownloadButtonText(String text) {
        if(defaultDownloadTv != null){
            defaultDownloadTv.setText("打开");
        }
    }
}
