package app.tips;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the popup's views plus the target height in pixels. LorvoVioBuilder.build() fills it in
 * and hands it to the window.
 */
public final class LorvoVioViews {
    public TextView messageView;
    public TextView mainButton;
    public TextView secondaryButton;
    public ImageView tipsImage;
    public ImageView iconView;
    public LinearLayout buttonLayout;
    public int height;
    public View scrollView;

    public final View getScrollView() {
        return this.scrollView;
    }

    public final TextView getMessageView() {
        return this.messageView;
    }

    /** The same views as the container's holder of a text tip, whose colours it applies. */
    public final app.lorvovio.PopupTextHolder toTextHolder() {
        app.lorvovio.PopupTextHolder holder = new app.lorvovio.PopupTextHolder();
        holder.text = messageView;
        holder.closeButton = iconView;
        holder.mainButton = mainButton;
        holder.secondaryButton = secondaryButton;
        holder.buttonLayout = buttonLayout;
        return holder;
    }
}
