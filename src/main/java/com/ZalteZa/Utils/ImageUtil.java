package com.ZalteZa.Utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers: sizes and shrinking a picture before it is uploaded.
 */
public class ImageUtil
{
	public static int Dp2Px(Context context, int dp)
	{
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * The file path of a picture picked from the gallery, read from its MediaStore DATA column;
	 * null when the provider gives no cursor, no row or no path.
	 */
	public static String picturePath(Context context, Uri uri)
	{
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
		if (cursor == null)
		{
			return null;
		}
		try
		{
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			return cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
		}
		finally
		{
			cursor.close();
		}
	}

	/**
	 * The picture at path, sampled down by powers of two while it stays at least reqWidth by
	 * reqHeight; null when it can't be read.
	 */
	public static Bitmap decodeSampled(String path, int reqWidth, int reqHeight)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight)
		{
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * A copy of the picture at path, scaled down until its JPEG is at most maxBytes, beside it
	 * with "_zoom" in its name; the path itself when it is small enough already, can't be read or
	 * the copy can't be written.
	 */
	public static String zoomImage(String path, int maxBytes)
	{
		File file = new File(path);
		if (file.length() <= maxBytes)
		{
			return path;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		while ((double) file.length() / (options.inSampleSize * options.inSampleSize) > maxBytes)
		{
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null)
		{
			return path;
		}
		String zoomPath = path.replaceFirst("(\\.\\w+)?$", "_zoom.jpg");
		saveMyBitmap(zoomPath, bitmap);
		if (!new File(zoomPath).exists())
		{
			return path;
		}
		return zoomPath;
	}

	/** Writes the bitmap as a JPEG to path. */
	public static void saveMyBitmap(String path, Bitmap bitmap)
	{
		try
		{
			FileOutputStream out = new FileOutputStream(path);
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
			if (!ok)
			{
				throw new IOException("JPEG compression failed");
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			new File(path).delete();
		}
	}
}
