/*
 * Runs the game loop on its own thread. Each pass advances the surface by the elapsed
 * milliseconds, draws one frame if a canvas is available, then sleeps so passes start at least 50
 * ms apart. tstop ends the loop after the current pass.
 */
package and.engine;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class GameThread extends Thread
{
	private static final int FRAME = 50;
	private final MainSurface surface;
	private final SurfaceHolder holder;
	private volatile boolean running = true;

	public GameThread(MainSurface surface, SurfaceHolder holder)
	{
		this.surface = surface;
		this.holder = holder;
	}

	@Override
	public void run()
	{
		long last = System.currentTimeMillis();
		while (running)
		{
			long now = System.currentTimeMillis();
			surface.process_tick((int) (now - last));
			last = now;
			Canvas canvas = holder.lockCanvas();
			// lockCanvas gives null while the surface is not ready; drawing is then skipped,
			// though logic already ran.
			if (canvas != null)
			{
				surface.draw(canvas);
				holder.unlockCanvasAndPost(canvas);
			}
			// A pass that took 30 ms sleeps 20; one over 50 ms does not sleep.
			long wait = FRAME - (System.currentTimeMillis() - now);
			if (wait > 0)
			{
				try
				{
					sleep(wait);
				}
				catch (InterruptedException e)
				{
				}
			}
		}
	}

	public void tstop()
	{
		running = false;
	}
}
