/*
 * Whenever the watched view's layout changes, reapplies the slider's current value to the scale
 * question through the view holder's updateSliderValue, so what that method shows is refreshed
 * after the view is laid out again. The eight position arguments are ignored and only the slider
 * value counts.
 */
package app.forms.details;

import android.view.View;

import com.branelor.media.forms_v2.details.models.QuestionUI;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final FormQuestionAdapter.ScaleQuestionViewHolder owner;
    public final QuestionUI.ScaleQuestion question;

    public LayoutChangeListener(FormQuestionAdapter.ScaleQuestionViewHolder owner, QuestionUI.ScaleQuestion question) {
        this.owner = owner;
        this.question = question;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        FormQuestionAdapter.ScaleQuestionViewHolder owner = this.owner;
        QuestionUI.ScaleQuestion question = this.question;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(question, "$question");
        owner.updateSliderValue(question, owner.getBinding().slider.getValue());
    }
}
