package com.braneza.liujialing.Protocol;

import com.external.activeandroid.annotation.Table;

/**
 * One page of a column's feeds, with the paging, result code and message.
 * Its reply has the same fields as PopularSearch's: feeds, paged, resultCode and resultMessage.
 */
@Table(name = "com_cmall_newscenter_api_InforMationColumnApiResponse")
public class com_cmall_newscenter_api_InforMationColumnApiResponse extends com_cmall_newscenter_api_PopularSearchApiResponse
{
}
