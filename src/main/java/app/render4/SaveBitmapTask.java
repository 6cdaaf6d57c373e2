/*
 * Saves a bitmap as a PNG screenshot file and registers that file with the media store, passing a
 * ToolbarOrShareAction built from this task, the file and the context. A null or recycled bitmap
 * is replaced by a new one from the processor's bitmap source before saving.
 */
package app.render4;

import android.content.Context;
import android.graphics.Bitmap;

import app.util2.LiveTextUtils;
import app.util2.LiveTextUtils2;
import com.evmerel.theme.vipexchange.ui.ToolbarOrShareAction;

import java.io.File;

public final class SaveBitmapTask implements Runnable {
	public final Bitmap bitmap;
	public final Context context;
	public final SegmentResultProcessor processor;
	
	public SaveBitmapTask(SegmentResultProcessor processor, Bitmap bitmap, Context context){
		this.processor = processor;
		this.bitmap = bitmap;
		this.context = context;
	}
	
	@Override
	public final void run() {
        Bitmap bitmap = this.bitmap;
        // The check happens when the task runs, so a bitmap recycled after the task was built is
        // still replaced.
        if(bitmap == null || bitmap.isRecycled()) {
        	bitmap = this.processor.bitmapSource.createBitmap();
        }
		 File file = LiveTextUtils.createScreenshotFile();
		 LiveTextUtils2.INSTANCE.saveBitmapAsPng(bitmap, file.getAbsolutePath());
		 LiveTextUtils.insertMediaStore(file.getAbsolutePath(), context, new ToolbarOrShareAction(this, file, this.context));
	}
}
