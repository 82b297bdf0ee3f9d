/*
 * ImageView that can show bitmaps as circles. The radius attribute, in pixels, sets the side of
 * the square output, which works as the circle's diameter. setImageDrawable sends BitmapDrawables
 * through getCroppedBitmap, and a custom src attribute is cropped the same way. setImageBitmap and
 * setImageResource go to ImageView without a null bitmap. Because the matrix and paint are static,
 * cropping is meant to happen on one thread at a time.
 */
package com.braroria.mingtie.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.braroria.mingtie.R;

public class RoundImageView extends ImageView {

    private int radius;
    /**
     * Shared by every instance and reset at the start of each crop. Two crops running at once
     * would corrupt each other's matrix and paint.
     */
    private static final Matrix matrix = new Matrix();
    private static final Paint paint = new Paint();

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Built this way, radius stays 0, so getCroppedBitmap returns bitmaps unchanged.
     */
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // radius is read before the custom src is handled, so that image is cropped with this
        // value.
        radius = a.getDimensionPixelSize(R.styleable.RoundImageView_radius, 0);
        // Only a BitmapDrawable src is cropped and shown. Any other drawable type given here is
        // ignored.
        if (a.hasValue(R.styleable.RoundImageView_src)) {
            Drawable d = a.getDrawable(R.styleable.RoundImageView_src);
            if (d instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable) a.getDrawable(R.styleable.RoundImageView_src);
                Bitmap bitmap = getCroppedBitmap(bd.getBitmap(), radius);
                setImageBitmap(bitmap);
            }
        }
        a.recycle();
    }

    /**
     * A null bitmap is dropped and the current image stays in place.
     */
    public void setImageBitmap(Bitmap bm, int finalWidth, int radius) {
        if (bm != null) {
            super.setImageBitmap(bm);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setImageBitmap(bm, bm != null ? bm.getWidth() : 0, radius);
    }

    @Override
    public void setImageResource(int resId) {
        setImageBitmap(BitmapFactory.decodeResource(this.getResources(), resId));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            super.setImageDrawable(drawable);
            return;
        }
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bitmap = getCroppedBitmap(bd.getBitmap(), radius);
        bd = new BitmapDrawable(getResources(), bitmap);
        super.setImageDrawable(bd);
    }

    // 将图片缩放到直径 radius 并裁剪成圆形; without a radius the picture stays as it is
    private static Bitmap getCroppedBitmap(Bitmap bm, int radius) {
        if (radius <= 0) {
            return bm;
        }
        matrix.reset();
        paint.reset();
        float factor;
        // The factor scales the shorter side to radius. For a 200x100 bitmap with radius 50, the
        // ratio 2 is at least 1, so the factor is 50/100 = 0.5. That gives 100x50, and the left
        // 50x50 part is kept, because drawing starts at the origin with no centring.
        if (((float) bm.getWidth() / bm.getHeight()) >= 1) {
            factor = radius / ((float) bm.getHeight());
        } else {
            factor = radius / ((float) bm.getWidth());
        }
        matrix.setScale(factor, factor);

        Bitmap output = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // Clears the square to transparent, so everything outside the circle is see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xffffffff);
        // radius / 2 is integer division. For radius 51 the circle has radius 25 and centre 25,
        // leaving a one-pixel uncovered edge.
        canvas.drawCircle(radius / 2, radius / 2, radius / 2, paint);
        // With SRC_IN, bitmap pixels are kept only where the opaque circle was drawn, which clips
        // the image to the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bm, matrix, paint);
        return output;
    }
}
