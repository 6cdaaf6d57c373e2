// Stands in for the UI library's VFontLimitedTextView (vendor code in an androidx package that no
// registry serves): a toolbar text view; callers use only what TextView has.
package androidx.appcompat.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class VFontLimitedTextView extends TextView {

    public VFontLimitedTextView(Context context) {
        super(context);
    }

    public VFontLimitedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
