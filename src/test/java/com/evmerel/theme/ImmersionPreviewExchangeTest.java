package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BasicConfigStoreTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImmersionPreviewExchangeTest {

    /** The texts a preview's bottom buttons show. */
    private static List<String> buttons(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            buttons(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    /**
     * A redeem code exchanged on a theme's preview opened over another preview of it (both on trial right): both pages
     * offer the download of an owned theme (the exchange's change event kept the "try" right, which the pages read
     * back as unpaid, so both fell back to "Free claim" and "Buy now").
     */
    @Test
    public void exchangeLeavesBothPreviewsOfTheThemeOwned() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> "{\"stat\":\"200\"}");
        try {
            ImmersionResPreviewOnline[] pages = new ImmersionResPreviewOnline[2];
            for (int i = 0; i < 2; i++) {
                ThemeItem item = ImmersionResPreviewRouteTest.theme(false);
                item.setPrice("3");
                item.setRight("try");
                pages[i] = (ImmersionResPreviewOnline) ImmersionResPreviewRouteTest.previewPage(item,
                        new Intent().putExtra("isExchange", true).putExtra("redeemCode", "C378"));
                ThemeItem details = ImmersionResPreviewRouteTest.theme(false);
                details.setPrice("3");
                details.setRight("try");
                pages[i].updateDetailViews(details, false, false); // the details answer
            }
            shadowOf(Looper.getMainLooper()).idle();
            pages[1].redeemCodeResources();
            pages[1].exchangeSuccess(); // what the exchange answer's listener calls
            shadowOf(Looper.getMainLooper()).idle();
            String download = pages[0].getString(R.string.download);
            assertEquals(List.of(download), buttons(pages[1].bottomButtonView, new ArrayList<>()));
            assertEquals(List.of(download), buttons(pages[0].bottomButtonView, new ArrayList<>()));
        } finally {
            server.stop();
        }
    }
}
