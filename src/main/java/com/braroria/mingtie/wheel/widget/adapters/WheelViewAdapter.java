package com.braroria.mingtie.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The wheel view adapter interface. Provides data to the wheel from custom
 * source.
 */
public interface WheelViewAdapter {

	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * Gets a wheel item for column.
	 * 
	 * @param index
	 *            the item index
	 * @param convertView
	 *            the old view to reuse if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the wheel item view
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Gets a view that is displayed in the wheel when the current item is
	 * empty
	 * 
	 * @param convertView
	 *            the old view to reuse if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the view
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            the observer to be registered
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter.
	 * 
	 * @param observer
	 *            the observer to be unregistered
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

}
