/*
 * Lets a pull-up gesture read height bounds and points, test top scroll, and move the view by a
 * distance.
 */
package com.braroria.mingtie.interfaces;

import android.graphics.Point;

import java.util.List;

public interface IPullUp {
    public int getMinTopHeight();//最小高度

    public int getMaxTopHeight();//最大高度

    public void moveBtn(float distance);

    public boolean isCurrentViewScrolledTop();

    public List<Point> getOrilist();
}
