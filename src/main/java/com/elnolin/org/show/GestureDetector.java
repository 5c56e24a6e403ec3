/*
 * Contract for a touch handler that consumes MotionEvents, reports scaling and notifies an
 * OnGestureListener.
 */
package com.elnolin.org.show;

import android.view.MotionEvent;

public interface GestureDetector {
	
	boolean onTouchEvent(MotionEvent ev);
	
	boolean isScaling();
	
	void setOnGestureListener(OnGestureListener listener);

}
