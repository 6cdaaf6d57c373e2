/*
 * Opens the theme settings screen from the overseas local fragment. It builds an explicit intent
 * from the fragment's mContext field and starts it through the fragment.
 */
package localfragment;

import android.content.Intent;
import android.view.View;

import com.evmerel.theme.mine.fragment.LocalFragmentForOverseas;
import com.evmerel.theme.mine.settings.ThemeSettings;

public class OverseasSettingsClickListener implements View.OnClickListener {
    public final LocalFragmentForOverseas overseasFragment;

    public OverseasSettingsClickListener(LocalFragmentForOverseas overseasFragment) {
        this.overseasFragment = overseasFragment;
    }

    @Override
    public void onClick(View v) {
        // The explicit intent names ThemeSettings directly, so no intent filter is involved in
        // resolving it.
        Intent intent = new Intent(overseasFragment.mContext, ThemeSettings.class);
        overseasFragment.startActivity(intent);
    }
}
