package com.braneza.liujialing.Protocol;

import com.external.activeandroid.annotation.Table;

/**
 * One page of the user's favourite feeds, with the paging, result code and message.
 * Its reply has the same fields as PopularSearch's: feeds, paged, resultCode and resultMessage.
 */
@Table(name = "com_cmall_newscenter_api_UserListFavApiResponse")
public class com_cmall_newscenter_api_UserListFavApiResponse extends com_cmall_newscenter_api_PopularSearchApiResponse
{
}
