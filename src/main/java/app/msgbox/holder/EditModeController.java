/*
 * Keeps one progress value from 0 to 1 and pushes each step to every registered EditControl and to
 * the hook. Rows register through updateControlList as the list binds them. switchToEditModel and
 * swtichToNormal flip editMode, then animate progress over ANIM_DURATION from wherever it
 * currently is, so a switch during a running animation turns back from that point. The hook also
 * hears the start and end of each animation.
 */
package app.msgbox.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.AbsListView;

import java.util.ArrayList;

/**
 * Switches the message list between normal and edit mode. In edit mode each row's cards slide
 * aside and its check box fades in; leaving edit mode reverses both.
 */
public final class EditModeController {
    private static final long ANIM_DURATION = 300L;

    public final Context context;
    public AbsListView listView;
    public EditControlListener listControlHook;
    /** Controls already set up, kept while their rows are in use. */
    public final ArrayList<EditControl> controls = new ArrayList<>();
    public boolean editMode;
    /** 0 in normal mode, 1 in edit mode, between the two while switching. */
    public float progress;
    private ValueAnimator animator;

    public EditModeController(Context context) {
        this.context = context;
    }

    public void setListView(AbsListView listView) {
        this.listView = listView;
    }

    public void setListControlHook(EditControlListener hook) {
        this.listControlHook = hook;
    }

    /** Sets up the edit control of a freshly bound row and shows it in the current mode. */
    public void updateControlList(View view) {
        // Rows that do not carry an edit control are ignored.
        if (!(view instanceof EditControlOwner)) {
            return;
        }
        EditControl control = ((EditControlOwner) view).getEditControl();
        if (control == null) {
            return;
        }
        // The contains check runs the hook's set-up once per control, even when the same row view
        // is bound again.
        if (!controls.contains(control)) {
            if (listControlHook != null) {
                listControlHook.onInitalListEditControl(control, view);
            }
            controls.add(control);
        }
        // The control stays visible while progress is above 0, so a row bound during the slide
        // back to normal matches the rows that are still fading out.
        control.setVisible(editMode || progress > 0f ? View.VISIBLE : View.GONE);
        // A row bound halfway through a switch (progress 0.5) is drawn at that same point as the
        // others.
        control.onAnimateUpdate(progress);
        control.onCheckBoxAnimateUpdate(progress);
    }

    public void switchToEditModel() {
        if (editMode) {
            return;
        }
        // editMode flips before animating, so apply already reports the new direction on its first
        // step.
        editMode = true;
        // Check boxes are made visible before the fade-in starts. On the way back they are hidden
        // only in apply, once progress reaches 0.
        for (EditControl control : controls) {
            control.setVisible(View.VISIBLE);
        }
        animateTo(1f);
    }

    public void swtichToNormal() {
        if (!editMode) {
            return;
        }
        editMode = false;
        animateTo(0f);
    }

    private void animateTo(float target) {
        if (animator != null) {
            // Cancelling a running animator makes Android call its onAnimationEnd, so the hook
            // hears the end of the interrupted switch before the new one starts.
            animator.cancel();
        }
        // Starting from the current progress means, for example, that leaving edit mode at 0.4
        // animates 0.4 to 0 over the full 300 ms.
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(ANIM_DURATION);
        animator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));
        animator.addUpdateListener(animation -> apply((float) animation.getAnimatedValue()));
        // Each animator captures its own direction, so the start and end calls of an interrupted
        // animation still report where that animation was heading.
        final boolean toNormal = target == 0f;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listControlHook != null) {
                    listControlHook.onAnimationStart(toNormal);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listControlHook != null) {
                    listControlHook.onAnimationEnd(toNormal);
                }
            }
        });
        animator.start();
    }

    private void apply(float value) {
        progress = value;
        if (listControlHook != null) {
            listControlHook.onAmProgress(value, !editMode);
        }
        for (EditControl control : controls) {
            control.onAnimateUpdate(value);
            control.onCheckBoxAnimateUpdate(value);
            // Only when leaving edit mode and progress has reached 0 is each check cleared and its
            // control hidden. The container is then invalidated so the row redraws without it.
            if (!editMode && value <= 0f) {
                control.setChecked(false);
                control.setVisible(View.GONE);
                if (control.container != null) {
                    control.container.invalidate();
                }
            }
        }
    }
}
