package com.ZalteZa.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show them.
 */
public class TimeUtil
{
	/** "2014-04-21" (a time may follow) as "2014年04月21日"; other text as it is. */
	public static String getDate(String time)
	{
		try
		{
			Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
			return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
		}
		catch (ParseException e)
		{
			return time;
		}
	}

	/** The time from now to an expiry "yyyy/MM/dd HH:mm:ss", as "d天h小时m分s秒"; "已结束" once it has passed. */
	public static String timeLeft(String expires)
	{
		long left;
		try
		{
			left = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).parse(expires).getTime() - System.currentTimeMillis();
		}
		catch (ParseException e)
		{
			return "";
		}
		if (left <= 0)
		{
			return "已结束";
		}
		long seconds = left / 1000;
		return seconds / 86400 + "天" + seconds % 86400 / 3600 + "小时" + seconds % 3600 / 60 + "分" + seconds % 60 + "秒";
	}
}
