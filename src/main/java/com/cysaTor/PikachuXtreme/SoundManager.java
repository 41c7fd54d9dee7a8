/*
 * Loads short sound clips into one shared SoundPool under small integer keys and plays them at the
 * device's current music volume. All state is static, so initSounds must run before any other
 * method, since the others use the pool, map or context it sets. getInstance lazily builds an
 * object that holds no state of its own. cleanup releases the pool and empties the map, after
 * which initSounds is needed again.
 */
package com.cysaTor.PikachuXtreme;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {

	static private SoundManager _instance;
	static private SoundPool mSoundPool;
	static private HashMap<Integer, Integer> mSoundPoolMap;
	static private AudioManager mAudioManager;
	static private Context mContext;

	private SoundManager() {
	}

	static public synchronized SoundManager getInstance() {

		if (_instance == null) {
			_instance = new SoundManager();
		}

		return _instance;
	}

	static public void initSounds(Context theContext) {
		mContext = theContext;
		// With a limit of one stream, starting a sound while another still plays makes the pool
		// stop one of them.
		mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
	}

	static public void addSound(int Index, int SoundID) {
		// load returns a sample ID at once while decoding goes on in the background; the map keeps
		// that ID under the caller's key, replacing any earlier entry.
		mSoundPoolMap.put(Index,
				mSoundPool.load(mContext, SoundID, 1));
	}

	static public void loadSound() {
		// Keys 1 to 20 are all filled; key 14 being put late changes nothing, since each key is
		// distinct.
		mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.temp, 1));
		mSoundPoolMap.put(2, mSoundPool.load(mContext, R.raw.click, 1));
		mSoundPoolMap.put(3, mSoundPool.load(mContext, R.raw.dung, 1));
		mSoundPoolMap.put(4, mSoundPool.load(mContext, R.raw.sai, 1));
		mSoundPoolMap.put(5, mSoundPool.load(mContext, R.raw.combo1, 1));
		mSoundPoolMap.put(6, mSoundPool.load(mContext, R.raw.combo2, 1));
		mSoundPoolMap.put(7, mSoundPool.load(mContext, R.raw.combo3, 1));
		mSoundPoolMap.put(8, mSoundPool.load(mContext, R.raw.combo4, 1));
		mSoundPoolMap.put(9, mSoundPool.load(mContext, R.raw.combo5, 1));
		mSoundPoolMap.put(10, mSoundPool.load(mContext,
				R.raw.electro_explode, 1));
		mSoundPoolMap.put(11, mSoundPool.load(mContext, R.raw.star_1, 1));
		mSoundPoolMap.put(12, mSoundPool.load(mContext, R.raw.star_2, 1));
		mSoundPoolMap.put(13, mSoundPool.load(mContext, R.raw.star_3, 1));
		mSoundPoolMap.put(15, mSoundPool.load(mContext, R.raw.star1, 1));
		mSoundPoolMap.put(16, mSoundPool.load(mContext, R.raw.star2, 1));
		mSoundPoolMap.put(17, mSoundPool.load(mContext, R.raw.star3, 1));
		mSoundPoolMap.put(18, mSoundPool.load(mContext, R.raw.gameover, 1));
		mSoundPoolMap.put(19, mSoundPool.load(mContext,
				R.raw.unlockxbox, 1));
		mSoundPoolMap.put(14, mSoundPool.load(mContext, R.raw.inserttimer, 1));
		mSoundPoolMap.put(20, mSoundPool.load(mContext, R.raw.ef2, 1));
	}

	static public void load(int id, int music) {
		mSoundPoolMap.put(id, mSoundPool.load(mContext, music, 1));
	}

	static public void playSound(int index, float speed) {

		float streamVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Scales the current volume to 0..1: for example, 6 of a maximum 15 gives 0.4 for both
		// channels.
		streamVolume = streamVolume
				/ mAudioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// A key never loaded makes get return null, which fails on unboxing; priority 1, loop 0
		// plays once, and speed is the playback rate.
		mSoundPool.play(mSoundPoolMap.get(index), streamVolume,
				streamVolume, 1, 0, speed);

	}

	static public void stopSound(int index) {
		mSoundPool.stop(mSoundPoolMap.get(index));
	}

	static public void cleanup() {
		mSoundPool.release();
		mSoundPool = null;
		mSoundPoolMap.clear();
		mAudioManager.unloadSoundEffects();
		_instance = null;

	}
}
