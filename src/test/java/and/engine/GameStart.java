/*
 * Runs the game under Robolectric the way a device would and drives it from tests. launch clears
 * the statics a previous run leaves behind and starts the local game server once. It routes plain
 * HTTP through that server as a proxy and registers the pay service for binding. It then builds
 * the activity and reports a created surface on a fresh Holder. waitMs, tap, key and text are the
 * input side: each feeds the view, then idles the main looper so posted work and replies run. shot
 * saves the last drawn frame, and play runs these steps from a command file.
 */
package and.engine;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.inputmethod.EditorInfo;

import com.jaldarel.agent.JaldaRelAgent;
import com.jaldarel.service.PayServiceStub;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowSurfaceView;

import server.GameServer;

/**
 * The host's part under Robolectric: starts the game-server stand-in, hands over the pay service, gives the surface a
 * canvas and keeps the main looper running. Plays -Dplay=FILE (tap X Y, key CODE, text WORDS, wait MS, shot NAME).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land", shadows = {GameStart.Surface.class, GameStart.Services.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart
{
	// Shared by all tests in one JVM: launch starts it only while it is null.
	public static GameServer server;
	public static PayServiceStub payService;
	public static ActivityController<MainActivity> controller;
	static Holder holder;
	// The last screen and scene indices printed; newProcess sets both to -100, which no real index
	// matches, so the next waitMs prints the screen again.
	static int shownScreen, shownScene;

	/** the surface's holder draws into an 854x480 bitmap */
	static class Holder extends ShadowSurfaceView.FakeSurfaceHolder
	{
		Bitmap frame;

		@Override
		public Canvas lockCanvas()
		{
			// The bitmap is made once per Holder, so every frame draws over the same 854x480
			// picture and shot reads what the last frame left.
			if (frame == null)
				frame = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
			return new Canvas(frame);
		}
	}

	@Implements(SurfaceView.class)
	public static class Surface extends ShadowSurfaceView
	{
		@Implementation
		@Override
		protected SurfaceHolder getHolder()
		{
			// Every SurfaceView gets the current static holder, which each launch replaces.
			return holder;
		}
	}

	/** lets implicit service intents through, as a device does for a target below 21 */
	@Implements(className = "android.app.ContextImpl")
	public static class Services extends ShadowContextImpl
	{
		/**
		 * Doing nothing here accepts service intents that name no package, so binding the pay
		 * service with such an intent does not throw.
		 */
		@Implementation
		@Override
		protected void validateServiceIntent(Intent service)
		{
		}
	}

	/** a new process: the statics the last test's game left behind go */
	static void newProcess() throws Exception
	{
		// The old game loop is stopped first so it does not draw or read these statics while they
		// are reset.
		if (MainActivity.gsurface != null && MainActivity.gsurface.gamedraw != null)
			MainActivity.gsurface.gamedraw.tstop();
		// Each listed static of the agent is set to null by reflection; if a field is renamed,
		// getDeclaredField throws NoSuchFieldException.
		for (String name : new String[]{"payService", "appContext", "resultReceiver", "currentActivity", "resultHandler"})
		{
			Field field = JaldaRelAgent.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		com.jaldarel.service.PayServiceStub.setPaid(false);
		MainActivity.buystate = 0;
		MainActivity.FIRST = true;
		MainSurface.isStop = false;
		MainSurface.account = "";
		and.rpg.screen.GameTask.taskList.clear();
		shownScreen = shownScene = -100;
	}

	/** starts the game as the launcher does; a second call in one test is the next start of the app */
	public static MainActivity launch() throws Exception
	{
		// A new process is assumed when no server exists, no activity exists, or the activity
		// belongs to an application other than this test's, since Robolectric makes a new
		// application for each test; otherwise this is a restart within one test and only the old
		// loop is stopped.
		if (server == null || MainActivity.gactiviy == null || MainActivity.gactiviy.getApplication() != RuntimeEnvironment.getApplication())
		{
			newProcess();
			if (server == null)
				server = GameServer.start();
			// With the proxy set, the game's plain HTTP requests reach the local server whatever
			// host their URLs name.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
			payService = new PayServiceStub(RuntimeEnvironment.getApplication());
			// Binding to this component name returns payService, which the game then receives in
			// its onServiceConnected.
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
					new ComponentName("com.jaldarel", "com.jaldarel.service.PayService"), payService);
		}
		else if (MainActivity.gsurface.gamedraw != null)
			MainActivity.gsurface.gamedraw.tstop();
		// A new Holder per launch means a restart begins on a blank frame.
		holder = new Holder();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The fake holder does not report a surface by itself, so each callback registered during
		// setup is told here that the surface exists.
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		return controller.get();
	}

	/** keeps the main looper running for ms, printing screen changes */
	public static void waitMs(long ms) throws InterruptedException
	{
		long end = System.currentTimeMillis() + ms;
		do
		{
			// idle runs everything due on the main looper, such as posted tasks and broadcasts;
			// the do-while makes at least one pass even for 0 ms, and the 10 ms sleep gives other
			// threads time between passes.
			shadowOf(Looper.getMainLooper()).idle();
			if (shownScreen != MainSurface.screen_index)
				System.out.println("screen " + (shownScreen = MainSurface.screen_index));
			if (MainSurface.screen_index == 2 && shownScene != MainActivity.gsurface.riskscene.screen_index)
				System.out.println("scene " + (shownScene = MainActivity.gsurface.riskscene.screen_index));
			Thread.sleep(10);
		}
		while (System.currentTimeMillis() < end);
	}

	/** a touch, down and up, at game coordinates */
	public static void tap(int x, int y) throws InterruptedException
	{
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
		{
			long now = SystemClock.uptimeMillis();
			// Game coordinates are scaled into view pixels: with scalex 2, tap(427, 200) lands at
			// x 854.
			MotionEvent event = MotionEvent.obtain(now, now, action, x * MainActivity.scalex, y * MainActivity.scaley, 0);
			MainActivity.gsurface.dispatchTouchEvent(event);
			event.recycle();
			// Waiting after each half lets the game handle the down before the up arrives.
			waitMs(60);
		}
	}

	public static void key(int code) throws InterruptedException
	{
		// A full press, down then up, as a hardware key sends it.
		MainActivity.gsurface.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		MainActivity.gsurface.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		waitMs(60);
	}

	/** what a soft keyboard commits, key by key */
	public static void text(String words) throws InterruptedException
	{
		for (char c : words.toCharArray())
			MainActivity.gsurface.onCreateInputConnection(new EditorInfo()).commitText(String.valueOf(c), 1);
		waitMs(60);
	}

	public static void shot(String name) throws Exception
	{
		new File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png"))
		{
			// The frame is copied before compressing; calling shot before the first frame throws a
			// NullPointerException because frame is still null.
			holder.frame.copy(Bitmap.Config.ARGB_8888, false).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void play() throws Exception
	{
		launch();
		String file = System.getProperty("play");
		// With no play file the run shows the game for five seconds and saves start.png.
		if (file == null || file.isEmpty())
		{
			waitMs(5000);
			shot("start");
			return;
		}
		for (String line : Files.readAllLines(Paths.get(file)))
		{
			// Each line splits once into a command and the rest: "tap 427 320" gives tap and "427
			// 320", which the tap case splits again into x and y.
			String[] w = line.trim().split(" ", 2);
			// A word that matches no case, a blank line included, is skipped.
			switch (w[0])
			{
			case "tap": tap(Integer.parseInt(w[1].split(" ")[0]), Integer.parseInt(w[1].split(" ")[1])); break;
			case "key": key(Integer.parseInt(w[1])); break;
			case "text": text(w[1]); break;
			case "wait": waitMs(Long.parseLong(w[1])); break;
			case "shot": shot(w[1]); break;
			}
		}
	}
}
