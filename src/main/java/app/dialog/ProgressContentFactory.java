/*
 * Supplies a VProgressBar as dialog content through the base class's styled constructor, choosing
 * a spinner or a horizontal bar from the ProgressDialog style constants. updateProgress and
 * hideProgress do nothing when no bar was made.
 */
package app.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.torviria.widget.components.progress.VProgressBar;

public class ProgressContentFactory extends ContentViewFactory {

	public VProgressBar progressBar;
	
	public ProgressContentFactory(Context context, int progressStyle){
		super(context,progressStyle);
		// createView already ran inside super and set progressBar; this reads the same bar back
		// from view.
		progressBar = (VProgressBar)this.view;
	}
	
	@Override
	public View createView(Context context, int progressStyle) {
		switch (progressStyle) {
			case ProgressDialog.STYLE_SPINNER:
				progressBar = new VProgressBar(context);
				break;
			case ProgressDialog.STYLE_HORIZONTAL:
				TypedValue value = new TypedValue();
				// this.context is usable because the base constructor assigns it before calling
				// createView. An unresolved style or an unknown progressStyle leaves the view
				// null.
				this.context.getTheme().resolveAttribute(
						android.R.attr.progressBarStyleHorizontal, value, true);
				if (value.resourceId != 0) {
					progressBar = new VProgressBar(context, null, 0,
							value.resourceId);
					progressBar.setProgress(0);
				}
				break;
		}
		return progressBar;
	}
	
	public void updateProgress(Context context, int progress){
		if(null != progressBar)
			progressBar.setProgress(progress);
	}
	
	public void hideProgress(){
		if(null != progressBar)
			progressBar.hide();
	}
}
