/*
 * Runs when an audio row is chosen in CustomAudioActivity. A clip over the duration limit only
 * replaces the activity's toast with a limit message. Any other clip becomes the adapter's
 * selection, refreshes the old and new rows, updates the right button and starts playback of the
 * clip's URI.
 */
package app.attendance;

import android.widget.Toast;

import com.evmerel.theme.attendance.CustomAudioActivity;
import com.evmerel.theme.external.R;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class AudioItemSelectAction implements Function0<Unit> {
    public final boolean isLimitExceeded;
    public final CustomAudioActivity activity;
    public final AudioItemViewHolder holder;
    public final AudioListAdapter adapter;

    public AudioItemSelectAction(boolean isLimitExceeded, CustomAudioActivity activity, AudioItemViewHolder holder, AudioListAdapter adapter) {
        this.isLimitExceeded = isLimitExceeded;
        this.activity = activity;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final Unit invoke() {
        // The activity keeps a single toast; cancelling it before a new one is made stops messages
        // from queuing.
        if (this.isLimitExceeded) {
            Toast toast = this.activity.toast;
            if (toast != null) {
                toast.cancel();
            }

            // 5 is the format argument of the limit message, and 0 is Toast.LENGTH_SHORT.
            this.activity.toast = Toast.makeText(this.activity, this.activity.getString(R.string.audio_duration_exceed_limit, 5), 0);
            toast = this.activity.toast;
            if (toast != null) {
                toast.show();
            }
        } else {
            Toast toast = this.activity.toast;
            if (toast != null) {
                toast.cancel();
            }

            int adapterPosition = this.holder.getBindingAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, returned while the holder has no bound position; the
            // tap is then ignored.
            if (adapterPosition != -1) {
                int previousSelectedIndex = this.adapter.selectedIndex;

                this.adapter.selectedIndex = adapterPosition;
                this.activity.initialAudioName = ((AudioItem) this.adapter.items.get(adapterPosition)).getName();
                // The old index is whatever selectedIndex held before, so it is range-checked
                // before that row is refreshed.
                if (previousSelectedIndex >= 0 && previousSelectedIndex < this.adapter.getItemCount()) {
                    this.adapter.notifyItemChanged(previousSelectedIndex);
                }
                this.adapter.notifyItemChanged(adapterPosition);
                this.activity.updateRightButtonState();

                this.activity.playAudio(((AudioItem) this.adapter.items.get(adapterPosition)).getUri());
            }
        }
        return Unit.INSTANCE;
    }
}
