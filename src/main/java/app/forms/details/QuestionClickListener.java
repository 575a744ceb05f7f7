/*
 * Toggles a multiple-option question's option list between VISIBLE and GONE when it is clicked,
 * but only while that question is the view model's selected one; clicks on other questions do
 * nothing. After the toggle it sets the view model's loading flag to true when the list ended up
 * hidden and to false when it is shown.
 */
package app.forms.details;

import android.view.View;

import com.branelor.media.forms_v2.details.models.QuestionUI;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionClickListener implements View.OnClickListener {
    public final FormQuestionAdapter owner;
    public final QuestionUI.MultipleOptionQuestion question;
    public final FormQuestionAdapter.MultipleOptionViewHolder holder;

    public QuestionClickListener(FormQuestionAdapter owner, QuestionUI.MultipleOptionQuestion question, FormQuestionAdapter.MultipleOptionViewHolder holder) {
        this.owner = owner;
        this.question = question;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        FormQuestionAdapter owner = this.owner;
        QuestionUI.MultipleOptionQuestion question = this.question;
        FormQuestionAdapter.MultipleOptionViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(question, "$question");
        Intrinsics.checkNotNullParameter(holder, "this$1");
        // areEqual is a null-safe equals, so when no question is selected (null) the match simply
        // fails.
        if (Intrinsics.areEqual(owner.getViewModel().getSelectedQuestion().getValue(), question)) {
            View view2 = holder.getBinding().recyclerView;
            Intrinsics.checkNotNullExpressionValue(view2, "binding.options");
            View view3 = holder.getBinding().recyclerView;
            Intrinsics.checkNotNullExpressionValue(view3, "binding.options");
            // 8 is GONE and 0 is VISIBLE: a shown list is hidden, and a hidden or INVISIBLE one is
            // shown.
            view2.setVisibility(view3.getVisibility() == 0 ? 8 : 0);
            FormV2DetailsViewModel formV2DetailsViewModel = owner.getViewModel();
            View view4 = holder.getBinding().recyclerView;
            Intrinsics.checkNotNullExpressionValue(view4, "binding.options");
            formV2DetailsViewModel.setLoading(!(view4.getVisibility() == 0));
        }
    }

}
