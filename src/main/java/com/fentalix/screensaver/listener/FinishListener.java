/*
 * Callback interface with a single no-argument method, onFinish, for signalling completion.
 */
package com.fentalix.screensaver.listener;

public interface FinishListener {

    void onFinish();
}
