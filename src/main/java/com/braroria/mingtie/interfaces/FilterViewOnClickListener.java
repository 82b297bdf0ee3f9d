/*
 * Callbacks a filter view raises for shop choice, start and end dates, and three plan-status taps.
 */
package com.braroria.mingtie.interfaces;

public interface FilterViewOnClickListener {


    public void onShopNameSelected();

    public void onStartDatePack();

    public void onEndDatePack();

    public void planDoneClick();

    public void inPlaningClick();

    public void noPlanClick();



}
