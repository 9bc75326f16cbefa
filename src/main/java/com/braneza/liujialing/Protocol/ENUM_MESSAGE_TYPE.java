/*
 * Message kinds with int codes. REPLY_MESSAGE is declared first but value() gives 1, while
 * SYSTEM_MESSAGE gives 0.
 */
package com.braneza.liujialing.Protocol;

public enum ENUM_MESSAGE_TYPE {
    REPLY_MESSAGE(1),
    SYSTEM_MESSAGE(0),
    ACTIVITY_MESSAGE(2);

    private ENUM_MESSAGE_TYPE(int value) {
        this.value = value;
    }

    private int value = 0;

    public int value() {
        return this.value;
    }
}
