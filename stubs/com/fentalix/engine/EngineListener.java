/*
 * Part of the stand-in for the maker's use-right and ad engine (see Engine).
 */
package com.fentalix.engine;

public interface EngineListener {

	void onLoadFinished();
}
