/*
 * Maps a repeat type and frequency to a string resource, which is computed once in the constructor
 * and kept in repeatStrResId.
 */
package app.attendance;

import com.evmerel.theme.external.R;

/**
 * 重复频次文案
 */
public final class RepeatFrequencyLabel {
    public final int repeatStrResId;

    /**
     * 频次
     */
    public final int frequency;

    public RepeatFrequencyLabel(int type, int frequency) {
        this.frequency = frequency;
        this.repeatStrResId = getRepeatStrResId(type, frequency);
    }

    /**
     * Type 0 reads frequencies 1 to 3 as week, month and year. Any other type is one step finer
     * and reads them as day, week and month. Frequency 0 and unknown values fall back to not
     * repeating, so type 5 with frequency 2 gives every week.
     */
    public static int getRepeatStrResId(int type, int frequency) {
        if (type == 0) {
            switch (frequency) {
                case 3:
                    return R.string.frequency_every_year;
                case 2 :
                    return R.string.frequency_every_month;
                case 1:
                    return R.string.frequency_every_week;
                case 0:
                default:
                    return R.string.frequency_not_repeat;
            }
        } else {
            switch (frequency) {
                case 3:
                    return R.string.frequency_every_month;
                case 2 :
                    return R.string.frequency_every_week;
                case 1:
                    return R.string.frequency_every_day;
                case 0:
                default:
                    return R.string.frequency_not_repeat;
            }
        }
    }
}
