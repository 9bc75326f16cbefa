/*
 * Two activity message kinds. ACTIVITY_APPLY_MESSAGE is declared first yet its value() is 1, so
 * ordinal() and value() disagree.
 */
package com.braneza.liujialing.Protocol;

public enum ENUM_ACTIVITY_MESSAGE_TYPE {

    ACTIVITY_APPLY_MESSAGE(1),
    ACTIVITY_CHANGE_MESSAGE(0);
    private ENUM_ACTIVITY_MESSAGE_TYPE(int value) {
        this.value = value;
    }

    private int value = 0;

    public int value() {
        return this.value;
    }
}
