/*
 * Hosts an MpViewPlayer-backed control and its overlay layout, and hands both to a new
 * PlayerControlView. Settings such as the URL, the visibility flag and the state listener are
 * forwarded to that controller. The view also filters touches, taking all of them from its
 * children while needIntercept is set and swallowing a release that comes more than 300 ms after
 * the press.
 */
package com.evmerel.theme.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;

import app.player.listeners.VideoPlayerControl;
import app.player.listeners.PlayerStateListener;
import app.player.listeners.PlayerControlView;

public class PlayView extends RelativeLayout {

    public final VideoPlayerControl mpViewPlayer;
    public final PlayerControlView playController;
    public final RelativeLayout controlLayout;

    public long lastTouchTime;

    public PlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.control_view_layout, null);
        addView(view);

        // The layout must hold a view with this id that implements VideoPlayerControl, or this
        // cast throws.
        mpViewPlayer = (VideoPlayerControl) findViewById(R.id.mp_play_view);
        controlLayout = findViewById(R.id.control_layput);
        playController = new PlayerControlView();
        playController.registerMediaPlayer(mpViewPlayer, controlLayout);

        ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public boolean needIntercept;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public boolean getVolumeStatus() {
        // instanceof is false only for null, in which case the volume status reads as false.
        if (playController instanceof PlayerControlView) {
            return playController.getVolumeStatus();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While set, touches never reach the player or control layout and go to this view's
        // onTouchEvent instead.
        if (needIntercept) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_UP only arrives if ACTION_DOWN was consumed, which here depends on the
                // superclass result, for example on whether the view is clickable.
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // A release after a long press is consumed here
                if (System.currentTimeMillis() - lastTouchTime > 300) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setControlListener(PlayerStateListener controlListener) {
        if (playController != null) {
            playController.setOnControlerListener(controlListener);
        }
    }

    public void setNeedControlByUserVisible(boolean needControlByUserVisible) {
        if (playController != null) {
            playController.setNeedControlByUserVisible(needControlByUserVisible);
        }
    }

    public void setNeedIntercept(boolean needIntercept) {
        this.needIntercept = needIntercept;
    }

    public void setPlayUri(String url) {
        if (playController != null) {
            playController.setDataUrl(url);
        }
    }
}
