/*
 * A sticker that can be moved, scaled, rotated and deleted by touch. One Matrix maps bitmap pixels
 * onto the view: place() sets it once, and touches then change it. points() maps the corners and
 * centre through that matrix, and both drawing and touch handling use the result. The editor that
 * owns the sticker learns about delete, edit and bring-to-front through OperationListener;
 * setInEdit is what shows or hides the frame and handles.
 */
package cybelor.womanmakeupcamera.Touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker over the editor's photo. The view fills the frame and draws one image through a
 * Matrix: dragging the image moves it, the bottom-right handle scales and turns it, the top-left
 * handle deletes it. Handles and frame show only while in edit; a touch outside the image is left
 * to the views below.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * MOVE drags the image; TURN scales and rotates it around its centre.
     */
    private static final int NONE = 0, MOVE = 1, TURN = 2;
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    /**
     * placed stops later size changes from resetting a sticker the user has already moved.
     * setBitmap clears it, so a new image is centred again.
     */
    private boolean inEdit, placed;
    private int mode = NONE;
    private float lastX, lastY, lastDistance, lastAngle;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        // The handle radius is 12 dp, for example 24 px at density 2.
        radius = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 6);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean isInEdit) {
        inEdit = isInEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** Once the view has a size: the image in the middle, shrunk to fit if larger than the view. */
    private void place() {
        // Runs from both setBitmap and onSizeChanged, and does its work only once both a bitmap
        // and a view width exist.
        if (placed || bitmap == null || getWidth() == 0) return;
        // Never enlarges the image. Example: a 2000x1000 bitmap in a 1000x1500 view gets scale 0.5
        // and is drawn as 1000x500, centred 500 px from the top.
        float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /** The image's corners on the view: top-left, top-right, bottom-right, bottom-left, then its centre. */
    private float[] points() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // In the result, p[0..1] is the top-left corner (delete handle), p[4..5] the bottom-right
        // corner (turn handle) and p[8..9] the centre.
        float[] p = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        matrix.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, matrix, null);
        if (!inEdit) return;
        float[] p = points();
        paint.setColor(Color.WHITE);
        // Draws the four edges; the modulo wraps the last edge back to the top-left corner.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        }
        paint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], radius, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float x = event.getX(), y = event.getY();
        float[] p = points();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handles only respond while the frame is shown. The delete handle is checked
                // first, so it wins where the two handles overlap.
                if (inEdit && Math.hypot(x - p[0], y - p[1]) <= radius) {
                    if (operationListener != null) operationListener.onDeleteClick();
                    return true;
                }
                if (inEdit && Math.hypot(x - p[4], y - p[5]) <= radius) {
                    mode = TURN;
                    // The starting distance and angle from the centre; each move compares against
                    // these.
                    lastDistance = (float) Math.hypot(x - p[8], y - p[9]);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - p[9], x - p[8]));
                    return true;
                }
                Matrix inverse = new Matrix();
                // Maps the touch back into bitmap pixels. Returning false for a point outside the
                // image lets the views below get the touch.
                matrix.invert(inverse);
                float[] local = {x, y};
                inverse.mapPoints(local);
                if (local[0] < 0 || local[1] < 0 || local[0] > bitmap.getWidth() || local[1] > bitmap.getHeight()) {
                    return false;
                }
                mode = MOVE;
                // The first touch on a sticker that is not in edit asks the listener to select it
                // and bring it to the front.
                if (!inEdit && operationListener != null) {
                    operationListener.onEdit(this);
                    operationListener.onTop(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // lastX and lastY hold the previous event's point, so the image moves by the
                    // step since the last event.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TURN) {
                    float distance = (float) Math.hypot(x - p[8], y - p[9]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - p[9], x - p[8]));
                    // Scales by the change in distance around the centre: going from 100 px to 150
                    // px scales by 1.5. The check keeps the division away from zero.
                    if (lastDistance > 0 && distance > 0) matrix.postScale(distance / lastDistance, distance / lastDistance, p[8], p[9]);
                    // If atan2 wraps from 179° to -179°, the step is -358°, which is the same turn
                    // as +2°.
                    matrix.postRotate(angle - lastAngle, p[8], p[9]);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Stored after every event, including the first touch, so the first move measures from
        // where the finger went down.
        lastX = x;
        lastY = y;
        return true;
    }
}
