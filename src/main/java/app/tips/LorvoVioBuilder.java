/*
 * The caller fills the public fields and calls build(), which reads several of them as switches. A
 * maxWidth of -1 leaves the width alone, a textColor of 0 keeps the theme color, and a null button
 * text leaves that button as the layout has it. A non-null icon shows the image and raises the
 * target height. build() picks text weights and heights by the overseas and domestic-style checks,
 * then hands the found views to the window as a LorvoVioViews holder. themedContext wraps a
 * Context in one of two popup styles by the same overseas check.
 */
package app.tips;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.torviria.widget.tipspopupwindow.R;

import app.display.util.MiscUtils;

/**
 * Collects content and settings for a tips popup. build() inflates the layout, wires the views
 * into a new LorvoVioWindow and returns it; each call creates a new window and new views.
 */
public final class LorvoVioBuilder {
    /**
     * Used for inflation, resources and the window itself, so it must be set before build().
     */
    public ContextThemeWrapper context;
    /**
     * This and the view fields below are overwritten by each build() and refer to the views of the
     * last built window.
     */
    public View view;
    public TextView messageView;
    public TextView mainButton;
    public TextView secondaryButton;
    public ImageView tipsImage;
    public ImageView iconView;
    public CharSequence message;
    public String mainButtonText;
    public View.OnClickListener mainButtonListener;
    public String secondaryButtonText;
    public View.OnClickListener secondaryButtonListener;
    /**
     * Only -1 skips the limit; any other value, the default 0 included, is applied to both the
     * window and the message view.
     */
    public int maxWidth;
    /**
     * Copied to the window's filletLevel.
     */
    public int offset;
    /**
     * A value of 0 leaves the themed message color unchanged.
     */
    public int textColor;
    /**
     * Non-null shows iconView and switches the holder height to the taller values.
     */
    public Drawable icon;

    /**
     * Returns a new wrapper on each call, with the overseas or the domestic popup style.
     */
    public static ContextThemeWrapper themedContext(Context context) {
        int style;
        if (VReflectionUtils.isOverSeas()) {
            style = R.style.VLorvoVioWindow_Overseas_Vos7_0;
        } else {
            style = R.style.VLorvoVioWindow_Domestic_Rom15_0;
        }
        return new ContextThemeWrapper(context, style);
    }

    public final LorvoVioWindow build() {
        LorvoVioWindow popupWindow = new LorvoVioWindow(context);
        
        // 自定义宽度
        if (maxWidth != -1) {
            popupWindow.maxWidthLimit = maxWidth;
        }
        
        // 设置tipType参数
        popupWindow.tipType = 0;

        popupWindow.setFocusable(false);
        
        // Inflated with no parent, so the root gets no layout params from a container.
        view = LayoutInflater.from(context).inflate(context.getResources().getLayout(R.layout.torviria_tipspopupwindow_help_text_button_rom14_0), null, false);
        messageView = (TextView) view.findViewById(R.id.tv_vtip);
        TextView titleMsgView = (TextView) view.findViewById(R.id.tv_vtitle);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        tipsImage = (ImageView) view.findViewById(R.id.tips_img);
        MiscUtils.applyHelpOrToolIcon(context, tipsImage, 0);

        // Tapping the tips image dismisses this popup.
        tipsImage.setOnClickListener(v -> popupWindow.dismiss());
        
        // 自定义宽度
        if (maxWidth != -1) {
            messageView.setMaxWidth(maxWidth);
        }

        // 设置按钮
        mainButton = (TextView) view.findViewById(R.id.main_button);
        secondaryButton = (TextView) view.findViewById(R.id.secondary_button);

        // Each button gets its own delegate: 0 for the main button, 1 for the secondary one.
        mainButton.setAccessibilityDelegate(new ButtonAccessibilityDelegate(0));
        secondaryButton.setAccessibilityDelegate(new ButtonAccessibilityDelegate(1));
        iconView = (ImageView) view.findViewById(R.id.iv_vimg);

        // Overseas builds use weight 500 on all three texts; otherwise the message and the buttons
        // get different fixed weights.
        if (VReflectionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(messageView, 500);
            VTextWeightUtils.setTextWeightCustom(mainButton, 500);
            VTextWeightUtils.setTextWeightCustom(secondaryButton, 500);
        } else {
            VTextWeightUtils.setTextWeight60(messageView);
            VTextWeightUtils.setTextWeight75(mainButton);
            VTextWeightUtils.setTextWeight75(secondaryButton);
        }
        VViewUtils.setClickAnimByTouchListener(tipsImage);

        // A null message shows as empty text.
        messageView.setText(message);
        
        // 设置Text Color
        if (textColor != 0) {
            int finalTextColor = textColor;
            
            // 设置TextView颜色
            messageView.setTextColor(finalTextColor);
            
            // 设置PopupWindow颜色
            LorvoVioViews lorvoVioViews = popupWindow.viewHolder;
            // If the window has no holder with a message view yet, the color goes to its container
            // instead.
            if (lorvoVioViews == null || lorvoVioViews.messageView == null) {
                popupWindow.container.setTipTextColor(finalTextColor);
            } else {
                lorvoVioViews.messageView.setTextColor(finalTextColor);
            }
        }

        // Text, listener, visibility and the touch animation are applied together, and only when
        // the text is set.
        if (mainButtonText != null) {
            mainButton.setText(mainButtonText);
            mainButton.setOnClickListener(mainButtonListener);
            mainButton.setVisibility(View.VISIBLE);

            VViewUtils.setClickAnimByTouchListener(mainButton);
        }

        if (secondaryButtonText != null) {
            secondaryButton.setText(secondaryButtonText);
            secondaryButton.setOnClickListener(secondaryButtonListener);
            secondaryButton.setVisibility(View.VISIBLE);

            VViewUtils.setClickAnimByTouchListener(secondaryButton);
        }

        LorvoVioViews lorvoVioViews = new LorvoVioViews();
        // Height is dp times density, rounded by adding 0.5 and truncating. At density 3, 72 dp
        // gives (int) 216.5 = 216 px, and 67 dp gives 201 px.
        if (VRomVersionUtils.isDomesticStyle(context) && VReflectionUtils.isOverSeas()) {
            lorvoVioViews.height = (int) (72 * context.getResources().getDisplayMetrics().density + 0.5f);
        } else {
            lorvoVioViews.height = (int) (67 * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        // set customized view icon
        if (icon != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(icon);
            if (VRomVersionUtils.isDomesticStyle(context) && VReflectionUtils.isOverSeas()) {
                lorvoVioViews.height = (int) (133 * context.getResources().getDisplayMetrics().density + 0.5f);
            } else {
                lorvoVioViews.height = (int) (123 * context.getResources().getDisplayMetrics().density + 0.5f);
            }
        }
        
        LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.button_layout);
        // The holder's iconView is the dismissing tipsImage, which toTextHolder passes on as
        // closeButton; the holder's own tipsImage field stays unset.
        lorvoVioViews.iconView = tipsImage;
        lorvoVioViews.mainButton = mainButton;
        lorvoVioViews.secondaryButton = secondaryButton;
        lorvoVioViews.messageView= messageView;
        lorvoVioViews.buttonLayout= mainLayout;
        lorvoVioViews.scrollView=scrollView;
        // filletLevel and the holder are set on the window before the view is attached.
        popupWindow.filletLevel = offset;
        popupWindow.viewHolder = lorvoVioViews;
        popupWindow.attachContent(view);
        
        // The scrollbar setup applies only when the layout's scroll view is a VFastScrollView.
        if (scrollView instanceof VFastScrollView) {
            VFastScrollView scrollView2 = (VFastScrollView) scrollView;
            scrollView2.setScrollBarEnabled(true);
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                scrollView2.setScrollBarColor(VResUtils.getColor(context, R.color.torviria_vtipspopupwindow_scrollbar_thumbDrawable_color_rom13_0));
            }

            // The show task is posted to run later on the view's queue, and only for a message of
            // more than one line.
            if (lorvoVioViews.messageView.getLineCount() > 1) {
                scrollView2.post(new ScrollBarShowTask(scrollView2, 0));
            }
        }
        return popupWindow;
    }
}
