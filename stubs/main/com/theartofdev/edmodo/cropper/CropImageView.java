package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the cropping view of com.theartofdev.edmodo:android-image-cropper (not served on
 * Maven Central): it shows the bitmap it holds and crops it for real to its crop rectangle (the
 * whole image until one is set; no touch handles). Only the members the app uses are here.
 */
public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private Rect cropRect;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.cropRect = null;
        super.setImageBitmap(bitmap);
    }

    public void clearImage() {
        setImageBitmap(null);
    }

    /** The part of the image to keep, clipped to the image. */
    public void setCropRect(Rect rect) {
        cropRect = rect == null ? null : new Rect(rect);
    }

    public Rect getCropRect() {
        if (bitmap == null) return null;
        Rect whole = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (cropRect == null) return whole;
        Rect clipped = new Rect(cropRect);
        return clipped.intersect(whole) ? clipped : whole;
    }

    /** The image cut to the crop rectangle, or null while the view holds no image. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        Rect rect = getCropRect();
        int[] pixels = new int[rect.width() * rect.height()];
        bitmap.getPixels(pixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height());
        Bitmap cropped = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        cropped.setPixels(pixels, 0, rect.width(), 0, 0, rect.width(), rect.height());
        return cropped;
    }
}
