/*
 * Result kinds with int codes starting at 1. NOT_EXIST is declared last, yet its value() gives 2.
 */
package com.braneza.liujialing.Protocol;

public enum ENUM_TEST_RESULTS {
    LEGAL(1),
    OTHER_REASONS(3),
    NOT_EXIST(2);

    private ENUM_TEST_RESULTS(int value) {
        this.value = value;
    }

    private int value = 0;

    public int value() {
        return this.value;
    }
}
