package com.braneza.liujialing;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's Application.
 */
public class LiujialingApp extends Application
{
	public static String getAppVersionName(Context context)
	{
		try
		{
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return "";
		}
	}
}
