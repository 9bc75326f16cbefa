package com.braneza.liujialing;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

/**
 * The phone's position, from android.location: refreshLocation asks for it, and the last one
 * known stays for getLatitude, getLongitude and the distance that getLocation tells.
 */
public class LocationManager implements LocationListener
{
	private static Location lastLocation;
	private android.location.LocationManager systemManager;

	public LocationManager(Context context)
	{
		systemManager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void refreshLocation()
	{
		try
		{
			for (String provider : systemManager.getProviders(true))
			{
				Location known = systemManager.getLastKnownLocation(provider);
				if (known != null)
				{
					lastLocation = known;
				}
				systemManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
			}
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
	}

	public static double getLatitude()
	{
		return lastLocation == null ? 0 : lastLocation.getLatitude();
	}

	public static double getLongitude()
	{
		return lastLocation == null ? 0 : lastLocation.getLongitude();
	}

	/** How far the point is from the phone, e.g. "800m" or "12.5km"; "未知" before a position is known. */
	public static String getLocation(double lat, double lon)
	{
		if (lastLocation == null)
		{
			return "未知";
		}
		float[] result = new float[1];
		Location.distanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(), lat, lon, result);
		return result[0] < 1000 ? Math.round(result[0]) + "m" : String.format("%.1fkm", result[0] / 1000);
	}

	@Override
	public void onLocationChanged(Location location)
	{
		lastLocation = location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}
}
