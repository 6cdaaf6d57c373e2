/*
 * Backs a RecyclerView form for editing attendance-style entries, plus a title row and a
 * background-transparency row, all drawn from one list of EditableBean objects. Bean type 2 gives
 * the transparency row, type 3 a title row, and any other type an editable entry. For an entry,
 * type 0 picks a target date and a repeat option, and other types pick a target count and a repeat
 * option. Each edit writes to the bean, then calls AttendanceUtils.refreshView with the shared
 * beans, settings map and RefreshParams. Binding also records views, scroll state and the chosen
 * alpha in public fields that callers read through the getters.
 */
package com.evmerel.theme.attendance;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.external.R;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.torviria.core.utils.c0_2;
import com.torviria.widget.timepicker.VScrollNumberPicker;
import com.torviria.widget.timepicker.b_2;
import com.torviria.widget.timepicker.c_2;
import com.torviria.widget.timepicker.i_2;
import com.torviria.widget.vgearseekbar.VProgressSeekbarCompat;

import attendance.AttendanceUtils;
import attendance.RefreshParams;
import attendance.RepeatFrequency;
import attendance.TextLengthFilter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * Maps each bean's type to one of three holder kinds and wires every bound row's listeners
 * straight to the bean at that position.
 */
public class AttendanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "AttendanceAdapter";
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_ALPHA = 1;
    public static final int TYPE_TITLE = 2;
    public final Context context;
    /**
     * Enabled only while no bean has an empty name; both bind and typing update it.
     */
    public View saveButton;
    public ArrayList<EditableBean> beans;
    /**
     * Title layout of the entry row bound most recently, so its height reflects whichever row was
     * bound last.
     */
    public View editItemView;
    /**
     * Spacer view of the entry row at the final position, resized through setLastItemViewHeight.
     */
    public View lastItemView;
    /**
     * Set when an entry's text field gains focus, so it holds the field that was focused last.
     */
    public View editTitleView;
    public View subTitleView;
    public RefreshParams refreshParams;
    /**
     * Alpha as a decimal string from 0 to 255, taken from settings on bind or computed from the
     * seek bar.
     */
    public String alpha;
    public Map<String, String> settings;
    public b_2 datePicker;
    public c_2.k_2 dateSetListener;
    /**
     * Top offset in pixels and adapter position of the first visible child, captured when a title
     * field is clicked or focused.
     */
    public int scrollOffset = 0;
    public int scrollPosition = 0;
    /**
     * Adapter position of the entry whose title field was clicked or focused most recently.
     */
    public int clickedPosition = 0;
    public LinearLayoutManager layoutManager;

    /**
     * Keeps the given list object rather than a copy, so later clear and addAll calls change the
     * caller's list as well.
     */
    public AttendanceAdapter(Context context,  ArrayList<EditableBean> beans, RefreshParams refreshParams,
                             Map<String, String> settings, View save, LinearLayoutManager layoutManager) {
        new ArrayList<>();
        this.context = context;
        this.beans = beans;
        this.refreshParams = refreshParams;
        this.settings = settings;
        this.saveButton = save;
        this.layoutManager = layoutManager;
    }

    /**
     * Returns 0 until an entry row has been bound; otherwise the title layout height plus 12dp in
     * pixels, for example 150 + 36 = 186 at a density of 3.
     */
    public int getEditTextItemHeight() {
        return editItemView != null ?
                (editItemView.getHeight() + DensityUtil.dp2px(12.0f)) : 0;
    }

    public View getEditTitle() {
        return editTitleView;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 maps to the alpha row and type 3 to a title row; types 0, 1 and any other value
        // fall through to an entry row.
        if (beans.get(position).getType() == 2) {
            return TYPE_ALPHA;
        } else if (beans.get(position).getType() == 3) {
            return TYPE_TITLE;
        }
        return TYPE_ITEM;
    }

    public String getNewAlpha() {
        return alpha;
    }

    public View getSubTitle() {
        return subTitleView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        EditableBean bean = beans.get(position);
        if (holder instanceof AttendanceViewHolder) {
            // Only when the row follows another of the same type is the row layout passed to the
            // helper together with the dimen_8 pixel size.
            if (position >= 1 && beans.get(position - 1).getType() == bean.getType()) {
                c0_2.G0(((AttendanceViewHolder) holder).rlLayout, context.getResources().getDimensionPixelSize(R.dimen.dimen_8));
            }
            AttendanceViewHolder attendanceViewHolder = (AttendanceViewHolder) holder;
            editItemView = attendanceViewHolder.titleLayout;
            // Only the final entry shows its spacer, and that spacer becomes lastItemView for
            // later height changes.
            if (position == beans.size() - 1) {
                lastItemView = attendanceViewHolder.emptyView;
                attendanceViewHolder.emptyView.setVisibility(View.VISIBLE);
            } else {
                attendanceViewHolder.emptyView.setVisibility(View.GONE);
            }
            // An empty name on bind disables saving; a non-empty name never re-enables it here,
            // only typing does.
            if (TextUtils.isEmpty(bean.getName())) {
                saveButton.setEnabled(false);
            }
            attendanceViewHolder.titleEdit.setText(bean.getName());

            TextLengthFilter textLengthFilter;
            // Type 0 entries pass 30 to the length filter with the 1-to-10 hint, and other types
            // pass 15 with the 1-to-5 hint.
            if (bean.getType() == 0) {
                textLengthFilter = new TextLengthFilter(context,
                        30, attendanceViewHolder.titleEdit);
                attendanceViewHolder.titleEdit.setHint(R.string.enter_1_to_10_words);
            } else {
                textLengthFilter = new TextLengthFilter(context,
                        15, attendanceViewHolder.titleEdit);
                attendanceViewHolder.titleEdit.setHint(R.string.enter_1_to_5_words);
            }
            // Replaces any earlier filters on the field, so only this length filter applies.
            attendanceViewHolder.titleEdit.setFilters(new InputFilter[]{
                    textLengthFilter
            });
            attendanceViewHolder.titleEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Child 0 of the layout manager is the first attached child, so its top and
                    // position let the scroll be restored later.
                    View firstVisibleChild = layoutManager.getChildAt(0);
                    if (null != firstVisibleChild) {
                        scrollOffset = firstVisibleChild.getTop();
                        scrollPosition = layoutManager.getPosition(firstVisibleChild);
                    }
                    ThemeLog.i("AttendanceActivityTag", "mEtTitle set 400 ");
                    // Uses the position captured when the row was bound, so it can be stale if
                    // rows move without a rebind.
                    clickedPosition = position;
                }
            });
            attendanceViewHolder.titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The clear button shows only while the field has focus; losing focus just
                    // hides it and skips the scroll capture.
                    attendanceViewHolder.deleteView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                    if (!hasFocus) {
                        return;
                    }
                    View firstVisibleChild = layoutManager.getChildAt(0);
                    if (null != firstVisibleChild) {
                        scrollOffset = firstVisibleChild.getTop();
                        scrollPosition = layoutManager.getPosition(firstVisibleChild);
                    }
                    ThemeLog.i("AttendanceActivityTag", "onFocusChange set 400 ");
                    clickedPosition = position;
                    editTitleView = attendanceViewHolder.titleEdit;
                }
            });
            attendanceViewHolder.titleEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes every change straight into the bean, so the list always holds the
                    // current text.
                    bean.setName(s.toString());
                    // Empty text always disables saving; non-empty text re-enables it only when no
                    // bean in the list has an empty name.
                    if (TextUtils.isEmpty(s)) {
                        saveButton.setEnabled(false);
                    } else if (!saveButton.isEnabled()) {
                        boolean isDefaultState = false;
                        for (int i = 0; i < beans.size(); i++) {
                            if (TextUtils.isEmpty(beans.get(i).getName())) {
                                isDefaultState = true;
                                break;
                            }
                        }
                        saveButton.setEnabled(!isDefaultState);
                    }
                    AttendanceUtils.refreshView(beans, settings, refreshParams);
                }
            });
            attendanceViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text fires afterTextChanged, which empties the bean's name and
                    // disables saving before this refresh runs.
                    attendanceViewHolder.titleEdit.setText("");
                    AttendanceUtils.refreshView(beans, settings, refreshParams);
                }
            });
            // The repeat label comes from the bean's type and frequency, and the dialog below uses
            // the same label to find which choice to check.
            attendanceViewHolder.repeatFrequency.setText(context.getString(
                    RepeatFrequency.getRepeatStrResId(bean.getType(), bean.getFrequency())));
            String[] frequencyStrArray = AttendanceUtils.getFrequencyStrArray(context, bean.getType());
            if (bean.getType() == 0) {
                attendanceViewHolder.targetTypeName.setText(R.string.target_date);
                // A lunar flag of 1 formats the stored timestamp as a lunar string; any other
                // value formats it as a solar date.
                if (1 == bean.getLunar()) {
                    attendanceViewHolder.targetData.setText(AttendanceUtils.timeStamp2LundarString(
                            context, bean.getData()));
                } else {
                    attendanceViewHolder.targetData.setText(AttendanceUtils.timeStamp2SolarString(bean.getData()));
                }
                attendanceViewHolder.targetLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Both branches store the timestamp from the picked year, month and day
                        // and differ only in the lunar flag and in how the label is produced.
                        dateSetListener = new c_2.k_2() {
                            @Override
                            public void onDateSet(int year, int monthOfYear, int dayOfMonth, boolean isLunar) {
                                if (isLunar) {
                                    bean.setLunar(1);
                                    bean.setData(AttendanceUtils.solarCalendar2Timestamp(year, monthOfYear, dayOfMonth));
                                    // The lunar label is read from the field a of the helper's
                                    // result for the same date, not from the solar formatter.
                                    i_2.a_2 result = new i_2(context).b(year, monthOfYear, dayOfMonth);
                                    attendanceViewHolder.targetData.setText(result.a);
                                } else {
                                    bean.setLunar(0);
                                    bean.setData(AttendanceUtils.solarCalendar2Timestamp(year, monthOfYear, dayOfMonth));
                                    attendanceViewHolder.targetData.setText(AttendanceUtils.timeStamp2SolarString(bean.getData()));
                                }
                                // Called after the bean and label change, so the refresh sees the
                                // new date.
                                AttendanceUtils.refreshView(beans, settings, refreshParams);
                            }
                        };
                        // The picker opens on the bean's current timestamp split by the default
                        // Calendar; Calendar.MONTH is zero-based, so March arrives as 2.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(bean.getData());
                        datePicker = new b_2(context, dateSetListener,
                                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH));
                        datePicker.H(true);
                        // The picker gets true when the stored lunar flag is 1 and false
                        // otherwise, keeping it in line with how the date was saved.
                        if (1 == bean.getLunar()) {
                            datePicker.y(true);
                        } else {
                            datePicker.y(false);
                        }
                        datePicker.show();
                        // This call runs after show() and only when the OS version check fails.
                        if (!OsVersionUtils.isSystemRom140Version()) {
                            datePicker.u(false);
                        }
                    }
                });
                attendanceViewHolder.repeatTypeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Held here but not read again in this listener.
                        int oldFrequency = bean.getFrequency();

                        // The checked item is the index of the current repeat label in
                        // frequencyStrArray, found by matching its text.
                        VDialogToolUtils.newInstance().buildVigourDialogBuilder(
                                        true, context, -4)
                                .setTitle(R.string.select_repetition_frequency)
                                .setNegativeButton(com.evmerel.theme.R.string.cancel,
                                        (dialog, which) -> {
                                        })
                                .setSingleChoiceItems(frequencyStrArray,
                                        AttendanceUtils.getIntInStrArrPos(
                                                context.getString(RepeatFrequency.getRepeatStrResId(bean.getType(), bean.getFrequency())), frequencyStrArray),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The clicked index reads DATE_REPEAT_OPTIONS
                                                // directly, so that array must list its options in
                                                // the same order as frequencyStrArray.
                                                RepeatFrequency repeatFrequency = AttendanceUtils.DATE_REPEAT_OPTIONS[which];
                                                bean.setFrequency(repeatFrequency.frequency);
                                                attendanceViewHolder.repeatFrequency.setText(context.getString(repeatFrequency.stringResId));
                                                // The new choice is saved and shown at once, and the
                                                // dialog closes 200 ms later through a post on the
                                                // label view.
                                                attendanceViewHolder.repeatFrequency.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialog.dismiss();
                                                    }
                                                }, 200);
                                                AttendanceUtils.refreshView(beans, settings, refreshParams);
                                            }
                                        }).create().show();
                    }
                });
            } else {
                attendanceViewHolder.targetTypeName.setText(R.string.target_times);
                // Values of 99999 and above stand for endless times.
                long[] times = {bean.getData()};
                // For example, 99999 or 100000 both show the endless label, while 5 is formatted
                // with the times string.
                if (times[0] >= 99999L) {
                    attendanceViewHolder.targetData.setText(context.getString(R.string.endless_times));
                } else {
                    attendanceViewHolder.targetData.setText(
                            context.getString(R.string.formater_times, bean.getData()));
                }
                attendanceViewHolder.targetLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VScrollNumberPicker vScrollNumberPicker = new VScrollNumberPicker(context);
                        ArrayList<String> data =
                                AttendanceUtils.getAttendanceTimesStrArray(context);
                        vScrollNumberPicker.setData(data);
                        vScrollNumberPicker.setItemAlign(3);
                        vScrollNumberPicker.setPickText(context.getString(R.string.times));
                        int selectedIndex = 0;
                        long timesLong = bean.getData();
                        // A finite count selects the list entry whose text equals it, such as "5"
                        // for 5; if no entry matches, the index stays 0.
                        if (timesLong < 99999L) {
                            String timesStr = String.valueOf(timesLong);
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).equals(timesStr)) {
                                    selectedIndex = i;
                                    break;
                                }
                            }
                            vScrollNumberPicker.setSelectedItemPosition(selectedIndex);
                        } else {
                            // Endless counts select position 0.
                            vScrollNumberPicker.setSelectedItemPosition(0);
                        }
                        vScrollNumberPicker.setOnItemSelectedListener(new VScrollNumberPicker.f_2() {
                            @Override
                            public void onItemSelected(VScrollNumberPicker scrollNumberPicker, Object o, int j) {
                                String timesStr = AttendanceUtils.getAttendanceTimesStrArray(context).get(j);
                                // Every selection resets to endless first, so any entry that does
                                // not parse as an int, or any other error, leaves 99999.
                                times[0] = 99999L;
                                try {
                                    times[0] = Integer.parseInt(timesStr);
                                } catch (Exception e) {
                                    times[0] = 99999L;
                                }
                            }
                        });
                        VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context,
                                        -2)
                                .setTitle(R.string.select_target_times)
                                .setVigourCustomView(vScrollNumberPicker)
                                .setPositiveButton(
                                        com.evmerel.theme.R.string.sure, (dialog, which) -> {
                                            // Confirming stores times[0], which still holds the
                                            // bind-time count if the wheel was never moved, or the
                                            // last scrolled choice.
                                            bean.setData(times[0]);
                                            if (times[0] >= 99999L) {
                                                attendanceViewHolder.targetData.setText(context.getString(R.string.endless_times));
                                            } else {
                                                attendanceViewHolder.targetData.setText(
                                                        context.getString(R.string.formater_times, bean.getData()));
                                            }
                                            // Only the positive button saves and refreshes; cancel
                                            // leaves the bean unchanged.
                                            AttendanceUtils.refreshView(beans, settings, refreshParams);
                                        })
                                .setNegativeButton(com.evmerel.theme.R.string.cancel,
                                        (dialog, which) -> {
                                        }).create().show();
                    }
                });
                attendanceViewHolder.repeatTypeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context,
                                        -4)
                                .setTitle(R.string.select_repetition_frequency)
                                .setNegativeButton(com.evmerel.theme.R.string.cancel,
                                        (dialog, which) -> {
                                        })
                                .setSingleChoiceItems(frequencyStrArray,
                                        AttendanceUtils.getIntInStrArrPos(
                                                context.getString(RepeatFrequency.getRepeatStrResId(bean.getType(), bean.getFrequency())), frequencyStrArray),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Same flow as the date repeat dialog, but the index
                                                // reads TIMES_REPEAT_OPTIONS, which must match the
                                                // order of frequencyStrArray for this type.
                                                RepeatFrequency repeatFrequency = AttendanceUtils.TIMES_REPEAT_OPTIONS[which];
                                                bean.setFrequency(repeatFrequency.frequency);
                                                attendanceViewHolder.repeatFrequency.setText(context.getString(repeatFrequency.stringResId));
                                                attendanceViewHolder.repeatFrequency.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialog.dismiss();
                                                    }
                                                }, 200);
                                                AttendanceUtils.refreshView(beans, settings, refreshParams);
                                            }
                                        }).create().show();
                    }
                });
            }
        } else if (holder instanceof AttendanceAlphaHolder) {
            try {
                // The setting "-1" leaves the seek bar and alpha field as they were; a missing or
                // non-numeric value throws and is only logged.
                if (!TextUtils.equals(settings.get("widget_background_alpha"), "-1")) {
                    // Integer math turns the stored alpha into transparency: alpha 128 gives 128 *
                    // 100 / 255 = 50, then 100 - 50 = 50 percent, and alpha 255 gives 0 percent.
                    int progress = 100 - Integer.parseInt(settings.get("widget_background_alpha")) * 100 / 255;
                    ((AttendanceAlphaHolder) holder).seekBar.setProgress(progress);
                    String string = String.format("%d%%", progress);
                    ((AttendanceAlphaHolder) holder).transparentText.setText(string);
                    // Keeps the raw stored string, so getNewAlpha returns the setting itself when
                    // nothing has changed.
                    alpha = settings.get("widget_background_alpha");
                }
            } catch (Exception e) {
                ThemeLog.d(TAG, " error is " + e.getMessage());
            }

            ((AttendanceAlphaHolder) holder).seekBar.setOnSeekBarChangeListener(new VProgressSeekbarCompat.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(VProgressSeekbarCompat seekbar, int progress, boolean fromUser) {
                    String string = String.format("%d%%", progress);
                    ((AttendanceAlphaHolder) holder).transparentText.setText(string);
                    // Progress is the transparency in percent; the stored alpha ranges from 0 to 255.
                    int tempProgress = (100 - progress);
                    // Inverts the bind formula and rounds up: progress 50 gives 50 * 0.01 * 255 =
                    // 127.5, ceil gives 128, and scale 0 makes the string "128" with no fraction,
                    // matching the value read on bind.
                    alpha = String.valueOf(BigDecimal.valueOf(Math.ceil(tempProgress * 0.01f * 255)).setScale(0, RoundingMode.DOWN));
                    ThemeLog.d(TAG, "onProgressChanged  progress " + progress + " fromUser " + fromUser + " mAlpha " + alpha);
                    // Each change is pushed to the refresh params and written back into settings,
                    // so a later rebind shows the new value.
                    AttendanceUtils.setWidgetBackgroundAlpha(alpha, refreshParams);
                    settings.put("widget_background_alpha", alpha);
                }

                @Override
                public void onStartTrackingTouch(VProgressSeekbarCompat seekbar) {

                }

                @Override
                public void onStopTrackingTouch(VProgressSeekbarCompat seekbar) {

                }
            });
        } else if (holder instanceof AttendanceTitleHolder) {
            // The title at position 0 keeps its layout defaults; titles elsewhere show the bean's
            // name and become subTitleView.
            if (position != 0) {
                AttendanceTitleHolder attendanceTitleHolder = (AttendanceTitleHolder) holder;
                attendanceTitleHolder.subTitle.setVisibility(View.VISIBLE);
                attendanceTitleHolder.subTitle.setText(bean.getName());
                subTitleView = attendanceTitleHolder.subTitle;
            }
        }
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ALPHA) {
            // With a null parent, the root's layout_ attributes from XML are not applied, and
            // RecyclerView gives the view default layout params when it attaches it.
            View root = layoutInflater.inflate(R.layout.attendance_alpha_channel_item, null, false);
            return new AttendanceAlphaHolder(root);
        } else if (viewType == TYPE_TITLE){
            View root = layoutInflater.inflate(R.layout.attendance_title, null, false);
            return new AttendanceTitleHolder(root);
        } else {
            View root = layoutInflater.inflate(R.layout.attendance_item, null, false);
            return new AttendanceViewHolder(root);
        }
    }

    /**
     * Does nothing until an entry at the final position has been bound and has set lastItemView.
     */
    public void setLastItemViewHeight(int height) {
        ThemeLog.i("AttendanceActivityTag", "setLastItemViewHeight = " + height);
        if (lastItemView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = lastItemView.getLayoutParams();
        layoutParams.height = height;
        lastItemView.setLayoutParams(layoutParams);
    }

    public void updateDataListAndNotify(ArrayList<EditableBean> dataList) {
        // A null list is ignored, so the current rows stay.
        if (dataList == null) {
            return;
        }
        // Refills the existing list object in place, which is also the caller's list, and creates
        // a new one only when none was set.
        if (beans != null) {
            beans.clear();
        } else {
            beans = new ArrayList<>();
        }
        beans.addAll(dataList);
        // Rebinds every row, which re-attaches every listener and sets the stored view fields
        // again.
        notifyDataSetChanged();
    }
}
