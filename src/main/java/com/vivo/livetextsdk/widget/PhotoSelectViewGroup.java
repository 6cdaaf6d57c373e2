/*
 * Hosts one VivoDocSelectTextView per OCR source text, keyed by the view's tag, and routes every
 * touch through those views itself. setWrapBean finds the view whose tag matches, otherwise reuses
 * one from recycledViews or creates and adds a new one, then applies a bounds rectangle from
 * rectMap. dispatchTouchEvent passes each event to every visible child through onCustomTouchEvent.
 * On ACTION_DOWN it also restores each child's cached paragraphs and clears all selections when
 * the touch moves to another child. When no child holds a selection, the event also goes to
 * sibling views in the parent under the touch point.
 */
package com.vivo.livetextsdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.dispatch3.IndexedRunnable;
import app.util2.LiveTextLog;
import app.geometry.OfflineOcrResultWrap;
import app.point.ui.PopWinManager2;
import app.threading.VWorkerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 整页ocr识别结果展示层，
 */
public class PhotoSelectViewGroup extends FrameLayout {
    public final static int DEFAULT_FLAG = 0;

    private static final String TAG = "PhotoSelectViewGroup";

    /**
     * Views currently assigned to a source text, searched in list order by getSelectText and
     * setWrapBean.
     */
    public final LinkedList<VivoDocSelectTextView> selectViews = new LinkedList<>();

    private final List<View> oddLineViewList = new ArrayList<>();

    private final List<View> evenLineViewList = new ArrayList<>();

    /**
     * Pool that setWrapBean takes from the head before it creates any new view.
     */
    public final LinkedList<VivoDocSelectTextView> recycledViews = new LinkedList<>();

    /**
     * Both caches are keyed by tag and hold at most 100 entries each, evicting the least recently
     * used.
     */
    public final LruCache<String, List<SelectTextView.Paragraph>> textCache = new LruCache<>(100);

    public final LruCache<String, OfflineOcrResultWrap> ocrDataCache = new LruCache<>(100);

    /**
     * Bounds looked up by source text in setWrapBean, and handed to each new view through
     * setSelectTextRectMap.
     */
    public final HashMap<String, RectF> rectMap = new HashMap<>();

    /**
     * Sibling that accepted the last ACTION_DOWN; later events of the gesture go straight to it,
     * and it is cleared on the next down when no selection is held.
     */
    public View pressedView;

    /**
     * Reset to -1 on each ACTION_DOWN, then set to the highest child index whose isSelected is
     * true.
     */
    public int firstSelectedIndex = -1;

    /**
     * Highest child index whose gesture state is moved or pending after the down, or -1 if there
     * is none.
     */
    public int lastSelectedIndex = -1;

    /**
     * Recomputed only on ACTION_DOWN, so it holds for the whole gesture; while it is true,
     * siblings and the FrameLayout dispatch receive no events.
     */
    public boolean hasSelection = false;

    public PhotoSelectViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final HashMap<Object, LineInfo> pendingRectMap = new HashMap<>();

    /**
     * Both views share a parent, so shifting by the difference of their left and top edges maps
     * this group's coordinates into the target's: with this group at left 0 and the target at 100,
     * x = 150 arrives as 50. The shift is then undone, and an exception returns false.
     */
    public final boolean dispatchToView(MotionEvent motionEvent, View view) {
        boolean result = false;
        if (view == null) return false;
        try {
            motionEvent.offsetLocation(
                    (getLeft() - view.getLeft()), (getTop() - view.getTop()));
            result = view.dispatchTouchEvent(motionEvent);
            motionEvent.offsetLocation(
                    -(getLeft() - view.getLeft()), -(getTop() - view.getTop()));
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * Returns the text of the first view in selectViews that has a selection, or an empty string
     * if none has one.
     */
    public String getSelectText() {
        for (int i = 0; i < selectViews.size(); i++) {
            if (selectViews.get(i).hasSelection()) {
                return selectViews.get(i).getSelectText();
            }
        }
        return "";
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every child is cast to VivoDocSelectTextView, so only views of that type may be added to
        // this group.
        int count = getChildCount();
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            firstSelectedIndex = -1;
            lastSelectedIndex = -1;
            hasSelection = false;
            for (int i = 0; i < count; i++) {
                VivoDocSelectTextView childAt = (VivoDocSelectTextView) getChildAt(i);
                if (childAt.isSelected) {
                    firstSelectedIndex = i;
                }
                if (childAt.getVisibility() == View.VISIBLE) {
                    // Visible children get selection enabled on each down; hidden ones have it
                    // disabled in the else branch.
                    childAt.selectionEnabled = true;
                    String tag = (String) childAt.getTag();
                    List<SelectTextView.Paragraph> data = childAt.paragraphs;
                    if (tag != null) {
                        // The first touch for a tag stores a copy of its paragraphs, which hold
                        // their lines. Later touches restore them; ocrDataCache must then also
                        // hold the tag.
                        if (textCache.get(tag) == null) {
                            OfflineOcrResultWrap ocrData = ocrDataCache.get(tag);
                            childAt.setData(ocrData);
                            ArrayList<SelectTextView.Paragraph> paragraphList = new ArrayList<>();
                            // The cached list is a separate ArrayList, so data.clear on a later
                            // touch leaves it intact, although both lists share the same Paragraph
                            // objects.
                            paragraphList.addAll(data);
                            textCache.put(tag, paragraphList);
                        } else {
                            OfflineOcrResultWrap ocrData = ocrDataCache.get(tag);
                            List<SelectTextView.Paragraph> paragraphs = textCache.get(tag);
                            LiveTextLog.info("SelectTextView", "setSectionData = ocr bitmapId = " + ocrData.getSourceText());
                            data.clear();
                            data.addAll(paragraphs);
                        }
                    }
                    // Runs after the paragraphs are restored, so the child handles the down
                    // against its cached lines.
                    childAt.onCustomTouchEvent(event);
                    SelectGestureState touchState = childAt.mGestureHandler;
                    if (touchState.moved || touchState.pending) {
                        lastSelectedIndex = i;
                    }
                    if (touchState.moved) {
                        hasSelection = true;
                    }
                } else {
                    childAt.selectionEnabled = false;
                }
            }

            // Some child was selected, but a different child, or none, reacted to this down, so
            // every selection is cleared. Example: child 0 selected and the touch lands on child 2
            // gives 0 and 2, and all views reset.
            if (firstSelectedIndex != -1 && firstSelectedIndex != lastSelectedIndex) {
                LiveTextLog.debug(TAG, "disPopwindow");
                for (VivoDocSelectTextView selectView : selectViews) {
                    selectView.resetSelection();
                }
            }
        } else {
            for (int i = 0, action = event.getAction(); i < count; i++) {
                // Restores the original action before each child, so a change made while one child
                // handles the event does not reach the next child.
                event.setAction(action);
                VivoDocSelectTextView childAt = (VivoDocSelectTextView) getChildAt(i);
                if (childAt.getVisibility() == View.VISIBLE) {
                    childAt.onCustomTouchEvent(event);
                }
            }
        }
        // With no selection, the event is offered to siblings under the touch point and then to
        // the normal FrameLayout dispatch.
        if (!hasSelection) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressedView = null;
            }
            ViewGroup parent = (ViewGroup) getParent();
            int[] coords = new int[2];
            parent.getLocationOnScreen(coords);
            if (pressedView == null) {
                // Walks from the last child, the one drawn on top, so the topmost hit gets the
                // event first.
                for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                    final View child = parent.getChildAt(i);
                    if (child == null || child.getVisibility() != VISIBLE
                    ) {
                        continue;
                    }
                    float x = event.getX();
                    float y = event.getY();
                    // Adding this group's left and top turns the event position into parent
                    // coordinates for the hit test, whose edges are inclusive.
                    float dx = x + getLeft();
                    float dy = y + getTop();
                    if (child.getLeft() <= dx
                            && dx <= child.getLeft() + child.getWidth()
                            && child.getTop() <= dy
                            && dy <= child.getTop() + child.getHeight()
                            && !(child instanceof PhotoSelectViewGroup)
                            && dispatchToView(
                            event,
                            child)) {
                        // Only a down that a sibling accepts is remembered and ends the search;
                        // for other actions every sibling that is hit is tried.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            pressedView = child;
                            break;
                        }
                    }

                }
            } else {
                dispatchToView(event, pressedView);
            }
            super.dispatchTouchEvent(event);
        }
        // Always true, so this group consumes every gesture it receives.
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When super.dispatchTouchEvent runs, returning true sends the event to onTouchEvent here
        // rather than to the children, so the children receive events only through
        // onCustomTouchEvent.
        return true;
    }

    public void setWordInfo(OfflineOcrResultWrap ocrData) {
        LineInfo lineInfo = new LineInfo(this);
        // Builds a LineInfo bound to this group and passes it with the data to a background task;
        // nothing here waits for the result.
        VWorkerManager.executeInBackground(new IndexedRunnable(14, lineInfo, ocrData));
    }

    public void setWrapBean(OfflineOcrResultWrap ocrData) {
        PhotoSelectTextView selectView;
        // The source text keys the view, so ocrData and its source text must be non-null for
        // key.equals below.
        String key = ocrData.getSourceText();

        VivoDocSelectTextView view = null;
        for (int i = 0; i < selectViews.size(); i++) {
            if (key.equals((String) selectViews.get(i).getTag())) {
                view = selectViews.get(i);
                break;
            }
        }

        selectView = view;
        if (selectView == null) {
            // A new view is created only when no view has this tag and the pool is empty.
            if (recycledViews.size() == 0) {
                VivoDocSelectTextView newView = new VivoDocSelectTextView(getContext(), null, 0);
                newView.selectTextRectMap = new HashMap<>();
                newView.sortList = new ArrayList<>();
                // Selection stays off until an ACTION_DOWN in dispatchTouchEvent finds the view
                // visible.
                newView.selectionEnabled = false;
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                newView.setLayoutParams(params);
                selectViews.add(newView);
                addView(newView, params);
                newView.setVisibility(VISIBLE);
                newView.setSelectTextRectMap(rectMap);
                newView.setWindowClickListener(new PopWinManager2(20,this,newView));
                newView.setCursorListener(new GroupSelectCallback(this));
                newView.setTag(key);
                selectView = newView;
            } else {
                // A pooled view is retagged and shown but not added to the layout again, so it
                // must still be a child of this group.
                VivoDocSelectTextView recycledView = recycledViews.get(0);
                recycledViews.remove(recycledView);
                recycledView.setTag(key);
                recycledView.setVisibility(VISIBLE);
                selectViews.add(recycledView);
                selectView = recycledView;
            }
        }

        /*对可见找词框进行刷新*/
        if (rectMap.get(ocrData.getSourceText()) != null) {
            selectView.setRectF(rectMap.get(ocrData.getSourceText()));
        } else {
            LiveTextLog.debug(TAG, "setWrapBean  bitmapId = " + ocrData.getSourceText() + "rectF is null");
        }

        LiveTextLog.debug(TAG, "setWrapBean bitmapId = " + ocrData.getSourceText() + "visible size = " + selectViews.size());


    }

    public void setWindowClickListener(ViewStateListener windowClickListener) {

    }

    public void setMoveCursorListener(LayoutListener listener) {
    }

}
