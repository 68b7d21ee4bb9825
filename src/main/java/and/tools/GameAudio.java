/*
 * Loads every asset in a folder into a SoundPool keyed by the number before the file's first dot,
 * so "3.wav" plays as id 3. Each sound can be played once or as the one looping track, and
 * starting a new loop stops the last. pause and start pause and resume all streams and keep track
 * of whether the loop is playing.
 */
package and.tools;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * 声音: assets/folder 下的 N.wav, 编号 N
 */
public class GameAudio
{
	private final SoundPool pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	private final HashMap<Integer, Integer> sounds = new HashMap<Integer, Integer>();
	private int loopStream;
	private boolean playing;

	public GameAudio(Context context, String folder)
	{
		try
		{
			for (String name : context.getAssets().list(folder))
			{
				AssetFileDescriptor fd = context.getAssets().openFd(folder + "/" + name);
				// A name with no dot or a non-numeric prefix throws, and because the catch sits
				// outside the loop, the rest of the folder is not loaded.
				sounds.put(Integer.valueOf(name.substring(0, name.indexOf('.'))), pool.load(fd, 1));
				fd.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void play(int id, boolean loop)
	{
		Integer sound = sounds.get(id);
		if (sound == null)
			return;
		if (loop)
		{
			// Stopping the old loop first keeps one looping stream; loop -1 repeats without end
			// and priority 1 ranks above the one-shot sounds at 0.
			pool.stop(loopStream);
			loopStream = pool.play(sound, 1, 1, 1, -1, 1);
			playing = true;
		}
		else
			pool.play(sound, 1, 1, 0, 0, 1);
	}

	public boolean isPlaying()
	{
		return playing;
	}

	public void start()
	{
		pool.autoResume();
		// playing returns to true only if a loop was ever started.
		playing = loopStream != 0;
	}

	public void pause()
	{
		pool.autoPause();
		playing = false;
	}
}
