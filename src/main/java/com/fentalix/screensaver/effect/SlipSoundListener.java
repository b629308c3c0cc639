/*
 * Completion callback set on the swipe player after each sound; it holds the effect and leaves the
 * player untouched.
 */
package com.fentalix.screensaver.effect;

import android.media.MediaPlayer;

final class SlipSoundListener implements MediaPlayer.OnCompletionListener {
	final SlipSoundEffect effect;
	
	SlipSoundListener(SlipSoundEffect effect) {
		this.effect = effect;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
	}
}
