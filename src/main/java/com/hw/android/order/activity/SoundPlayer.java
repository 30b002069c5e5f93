/*
 * Plays short sounds through a SoundPool limited to one stream. Key 1 is the beep and key 2 the
 * error sound, both loaded in the constructor. play scales the volume by the music stream's
 * current level, and release frees the pool.
 */
package com.hw.android.order.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.hw.android.order.R;

import java.util.HashMap;

public final class SoundPlayer {
	final BaseActivity activity;
	private SoundPool soundPool;
	private HashMap<Integer, Integer> sounds;
	
	public SoundPlayer(BaseActivity activity, Context context) {
		this.activity = activity;
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sounds = new HashMap<Integer, Integer>();
		sounds.put(1, soundPool.load(context, R.raw.beep, 1));
		sounds.put(2, soundPool.load(context, R.raw.error, 1));
    }
    
    public final void play(int sound) {
		float maxVolume = activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Volume is the current level over the maximum; for example, level 6 of 15 gives 0.4 on
		// both channels.
		float streamVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
		soundPool.play(sounds.get(sound), streamVolume, streamVolume, 1, 0, 1f);
	}

	public final void release() {
		soundPool.release();
	}
}
