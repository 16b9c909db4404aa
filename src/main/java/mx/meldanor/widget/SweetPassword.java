/*
 * Builds a horizontal row of an EditText and an EyeView in code, so child 0 is the text field and
 * child 1 the eye. One EyeViewAnimation is created with the eye and reused for every tap. onClick
 * keeps the eye's state and the text masking in step through the single textShown flag.
 */
package mx.meldanor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A password field with an eye beside it: tapping the eye animates it open or shut and shows or
 * hides the typed text.
 */
public class SweetPassword extends LinearLayout implements View.OnClickListener {

    private final EditText editText;
    private final EyeView eyeView;
    private final EyeViewAnimation eyeViewAnimation;
    private boolean textShown;

    public SweetPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Reads only the android:hint attribute from the layout, hence index 0, and recycles the
        // array once the hint is copied to the inner field.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        editText = new EditText(context);
        editText.setHint(a.getText(0));
        a.recycle();
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        eyeView = new EyeView(context);
        // Converts 40 dp to pixels, e.g. 80 px at a density of 2.0, for a square eye beside a
        // field that takes the rest of the width.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(eyeView, new LayoutParams(size, size));
        eyeViewAnimation = new EyeViewAnimation(eyeView);
        eyeView.setOnClickListener(this);
    }

    public void setInterpolator(Interpolator interpolator) {
        eyeViewAnimation.setInterpolator(interpolator);
    }

    public void setAnimDuration(long duration) {
        eyeViewAnimation.setDuration(duration);
    }

    public String getPassword() {
        return editText.getText().toString();
    }

    @Override
    public void onClick(View view) {
        textShown = !textShown;
        eyeViewAnimation.setEyeOpen(textShown);
        eyeView.startAnimation(eyeViewAnimation);
        editText.setTransformationMethod(textShown ? null : PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the display changes.
        editText.setSelection(editText.length());
    }
}
