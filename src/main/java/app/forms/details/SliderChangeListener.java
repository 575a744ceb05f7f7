package app.forms.details;

import app.forms.model.FormQuestion;

import com.google.android.material.slider.Slider;

import qj.a_2;

import ym.i_2;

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
        i_2.e(owner, "this$0");
        i_2.e(question, "$question");
        i_2.e(holder, "this$1");
        // Updates only for the currently selected question. Changes on any other question's slider
        // are dropped.
        if (i_2.a(owner.viewModel.selectedQuestion.d(), question)) {
            holder.updateSliderValue(question, value);
        }
    }

}
