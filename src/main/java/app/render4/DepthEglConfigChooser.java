/*
 * Asks EglConfigChooser for no alpha bits, and for a 16-bit depth buffer when the flag is set or
 * none otherwise.
 */
package app.render4;

import com.vivo.livetextsdk.widget.cutout.GLTextureView;

public final class DepthEglConfigChooser extends EglConfigChooser {
	public final GLTextureView view2;
	
	public DepthEglConfigChooser(GLTextureView view2, boolean z) {
		super(view2, 0, z ? 16 : 0);
		this.view2 = view2;
	}
}
