package and.engine;

import static and.engine.GameStart.*;
import static org.junit.Assert.assertTrue;

import and.rpg.game.SceneRisk;

import com.jaldarel.service.PayServiceStub;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.GameServer;

/** Tests start the game through GameStart and drive it as a player would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land", shadows = {GameStart.Surface.class, GameStart.Services.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameCase
{
	public static void waitFor(String what, long ms, BooleanSupplier done) throws InterruptedException
	{
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean())
		{
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			waitMs(20);
		}
	}

	public static void screen(int index) throws InterruptedException
	{
		waitFor("screen " + index, 20000, () -> MainSurface.screen_index == index && !MainActivity.gsurface.process_lock);
	}

	public static SceneRisk scene(int index) throws InterruptedException
	{
		SceneRisk scene = MainActivity.gsurface.riskscene;
		waitFor("scene " + index, 20000, () -> MainSurface.screen_index == 2 && scene.screen_index == index);
		waitMs(100);
		return scene;
	}

	/** the game server of this test alone, empty */
	public static GameServer newServer() throws IOException
	{
		if (server != null)
			server.stop();
		return server = GameServer.start();
	}

	/** a new install: the logon screen, a name, the menu */
	public static void logon(String name) throws Exception
	{
		launch();
		screen(9);
		tap(427, 200);
		text(name);
		tap(427, 320);
		screen(1);
	}

	/** a new install that skips the tutorial: the activation offer */
	public static SceneRisk activationOffer(String name) throws Exception
	{
		logon(name);
		tap(427, 200);
		scene(6);
		tap(305, 294);
		return scene(7);
	}

	/** the activation paid (the pay stand-in set to paid by the test) */
	public static void activate(String name) throws Exception
	{
		activationOffer(name);
		PayServiceStub.setPaid(true);
		tap(583, 438);
		screen(1);
		PayServiceStub.setPaid(false);
	}

	@After
	public void stop()
	{
		MainActivity.gsurface.gamedraw.tstop();
	}
}
