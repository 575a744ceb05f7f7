/*
 * On any touch, asks the view's parent not to intercept the gesture, then returns false so the
 * view still handles the event itself.
 */
package app.forms.details;

import android.view.MotionEvent;
import android.view.View;

public final class NestedTouchInterceptor implements View.OnTouchListener {
    public static final NestedTouchInterceptor INSTANCE = new NestedTouchInterceptor();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

}
