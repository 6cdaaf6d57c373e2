/*
 * Passes the surface view to SurfaceEglConfigChooser with 16 when the flag is set and 0 otherwise,
 * and keeps the view in surfaceView.
 */
package app.render4;

import egl.SurfaceEglConfigChooser;
import com.vivo.livetextsdk.widget.cutout.CustomSurfaceView;

public final class CustomSurfaceDrawer extends SurfaceEglConfigChooser {
	public final CustomSurfaceView surfaceView;
	
	public CustomSurfaceDrawer(CustomSurfaceView surfaceView, boolean z) {
		super(surfaceView, z ? 16 : 0);
		this.surfaceView = surfaceView;
	}
}
