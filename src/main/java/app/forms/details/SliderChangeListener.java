package app.forms.details;

import app.forms.model.FormQuestion;

import com.google.android.material.slider.Slider;

import qj.a_2;

import kotlin.jvm.internal.Intrinsics;

public final class SliderChangeListener implements a_2 {
    public final FormsFragment2 owner;
    public final FormQuestion.ScaleQuestion question;
    public final FormsFragment2.SliderHolder holder;

    public SliderChangeListener(FormsFragment2 owner, FormQuestion.ScaleQuestion question, FormsFragment2.SliderHolder holder) {
        this.owner = owner;
        this.question = question;
        this.holder = holder;
    }

    @Override
    public final void a(Object objSlider, float value, boolean z) {
        Slider slider = (Slider) objSlider;
        FormsFragment2 owner = this.owner;
        FormQuestion.ScaleQuestion question = this.question;
        FormsFragment2.SliderHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(question, "$question");
        Intrinsics.checkNotNullParameter(holder, "this$1");
        // Updates only for the currently selected question. Changes on any other question's slider
        // are dropped.
        if (Intrinsics.areEqual(owner.viewModel.selectedQuestion.d(), question)) {
            holder.updateSliderValue(question, value);
        }
    }

}
