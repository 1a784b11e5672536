/*
 * Loads images into bitmaps no wider than a given maximum and reports the ratio between the result
 * and the source's full size. Both the file and the stream loaders decode twice, first only the
 * bounds to choose a sample size, then the pixels; the file loader can also turn the picture by
 * its Exif orientation. ConvertBitmap finishes every path by shrinking to the width limit and
 * filling in scale.
 */
package hu.zaldetra.facechanger;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ExifInterface;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

class Utility
{
	/**
	 * Shrinks an over-wide bitmap to maxPictureWidth keeping the aspect ratio, e.g. 1600x1200 with
	 * max 800 gives 800x600, and makes it mutable in the given config; a bitmap already within the
	 * limit is returned unconverted. A null bitmap returns null and leaves scale untouched.
	 */
	private static Bitmap ConvertBitmap(Bitmap bMap, Bitmap.Config config, PointF scale, int origWidth, int origHeight, int maxPictureWidth)
	{
		if (bMap != null)
		{
			int width = bMap.getWidth();
			int height = bMap.getHeight();
			if (width > maxPictureWidth)
			{
				height = (int) ((float) maxPictureWidth * height / width);
				width = maxPictureWidth;
				Bitmap newBMap = Bitmap.createScaledBitmap(bMap,
						width, height, true);
				// The source is recycled once the scaled copy exists, so callers must not use the
				// bitmap they passed in afterwards.
				bMap.recycle();
				bMap = null;
				System.gc();
	
				if (newBMap.getConfig() == config
					&& newBMap.isMutable())
				{
					bMap = newBMap;
				}
				else
				{
					bMap = newBMap.copy(config, true);
				}
			}
			
			if (scale != null)
			{
				// Scale is result size over the source's full size, e.g. 800 / 3000 gives about
				// 0.27.
				scale.x = (float) bMap.getWidth() / origWidth;
				scale.y = (float) bMap.getHeight() / origHeight;
			}
		}
		
		return bMap;
	}
	
	public static Bitmap LoadBitmap(Activity act, String szFileName, Bitmap.Config config,  PointF scale, int maxPictureWidth, boolean readExif)
	{
		Bitmap bMap;
		// Reads PhotoWarp.jpg from another package's private files. Any failure leaves the bitmap
		// null, and a null result leaves scale untouched.
		if (szFileName.compareToIgnoreCase("/internal") == 0)
		{
			FileInputStream fis = null;
			Bitmap bm = null;
			try
			{
				Context con = act.createPackageContext("hu.zaldetra.android", 0);
			    fis = con.openFileInput("PhotoWarp.jpg");						
			    bm = BitmapFactory.decodeStream(fis);
			} 
			catch (Exception e){}
			finally
			{
				try { if (fis != null) fis.close(); } catch (IOException e){}
			}
			
			bMap = ConvertBitmap(bm, config, scale, bm != null ? bm.getWidth() : 0, bm != null ? bm.getHeight() : 0, maxPictureWidth);
		}
		else			
		{
			
			/***************** ORIENTATION *****************/
			float rotation=0;
			if (readExif)
			{
				try
				{					
					ExifInterface exif = new ExifInterface(szFileName);
					if (exif != null)
			        {
						int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
						
						// Only the three rotation values are mapped; any other orientation leaves
						// the picture unturned.
						if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
							rotation = 180;
						else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
							rotation =  270;
						else if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
							rotation =  90;
			        }
				}
				catch (IOException ex)
				{
				}
			}
			 
			/***************** BMP *****************/
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inPreferredConfig = config;
			BitmapFactory.decodeFile(szFileName, options);
			
			// With outWidth 3000 and max 800, 3000 exceeds 1600, so the sample size is 3;
			// ConvertBitmap then trims the decoded width down to 800.
			if (options.outWidth > maxPictureWidth * 2)
				options.inSampleSize = options.outWidth / maxPictureWidth; //downsample large images while decoding
 
			options.inJustDecodeBounds = false;
			// Taken from the bounds pass, so these are the file's full size before sampling and turning.
			int origWidth = options.outWidth;
			int origHeight = options.outHeight;
			
			bMap = BitmapFactory.decodeFile(szFileName, options);
			
			/***************** ROTATE *****************/
			if (rotation != 0)
			{
				Matrix matrix = new Matrix();
				matrix.setRotate(rotation);
				// Rotation happens before ConvertBitmap, so the width limit applies to the turned
				// picture.
				bMap = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), matrix, true);
				// A quarter turn swaps the sides, so the file's size is swapped to match.
				if (rotation != 180)
				{
					int side = origWidth;
					origWidth = origHeight;
					origHeight = side;
				}
			}
			
			bMap = ConvertBitmap(bMap, config, scale, origWidth, origHeight, maxPictureWidth);
		}
		
		return bMap;
	}

	public static Bitmap LoadBitmap(InputStream is, Bitmap.Config config,  PointF scale, int maxPictureWidth) throws IOException
	{
		Bitmap bMap;

		/***************** BMP - w/o Android Exif interface *****************/		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = config;
		// The bounds pass reads the stream, so its start is marked for the decode below.
		if (!is.markSupported())
			is = new BufferedInputStream(is);
		// Marking with Integer.MAX_VALUE lets reset return to the start however much the bounds
		// pass consumed.
		is.mark(Integer.MAX_VALUE);
		BitmapFactory.decodeStream(is, null, options);
				
		if (options.outWidth > maxPictureWidth * 2)
			options.inSampleSize = options.outWidth / maxPictureWidth; //downsample large images while decoding
 
		options.inJustDecodeBounds = false;
		int origWidth = options.outWidth;
		int origHeight = options.outHeight;
		
		is.reset();
		bMap = BitmapFactory.decodeStream(is, null, options);
		// The stream is closed here after the decode, including one the caller passed in, so it
		// cannot be reused after loading.
		is.close();
		
		bMap = ConvertBitmap(bMap, config, scale, origWidth, origHeight, maxPictureWidth);
		
		return bMap;
	}
}
