/*
 * Column kinds with int codes 0 to 3, declared out of code order, so a lookup must use value(),
 * not ordinal().
 */
package com.braneza.liujialing.Protocol;

public enum ENUM_COLUMN_TYPE {
    ALBUM(1),
    FEED(0),
    SCHEDULE(3),
    WEB(2);

    private ENUM_COLUMN_TYPE(int value) {
        this.value = value;
    }

    private int value = 0;

    public int value() {
        return this.value;
    }
}
