package com.squareup.haha.trove;

/** Finds the prime table capacities of the hash tables. */
public final class PrimeFinder {
    private PrimeFinder() {
    }

    /**
     * The smallest prime at least desiredCapacity, and at least 5, so that the double-hash step
     * of the tables (1 + hash % (length - 2)) stays positive.
     */
    public static int nextPrime(int desiredCapacity) {
        int candidate = Math.max(desiredCapacity, 5);
        while (!isPrime(candidate)) {
            candidate++;
        }
        return candidate;
    }

    private static boolean isPrime(int n) {
        if (n % 2 == 0) {
            return n == 2;
        }
        for (int i = 3; (long) i * i <= n; i += 2) {
            if (n % i == 0) {
                return false;
            }
        }
        return true;
    }
}
