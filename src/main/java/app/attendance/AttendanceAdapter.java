/*
 * Backs the attendance editing list: each EditableBean becomes a row whose holder is chosen from
 * the bean's type. Binding wires the row's widgets to listener classes that keep a reference to
 * this adapter. Title rows get a byte-limited name field plus date or count and repeat-frequency
 * pickers. The alpha row gets a seek bar that is fed from, and written back to, the shared
 * settings map. Binding also records the last bound title layout and the last row's spacer view,
 * which the keyboard listener later resizes through setLastItemViewHeight.
 */
package app.attendance;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attendance2.AttendanceGearHolder;
import app.attendance2.SubTitleHolder;
import app.attendance2.TargetItemHolder;
import com.evmerel.theme.attendance.EditableBean;
import com.evmerel.theme.external.R;
import com.evmerel.theme.utils.DensityUtil;
import com.torviria.core.utils.VViewUtils;
import com.vivo.effectengine.EngineRefWrapper;
import wallpaper2.MiscHelpers;

import java.util.ArrayList;
import java.util.Map;

public final class AttendanceAdapter extends RecyclerView.Adapter {
    public DateSetListener adapterListener;
    public final Context context;
    /**
     * Title layout of the most recently bound title row; getEditTextItemHeight reads it.
     */
    public RelativeLayout editTextLayout;
    public View editTitle;
    public final EngineRefWrapper engine;
    public final ArrayList<EditableBean> items;
    /**
     * Spacer view of the row at the last position, kept so setLastItemViewHeight can resize it.
     */
    public View lastItemView;
    public final LinearLayoutManager layoutManager;
    /**
     * Background alpha as a whole-number string from 0 to 255. It is taken from settings when the
     * alpha row binds and replaced by AlphaSeekBarListener. It stays null while the setting is
     * "-1" and the bar has not moved.
     */
    public String newAlpha;
    public final Map<String, String> settings;
    public com.torviria.widget.timepicker.LunarDateDialog timePicker;
    public final View saveView;

    public View getSubTitle() {
        return null;
    }

    public View getEditTitle() {
        return editTitle;
    }

    public String getNewAlpha() {
        return newAlpha;
    }

    public int getEditTextItemHeight() {
        // Adds 12 dp to the measured height; returns 0 until a title row has been bound.
        return editTextLayout != null ? editTextLayout.getHeight() + DensityUtil.dp2px(12.0f) : 0;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Bean type 2 maps to the alpha row (view type 1), type 3 to a subtitle row (2), and any
        // other type to a title row (0); onCreateViewHolder uses the same numbering.
        switch (items.get(position).getType()) {
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Layouts are inflated with a null parent, so their root layout parameters are not
        // resolved against the RecyclerView.
        return viewType == 1 ? new AttendanceGearHolder(layoutInflater.inflate(R.layout.attendance_alpha_channel_item, null, false)) :
                viewType == 2 ? new SubTitleHolder(layoutInflater.inflate(R.layout.attendance_title, null, false)) :
                        new TargetItemHolder(layoutInflater.inflate(R.layout.attendance_item, null, false));
    }

    public AttendanceAdapter(Context context, ArrayList<EditableBean> items,
                             EngineRefWrapper engine, Map<String, String> settings, View saveBtn, LinearLayoutManager linearLayoutManager) {
        new ArrayList<>();
        this.context = context;
        this.items = items;
        this.engine = engine;
        this.settings = settings;
        this.saveView = saveBtn;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EditableBean appointmentItem = items.get(position);

        if (holder instanceof TargetItemHolder) {
            TargetItemHolder targetItemHolder = (TargetItemHolder) holder;
            // Rows after the first get the dimen_8 top margin and the first gets none; the margin
            // is set both ways because holders are recycled between positions.
            if (position >= 1) {
                VViewUtils.setMarginTop(targetItemHolder.rootLayout, this.context.getResources().getDimensionPixelSize(R.dimen.dimen_8));
            } else {
                VViewUtils.setMarginTop(targetItemHolder.rootLayout, 0);
            }
            editTextLayout = targetItemHolder.titleLayout;
            int itemCount = items.size() - 1;
            View emptyView = targetItemHolder.emptyView;
            // Only the last row shows its spacer, which is also kept in lastItemView so the
            // keyboard listener can grow it.
            if (position == itemCount) {
                lastItemView = emptyView;
                lastItemView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            // An empty name disables the save button; nothing in this method turns it back on.
            if (TextUtils.isEmpty(appointmentItem.getName())) {
                saveView.setEnabled(false);
            }
            targetItemHolder.titleEdit.setText(appointmentItem.getName());
            ByteLengthInputFilter inputFilter;
            // Type 0 (date) rows allow 30 through ByteLengthInputFilter and get the longer hint;
            // other types allow 15 and get the shorter hint.
            if (appointmentItem.getType() == 0) {
                inputFilter = new ByteLengthInputFilter(context, 30, targetItemHolder.titleEdit);
                targetItemHolder.setMaxLength(30);
                targetItemHolder.titleEdit.setHint(R.string.enter_1_to_10_words);
            } else {
                inputFilter = new ByteLengthInputFilter(context, 15, targetItemHolder.titleEdit);
                targetItemHolder.setMaxLength(15);
                targetItemHolder.titleEdit.setHint(R.string.enter_1_to_5_words);
            }
            // setFilters replaces any filter left from an earlier bind of this recycled holder.
            targetItemHolder.titleEdit.setFilters(new InputFilter[]{inputFilter});
            targetItemHolder.titleEdit.setOnClickListener(new ScrollToTopClickListener(this, position));
            targetItemHolder.titleEdit.setOnFocusChangeListener(new FocusScrollListener(this, targetItemHolder, position));
            TitleTextWatcher textWatcher = new TitleTextWatcher(this, appointmentItem, targetItemHolder);
            targetItemHolder.titleEdit.addTextChangedListener(textWatcher);
            ClearTextClickListener clearTextClickListener = new ClearTextClickListener(this, targetItemHolder);
            targetItemHolder.deleteIcon.setOnClickListener(clearTextClickListener);
            targetItemHolder.repeatFrequency.setText(context.getString(RepeatFrequencyLabel.getRepeatStrResId(appointmentItem.getType(), appointmentItem.getFrequency())));
            // The frequency labels for this type go to the repeat-frequency listener in either
            // branch below.
            String[] strs = AttendanceUtil.getFrequencyStrArray(context, appointmentItem.getType());
            if (appointmentItem.getType() == 0) {
                targetItemHolder.targetTypeName.setText(R.string.target_date);
                    // getLunar() equal to 1 formats the stored timestamp as a lunar date; any
                    // other value formats it as a solar date.
                    if (1 == appointmentItem.getLunar()) {
                        targetItemHolder.targetData.setText(AttendanceUtil.timeStamp2LundarString(context, appointmentItem.getData()));
                    } else {
                        targetItemHolder.targetData.setText(AttendanceUtil.timeStamp2SolarString(appointmentItem.getData()));
                    }


                targetItemHolder.targetLayout.setOnClickListener(new DatePickerClickListener(this, appointmentItem, targetItemHolder));
                targetItemHolder.repeatLayout.setOnClickListener(new RepeatFrequencyClickListener(this, appointmentItem, targetItemHolder, strs));
            } else {
                targetItemHolder.targetTypeName.setText(R.string.target_times);
                // For count rows getData() holds a count, not a timestamp. It is wrapped in a
                // one-element array, so TimesClickListener receives a reference whose value can
                // change.
                final long[] times =  {appointmentItem.getData()};
                // A count of 99999 or more shows the endless label. Smaller counts use the plural
                // resource, where the int cast picks the plural form and the long fills in the
                // number.
                if (times[0] >= 99999L) {
                    targetItemHolder.targetData.setText(context.getString(R.string.endless_times));
                } else {
                    targetItemHolder.targetData.setText(context.getResources().getQuantityString(R.plurals.formater_times, (int) appointmentItem.getData(), appointmentItem.getData()));
                }
                targetItemHolder.targetLayout.setOnClickListener(new TimesClickListener(this, appointmentItem, times, targetItemHolder));
                targetItemHolder.repeatLayout.setOnClickListener(new FrequencyDialogClickListener(this, appointmentItem, targetItemHolder, strs));
            }
        } else if (holder instanceof AttendanceGearHolder) {
            AttendanceGearHolder attendanceGearHolder = (AttendanceGearHolder) holder;
            if (position >= 1) {
                VViewUtils.setMarginTop(attendanceGearHolder.layout, this.context.getResources().getDimensionPixelSize(R.dimen.dimen_8));
            } else {
                VViewUtils.setMarginTop(attendanceGearHolder.layout, 0);
            }
            try {

                // "-1" means no stored alpha, so the bar and label keep their layout defaults and
                // newAlpha is left as it was.
                if (!TextUtils.equals(settings.get("widget_background_alpha"), "-1")) {
                    int alpha = Integer.parseInt(settings.get("widget_background_alpha"));
                    // Inverse of the seek-bar mapping, using integer division: alpha 255 gives 100
                    // - 100 = 0, and alpha 128 gives 100 - 12800 / 255 = 100 - 50 = 50.
                    int value = 100 - ((alpha * 100) / 255);
                    attendanceGearHolder.seekBar.setProgress(value);
                    attendanceGearHolder.transparentView.setText(String.format("%d%%", value));
                    newAlpha = settings.get("widget_background_alpha");
                }
            } catch (Exception e) {
                // A missing or non-numeric value makes parseInt throw; the error is logged and the
                // row binds without a stored value.
                androidx.profileinstaller.c_2.C(e, new StringBuilder(" error is "), "AttendanceAdapter");
            }

            attendanceGearHolder.seekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this, attendanceGearHolder));
        }
    }

    /**
     * Sets the remembered spacer's height in pixels; does nothing until a title row at the last
     * position has been bound.
     */
    public void setLastItemViewHeight(int i) {
        MiscHelpers.logInt("setLastItemViewHeight = ", i, "AttendanceActivityTag");
        if (lastItemView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = lastItemView.getLayoutParams();
        layoutParams.height = i;
        lastItemView.setLayoutParams(layoutParams);
    }
}
