/*
 * A one-method callback whose implementer is handed to SaverView's constructor; SaverView.onFinish
 * calls it.
 */
package com.fentalix.screensaver.view;

/**
 * Told by SaverView when the screensaver is finished.
 */
public interface SaverViewListener {

	void onSaverFinished();
}
