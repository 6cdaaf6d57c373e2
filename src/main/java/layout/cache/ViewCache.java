/*
 * A stack-based pool of views inflated synchronously from a single layout. getView pops the most
 * recently pushed view. needRefill reports when the pool drops below lowWaterMark. refillCache
 * tops the pool back up to targetSize.
 */
package layout.cache;

import android.view.LayoutInflater;
import android.view.View;

import com.evmerel.theme.utils.ThemeLog;

import java.util.EmptyStackException;
import java.util.Stack;

import text2.ConcatUtils;

public class ViewCache {
    public Stack<View> views = new Stack<>();
    public LayoutInflater inflater;
    public int layoutRes;
    public int targetSize;
    public int lowWaterMark;

    public ViewCache(LayoutInflater inf, int layout, int size, int waterMark) {
        this.inflater = inf;
        this.layoutRes = layout;
        this.targetSize = size;
        this.lowWaterMark = waterMark;
    }

    /**
     * Returns null when the stack is empty.
     */
    public View getView() {
        View view = null;
        if (views.size() > 0) {
            try {
                view = views.pop();
            } catch (EmptyStackException e) {
                ThemeLog.e("CacheView", ConcatUtils.newBuilderWith("get view failed:").append(e.getMessage()).toString());
            }
        }

        return view;
    }

    /**
     * With lowWaterMark 0, as ViewCacheManager passes, size < 0 can never hold, so this is always
     * false.
     */
    public boolean needRefill() {
        return inflater != null && layoutRes >= 0 && views.size() < lowWaterMark;
    }

    public void refillCache() {
        if (inflater != null && layoutRes >= 0) {
            // For example, targetSize 5 with 2 cached views gives 3 inflations; a zero or negative
            // result skips the loop.
            int needNum = targetSize - views.size();
            for (int i = 0; i < needNum; i++) {
                // Inflated with a null root, so the view carries no parent layout params.
                View v = inflater.inflate(layoutRes, null);
                views.push(v);
            }
        }
    }
}
