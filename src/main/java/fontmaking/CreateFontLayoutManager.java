package fontmaking;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evmerel.theme.makefont.CreateFontFragment;

/**
 * Grid of the font-creation list; the span sizes come from the list's grid rule.
 */
public final class CreateFontLayoutManager extends GridLayoutManager {
    public final CreateFontFragment fragment;

    public CreateFontLayoutManager(CreateFontFragment fragment, Context context, int spanCount) {
        super(context, spanCount);
        this.fragment = fragment;
    }
}
