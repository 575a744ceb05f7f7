/*
 * Binds one many-choice dropdown row. The constructor keeps six views and calls invalidateAll.
 * setQuestion, called directly or through setVariable with BR.question, stores the question. bind
 * fills the label, takes the field's hint from the question's placeholder and writes a count of
 * the chosen options into the dropdown text; recyclerView is not touched by bind.
 */
package formsv2binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.branelor.newhope.BR;
import com.branelor.newhope.R;

/**
 * A many-choice dropdown question: its label, its field showing how many are chosen, and the options.
 */
public class FormQuestionMultipleOptionItemBinding extends FormsV2Binding {
    public final androidx.appcompat.widget.AppCompatTextView questionsCounter;
    public final android.widget.TextView questionLabel;
    public final android.widget.LinearLayout content;
    public final com.google.android.material.textfield.TextInputLayout textInputLayout;
    public final android.widget.AutoCompleteTextView autoCompleteTextView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    private com.branelor.media.forms_v2.details.models.QuestionUI.MultipleOptionQuestion question;

    public FormQuestionMultipleOptionItemBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the root plus the six ids in viewIds, the highest being 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    private FormQuestionMultipleOptionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.questionsCounter = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.questionLabel = (android.widget.TextView) bindings[2];
        this.content = (android.widget.LinearLayout) bindings[3];
        this.textInputLayout = (com.google.android.material.textfield.TextInputLayout) bindings[4];
        this.autoCompleteTextView = (android.widget.AutoCompleteTextView) bindings[5];
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[6];
        invalidateAll();
    }

    public static FormQuestionMultipleOptionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.form_question_multiple_option_item, parent, attachToParent);
    }

    public com.branelor.media.forms_v2.details.models.QuestionUI.MultipleOptionQuestion getQuestion() {
        return question;
    }

    public void setQuestion(com.branelor.media.forms_v2.details.models.QuestionUI.MultipleOptionQuestion question) {
        this.question = question;
        variableChanged();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.question) {
            // Any other variable type makes this cast throw ClassCastException.
            setQuestion((com.branelor.media.forms_v2.details.models.QuestionUI.MultipleOptionQuestion) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void bind() {
        // Each step below tolerates a null question, so bind can run before setQuestion.
        bindLabel(questionLabel, question);
        // With no question, the hint is cleared to null.
        textInputLayout.setHint(question == null ? null : question.getPlaceholder());
        // Counts the options in the question's current selection; a null question counts as zero.
        int chosen = question == null ? 0 : question.selection().getOptions().size();
        // Zero chosen empties the field so the hint shows in its place. Otherwise the
        // items_selected string is formatted with the count: for example, 3 chosen options pass 3
        // as its format argument.
        autoCompleteTextView.setText(chosen == 0 ? "" : autoCompleteTextView.getResources().getString(R.string.items_selected, chosen));
    }

    // The views found by id, by their index in the bindings (0 is the root).
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.questionsCounter, 1);
        viewIds.put(R.id.questionLabel, 2);
        viewIds.put(R.id.content, 3);
        viewIds.put(R.id.textInputLayout, 4);
        viewIds.put(R.id.autoCompleteTextView, 5);
        viewIds.put(R.id.recyclerView, 6);
    }
}
