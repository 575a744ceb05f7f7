/*
 * Stops the parent and its ancestors from taking over the gesture on every touch. It returns
 * false, so the touched view still receives and handles the event.
 */
package app.forms.details;

import android.view.MotionEvent;
import android.view.View;

public final class ParentTouchInterceptor implements View.OnTouchListener {
    public static final ParentTouchInterceptor INSTANCE = new ParentTouchInterceptor();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

}
