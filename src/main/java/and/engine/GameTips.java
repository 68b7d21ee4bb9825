/*
 * Short message that counts 2000 ms down by the elapsed time given to run and reports over once it
 * reaches zero; draw shows it in a fixed bar.
 */
package and.engine;

import and.tools.Tool;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 短消息提示, 约2秒后消失
 */
public class GameTips
{
	private final String text;
	private int time = 2000;

	public GameTips(String text)
	{
		this.text = text;
	}

	public void run(int dt)
	{
		time -= dt;
	}

	public boolean over()
	{
		return time <= 0;
	}

	public void draw(Canvas canvas, Paint paint)
	{
		Tool.drawRect(canvas, 200, 227, 60, 400, 50, 0x202020);
		Tool.drawString(canvas, paint, text, 24, 427, 85, 0xFFFFFF, 3);
	}
}
