package com.evmerel.theme.tabfragment;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ListPagingByTouchTest;
import com.evmerel.theme.ShadowInternalStorage;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;

import app.grid.GridSystemFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TabItemListPagingTest {

    private final List<String> asked = new CopyOnWriteArrayList<>();

    /** Each page of the tab's list: 30 rows, more to come. */
    private String answer(String request) {
        asked.add(request);
        if (!request.contains("tabpaging")) {
            return "{}";
        }
        int page = asked.size();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"resId\":\"t").append(page).append('r').append(i)
                    .append("\",\"packageId\":\"t").append(page).append('r').append(i)
                    .append("\",\"name\":\"T").append(page).append('-').append(i).append("\",\"category\":1,\"price\":0}");
        }
        return "{\"stat\":\"200\",\"hasNext\":1,\"resList\":[" + rows + "]}";
    }

    /** The tab's pages that the list keeps (cache/online/.../list/11/tabpaging), which it would show first. */
    private static void deleteKeptPages() throws Exception {
        try (Stream<Path> files = Files.walk(ShadowInternalStorage.INTERNAL_STORAGE.toPath())) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).filter(f -> f.getPath().contains("tabpaging")).forEach(File::delete);
        }
    }

    /**
     * Dragging a tab's list up at its end asks the tab's next page and appends it (the tab's refresh listener, set
     * after the list's own, replaced its load-more listener in the refresh layout, and its onLoadMore does nothing).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void draggingUpAtTheEndAsksTheNextPage() throws Exception {
        deleteKeptPages();
        GridSystemFactory.defaultDensityDpi = 160;
        RequestQueue server = BasicConfigStoreTest.serve(this::answer);
        // a tab of a tab list component, as TabPagerAdapter makes it
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 1;
        TabItemListFragment tab = new TabItemListFragment(info, false);
        tab.setListCompType(0);
        TabComponentVo component = new TabComponentVo();
        component.setId(1);
        component.setTitle("New");
        component.setCategory(1);
        component.setContentType("4");
        component.setContentDestination("tabpaging");
        Bundle arguments = new Bundle();
        arguments.putSerializable("TabComponentVo", component);
        arguments.putString("pageName", "Themes");
        tab.setArguments(arguments);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = ListPagingByTouchTest.awaitRows(() -> tab.recyclerView, 20);
        int pages = (int) asked.stream().filter(u -> u.contains("tabpaging")).count();
        int rows = ListPagingByTouchTest.dragUpForMoreRows(host, list, 4, 600, 150);
        server.stop();
        GridSystemFactory.defaultDensityDpi = -1;
        deleteKeptPages();
        assertTrue(asked.stream().filter(u -> u.contains("tabpaging")).count() > pages);
        assertTrue(list.getAdapter().getItemCount() > rows);
    }
}
