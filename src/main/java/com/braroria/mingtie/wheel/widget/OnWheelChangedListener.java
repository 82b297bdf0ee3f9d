package com.braroria.mingtie.wheel.widget;

/**
 * Wheel changed listener interface. <br>
 * The onChanged() event is invoked when wheel changes current value. <br>
 * You can get the wheel object, old value and new value using listener method
 * parameters.<br>
 */
public interface OnWheelChangedListener {

	/**
	 * Callback method to be invoked when current wheel value changed <br>
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param oldValue
	 *            the old wheel value
	 * @param newValue
	 *            the new wheel value
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
