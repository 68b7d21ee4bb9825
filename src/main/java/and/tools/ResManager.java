/*
 * Loads name.png from the assets on first request, decodes it and caches it by name, so later
 * calls return the same Bitmap.
 */
package and.tools;

import and.engine.MainSurface;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 图片资源: assets 下的 name.png
 */
public class ResManager
{
	private static final HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public static Bitmap getRes(String name)
	{
		Bitmap bitmap = cache.get(name);
		if (bitmap == null)
		{
			try
			{
				InputStream in = MainSurface.context.getAssets().open(name + ".png");
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
				cache.put(name, bitmap);
			}
			catch (Exception e)
			{
				// When opening fails nothing is cached and null is returned, and the next call for
				// that name tries again.
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
