package com.ZalteZa.Utils;

import android.os.Environment;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens.
 */
public class Utils
{
	/** Level codes are LEVEL_PREFIX followed by the level 0..5 in four digits, e.g. "4497465000030000" for none. */
	private static final String LEVEL_PREFIX = "449746500003";

	/** The level 0..5 of a level code; 0 for none or an unknown code. */
	public static int getLevel(String level)
	{
		if (level == null || !level.startsWith(LEVEL_PREFIX) || level.length() != LEVEL_PREFIX.length() + 4)
		{
			return 0;
		}
		try
		{
			return Integer.parseInt(level.substring(LEVEL_PREFIX.length()));
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/** The level code of a level 0..5. */
	public static String TOLevel(int level)
	{
		return LEVEL_PREFIX + String.format("%04d", level);
	}

	/** A money amount with two decimals, e.g. "22" gives "22.00". */
	public static String formatBalance(String balance)
	{
		try
		{
			return new DecimalFormat("0.00").format(Double.parseDouble(balance));
		}
		catch (NumberFormatException e)
		{
			return balance;
		}
	}

	public static String getCachePath()
	{
		return Environment.getExternalStorageDirectory() + "/liujialing/cache/";
	}

	public static boolean isURL(String text)
	{
		return text != null && Pattern.matches("(?i)^(https?://)?([\\w-]+\\.)+[\\w-]+(:\\d+)?(/\\S*)?$", text.trim());
	}

	/** True when the text holds anything but letters, digits and Chinese characters. */
	public static boolean isSpecialharacter(String text)
	{
		return !Pattern.matches("^[A-Za-z0-9\\u4e00-\\u9fa5]*$", text);
	}
}
