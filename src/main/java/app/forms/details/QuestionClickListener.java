package app.forms.details;

import android.view.View;

import app.forms.model.FormQuestion;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionClickListener implements View.OnClickListener {
    public final FormsFragment2 owner;
    public final FormQuestion.MultipleOptionQuestion question;
    public final FormsFragment2.ChoiceHolder holder;

    public QuestionClickListener(FormsFragment2 owner, FormQuestion.MultipleOptionQuestion question, FormsFragment2.ChoiceHolder holder) {
        this.owner = owner;
        this.question = question;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        FormsFragment2 owner = this.owner;
        FormQuestion.MultipleOptionQuestion question = this.question;
        FormsFragment2.ChoiceHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(question, "$question");
        Intrinsics.checkNotNullParameter(holder, "this$1");
        // Acts only when this question is the view model's selected one. Clicks on other questions
        // are ignored.
        if (Intrinsics.areEqual(owner.viewModel.selectedQuestion.d(), question)) {
            View view2 = holder.binding.options;
            Intrinsics.checkNotNullExpressionValue(view2, "binding.options");
            View view3 = holder.binding.options;
            Intrinsics.checkNotNullExpressionValue(view3, "binding.options");
            // Toggles between GONE (8) and VISIBLE (0).
            view2.setVisibility(view3.getVisibility() == 0 ? 8 : 0);
            FormV2DetailsViewModel formV2DetailsViewModel = owner.viewModel;
            View view4 = holder.binding.options;
            Intrinsics.checkNotNullExpressionValue(view4, "binding.options");
            // Reads visibility after the toggle. Loading becomes true when the options were just
            // hidden and false when they were just shown.
            formV2DetailsViewModel.setLoading(!(view4.getVisibility() == 0));
        }
    }

}
