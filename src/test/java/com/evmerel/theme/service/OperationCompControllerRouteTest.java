/*
 * Checks that the operation-component controller, looked up through ARouter by interface, builds
 * list rows by view type and reports which holders support operations.
 */
package com.evmerel.theme.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.recyclerview.InsertedBannerViewHolder;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.rich.IOperationCompController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OperationCompControllerRouteTest {

    /** A list's inserted banner row (view type 1) is built as an operable banner row; a type it does not know gets no row. */
    @Test
    public void insertedBannerRowIsBuiltForItsViewType() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.setup().get();
        RecyclerView list = new RecyclerView(activity);
        // A layout manager is set before rows are built, as a RecyclerView needs one to lay out
        // children.
        list.setLayoutManager(new LinearLayoutManager(activity));
        ResRecyclerViewAdapter adapter = new ResRecyclerViewAdapter(list, 1, 1, false);
        IOperationCompController controllerService = ARouter.getInstance().navigation(IOperationCompController.class);
        // View type 1 is the inserted banner row, the case the holder type check below confirms.
        RecyclerView.ViewHolder holder = controllerService.getOperationCompViewHolder(list, 1, adapter);
        assertTrue(holder instanceof InsertedBannerViewHolder);
        // The built banner holder is one the controller reports as operable.
        assertTrue(controllerService.isSupportOperate(holder));
        // An unknown view type yields null rather than a default row, so callers must handle null.
        assertNull(controllerService.getOperationCompViewHolder(list, 99, adapter));
    }
}
