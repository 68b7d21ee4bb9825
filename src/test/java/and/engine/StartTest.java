/*
 * Calls launch(), then screen(0), then screen(9), in that order; the test makes no assertion of
 * its own.
 */
package and.engine;

import static and.engine.GameStart.*;

import org.junit.Test;

public class StartTest extends GameCase
{
	@Test
	public void newInstallShowsLogoThenLogon() throws Exception
	{
		launch();
		screen(0);
		screen(9);
	}
}
