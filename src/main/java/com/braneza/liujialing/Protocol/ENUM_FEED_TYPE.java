/*
 * Feed kinds with long codes. PICTURE is declared first, though its code is the middle one of the
 * three.
 */
package com.braneza.liujialing.Protocol;

public enum ENUM_FEED_TYPE {
    PICTURE(4497465000040002L),
    LINK(4497465000040001L),
    VIDEO(4497465000040003L);

    private ENUM_FEED_TYPE(long value) {
        this.value = value;
    }

    private long value = 0L;

    public long value() {
        return this.value;
    }
}
