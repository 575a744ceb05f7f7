/*
 * Passes each slider value change to the view holder's updateSliderValue for its scale question,
 * but only while that question is the one the view model reports as selected. Changes made by the
 * user and changes made in code are handled alike, since fromUser is never read.
 */
package app.forms.details;

import com.branelor.media.forms_v2.details.models.QuestionUI;

import com.google.android.material.slider.Slider;


import kotlin.jvm.internal.Intrinsics;

public final class SliderChangeListener implements Slider.OnChangeListener {
    public final FormQuestionAdapter owner;
    public final QuestionUI.ScaleQuestion question;
    public final FormQuestionAdapter.ScaleQuestionViewHolder holder;

    public SliderChangeListener(FormQuestionAdapter owner, QuestionUI.ScaleQuestion question, FormQuestionAdapter.ScaleQuestionViewHolder holder) {
        this.owner = owner;
        this.question = question;
        this.holder = holder;
    }

    @Override
    public final void onValueChange(Slider objSlider, float value, boolean fromUser) {
        Slider slider = (Slider) objSlider;
        FormQuestionAdapter owner = this.owner;
        QuestionUI.ScaleQuestion question = this.question;
        FormQuestionAdapter.ScaleQuestionViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(question, "$question");
        Intrinsics.checkNotNullParameter(holder, "this$1");
        // The comparison to the selected question keeps a slider of an unselected question from
        // updating its value display.
        if (Intrinsics.areEqual(owner.getViewModel().getSelectedQuestion().getValue(), question)) {
            holder.updateSliderValue(question, value);
        }
    }

}
