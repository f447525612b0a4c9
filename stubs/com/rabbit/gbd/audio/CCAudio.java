// Stand-in for the in-house engine com.rabbit.gbd, which cannot be had: only the members this game calls.
// Nothing is played: it records what would play, and plays nothing of a kind that is off.
package com.rabbit.gbd.audio;

import java.util.ArrayList;
import java.util.List;

public class CCAudio {
	/** What played, in order: "music PATH" or "sound ID". */
	public final List<String> played = new ArrayList<String>();
	/** The music playing now, or null. */
	public String music;
	private boolean musicEnable = true;
	private boolean soundEnable = true;

	public void playMusic(int channel, String path, boolean loop) {
		if (musicEnable) {
			music = path;
			played.add("music " + path);
		}
	}

	public void stopMusic(int channel) {
		music = null;
	}

	public void playSound(int type, int id, boolean loop, float volume, float pitch) {
		if (soundEnable) {
			played.add("sound " + id);
		}
	}

	public void playSoundNoStop(int type, int id) {
		playSound(type, id, false, 1.0f, 1.0f);
	}

	public void setMusicEnable(boolean enable) {
		musicEnable = enable;
	}

	public boolean getMusicEnable() {
		return musicEnable;
	}

	public void setSoundEnable(boolean enable) {
		soundEnable = enable;
	}

	public boolean getSoundEnable() {
		return soundEnable;
	}
}
