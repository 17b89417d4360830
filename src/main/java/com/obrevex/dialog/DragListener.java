/*
 * Receives a drag as raw pointer and press coordinates, or a tap.
 */
package com.obrevex.dialog;

public interface DragListener {
	void onDrag(float rawX, float rawY, float downX, float downY);

	void onTap();
}
