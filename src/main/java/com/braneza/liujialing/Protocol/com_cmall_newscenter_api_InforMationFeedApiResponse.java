package com.braneza.liujialing.Protocol;

import com.external.activeandroid.annotation.Table;

/**
 * One page of the home feed, with the paging, result code and message.
 * Its reply has the same fields as PopularSearch's: feeds, paged, resultCode and resultMessage.
 */
@Table(name = "com_cmall_newscenter_api_InforMationFeedApiResponse")
public class com_cmall_newscenter_api_InforMationFeedApiResponse extends com_cmall_newscenter_api_PopularSearchApiResponse
{
}
