/*
 * Drives two payment-success paths and checks the bought wording in the dialog that follows. One
 * path is the DIY page's own result callback; the other is a wallet answer handed to a payment
 * listener. Each test idles the main looper before looking, so a dialog queued on the main thread
 * is showing before it is read. The helpers then walk that dialog's view tree depth first, keeping
 * the text of each shown TextView.
 */
package com.evmerel.theme.diy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.ResFullPreview;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.pay.payment.PayResultListener;
import com.evmerel.theme.pay.payment.PaymentManager;
import com.evmerel.theme.rich.payment.PayResult;
import com.evmerel.theme.rich.payment.RequestType;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dialogs shown once a payment has gone through (the `payment_end_*` texts) say that the item was bought; they
 * read "Trial ended ... Buy it to keep using it", so a buyer was asked to buy what they had just paid for.
 */
@RunWith(RobolectricTestRunner.class)
public class BoughtSuccessDialogTest {

    /** The DIY page, told by the pay service that its tried parts are paid, offers to apply them. */
    @Test
    public void diyPaymentSuccessSaysThePartWasBought() {
        ThemeItem part = new ThemeItem();
        part.setCategory(1);
        part.setResId("p1");
        part.setName("Blue sea");
        // The part is held on trial and has a price, the state that a successful payment turns
        // into bought.
        part.setRight("try");
        part.setPrice("3");
        ThemeItem diy = new ThemeItem();
        diy.setName("My DIY");
        // Attaches the part to the DIY item under key 10, so the page has a tried part to report
        // as paid.
        diy.setDiyThemeItem(10, part);
        Context app = ApplicationProvider.getApplicationContext();
        DiyContentActivity page = Robolectric.buildActivity(DiyContentActivity.class,
                new Intent(app, DiyContentActivity.class).putExtra("contentType", 21).putExtra("diyItem", diy)).setup().get();
        // Calls the page's result callback directly with SUCCESS, standing in for the pay
        // service's answer.
        page.onPaymentResult(RequestType.VIVOPAY, PayResult.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = texts(ShadowDialog.getLatestDialog());
        assertTrue(texts.toString(), texts.contains("Payment complete"));
        // The bought text goes on after its first sentence, so only its start is matched.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("You bought Blue sea.")));
    }

    /** The wallet's success answer to a preview page's payment shows the bought dialog naming the item. */
    @Test
    public void walletSuccessSaysTheItemWasBought() {
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setResId("p2");
        item.setName("Blue sea");
        item.setPrice("3");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ResFullPreview.class)
                .putExtra("themeItem", item).putExtra("pos", 0).putExtra("resType", 1).putExtra("listType", 1)
                .putStringArrayListExtra("imageUrlList", new ArrayList<>(List.of("a.jpg")));
        ResFullPreview page = Robolectric.buildActivity(ResFullPreview.class, intent).setup().get();
        PayResultCodeInfo answer = new PayResultCodeInfo();
        // The code set here is the one this test treats as the wallet's success.
        answer.setPayResultCode(20000);
        // The listener is given a payment manager bound to the preview page, the item and an order
        // id; getPayResultInfo is the wallet's callback.
        new PayResultListener(new PaymentManager(page), item, "order-1").getPayResultInfo(answer);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = texts(ShadowDialog.getLatestDialog());
        assertTrue(texts.toString(), texts.contains("Payment complete"));
        // Unlike the DIY test, this text must match in full.
        assertTrue(texts.toString(), texts.contains("You bought Blue sea."));
    }

    /**
     * Returns the texts in tree order, parents before children.
     */
    private static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // isShown is false for a view that is hidden or sits under a hidden parent, so text that
        // is present in the layout but not on screen cannot satisfy the assertions.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        // Recurses into every child, so texts nested at any depth are collected.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
