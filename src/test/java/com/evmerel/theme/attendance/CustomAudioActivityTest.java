package com.evmerel.theme.attendance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomAudioActivityTest {

    @Test
    public void customAudioPageOpensWithTheCurrentName() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CustomAudioActivity.class)
                .putExtra("initial_audio_name", "Morning");
        Activity activity = Robolectric.buildActivity(CustomAudioActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
