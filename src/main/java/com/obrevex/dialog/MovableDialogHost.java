/*
 * Declares the single accessor through which a dialog hands out its drag handler.
 */
package com.obrevex.dialog;

import com.obrevex.touch.DragHandler;

public interface MovableDialogHost {
	DragHandler getDragHandler();
}
