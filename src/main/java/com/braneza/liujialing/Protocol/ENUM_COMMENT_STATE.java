/*
 * Comment review states that carry long codes. REVIEW_REFUSED is declared before REVIEW_PASSED
 * though its code is higher, so ordinal() does not follow value().
 */
package com.braneza.liujialing.Protocol;

public enum ENUM_COMMENT_STATE {

    REVIEWING(4497172100030001L),
    REVIEW_REFUSED(4497172100030003L),
    REVIEW_PASSED(4497172100030002L);

    private ENUM_COMMENT_STATE(long value) {
        this.value = value;
    }

    private long value = 0L;

    /*
     * 状态 4497172100030001  待审 4497172100030002 审核通过  4497172100030003 审核拒绝
     */
    public long value() {
        return this.value;
    }
}
