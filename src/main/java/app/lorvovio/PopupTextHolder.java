package app.lorvovio;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of a text tip: its text, close button and, for tips with buttons, the two buttons and
 * their row.
 */
public class PopupTextHolder {
    public TextView text;
    public ImageView closeButton;
    public TextView mainButton;
    public TextView secondaryButton;
    public LinearLayout buttonLayout;
}
