/*
 * Plays background music and sound effects from the app's assets through two Android MediaPlayer
 * objects, one for music and one for effects. Music is queued rather than started at once:
 * soundPlayMusic and playLevelSound only record the wanted track in sound_nextMusic. soundUpdate,
 * which must be called repeatedly, then starts that track through soundInit and times it against
 * soundPlayTime. Effects start at once through soundPlaySFX. sound_hasMusic and sound_hasSFX gate
 * the two paths, and releaseSound frees both players.
 */
package com.obberex.goh;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class Sound implements DATA {
	/**
	 * A sound id is an index into this table; an id outside 0 to 11 throws
	 * ArrayIndexOutOfBoundsException, which none of the catch blocks below handle.
	 */
	public static final String[] s_soundArray = {
			"music/bg.mp3",		// 0
			"music/1278.mid",	// 1
			"music/349.mid",	// 2
			"music/5610.mid",	// 3
			"music/1112.mid",	// 4
			"music/menu.wav",	// 5
			"music/attack.wav",	// 6
			"music/mc_attack.wav",	// 7
			"music/combo.wav",		// 8
			"music/gunfire.wav",	// 9
			"music/gold.wav",		// 10
			"music/dead.wav",		// 11
		};
	private static MediaPlayer mMediaPlayer = new MediaPlayer();

	public static boolean sound_hasMusic = true;
	public static boolean sound_hasSFX = true;
	public static int sound_currentMusic = -1;
	public static int loop_count = 0;
	public static int sound_nextMusic = -1;
	public static int sound_interruptMusic = -1;
	public static int sound_Index = -1;
	public static boolean soundPlayOver = false;
	public static long soundPlayStartTime = 0;
	/**
	 * Durations in milliseconds, indexed by level in soundUpdate; the levels that playLevelSound
	 * gives one track share one value, for example levels 2, 3 and 8 all get the 349 track and
	 * 78000 ms.
	 */
	public static final long[] soundPlayTime = {
		23000,23000,78000,78000,83000,83000,23000,23000,78000,83000,97000,97000,68000
	};
	
	public static void loadSound(int level) {
		
	}

	/**
	 * Nulled so the next soundInit or soundPlaySFX builds a fresh player.
	 */
	public static void releaseSound() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		if (mSFXPlayer != null) {
			mSFXPlayer.release();
			mSFXPlayer = null;
		}
	}
	
	/**
	 * Resets a player that already exists, returning it to the idle state where setDataSource is
	 * allowed again, then loads, prepares and starts the asset synchronously.
	 */
	public static void soundInit(int soundIndex) {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();			
		} else {
			mMediaPlayer.reset();
		}
		
		try {
			sound_Index = soundIndex;
			AssetManager am = MainAppliaction.context.getAssets();
			AssetFileDescriptor afd = am.openFd(s_soundArray[soundIndex]);
			mMediaPlayer.setDataSource(afd.getFileDescriptor(), 
					afd.getStartOffset(), afd.getLength());  
			afd.close();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			
			// Looping is switched on only when the caller passed -1 as the loop count; any other
			// count plays the track once.
			mMediaPlayer.setLooping(loop_count == -1); 
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only queues the track, which plays at the next soundUpdate. A request for the track already
	 * playing is dropped, so calling this every frame does not restart it, and a negative index or
	 * switched-off music does nothing.
	 */
	public static void soundPlayMusic(int soundIndex, int loopCount) {
		if(sound_hasMusic)
		{
			if (soundIndex >= 0 && soundIndex  != sound_currentMusic) {
				loop_count = loopCount;
				sound_nextMusic = soundIndex;
			}
		}		
	}
	
	public static void soundStopMusic() {
		if (mMediaPlayer != null) {
			try {
				// Clearing sound_currentMusic lets the same track be queued again later, because
				// soundPlayMusic refuses the current index.
				sound_currentMusic = -1;
				mMediaPlayer.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void soundStopMusic(int soundIndex) {
		// The index is checked only for being non-negative, and then whatever track is playing
		// stops.
		if(soundIndex >= 0)
			soundStopMusic();
	}

	public static void soundUpdate() {
		if(cGame.m_isGameSuspend)
		{
		  soundStopMusic();
		}
		else
		{

		// Once the elapsed time passes the level's duration, the track is marked over and
		// sound_currentMusic goes back to -1, so playLevelSound can queue it again. With track 0
		// playing, index length-2 is 11 for these 13 entries, giving 97000 ms.
		long pastTime = System.currentTimeMillis() - soundPlayStartTime;
		if((cGame.s_level>=0 && pastTime> soundPlayTime[cGame.s_level])
				|| (sound_currentMusic==0&& pastTime >  soundPlayTime[soundPlayTime.length-2]))
		{
			soundPlayOver = true;
			sound_currentMusic = -1;
		}
		if (sound_nextMusic >= 0 && sound_nextMusic != sound_currentMusic) {
			// soundInit catches its own exceptions, so the fields below are set even if loading
			// failed, and the new start time restarts the duration check above.
			soundInit(sound_nextMusic);
			try {
				sound_currentMusic = sound_nextMusic;
				sound_nextMusic = -1;
				soundPlayStartTime = System.currentTimeMillis();
				soundPlayOver = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		}
	}

	public static void playLevelSound()
	{
		if(cGame.m_isGameSuspend)
		{
			soundStopMusic();
		}
		else
		{

		// Levels outside 0 to 11 fall to the empty default and queue nothing.
		switch(cGame.s_level)
		{

		case 0:
		case 1:
		case 6:
		case 7:
			soundPlayMusic(SOUND_M_LEVEL_1278, -1);
			break;
		case 2:
		case 3:
		case 8:
			soundPlayMusic(SOUND_M_LEVEL_349, -1);
			break;
		case 4:
		case 5:
		case 9:	
			soundPlayMusic(SOUND_M_LEVEL_5610, -1);
			break;
		case 10:
		case 11:
			soundPlayMusic(SOUND_M_LEVEL_1112, -1);
			break;
		default:
		}
		}
	}

	private static MediaPlayer mSFXPlayer = new MediaPlayer();
	/**
	 * Uses one shared effect player: each call resets it, which cuts off any effect still playing,
	 * so only one effect sounds at a time.
	 */
	public static void soundPlaySFX(int soundIndex) {
		if (sound_hasSFX) {
			if (mSFXPlayer == null) {
				mSFXPlayer = new MediaPlayer();			
			} else {
				mSFXPlayer.reset();
			}
				try {
					AssetManager am = MainAppliaction.context.getAssets();
					AssetFileDescriptor afd = am.openFd(s_soundArray[soundIndex]);
					mSFXPlayer.setDataSource(afd.getFileDescriptor(), 
							afd.getStartOffset(), afd.getLength());  
					afd.close();
					mSFXPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mSFXPlayer.prepare();
					mSFXPlayer.start();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}
}
