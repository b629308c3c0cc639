/*
 * Completion callback set on the click player after each sound; it holds the effect and leaves the
 * player untouched.
 */
package com.fentalix.screensaver.effect;

import android.media.MediaPlayer;

final class ClickSoundListener implements MediaPlayer.OnCompletionListener {
	final ClickEffect effect;
	
	ClickSoundListener(ClickEffect effect) {
		this.effect = effect;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
	}
}
