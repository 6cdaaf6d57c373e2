/*
 * Checks that the page-info service, looked up through ARouter, turns a page's layout JSON into a
 * parse object and reads its fields back. Each test asks the service for a fresh parse object and
 * feeds it an answer through parse. Only then does it read the layout id, search key and component
 * list through the same service. Those getters therefore rely on parse having already run on that
 * very object.
 */
package com.evmerel.theme;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.common.RankListNewComponentVo;
import com.evmerel.theme.service.PageInfoService;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.parse.BaseParse.UpdateResult;

import app.layout.LayoutParseBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageInfoServiceImplRouteTest {

    /** A page's layout answer is parsed into its layout id, search hint and components; a page taken off the shelves says so. */
    @Test
    public void layoutAnswerIsParsedIntoItsComponents() {
        PageInfoService service = ARouter.getInstance().navigation(PageInfoService.class);
        LayoutParseBase parse = service.newPageLayoutInfoParse(ApplicationProvider.getApplicationContext(), 1, 1,
                new ResListUtils.ResListInfo());
        // Two components with ids 3 and 4 come in that order, so the list must hold 2 entries and
        // index 1 must hold id 4.
        String answer = "{\"stat\":\"200\",\"layout\":{\"layoutId\":\"L7\",\"searchKey\":\"sea\","
                + "\"componentList\":[{\"id\":3,\"type\":1},{\"id\":4,\"type\":2}]}}";
        assertEquals(UpdateResult.SUCCESS, service.parse(parse, answer));
        assertEquals("L7", service.getLayoutId(parse));
        assertEquals("sea", service.getHintSearchKeySet(parse));
        assertEquals(2, service.getResCompenetList(parse).size());
        assertEquals(4, service.getResCompenetList(parse).get(1).getId());
        // The same parse object takes a second answer whose stat is not 200; only the returned
        // result is checked, not what happens to the fields read above.
        assertEquals(UpdateResult.OffSHELVES, service.parse(parse, "{\"stat\":\"30006\"}"));
    }

    /** A rank card's lists (component type 100003, the cards' holder's type; 9 is a ranking board) reach the card in their order. */
    @Test
    public void rankComponentKeepsItsLists() {
        PageInfoService service = ARouter.getInstance().navigation(PageInfoService.class);
        LayoutParseBase parse = service.newPageLayoutInfoParse(ApplicationProvider.getApplicationContext(), 1, 1,
                new ResListUtils.ResListInfo());
        String answer = "{\"stat\":\"200\",\"layout\":{\"componentList\":[{\"id\":5,\"type\":100003,"
                + "\"resList\":[{\"title\":\"Hot\"},{\"title\":\"New\"}]}]}}";
        assertEquals(UpdateResult.SUCCESS, service.parse(parse, answer));
        // The cast holds only when the service builds a RankListNewComponentVo for this type; any
        // other class fails here with ClassCastException.
        RankListNewComponentVo rank = (RankListNewComponentVo) service.getResCompenetList(parse).get(0);
        assertEquals(2, rank.getRankList().size());
        assertEquals("New", rank.getRankList().get(1).getTitle());
    }
}
