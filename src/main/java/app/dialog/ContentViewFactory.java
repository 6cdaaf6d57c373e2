/*
 * Holds one dialog content view. The single-argument constructor sets type 0 and builds a
 * VDialogCustomCheckBox, while the styled constructor sets type 1 and takes the view from
 * createView.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.torviria.widget.dialog.VDialogCustomCheckBox;

public class ContentViewFactory {

	public final int type;
	public Context context;
	public View view;
	
	public ContentViewFactory(Context context){
		this.type = 0;
		this.context = context;
		this.view = new VDialogCustomCheckBox(context,6);
	}

	public View getView(){
		return view;
	}

	public ContentViewFactory(Context context, int style){
		this.type = 1;
		// Assigned before createView runs, so overrides may read this.context.
		this.context = context;
		this.view = createView(context, style);
	}

	// Subclasses supply the content view for the given style.
	public View createView(Context context, int style){
		throw null;
	}
	
}
