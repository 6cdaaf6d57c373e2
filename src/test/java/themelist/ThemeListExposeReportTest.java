/*
 * Lays out a three-row list in a real activity and checks that the list helper's exposure report
 * reaches every row that is over half on screen. The rows are 200 px high in a 1000 px list, so
 * all three are fully visible. Each row appends whatever info it is handed to a shared list. The
 * reports may arrive off the test thread, so the test polls until three are in or the time runs
 * out.
 */
package themelist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import reporting.ExposeReporter;

@RunWith(RobolectricTestRunner.class)
public class ThemeListExposeReportTest {

    /** A list row as the online list's exposure holders are (ExposeViewHolder, the banner and rank holders). */
    private static final class Row extends RecyclerView.ViewHolder implements ExposeReporter {
        /**
         * Shared with the test, which reads its size. It is a synchronized list because rows may
         * append from another thread.
         */
        private final List<ResListUtils.ResListInfo> reports;

        Row(View view, List<ResListUtils.ResListInfo> reports) {
            super(view);
            this.reports = reports;
        }

        @Override
        public void reportExposeData(ResListUtils.ResListInfo info) {
            reports.add(info);
        }
    }

    /**
     * When a list page's data first shows (ThemeListFragmentBase hands it to its helper), each row
     * that is over half on screen reports its exposure.
     */
    @Test
    public void rowsOnScreenReportTheirExposureWhenTheListFirstShows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ResListUtils.ResListInfo> reports = Collections.synchronizedList(new ArrayList<>());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 1));
        list.setAdapter(new RecyclerView.Adapter<Row>() {
            @NonNull
            @Override
            public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(activity);
                // A fixed 200 px height means three rows use 600 of the 1000 px, so each is fully
                // on screen.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                return new Row(row, reports);
            }

            @Override
            public void onBindViewHolder(@NonNull Row holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        activity.setContentView(list);
        // Measuring and laying out by hand at 1000 by 1000 gives the rows real positions before
        // the report runs, without waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();

        // Passes true as the first-show flag and a null constructor argument. A separate adapter
        // is handed in alongside the list.
        new ThemeListFragmentHelper(null).reportExposeData(true, list, new NewPageRecyclerViewAdapter(list, 1, 0), info);

        // Waits at most 50 times 100 ms, five seconds in all, and stops early once three reports
        // have arrived.
        for (int i = 0; i < 50 && reports.size() < 3; i++) {
            Thread.sleep(100);
        }
        assertEquals(3, reports.size());
        // equals must hold between what the first row received and the info that was handed to the
        // helper.
        assertEquals(info, reports.get(0));
    }
}
