package com.vivo.security.util;

/**
 * Compares version strings piece by piece after splitting on runs of non-alphanumeric characters,
 * and returns a negative, zero or positive result like a comparator.
 */
public final class VersionComparator {
    public static int compareVersions(String first, String second) {
        String[] firstParts = first.split("[^a-zA-Z0-9]+");
        String[] secondParts = second.split("[^a-zA-Z0-9]+");
        int min = Math.min(firstParts.length, secondParts.length);
        for (int i = 0; i < min; i++) {
            int firstNumber;
            try {
                firstNumber = Integer.parseInt(firstParts[i]);
            } catch (Exception e) {
                // If either part is not an integer, the pair is compared as text, so "2a" against
                // "10a" is positive.
                return firstParts[i].compareTo(secondParts[i]);
            }
            String part = secondParts[i];
            int secondNumber;
            try {
                secondNumber = Integer.parseInt(part);
            } catch (Exception e) {
                part = firstParts[i];
                return part.compareTo(secondParts[i]);
            }
            if (firstNumber != secondNumber) {
                // Numeric parts compare by value, so "1.10" against "1.9" returns 10 - 9 = 1.
                return firstNumber - secondNumber;
            }
        }
        // When every shared part matches, the version with more parts is greater: "1.2.0" against
        // "1.2" gives 1.
        return firstParts.length - secondParts.length;
    }
}
