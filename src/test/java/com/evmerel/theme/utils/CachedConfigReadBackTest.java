package com.evmerel.theme.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Values that the app stores as JSON or lists and reads back elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class CachedConfigReadBackTest {

    /** The basic config's colour table, kept in MMKV, gives the palette its colours. */
    @Test
    public void colourTableOfTheBasicConfigReachesThePalette() {
        JsonParserUtils.getBasicConfigInfo(
                "{\"stat\":\"200\",\"data\":{\"hsbTable\":{\"0\":[\"112233\",\"445566\",\"778899\"]}}}");
        ThemeColorUtils.initData();
        assertEquals("112233", ThemeColorUtils.newInstance().getHSBColour("0")[0]);
    }
}
