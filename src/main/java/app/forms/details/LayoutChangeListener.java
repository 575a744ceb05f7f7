package app.forms.details;

import android.view.View;

import app.forms.model.FormQuestion;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final FormsFragment2.SliderHolder owner;
    public final FormQuestion.ScaleQuestion question;

    public LayoutChangeListener(FormsFragment2.SliderHolder owner, FormQuestion.ScaleQuestion question) {
        this.owner = owner;
        this.question = question;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        FormsFragment2.SliderHolder owner = this.owner;
        FormQuestion.ScaleQuestion question = this.question;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(question, "$question");
        // Re-applies the slider's current value on every layout change, without checking whether
        // the bounds changed.
        owner.updateSliderValue(question, owner.binding.slider.getValue());
    }
}
