/*
 * Ties a guide transition animation to the video player. The transition image becomes visible when
 * the animation starts, and the player, if one exists, is released when it ends.
 */
package com.evmerel.theme;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.vivo.playersdk.player.ProxyPlayer;

public class GuidePlayerAnimationListener extends AnimatorListenerAdapter {
    public final GuideActivity activity;

    public GuidePlayerAnimationListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ProxyPlayer proxyPlayer = this.activity.player;
        if (proxyPlayer != null) {
            proxyPlayer.release();
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.activity.transitionImage.setVisibility(View.VISIBLE);
    }
}
