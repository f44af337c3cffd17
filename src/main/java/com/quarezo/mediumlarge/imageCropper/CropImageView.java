/*
 * Shows a bitmap scaled into the view with a crop window over it, dims everything outside the
 * window and lets touch drag or resize that window. layoutImage sets up the shared matrix,
 * imageRect and window once a bitmap is set and the view has a size, whichever comes last.
 * onTouchEvent records in handle what is being dragged, and moveWindow applies each move delta
 * within imageRect. getCroppedImage runs the window back through the inverted matrix to bitmap
 * pixels, so a bitmap must be set before calling it.
 */
package com.quarezo.mediumlarge.imageCropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted in the view with a crop window over it. Dragging inside the window moves
 * it, dragging near an edge or corner resizes it; it always stays on the image. getCroppedImage
 * returns the part of the bitmap under the window.
 */
public class CropImageView extends View {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum CropShape { RECTANGLE, OVAL }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    /**
     * Edge bits that are OR-ed together into handle. MOVE is 1|2|4|8 = 15. A resize can never set
     * all four bits, because LEFT and RIGHT (and TOP and BOTTOM) exclude each other, so 15 only
     * ever means a move.
     */
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 15;

    /**
     * Maps bitmap pixels to view coordinates; imageRect is the bitmap's bounds after that mapping,
     * and window is also in view coordinates.
     */
    private final Matrix matrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final RectF window = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float density;
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private CropShape cropShape = CropShape.RECTANGLE;
    /**
     * 0 while no drag is in progress; it is set on ACTION_DOWN and cleared on UP or CANCEL.
     */
    private int handle;
    /**
     * The previous touch point, stored after every event so each ACTION_MOVE gets the delta since
     * the last one.
     */
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /**
     * Fits the bitmap in the view and starts the window at 80% of the image.
     */
    private void layoutImage() {
        // Before the first layout the width is 0; onSizeChanged calls this again once the size is
        // known.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        float pad = 16 * density;
        RectF source = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // CENTER keeps the aspect ratio. For example, a 1000x500 bitmap in a 1000x1000 view at
        // density 1 goes into 968x968, becomes 968x484, and gives imageRect (16, 258, 984, 742).
        matrix.setRectToRect(source, new RectF(pad, pad, getWidth() - pad, getHeight() - pad), Matrix.ScaleToFit.CENTER);
        matrix.mapRect(imageRect, source);
        window.set(imageRect);
        // Insets a tenth on each side, which leaves 80% of each dimension (96.8 and 48.4 in the
        // example above).
        window.inset(imageRect.width() / 10, imageRect.height() / 10);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        Path windowPath = new Path();
        if (cropShape == CropShape.OVAL) {
            windowPath.addOval(window, Path.Direction.CW);
        } else {
            windowPath.addRect(window, Path.Direction.CW);
        }
        canvas.save();
        // DIFFERENCE clips to everything outside the window, so only that area is darkened. save
        // and restore keep the clip from affecting the strokes drawn afterwards.
        canvas.clipPath(windowPath, Region.Op.DIFFERENCE);
        canvas.drawColor(0xAA000000);
        canvas.restore();

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * density);
        canvas.drawPath(windowPath, paint);
        // With ON_TOUCH, the thirds grid appears only while a drag (move or resize) is in
        // progress.
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && handle != 0)) {
            paint.setStrokeWidth(density);
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3, y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, paint);
                canvas.drawLine(window.left, y, window.right, y, paint);
            }
        }
        // The paint is shared with drawBitmap, so its style goes back to FILL for the next frame.
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touch tolerance of 24 dp around each edge.
                float slop = 24 * density;
                handle = 0;
                if (y > window.top - slop && y < window.bottom + slop) {
                    // Edges count only within the window's vertical band widened by slop. LEFT is
                    // tested first, so on a window narrower than 2*slop a touch near both sides
                    // picks LEFT.
                    handle |= Math.abs(x - window.left) < slop ? LEFT : Math.abs(x - window.right) < slop ? RIGHT : 0;
                }
                if (x > window.left - slop && x < window.right + slop) {
                    handle |= Math.abs(y - window.top) < slop ? TOP : Math.abs(y - window.bottom) < slop ? BOTTOM : 0;
                }
                // Edges take precedence over moving. A touch outside the window and away from
                // every edge leaves handle at 0, and later moves then change nothing.
                if (handle == 0 && window.contains(x, y)) {
                    handle = MOVE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveWindow(x - lastX, y - lastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handle = 0;
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void moveWindow(float dx, float dy) {
        if (handle == MOVE) {
            // Clamps the delta so the window stays inside imageRect. For example, with window.left
            // 20, imageRect.left 16 and dx -10, dx becomes max(-4, -10) = -4.
            dx = Math.max(imageRect.left - window.left, Math.min(imageRect.right - window.right, dx));
            dy = Math.max(imageRect.top - window.top, Math.min(imageRect.bottom - window.bottom, dy));
            window.offset(dx, dy);
            return;
        }
        // Each dragged edge is held between the image edge and 40 dp from the opposite edge. For
        // example, with right at 300 and min 40, a left edge dragged to 280 stops at 260.
        float min = 40 * density;
        if ((handle & LEFT) != 0) {
            window.left = Math.max(imageRect.left, Math.min(window.right - min, window.left + dx));
        }
        if ((handle & RIGHT) != 0) {
            window.right = Math.min(imageRect.right, Math.max(window.left + min, window.right + dx));
        }
        if ((handle & TOP) != 0) {
            window.top = Math.max(imageRect.top, Math.min(window.bottom - min, window.top + dy));
        }
        if ((handle & BOTTOM) != 0) {
            window.bottom = Math.min(imageRect.bottom, Math.max(window.top + min, window.bottom + dy));
        }
    }

    /**
     * The bitmap under the crop window, scaled down (keeping its shape) to fit inside
     * reqWidth x reqHeight when it is larger; 0 for either means no limit.
     */
    public Bitmap getCroppedImage(int reqWidth, int reqHeight) {
        Matrix inverse = new Matrix();
        // The inverse maps view coordinates back to bitmap pixels.
        matrix.invert(inverse);
        RectF crop = new RectF(window);
        inverse.mapRect(crop);
        // Rounds and clamps to the bitmap bounds, keeping width and height at least 1 pixel.
        int left = Math.max(0, Math.round(crop.left)), top = Math.max(0, Math.round(crop.top));
        int width = Math.max(1, Math.min(bitmap.getWidth(), Math.round(crop.right)) - left);
        int height = Math.max(1, Math.min(bitmap.getHeight(), Math.round(crop.bottom)) - top);
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        // The tighter of the two ratios wins, and a limit of 0 counts as 1. For example, an
        // 800x400 crop with a 400x400 request gives min(0.5, 1) = 0.5, so the result is 400x200.
        // Crops are only scaled down, never up.
        float scale = Math.min(reqWidth > 0 ? reqWidth / (float) width : 1f, reqHeight > 0 ? reqHeight / (float) height : 1f);
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        return cropped;
    }
}
