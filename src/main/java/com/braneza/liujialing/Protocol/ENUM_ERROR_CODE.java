/*
 * Result codes as ints: OK is 1, and the two error codes are large constants returned by value().
 */
package com.braneza.liujialing.Protocol;

public enum ENUM_ERROR_CODE {

    OK(1),
    SESSION_EXPIRED(969905917),
    UNKNOWN_ERROR(969905915);

    private ENUM_ERROR_CODE(int value) {
        this.value = value;
    }

    private int value = 0;

    public int value() {
        return this.value;
    }

}
