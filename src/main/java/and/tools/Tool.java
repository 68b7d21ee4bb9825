/*
 * Draws bitmaps, text and filled rectangles at a point that is the top-left for anchor 0 or the
 * centre for anchor 3; any other anchor acts as top-left.
 */
package and.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 绘图工具. 锚点: 0 左上, 3 中心
 */
public class Tool
{
	private static final Paint rectPaint = new Paint();

	public static void drawBitmap(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int anchor)
	{
		if (anchor == 3)
		{
			x -= bitmap.getWidth() / 2;
			y -= bitmap.getHeight() / 2;
		}
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	public static void drawString(Canvas canvas, Paint paint, String str, float size, int x, int y, int colour, int anchor)
	{
		// Colours come as 0xRRGGBB and the alpha byte is forced to opaque.
		paint.setColor(0xFF000000 | colour);
		paint.setTextSize(size);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so y - ascent puts the top of the text at y.
		float baseline = y - fm.ascent;
		if (anchor == 3)
		{
			x -= paint.measureText(str) / 2;
			// For the centre, ascent -20 and descent 5 give a baseline of y + 7.5, splitting the
			// text's height evenly around y.
			baseline = y - (fm.ascent + fm.descent) / 2;
		}
		canvas.drawText(str, x, baseline, paint);
	}

	public static void drawRect(Canvas canvas, int alpha, int x, int y, int w, int h, int colour)
	{
		// alpha fills the top byte: 255 with 0x37474F gives 0xFF37474F.
		rectPaint.setColor(alpha << 24 | colour);
		canvas.drawRect(x, y, x + w, y + h, rectPaint);
	}
}
