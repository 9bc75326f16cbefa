/*
 * Maps each user group constant to a fixed long code, which value() returns.
 */
package com.braneza.liujialing.Protocol;

public enum ENUM_USER_GROUP {

	ADMIN(4497465000020003l),
	MEMBER(4497465000020001l),
	ORGANIZER(4497465000020002l);
    
    private long value = 0;

    private ENUM_USER_GROUP(long value)
    {
        this.value = value;
    }

    public long value()
    {
        return value;
    }

}
