/*
 * Drives RingService through Robolectric. startPlay and stopPlay build intents that the test
 * delivers to the service by hand, and the service's state field shows the player's phase. The
 * shadow media player is told each source lasts 1000 ms. The first test stops it during playback;
 * the second lets the main looper run past the end and checks that the audio focus listener is
 * given back.
 */
package com.evmerel.theme.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RingServiceTest {

    @Test
    public void playThenStopRequestsDriveThePlayerState() {
        Application app = ApplicationProvider.getApplicationContext();
        // MediaInfo(1000, 0) means a duration of 1000 ms and no preparation delay.
        // ShadowMediaPlayer needs media info registered for a data source, or setting that source
        // fails.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/ring1.ogg"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // startPlay only requests the service; Robolectric records the intent and does not run the
        // service.
        RingService.startPlay(app, "ring1", Uri.parse("/sdcard/ring1.ogg"));
        // The recorded play intent is delivered with flags 0 and start id 1.
        ServiceController<RingService> controller = Robolectric.buildService(RingService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        RingService service = controller.get();
        assertEquals(RingService.State.Playing, service.state);

        RingService.stopPlay(app);
        // The stop intent is delivered by hand with start id 2, the next after the play request.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        assertEquals(RingService.State.Stopped, service.state);
        // isStoppedBySelf shows the service called stopSelf itself rather than being stopped from
        // outside.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void ringThatEndsByItselfGivesBackTheAudioFocus() {
        Application app = ApplicationProvider.getApplicationContext();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/ring917.ogg"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        RingService.startPlay(app, "917001", Uri.parse("/sdcard/ring917.ogg"));
        RingService service = Robolectric.buildService(RingService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        assertEquals(RingService.State.Playing, service.state);

        // Advancing 1500 ms passes the 1000 ms duration, so the shadow player completes and the
        // service's completion handling runs.
        shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(RingService.State.Stopped, service.state);
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Comparing with the service's own audioFocusHelper shows that the listener given back is
        // the service's own one.
        assertEquals(service.audioFocusHelper, shadowOf(audioManager).getLastAbandonedAudioFocusListener());
    }
}
