/*
 * Separates taps from drags on one view's touch stream. ACTION_DOWN records raw screen and
 * view-local positions. ACTION_MOVE starts a drag once the finger has moved farther than the
 * system touch slop from the down point, and every move after that goes to the DragListener with
 * the original local offsets. ACTION_UP fires onTap only if no drag began. onTouchEvent returns
 * the dragging flag, so a caller consumes events only during a drag.
 */
package com.obrevex.touch;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.obrevex.dialog.DragListener;
import com.obrevex.util.PointMath;

public class DragHandler {
	public final Context context;
	public DragListener listener;

	public boolean dragging;
	public final PointF downPoint;
	public float downX;
	public final PointF currentPoint;
	public float downY;

	public DragHandler(Context context) {
		this.context = context;
		this.downPoint = new PointF();
		this.currentPoint = new PointF();
	}

	public final void notifyDrag(MotionEvent event, float xDown, float yDown) {
		if (listener != null) {
			listener.onDrag(event.getRawX(), event.getRawY(), xDown, yDown);
		}
	}

	public void setDragListener(DragListener listener) {
		this.listener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// dragging is reset only here, so it stays true after UP until the next gesture
				// starts.
				dragging = false;
				downPoint.x = event.getRawX();
				downPoint.y = event.getRawY();
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				currentPoint.x = event.getRawX();
				currentPoint.y = event.getRawY();

				if (dragging) {
					notifyDrag(event, downX, downY);
				} else {
					float distance = PointMath.distance(downPoint, currentPoint);
					int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
					if (distance > touchSlop) {
						dragging = true;
						notifyDrag(event, downX, downY);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!dragging && listener != null) {
					listener.onTap();
				}
				break;
			default:
				break;
		}

		return dragging;
	}
}
