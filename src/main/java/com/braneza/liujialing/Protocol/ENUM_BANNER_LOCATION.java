/*
 * Banner placements with int codes. COMMUNITY is declared second, but its value() returns 2.
 */
package com.braneza.liujialing.Protocol;

public enum ENUM_BANNER_LOCATION {
    INDEX(0),
    COMMUNITY(2),
    BRAND(1);
    private ENUM_BANNER_LOCATION(int value) {
        this.value = value;
    }

    private int value = 0;

    public int value() {
        return this.value;
    }
}
