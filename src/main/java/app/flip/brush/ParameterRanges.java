package app.flip.brush;

import android.util.Range;

import java.util.List;

/**
 * The allowed values of an algorithm parameter: long ranges, double ranges and a list of string
 * values. A null list means that kind of constraint is absent.
 */
public class ParameterRanges {
    public List<Range<Long>> longRanges;
    public List<Range<Double>> doubleRanges;
    public List<String> stringValues;
}
