/*
 * Link target kinds numbered 1 to 6 in declaration order. The field default of 1 is overwritten in
 * each constructor, so value() equals ordinal() plus one.
 */
package com.braneza.liujialing.Protocol;

public enum ENUM_URL_TYPE {

    PRODUCT(1),
    INFORMATION(2),
    COLUMN(3),
    URL(4),
    ACTIVITY(5),
    TRIAL(6);

    private ENUM_URL_TYPE(int value) {
        this.value = value;
    }

    private int value = 1;

    public int value() {
        return this.value;
    }
}
