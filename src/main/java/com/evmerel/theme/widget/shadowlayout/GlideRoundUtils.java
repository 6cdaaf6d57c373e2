/*
 * Loads a Drawable with Glide, scaled to the view's measured size and optionally rounded or
 * center-cropped, and sets the result as the view's background. Each method adds a layout listener
 * that removes itself and starts a load after the next layout. It also starts a load at once when
 * the view already has a nonzero width or height, so one call can produce two loads. The
 * layout-triggered loads, and the immediate load in the rounded branch of setCorners, set the
 * background only while the view's tag under R.id.action_container still equals currentTag, so a
 * later call that changed the tag prevails over older pending loads. The other immediate loads set
 * the background unconditionally.
 */
package com.evmerel.theme.widget.shadowlayout;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.evmerel.theme.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

class GlideRoundUtils {
    /**
     * Every method is static, so the class holds no state and needs no instance.
     */
    public GlideRoundUtils() {}

    // Loads the background once the view is laid out, and right away if it already has a size.
    public static void setCorners(View view, Drawable resource, float leftTop, float rightTop, float rightBottom, float leftBottom,String currentTag) {
        // All four radii are zero, so the drawable is only resized and no corner transform is
        // applied.
        if(leftTop == 0 && rightTop == 0 && rightBottom == 0 && leftBottom == 0){
            // The listener, together with the captured resource and currentTag, stays registered
            // on the view until its next layout.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removing itself first makes this a one-shot listener; without it, each later
                    // layout of the view would start another load.
                    view.removeOnLayoutChangeListener(this);
                        // override pins the decoded size to the view's measured width and height,
                        // which after layout reflect its current size.
                        Glide.with(view).load(resource).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                // The tag must already hold a String: a missing tag makes equals
                                // throw a NullPointerException, and any other type fails the cast.
                                // A mismatch means the tag changed after this call, so this result
                                // is dropped.
                                if(((String) view.getTag(R.id.action_container)).equals(currentTag)) {
                                    view.setBackground(drawable);
                                }
                            }

                            // Left empty, so a cleared load keeps whatever background was last
                            // set.
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
                }
            });
            // Either dimension suffices. A view measured 300 by 0 still loads now with
            // override(300, 0), while the layout listener stays registered and loads again after
            // the next layout.
            if(view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0){
                // This immediate result is set without the tag check that the listener's result
                // goes through.
                Glide.with(view).load(resource).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        view.setBackground(drawable);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }
        } else {
            // Radii go to Glide in top-left, top-right, bottom-right, bottom-left order, matching
            // the parameters, and stay floats, unlike the int RoundedCorners in setRoundCorner.
            // The one transform object is shared by both loads below.
            GranularRoundedCorners transform = new GranularRoundedCorners(leftTop, rightTop, rightBottom, leftBottom);
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    view.removeOnLayoutChangeListener(this);
                    // Only the corner transform is applied here, with no CenterCrop, unlike
                    // setRoundCorner.
                    Glide.with(view).load(resource).transform(transform).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            if(((String) view.getTag(R.id.action_container)).equals(currentTag)) {
                                view.setBackground(drawable);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
                }
            });
            // As in the zero branch, a nonzero width or height triggers a load now, but this one
            // keeps the tag check.
            if(view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0){
                Glide.with(view).load(resource).transform(transform).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        if(((String) view.getTag(R.id.action_container)).equals(currentTag)) {
                            view.setBackground(drawable);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }
        }
    }

    // Loads the background once the view is laid out, and right away if it already has a size.
    public static void setRoundCorner(View view, Drawable resource, float cornerRadius,String currentTag) {
        // A zero radius keeps the CenterCrop transform but skips RoundedCorners.
        if(cornerRadius == 0){
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    view.removeOnLayoutChangeListener(this);
                    // Glide's CenterCrop scales the image to cover the override size and trims the
                    // overflow, so the background fills the view without distortion.
                    Glide.with(view).asDrawable().load(resource).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop()).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            if(((String) view.getTag(R.id.action_container)).equals(currentTag)) {
                                view.setBackground(drawable);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
                }
            });
            // The immediate loads in setRoundCorner, here and in the rounded branch, set the
            // background without checking the tag.
            if(view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0){
                Glide.with(view).asDrawable().load(resource).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop()).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        view.setBackground(drawable);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }
        } else {
            // Same one-shot listener as in the zero branch, now adding RoundedCorners after
            // CenterCrop.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    view.removeOnLayoutChangeListener(this);
                    // RoundedCorners takes whole pixels, so the radius is truncated: 12.8f becomes
                    // 12. Transformations run in the order given, CenterCrop first and then the rounding.
                    Glide.with(view).load(resource).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners((int) cornerRadius)).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            if(((String) view.getTag(R.id.action_container)).equals(currentTag)) {
                                view.setBackground(drawable);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
                }
            });
            if(view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0){
                // Repeats the listener's transforms for a view that already has a size.
                Glide.with(view).load(resource).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners((int) cornerRadius)).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        view.setBackground(drawable);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }
        }
    }
}
