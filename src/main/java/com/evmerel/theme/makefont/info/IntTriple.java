/*
 * Holds three public int values that the second constructor sets together, plus two static
 * counters shared by the class and starting at 1 and 0.
 */
package com.evmerel.theme.makefont.info;

/**
 * 自定义一个元组结构，存储三个整数
 */
public final class IntTriple {
    public static int initial = 1;
    public static int total = 0;
    public int first, second, third;

    public IntTriple() {

    }

    public IntTriple(int x, int y, int direciton) {
        this.first = x;
        this.second = y;
        this.third = direciton;
    }
}
