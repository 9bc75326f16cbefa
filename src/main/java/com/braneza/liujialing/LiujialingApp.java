/*
 * Sets up the shared ImageLoader once per process with its default configuration. It also builds
 * two static DisplayImageOptions that the screens read, such as the photo pager. Static helpers
 * return the app's version name and the device's ANDROID_ID.
 */
package com.braneza.liujialing;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: sets up the image loader and the display options that the screens use.
 */
public class LiujialingApp extends Application
{
	/** For pictures. */
	public static DisplayImageOptions options;
	/** For avatars. */
	public static DisplayImageOptions options_head;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// This must run before any displayImage call, because ImageLoader has to be initialised
		// before use.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// The placeholder, empty-URI and failure images are all the same drawable. Loaded pictures
		// are cached both in memory and on disc.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image)
				.cacheInMemory().cacheOnDisc().build();
		// Same rules as options, but every fallback is the avatar drawable instead.
		options_head = new DisplayImageOptions.Builder().showStubImage(R.drawable.ico_man)
				.showImageForEmptyUri(R.drawable.ico_man).showImageOnFail(R.drawable.ico_man)
				.cacheInMemory().cacheOnDisc().build();
	}

	public static String getAppVersionName(Context context)
	{
		try
		{
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// If the package can't be found, the caller gets "" instead of an exception.
			return "";
		}
	}

	public static String getDeviceId(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
