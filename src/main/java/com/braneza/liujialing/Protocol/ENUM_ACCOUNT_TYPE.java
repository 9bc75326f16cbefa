/*
 * Account types with int codes. Declaration order differs from code order, so WEIGONGSHE has
 * ordinal 1 but value() 2.
 */
package com.braneza.liujialing.Protocol;

public enum ENUM_ACCOUNT_TYPE {
    SINA_WEIBO(0),
    WEIGONGSHE(2),
    TENCENT_WEIBO(1);

    private ENUM_ACCOUNT_TYPE(int value) {
        this.value = value;
    }

    private int value = 0;

    public int value() {
        return this.value;
    }
}
