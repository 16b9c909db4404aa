package mx.meldanor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Draws an eye whose lids are open by the fraction given to setECR: 0 closed, 1 wide open.
 */
public class EyeView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF eye = new RectF();
    /**
     * Starts at 0, so the eye is drawn closed until setECR is called.
     */
    private float ecr;

    public EyeView(Context context) {
        super(context);
        paint.setStrokeWidth(3f);
    }

    public void setECR(float ecr) {
        this.ecr = ecr;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // half is 90% of the smaller half-side. In a 40×40 view, half = 20 × 0.9 = 18.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, half = Math.min(cx, cy) * 0.9f;
        // The lids: an outline whose height follows the open fraction, a flat line when closed.
        paint.setStyle(Paint.Style.STROKE);
        // The vertical radius is 0.6 × half × ecr. With half 18 and ecr 1 the oval is 36 wide and
        // 21.6 tall.
        eye.set(cx - half, cy - half * 0.6f * ecr, cx + half, cy + half * 0.6f * ecr);
        canvas.drawOval(eye, paint);
        // The pupil grows with the lids.
        paint.setStyle(Paint.Style.FILL);
        // The radius is 0.3 × half × ecr, which is 5.4 at half 18, ecr 1, and 0 when closed.
        canvas.drawCircle(cx, cy, half * 0.3f * ecr, paint);
    }
}
