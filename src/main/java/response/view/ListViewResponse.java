/*
 * Applies a response-state change to one widget kind, chosen by the type code fixed at
 * construction: 0 handles GridView, 1 ListView, 2 TextView and any other code ViewPager. For grid
 * and list views, an adapter that implements ResponseStateListener is told to show or hide. The
 * same adapter is then detached and reattached so every row is built again. TextViews get colour
 * and size from the active attributes while responding, otherwise from the default android
 * attributes. A view of the wrong type for the code is left untouched and the call returns false.
 */
package response.view;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import hover.response.ResponseFilter;
import hover.response.ResponseStateListener;

import ui.responsive.ResponseAttrs;
import ui.responsive.RxuiAttrs;

public final class ListViewResponse implements ResponseFilter {


    /**
     * Selects the branch in filterView; ResponseViewFactory creates 0 for GridView, 1 for
     * ListView, 2 for TextView and 3 for ViewPager, and 3 lands in the default branch.
     */
    public final int responseType;

    public ListViewResponse(int responseType) {
        this.responseType = responseType;
    }

    /**
     * Returns true only when a grid or list was rebuilt, or when a responding TextView got active
     * attributes; the ViewPager branch and the default-text path return false.
     */
    @Override
    public final boolean filterView(View view, boolean nowResponse, RxuiAttrs rxuiAttrs) {
        boolean shouldHandle = false;
        switch (this.responseType) {
            case 0:
                if (view instanceof GridView) {
                    GridView gridView = (GridView) view;
                    // The column count changes only when both the declared response column count
                    // and getNumColumns() are positive; otherwise the grid keeps its current
                    // columns.
                    if (rxuiAttrs.responseAttrs.numColumns > 0) {
                        if (rxuiAttrs.getNumColumns() > 0) {
                            gridView.setNumColumns(rxuiAttrs.getNumColumns());
                        }
                    }
                    ListAdapter adapter = gridView.getAdapter();
                    if (adapter instanceof ResponseStateListener) {
                        ResponseStateListener stateListener = (ResponseStateListener) adapter;
                        // The listener runs before the adapter reset, so whatever it changes is
                        // already in place when the rows rebind.
                        if (nowResponse) {
                            stateListener.onResponseShow();
                        } else {
                            stateListener.onResponseHide();
                        }
                    }

                    // Clearing and reattaching the same adapter makes the grid drop its item views
                    // and build them again with the new column count and listener state.
                    gridView.setAdapter(null);
                    gridView.setAdapter(adapter);
                    shouldHandle = true;
                }
                break;
            case 1:
                if (view instanceof ListView) {
                    ListView listView = (ListView) view;
                    ListAdapter adapter = listView.getAdapter();
                    if (adapter instanceof ResponseStateListener) {
                        ResponseStateListener stateListener = (ResponseStateListener) adapter;
                        if (nowResponse) {
                            stateListener.onResponseShow();
                        } else {
                            stateListener.onResponseHide();
                        }
                    }

                    // Same rebuild as the grid case; a ListView gets no column update.
                    listView.setAdapter(null);
                    listView.setAdapter(adapter);
                    shouldHandle = true;
                }
                break;
            case 2:
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;

                    if (nowResponse){
                        ResponseAttrs activeAttrs = rxuiAttrs.activeResponseAttrs;
                        if (activeAttrs != null){
                            // Colour and size fields are treated as resource ids, with zero or
                            // negative meaning unset, which leaves the current value in place.
                            if (activeAttrs.textColor > 0){
                                textView.setTextColor(view.getResources().getColor(rxuiAttrs.activeResponseAttrs.textColor, null));
                            }
                            if (rxuiAttrs.activeResponseAttrs.textSize > 0){
                                Resources resources = view.getContext().getResources();
                                int textSize = rxuiAttrs.activeResponseAttrs.textSize;
                                if (resources != null && textSize > 0) {
                                    // If the id lookup throws, a value from 1 to 99999 is kept as
                                    // a raw pixel size and anything larger becomes 0; for example
                                    // 24 gives 24 px, while a failed 150000 gives 0.
                                    try {
                                        textSize = resources.getDimensionPixelSize(textSize);
                                    } catch (Throwable t) {
                                        if (textSize <= 0 || textSize >= 100000) {
                                            textSize = 0;
                                        }
                                    }
                                } else {
                                    textSize = 0;
                                }
                                // The size may be 0 here when resources are missing or the
                                // fallback rejected the value.
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                            }
                            // Returning here skips the default attributes below, so active and
                            // default values never mix in one call.
                            return true;
                        }
                    }
                    // Reached when not responding or when no active attributes exist; the default
                    // size is applied as raw pixels with no resource lookup, unlike the active
                    // path.
                    ResponseAttrs androidAttrs = rxuiAttrs.androidAttrs;
                    if (androidAttrs.textColor > 0){
                        textView.setTextColor(view.getResources().getColor(androidAttrs.textColor, null));
                    }
                    int textSize = androidAttrs.textSize;
                    if (textSize > 0){
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    }
                }
                break;
            default:
                // A ViewPager only receives the show or hide callback; its adapter is not
                // reattached and the result stays false.
                if (view instanceof ViewPager) {
                    ViewPager viewPager = (ViewPager) view;
                    PagerAdapter adapter = viewPager.getAdapter();
                    if (adapter instanceof ResponseStateListener) {
                        ResponseStateListener adapter2 = (ResponseStateListener) adapter;
                        if (nowResponse) {
                            adapter2.onResponseShow();
                        } else {
                            adapter2.onResponseHide();
                        }
                    }
                }
        }
        return shouldHandle;
    }
}
