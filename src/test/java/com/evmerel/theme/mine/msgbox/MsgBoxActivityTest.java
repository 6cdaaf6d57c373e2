package com.evmerel.theme.mine.msgbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgBoxActivityTest {

    @Test
    public void messageBoxStartsLoadingItsMessages() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MsgBoxActivity.class).putExtra("inner_from", 3);
        MsgBoxActivity box = Robolectric.buildActivity(MsgBoxActivity.class, intent).create().get();
        assertFalse(box.isFinishing());
        assertEquals("3", box.innerFrom);
    }
}
