/*
 * A date picker variant that can hide its day, month or year wheel, chosen through the class-wide
 * hideWhichPicker value. The constructor picks dateFormatPattern from that value and the default
 * locale. initViews binds the wheels and their containers, rebinds them for non-Chinese layouts,
 * then applies visibility. setHideWhichPicker changes the value later and reapplies visibility.
 * Because hideWhichPicker is static, a change made through one instance is seen by every instance
 * built afterwards.
 */
package com.torviria.widget.timepicker;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torviria.core.utils.VStringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class VDatePicker2 extends VDatePicker {

    /**
     * 隐藏哪一个选择器，默认不隐藏
     * 0:天数选择区域
     * 1：月份选择区域
     * 2：年份选择区域
     * 说明：
     * 在hideWhichPicker==0时，显示月份和年份
     * 在hideWhichPicker==1或2时，显示剩下两个
     * 其他值时，显示全部
     */
    public static int hideWhichPicker = 3;

    public LinearLayout dayParent;
    public LinearLayout monthParent;
    public LinearLayout yearParent;

    public VDatePicker2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDatePicker2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // Chinese locales get patterns with 年/月/日 suffixes, so hideWhichPicker 0 formats year and
        // month only. Any value outside 0 to 2 falls back to the platform's medium date pattern,
        // which the cast requires to be a SimpleDateFormat.
        if (VStringUtils.equals("zh", Locale.getDefault().getLanguage())) {
            if (hideWhichPicker == 0) {
                dateFormatPattern = "yyyy年M月";
            } else if (hideWhichPicker == 1) {
                dateFormatPattern = "yyyy年d日";
            } else if (hideWhichPicker == 2) {
                dateFormatPattern = "M月d日";
            } else {
                dateFormatPattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM)).toPattern();
            }
        } else {
            if (hideWhichPicker == 0) {
                dateFormatPattern = "M, yyyy";
            } else if (hideWhichPicker == 1) {
                dateFormatPattern = "d, yyyy";
            } else if (hideWhichPicker == 2) {
                dateFormatPattern = "d, M";
            } else {
                dateFormatPattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM)).toPattern();
            }
        }
    }

    @Override
    public final void initViews() {
        themeItem = this.findViewById(R.id.bbk_day);
        directPurchasePrice = this.findViewById(R.id.bbk_month);
        OnCropListener = this.findViewById(R.id.bbk_year);
        dayParent = this.findViewById(R.id.day_parent);
        monthParent = this.findViewById(R.id.month_parent);
        yearParent = this.findViewById(R.id.year_parent);
        // Vibrate numbers are set before any rebinding, so they stay with the views found by
        // bbk_year (101), bbk_month (102) and bbk_day (103) whatever the language.
        OnCropListener.setVibrateNumber(101);
        directPurchasePrice.setVibrateNumber(102);
        themeItem.setVibrateNumber(103);
        // The language here comes from directPurchaseLayout, while the constructor uses
        // Locale.getDefault(), so the two checks can disagree.
        boolean isChinese = VStringUtils.equals(directPurchaseLayout.getLanguage(), "zh");
        if (!isChinese) {
            // For non-Chinese layouts each field is pointed at a different view: dayParent holds
            // month_parent, monthParent holds year_parent and yearParent holds day_parent.
            // Likewise themeItem, directPurchasePrice and OnCropListener hold the month, year and
            // day wheels.
            dayParent = this.findViewById(R.id.month_parent);
            monthParent = this.findViewById(R.id.year_parent);
            yearParent = this.findViewById(R.id.day_parent);

            themeItem = this.findViewById(R.id.bbk_month);
            directPurchasePrice = this.findViewById(R.id.bbk_year);
            OnCropListener = this.findViewById(R.id.bbk_day);

            // 调换宽度
            ViewGroup.LayoutParams pickerLayoutParams = directPurchasePrice.getLayoutParams();
            ViewGroup.LayoutParams dayPickerLayoutParams = OnCropListener.getLayoutParams();
            int temp = pickerLayoutParams.width;
            pickerLayoutParams.width = dayPickerLayoutParams.width;
            dayPickerLayoutParams.width = temp;
            directPurchasePrice.setLayoutParams(pickerLayoutParams);
            OnCropListener.setLayoutParams(dayPickerLayoutParams);
        }
        // Visibility runs last because it needs all six fields bound, including any rebinding
        // above.
        updatePickerVisibility();
    }

    @Override
    public final void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated wheels become children of this view and the
        // findViewById calls in initViews can find them.
        inflater.inflate(R.layout.torviria_timepicker_date_picker2_rom13_5, this, true);
    }

    public final void updatePickerVisibility() {
        Resources res = getContext().getResources();
        // Twice the start-padding dimension, so 12px becomes 24px. It is set as start padding on
        // one visible wheel and end padding on the other.
        int marginStart = res.getDimensionPixelSize(R.dimen.time_picker_padding_start) * 2;
        // The cases act on fields, not view ids. After the non-Chinese rebinding, case 0 therefore
        // hides month_parent and the month wheel rather than the day ones.
        switch (hideWhichPicker) {
            case 0:
                dayParent.setVisibility(View.GONE);
                themeItem.setVisibility(View.GONE);
                monthParent.setVisibility(View.VISIBLE);
                directPurchasePrice.setVisibility(View.VISIBLE);
                yearParent.setVisibility(View.VISIBLE);
                OnCropListener.setVisibility(View.VISIBLE);
                // Only case 0 depends on endHandleBitmap; cases 1 and 2 always set padding.
                if (!endHandleBitmap) {
                    OnCropListener.setPaddingRelative(marginStart, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
                    directPurchasePrice.setPaddingRelative(getPaddingEnd(), getPaddingTop(), marginStart, getPaddingBottom());
                }
                OnCropListener.setItemAlign(3);
                directPurchasePrice.setItemAlign(3);
                break;
            case 1:
                dayParent.setVisibility(View.VISIBLE);
                themeItem.setVisibility(View.VISIBLE);
                monthParent.setVisibility(View.GONE);
                directPurchasePrice.setVisibility(View.GONE);
                yearParent.setVisibility(View.VISIBLE);
                OnCropListener.setVisibility(View.VISIBLE);
                OnCropListener.setPaddingRelative(marginStart, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
                themeItem.setPaddingRelative(getPaddingEnd(), getPaddingTop(), marginStart, getPaddingBottom());
                OnCropListener.setItemAlign(3);
                themeItem.setItemAlign(3);
                break;
            case 2:
                dayParent.setVisibility(View.VISIBLE);
                themeItem.setVisibility(View.VISIBLE);
                monthParent.setVisibility(View.VISIBLE);
                directPurchasePrice.setVisibility(View.VISIBLE);
                yearParent.setVisibility(View.GONE);
                OnCropListener.setVisibility(View.GONE);
                directPurchasePrice.setPaddingRelative(marginStart, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
                themeItem.setPaddingRelative(getPaddingEnd(), getPaddingTop(), marginStart, getPaddingBottom());
                directPurchasePrice.setItemAlign(3);
                themeItem.setItemAlign(3);
                break;
            // Case 3 and any unknown value show everything and leave padding unchanged. Every case
            // sets item alignment 3 on each visible wheel.
            case 3:
            default:
                dayParent.setVisibility(View.VISIBLE);
                themeItem.setVisibility(View.VISIBLE);
                monthParent.setVisibility(View.VISIBLE);
                directPurchasePrice.setVisibility(View.VISIBLE);
                yearParent.setVisibility(View.VISIBLE);
                OnCropListener.setVisibility(View.VISIBLE);
                OnCropListener.setItemAlign(3);
                directPurchasePrice.setItemAlign(3);
                themeItem.setItemAlign(3);
                break;
        }
    }

    public void setHideWhichPicker(int hideWhichPicker) {
        // Does nothing while lastClickTime is true. An unchanged value also skips the visibility
        // pass.
        if (lastClickTime) {
            return;
        }
        if (VDatePicker2.hideWhichPicker != hideWhichPicker) {
            VDatePicker2.hideWhichPicker = hideWhichPicker;
            updatePickerVisibility();
        }
    }
}
