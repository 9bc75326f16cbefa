/*
 * Gender values as long codes. FEMALE is declared first, though its code is the largest of the
 * three.
 */
package com.braneza.liujialing.Protocol;

public enum ENUM_USER_GENDER {

    FEMALE(4497465100010003L),
    UNKNOWN(4497465100010001L),
    MALE(4497465100010002L);

    private ENUM_USER_GENDER(long value) {
        this.value = value;
    }

    private long value = 0L;

    public long value() {
        return this.value;
    }
}
