package com.braroria.mingtie.wheel.widget;

/**
 * Wheel scrolled listener interface. <br>
 * The onScrollingStarted() event is invoked when the wheel view is started
 * scrolling. <br>
 * The onScrollingFinished() event is invoked when the wheel view is finished
 * scrolling. <br>
 * You can get the wheel object using listener method parameters.<br>
 */
public interface OnWheelScrollListener {

	/**
	 * Callback method to be invoked when scrolling started. <br>
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended. <br>
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 */
	void onScrollingFinished(WheelView wheel);
}
