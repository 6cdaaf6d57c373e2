/*
 * Produces a cutout bitmap from a source image and from a bitmap whose contours are traced, using
 * only the chosen contour segments. getSegmentResultBitmap first picks the source image (the
 * listener's gallery picture, else a decode of filepath, else the fallback), then the contour list
 * (fresh contours from bitmap when the old list is empty, else the old list). It keeps the
 * segments named in segIndex, stores their view-space outlines in pointLists, rotates the source
 * if asked, and passes source, bitmap and kept segments to ImageProcessJni.getSegmentResult.
 */
package app.render4;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.evmerel.theme.attendance.widgetedit.StickerCutoutCallback;
import com.vivo.livetextimageprocess.ImageProcessJni;
import com.vivo.livetextsdk.widget.TouchListener;
import com.vivo.livetextsdk.widget.cutout.CutoutSelectTextView;

import app.util2.LiveTextLog;
import app.util2.LiveTextUtils2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class SegmentResultProcessor {
    public ArrayList pointLists;
    public CutoutBitmapProvider cutoutHelper;
    public CutoutBitmapProvider bitmapSource;

	public final Bitmap getSegmentResultBitmap(CutoutSelectTextView view2, TouchListener listen, Bitmap bitmap, ArrayList oldSegList, List curSegList, Float rotateDegree,
			Bitmap bitmapFallback, String filepath, HashSet segIndex) {
		Bitmap rotatebitMap = bitmapFallback;
		List segList;
		// A null listener keeps bitmapFallback as the source; a non-null one must be a
		// StickerCutoutCallback or the cast throws.
		if (listen != null) {
			rotatebitMap = ((StickerCutoutCallback) listen).getPictureFromGallery();
			if (rotatebitMap == null || rotatebitMap.isRecycled()) {
				if (filepath != null) {
					LiveTextLog.debug("CutoutEventWrapper", "getPictureFromGallery filepath=" + filepath);
					rotatebitMap = LiveTextUtils2.INSTANCE.decodeSampledBitmap(filepath);
					if (rotatebitMap == null) {
						rotatebitMap = bitmapFallback;
					}
				} else {
					LiveTextLog.error("CutoutEventWrapper", "getPictureFromGallery false");
					rotatebitMap = bitmapFallback;
				}
			} else {
				LiveTextLog.debug("CutoutEventWrapper", "getPictureFromGallery true");
			}
		} else {
			LiveTextLog.debug("CutoutEventWrapper", "getPictureFromGallery listen null ");
		}
		 if(oldSegList.isEmpty()) {
	            // When curSegList has a different count from the traced contours, it is used
	            // instead, so the same list drives both the kept segments and the view mapping
	            // below.
	            segList = ImageProcessJni.processContoursPoints(bitmap, 0.0125f, 0);
	            if (segList != null && curSegList != null && curSegList.size() != segList.size()) {
	                LiveTextLog.debug("CutoutEventWrapper", "getSegmentResultBitmap  zero=" + curSegList.size());
	            	segList = curSegList;
	            }

	     } else {
	    	    segList = oldSegList;
	     }
	     
		// Cleared on every call, so pointLists holds only this call's outlines; it must already
		// exist, since nothing here creates it.
		pointLists.clear();

		ArrayList zeroList = new ArrayList();
		// Each index keeps only element 0 of its segment, wrapped in its own list, and indices
		// past the end of segList are skipped; zeroList and pointLists follow the HashSet's
		// iteration order, which is not fixed.
		Iterator iterator = segIndex.iterator();
		while (iterator.hasNext()) {
			ArrayList arrayList = new ArrayList();
			int index = ((Integer) iterator.next()).intValue();
			if (segList.size() > index) {
				arrayList.add((List) ((List) segList.get(index)).get(0));
				zeroList.add(arrayList);
				// Outlines are added only when a view is given and curSegList also has the index,
				// so pointLists can end up shorter than zeroList.
				if (view2 != null && curSegList.size() > index) {
					List zero = (List) ((List) curSegList.get(index)).get(0);
					ArrayList scaleList = new ArrayList();
					for (int i = 0; i < zero.size(); i++) {
						// Maps bitmap pixels to view pixels. For example, x 500 of width 1000 with
						// a content width of 800 and left 100 gives 500. Results are truncated to int.
						Point point = new Point();
						point.x = (int) ((((Point) zero.get(i)).x * 1.0f
								/ bitmap.getWidth() * view2.contentRect.width())
								+ view2.contentRect.left);
						point.y = (int) ((((Point) zero.get(i)).y * 1.0f
								/ bitmap.getHeight() * view2.contentRect.height())
								+ view2.contentRect.top);
						scaleList.add(point);
					}
					pointLists.add(scaleList);
				}
			}
		}
		// For a non-zero angle the rotated copy is used and recycled right after the result is
		// made; the unrotated source is never recycled here.
		if (rotateDegree.floatValue() != 0.0f) {
			Bitmap myBitmap = LiveTextUtils2.INSTANCE.rotateBitmap(rotatebitMap,
					rotateDegree.floatValue() * 1.0f);
			Bitmap resultbitmap = ImageProcessJni.getSegmentResult(myBitmap,
					bitmap, zeroList);
			myBitmap.recycle();
			return resultbitmap;
		}
		return ImageProcessJni.getSegmentResult(rotatebitMap, bitmap, zeroList);
	}
}
