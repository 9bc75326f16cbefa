package com.braneza.liujialing;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's settings and constants.
 */
public class LiujialingAppConst
{
	/** Address of the API server; api names are appended to it. Here it is the API stand-in on this machine. */
	public static String SERVER_ADDRESS = "http://127.0.0.1:8780/";

	/** When on, MockServer answers every request in-process instead of the API server. */
	public static boolean MOCK_SERVER = false;

	/** The app's folder on the phone's storage; pictures go under FILEPATH + "/img/". */
	public static String FILEPATH = Environment.getExternalStorageDirectory() + "/liujialing";

	/** A new picture's file name, starting with "/". */
	public static String imageName()
	{
		return "/IMG_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".jpg";
	}
}
