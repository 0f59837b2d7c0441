/*
 * Crops the picked photo before editing starts. onCreate takes the photo from Glob according to
 * FirstPos and hands it to CropView. CropView keeps the frame in bitmap pixels, and onSizeChanged
 * works out the scale and offsets that onDraw and onTouchEvent both use to convert between bitmap
 * and view coordinates. Done copies the frame region with crop(), writes it back to Glob and opens
 * either Makeup_EditSub_Activity or MakeupBeauty_Activity. setBitmap has to run before the view's
 * first layout, because onSizeChanged and onDraw read the bitmap.
 */
package cybelor.womanmakeupcamera.Makeup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cybelor.womanmakeupcamera.MakrupEditor.Makeup_EditSub_Activity;
import cybelor.womanmakeupcamera.R;
import cybelor.womanmakeupcamera.Subfile.Glob;

/**
 * Shows the picked photo (Glob.FirstPos 1: makeup_edit_bmap, else makeup_bmap) under a crop frame.
 * Done crops the photo to the frame, stores it back in the same field and opens the next screen.
 */
public class CropActivity extends AppCompatActivity {

    CropView crop_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        crop_view = findViewById(R.id.crop_view);
        // This runs in onCreate, before layout. That is early enough for onSizeChanged, which
        // divides by the bitmap's size.
        crop_view.setBitmap(Glob.FirstPos == 1 ? Glob.makeup_edit_bmap : Glob.makeup_bmap);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap cropped = crop_view.crop();
                if (Glob.FirstPos == 1) {
                    Glob.makeup_edit_bmap = cropped;
                    startActivity(new Intent(CropActivity.this, Makeup_EditSub_Activity.class));
                } else {
                    Glob.makeup_bmap = cropped;
                    startActivity(new Intent(CropActivity.this, MakeupBeauty_Activity.class));
                }
                // The crop screen is finished, so Back from the next screen skips it.
                finish();
            }
        });
    }

    /**
     * Draws the bitmap fitted and centred, with the frame over it. A touch moves the frame corner
     * nearest to it; the frame is kept in bitmap pixels and starts as the whole bitmap.
     */
    public static class CropView extends View {
        /**
         * The smallest gap, in bitmap pixels, that a touch leaves between opposite frame edges.
         */
        private static final int MIN = 10;
        private Bitmap bitmap;
        private final Rect frame = new Rect();
        private final Paint paint = new Paint();
        private float scale, dx, dy;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.WHITE);
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            // With no touch at all, Done returns the full area of the bitmap.
            frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        Bitmap crop() {
            return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Fits the whole bitmap inside the view. Example: a 1080x1200 view with a 540x800
            // bitmap gives scale min(2, 1.5) = 1.5, a drawn size of 810x1200, dx = (1080 - 810) /
            // 2 = 135 and dy = 0.
            scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            dx = (w - bitmap.getWidth() * scale) / 2;
            dy = (h - bitmap.getHeight() * scale) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, new RectF(dx, dy, dx + bitmap.getWidth() * scale, dy + bitmap.getHeight() * scale), null);
            canvas.drawRect(dx + frame.left * scale, dy + frame.top * scale, dx + frame.right * scale, dy + frame.bottom * scale, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Reverses onDraw's mapping (view = offset + bitmap * scale). With the numbers above,
            // a touch at x = 435 becomes (435 - 135) / 1.5 = 200 bitmap pixels.
            int x = Math.round((event.getX() - dx) / scale);
            int y = Math.round((event.getY() - dy) / scale);
            // Moves whichever vertical edge is nearer the touch; a tie goes to the right edge. The
            // clamps keep left at 0 or more and right at the bitmap width or less.
            if (Math.abs(x - frame.left) < Math.abs(x - frame.right))
                frame.left = Math.max(0, Math.min(x, frame.right - MIN));
            else
                frame.right = Math.min(bitmap.getWidth(), Math.max(x, frame.left + MIN));
            // The horizontal edges are chosen separately, so each touch moves one corner: one
            // vertical edge and one horizontal edge.
            if (Math.abs(y - frame.top) < Math.abs(y - frame.bottom))
                frame.top = Math.max(0, Math.min(y, frame.bottom - MIN));
            else
                frame.bottom = Math.min(bitmap.getHeight(), Math.max(y, frame.top + MIN));
            invalidate();
            // Returning true keeps the rest of the gesture coming here, so every move event drags
            // the corner again.
            return true;
        }
    }
}
