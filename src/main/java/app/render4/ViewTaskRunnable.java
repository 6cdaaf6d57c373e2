/*
 * Runs one of three view actions chosen by type. Types 0 and 1 end the background animation of the
 * cutout helper's view, reached through a SaveBitmapTask or a SegmentResultProcessor respectively,
 * and any other type removes a CutoutGLTextureView from its parent. The target's class must match
 * its type, or the cast throws ClassCastException.
 */
package app.render4;

import android.view.ViewGroup;

import com.vivo.livetextsdk.widget.cutout.CutoutGLTextureView;
import com.vivo.livetextsdk.widget.cutout.CutoutSelectTextView;

public final class ViewTaskRunnable implements Runnable {
	public final int type;
	public final Object target;
	
	public ViewTaskRunnable(int type, Object obj){
		this.type = type;
		this.target = obj;
	}

	@Override
	public final void run() {
		int type = this.type;
		final Object object = this.target;
		switch (type) {
		   case 0:
			   
			   CutoutBitmapProvider helper1 = ((SaveBitmapTask) object).processor.cutoutHelper;
			   // getClass throws NullPointerException when the helper is null, before its view is
			   // touched.
			   helper1.getClass();
              int flags = CutoutSelectTextView.defaultFlag;
              helper1.view.endBgAnimationIfStarted();
				return;
		case 1:
			 CutoutBitmapProvider helper2 = ((SegmentResultProcessor) object).cutoutHelper;
			   helper2.getClass();
            flags = CutoutSelectTextView.defaultFlag;
            helper2.view.endBgAnimationIfStarted();
	        break;
		 default:
			    CutoutGLTextureView v = (CutoutGLTextureView) object;
	            // A view with no parent is left as it is.
	            if(((ViewGroup) v.getParent()) != null) {
	               ((ViewGroup)v.getParent()).removeView(v);
	            }
			break;
	   }
	}
}
