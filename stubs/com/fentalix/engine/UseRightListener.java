/*
 * Part of the stand-in for the maker's use-right and ad engine (see Engine).
 */
package com.fentalix.engine;

public interface UseRightListener {

	/**
	 * The engine's answer to checkUseRight: 0 when the use right is granted.
	 */
	void onMenuAction(int id);
}
