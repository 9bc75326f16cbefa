package com.braneza.liujialing.Activity;

/**
 * The personal centre of an ADMIN user: the same screen as a member's, with the same
 * UserForFansModel (dataModel) that the favourite cells refresh.
 */
public class JialingCenterActivity extends ProfileForFans
{
}
