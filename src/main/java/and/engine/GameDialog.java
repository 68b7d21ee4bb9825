/*
 * Modal text box with a cancel button on the left (hit code 0) and a confirm button on the right
 * (code 1). setDialog opens it, draw renders the wrapped text and the buttons, and touchEvent
 * reports which button a touch lies over while remembering a pressed one for highlighting; close
 * clears both. actions is a caller-set tag, and value 4 hides the buttons.
 */
package and.engine;

import and.tools.Tool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * 对话框: 左按钮取消(0), 右按钮确定(1)
 */
public class GameDialog
{
	private String text;
	private boolean open;
	private int actions;
	/**
	 * -1 when no button is held; otherwise 0 or 1 from the last ACTION_DOWN, which darkens that
	 * button.
	 */
	private int press = -1;

	public void setDialog(String text)
	{
		this.text = text;
		open = true;
	}

	public boolean isOpen()
	{
		return open;
	}

	public void close()
	{
		open = false;
		press = -1;
	}

	public void setActions(int actions)
	{
		this.actions = actions;
	}

	public int getActions()
	{
		return actions;
	}

	public void draw(Canvas canvas, Paint paint)
	{
		Tool.drawRect(canvas, 230, 177, 120, 500, 260, 0xF4E3B5);
		// 文字按行折断
		for (int i = 0, line = 0; i < text.length(); i += 18, line++)
			Tool.drawString(canvas, paint, text.substring(i, Math.min(text.length(), i + 18)), 24, 427, 160 + line * 32, 0x202020, 3);
		if (actions == 4)
			return;// 新手提示没有按钮
		Tool.drawRect(canvas, 255, 247, 300, 160, 60, press == 0 ? 0x7A1E1E : 0xC0392B);
		Tool.drawString(canvas, paint, "取消", 28, 327, 330, 0xFFFFFF, 3);
		Tool.drawRect(canvas, 255, 447, 300, 160, 60, press == 1 ? 0x1E5E2E : 0x27AE60);
		Tool.drawString(canvas, paint, "确定", 28, 527, 330, 0xFFFFFF, 3);
	}

	public int touchEvent(MotionEvent event)
	{
		// Converts screen pixels back to the layout coordinates used in draw.
		float x = event.getX() / MainActivity.scalex;
		float y = event.getY() / MainActivity.scaley;
		int hit = -1;
		// Hit boxes are 160 wide and 60 high around the label centres (327,330) and (527,330),
		// matching the drawn rectangles.
		if (Math.abs(y - 330) < 30)
		{
			if (Math.abs(x - 327) < 80)
				hit = 0;
			else if (Math.abs(x - 527) < 80)
				hit = 1;
		}
		// Any action other than down clears the highlight, but the hit code is still returned, so
		// a release over a button still yields its code.
		press = event.getAction() == MotionEvent.ACTION_DOWN ? hit : -1;
		return hit;
	}
}
