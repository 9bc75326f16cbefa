/*
 * Order states whose int codes 0, 1 and 2 match declaration order, so here ordinal() equals
 * value().
 */
package com.braneza.liujialing.Protocol;

public enum ENUM_ORDER_STATE {

    DELIVERING(0),
    DELIVERED(1),
    DONE(2);

    private ENUM_ORDER_STATE(int value) {
        this.value = value;
    }

    private int value = 0;

    public int value() {
        return this.value;
    }
}
