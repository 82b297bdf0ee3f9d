package com.braroria.mingtie.wheel.widget;

/**
 * Wheel item click listener interface. <br>
 * The onItemClicked() event is invoked when a wheel view item has been clicked.
 * <br>
 * You can get the wheel object and clicked item index using listener method
 * parameters.<br>
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when a wheel item has been clicked. <br>
	 * 
	 * @param wheel
	 *            the wheel view
	 * @param itemIndex
	 *            the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
