/*
 * Sorts PromCardData by start time with the latest first. It returns 1 when the first card starts
 * earlier and -1 otherwise, so equal start times never compare as 0.
 */
package com.evmerel.theme.utils;

import promotion.card.PromCardData;

import java.util.Comparator;
import java.util.Date;

public final class StartTimeComparator implements Comparator {
    public StartTimeComparator(PromCardUtils promCardUtils) {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        PromCardData promCardData = (PromCardData) obj;
        return new Date(promCardData.getStartTime()).before(new Date(((PromCardData) obj2).getStartTime())) ? 1 : -1;
    }
}
