/*
 * Click listener that finishes the given install-theme guide activity when any view it is set on
 * is clicked.
 */
package reporting;

import android.view.View;

import com.evmerel.theme.internal.InstallThemeGuideActivity;

public final class FinishClickListener implements View.OnClickListener{
	private final InstallThemeGuideActivity activity;

	public FinishClickListener(InstallThemeGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
