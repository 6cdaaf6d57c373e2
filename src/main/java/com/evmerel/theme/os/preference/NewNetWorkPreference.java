/*
 * A settings row whose slider sets a per-download limit, stored as an int in shared preferences
 * under "mProgress" with a default of 50. onCreateView returns a custom layout, and onBindView
 * loads the stored value into the slider and label. Slider moves update the label straight away,
 * and the value is saved when the drag ends.
 */
package com.evmerel.theme.os.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.widget.NewSeekBar;

public class NewNetWorkPreference extends VivoCheckBoxPreference {

    private static final String TAG = "NewNetWorkPreference";

    private Context mContext;
    private NewSeekBar seekBar;
    private TextView textView;
    /**
     * Most recent value reported by the slider listener; onStopTrackingTouch writes this field
     * rather than reading the slider.
     */
    private int mProgress;

    public NewNetWorkPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    public NewNetWorkPreference(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onBindView(View view) {

        super.onBindView(view);
        // The layout returned by onCreateView must contain R.id.message as a TextView and
        // R.id.newSeekBar as a NewSeekBar, or these casts fail.
        textView = (TextView) view.findViewById(R.id.message);
        seekBar = (NewSeekBar) view.findViewById(R.id.newSeekBar);

        // Restore the saved single-download limit, defaulting to 50
        int progress = SharedPrefUtils.getIntSPValue(
                "mProgress", 50);
        seekBar
                .setProgress(progress);
        // The label is prefix string + number + suffix string; a stored 50 shows the two resources
        // with "50" between them.
        textView.setText(ThemeApp.getInstance().getString(
                R.string.single_download_less_than)
                + progress
                + ThemeApp.getInstance().getString(
                R.string.No));
        // The listener is attached after setProgress, so restoring the stored value does not pass
        // through onProgressChanged.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progress,
                                          boolean fromUser) {
                mProgress = progress;
                textView.setText(ThemeApp.getInstance().getString(
                        R.string.single_download_less_than)
                        + progress
                        + ThemeApp.getInstance().getString(
                        R.string.No));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Saving once per drag, not on every progress step, gives one preference write per
                // gesture.
                SharedPrefUtils
                        .putIntSPValue("mProgress",
                                mProgress);

            }
        });
    }

    public  NewNetWorkPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = mContext;

    }

    /**
     * The superclass view is built but discarded; the custom layout is returned with attachToRoot
     * false so the caller attaches it.
     */
    @Override
    public View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);

        return (LayoutInflater.from(getContext()).inflate(R.layout.net_work_layout_preference, parent, false));
    }

}
