/*
 * On a touch, looks up the answer text field within the touched view and lets that field's parent
 * intercept touches again, then returns false so the event still reaches the view.
 */
package app.forms.details;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.branelor.media.forms_v2.details.FormV2DetailsFragment;
import com.branelor.newhope.R;
import com.google.android.material.textfield.TextInputEditText;

public final class TextInputTouchInterceptor implements View.OnTouchListener {
    public static final TextInputTouchInterceptor INSTANCE = new TextInputTouchInterceptor();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = FormV2DetailsFragment.DEFAULT_FLAG;
        // findViewById searches the view itself and its descendants; when the field is not there
        // it returns null and nothing changes.
        TextInputEditText textInputEditText = view.findViewById(R.id.et_answer_response);

        if (textInputEditText != null) {
            ViewParent parent = textInputEditText.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }

        return false;
    }

}
