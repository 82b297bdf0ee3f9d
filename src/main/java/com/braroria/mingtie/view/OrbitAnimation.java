/*
 * Animation that moves a view along a circle. At each frame it computes an angle between the start
 * and end angles and builds a matrix from it. When the two angles are equal it leaves the
 * transformation untouched, so the view does not move.
 */
package com.braroria.mingtie.view;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class OrbitAnimation extends Animation {
    //圆心坐标
    private float centerX;
    private float centerY;

    //开始角度
    private float startAngle ;
    //结束角度
    private float endAngle ;
    //运动半径
    private float radius ;

    public OrbitAnimation(float startAngle, float endAngle, float radius, float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;

        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.radius = radius;
    }
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        if(startAngle != endAngle){
            // With start 0, end 90 and interpolatedTime 0.5, sweep is 45 and angle is 45.
            float sweep = (endAngle - startAngle) * interpolatedTime;
            float angle = startAngle + sweep;
            // The four steps give p → R(-a)(R(a)(p + c) − c) = p + c − R(-a)c, with c the centre.
            // The result is a pure translation, so the view travels around a circle without
            // turning, and it sits unmoved at angle 0.
            matrix.setRotate(angle);
            matrix.preTranslate(centerX, centerY);
            matrix.postTranslate(-centerX, -centerY);
            matrix.postRotate(-angle);
        }
    }
}
