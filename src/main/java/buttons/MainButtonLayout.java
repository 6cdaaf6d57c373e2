/*
 * Wraps one full-width VButton whose clicks go to whatever listener mainButtonClickListener holds
 * when each click happens.
 */
package buttons;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.torviria.widget.button.VButton;

/**
 * A row holding a sheet's main button and the listener its clicks go to.
 */
public class MainButtonLayout extends LinearLayout {
    public View.OnClickListener mainButtonClickListener;
    private final VButton mainBtn;

    public MainButtonLayout(Context context) {
        super(context);
        mainBtn = new VButton(context);
        // The field is read on each click, so a listener may be set or cleared after construction;
        // while it is null, clicks do nothing.
        mainBtn.setOnClickListener(v -> {
            if (mainButtonClickListener != null) {
                mainButtonClickListener.onClick(v);
            }
        });
        addView(mainBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public VButton getMainBtn() {
        return mainBtn;
    }
}
