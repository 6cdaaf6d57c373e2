/*
 * Builds an EGL attribute list asking for 8 bits each of red, green and blue, the given alpha and
 * depth sizes and no stencil. For an ES 2 or ES 3 context version it also appends the matching
 * renderable-type bit. getConfigAttrib reads one attribute of a config through a shared
 * one-element array, so concurrent calls would share that array.
 */
package app.render4;

import com.vivo.livetextsdk.widget.cutout.GLTextureView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigChooser implements EglConfigMarker {
	    public final int[] attribs;
	    public final int[] configValue;
	    public final int redSize;
	    public final int greenSize;
	    public final int blueSize;
	    public final int depthSize;
	    public final int stencilSize;
	    public final int alphaSize;
	    public final GLTextureView renderView;
	    public final GLTextureView view;

		public EglConfigChooser(GLTextureView renderView, int alphaSize, int depthSize) {
	        this.configValue = new int[1];
	        this.redSize = 8;
	        this.greenSize = 8;
	        this.blueSize = 8;
	        this.stencilSize = 0;
	        this.view = renderView;
	        // EGL pairs: 12324, 12323, 12322 and 12321 are the red, green, blue and alpha sizes,
	        // 12325 is depth, 12326 is stencil, and 12344 (EGL_NONE) ends the list.
	        int[] attribs = {12324, 8, 12323, 8, 12322, 8, 12321, 0, 12325, 0, 12326, 0, 12344};
	        attribs[7] = alphaSize; //alpha
	        attribs[9] = depthSize; //depth
	        this.alphaSize = alphaSize;
	        this.depthSize = depthSize;
	        this.renderView = renderView;
	        // Any other client version keeps the list without a renderable-type entry.
	        if(renderView.eglContextClientVersion == 2 || renderView.eglContextClientVersion == 3) {
	            int[] newAttribs = new int[attribs.length + 2];
	            // Copies all but the trailing EGL_NONE, then appends EGL_RENDERABLE_TYPE (12352),
	            // its value (4 for the ES2 bit, 64 for the ES3 bit) and a new EGL_NONE, so 13
	            // entries become 15.
	            System.arraycopy(attribs, 0, newAttribs, 0, attribs.length - 1);
	            newAttribs[newAttribs.length - 3] = 12352; // RENDERABLE_TYPE
	            newAttribs[newAttribs.length - 2] = renderView.eglContextClientVersion == 2 ? 4 : 64;
	            newAttribs[newAttribs.length - 1] = 12344; // NONE
	            attribs = newAttribs;
	        }

	        this.attribs = attribs;
	    }

    	public final int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
    		int[] value = this.configValue;
    		if(egl.eglGetConfigAttrib(display, config, attribute, value)) {
    			return value[0];
    		}
			// A failed query returns 0, which cannot be told apart from an attribute whose real
			// value is 0.
			return 0;
    	} 
}
