package mx.meldanor.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class EyeViewAnimation extends Animation {

    private EyeView eyeView;
    private boolean eyeOpen;

    public EyeViewAnimation(EyeView eyeView) {
        this.eyeView = eyeView;
        // The flag starts false, so the animation runs in the closing direction unless
        // setEyeOpen(true) is called.
        this.eyeOpen = false;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // interpolatedTime goes from 0 to 1, so opening drives ECR from 0 to 1 and closing from 1
        // to 0; at 0.25, closing sets 0.75.
        if (eyeOpen) {
            eyeView.setECR(interpolatedTime);
        } else {
            eyeView.setECR(1f - interpolatedTime);
        }

        // Asks for a new layout pass after each ECR change.
        eyeView.requestLayout();
    }

    public void setEyeOpen(boolean eyeOpen) {
        this.eyeOpen = eyeOpen;
    }
}
