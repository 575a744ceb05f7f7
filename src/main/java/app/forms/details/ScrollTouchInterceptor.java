/*
 * Calls requestDisallowInterceptTouchEvent(true) on the touched view's parent for every event. It
 * then returns false, so the view's own touch handling still runs.
 */
package app.forms.details;

import android.view.MotionEvent;
import android.view.View;

public final class ScrollTouchInterceptor implements View.OnTouchListener {
    public static final ScrollTouchInterceptor INSTANCE = new ScrollTouchInterceptor();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

}
