package com.fentalix.view;

/**
 * How MenuPopupWindow lays out its content.
 */
public enum PopupLayoutType {
	/**
	 * A row of groups above a sub-layout with the chosen group's items.
	 */
	EHaveSubLayout
}
