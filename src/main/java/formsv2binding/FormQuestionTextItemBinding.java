/*
 * Binds a short-answer question's layout: the label, and a text field whose hint and text come
 * from the question and whose typed text is written back to it. The views come from mapBindings
 * through the ids in viewIds. The shared base keeps the dirty flags, so each setter only stores
 * its variable and schedules a rebind, and bind() later applies whatever question is set at that
 * moment. The field's watcher is installed once and looks the question up through textQuestion()
 * on every change, so it follows later setQuestion calls.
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
 * A short-answer question: its label and its text field (two-way).
 */
public class FormQuestionTextItemBinding extends FormsV2Binding {
    public final androidx.appcompat.widget.AppCompatTextView questionsCounter;
    public final android.widget.TextView questionLabel;
    public final android.widget.LinearLayout content;
    public final com.google.android.material.textfield.TextInputLayout textInputLayout;
    public final com.google.android.material.textfield.TextInputEditText etAnswerResponse;
    private com.branelor.media.forms_v2.details.models.QuestionUI.TextQuestion question;
    private app.forms.details.FormV2DetailsViewModel viewModel;

    public FormQuestionTextItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at index 0, plus the five ids of viewIds at indexes 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    private FormQuestionTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.questionsCounter = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.questionLabel = (android.widget.TextView) bindings[2];
        this.content = (android.widget.LinearLayout) bindings[3];
        this.textInputLayout = (com.google.android.material.textfield.TextInputLayout) bindings[4];
        this.etAnswerResponse = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        // Needs etAnswerResponse assigned first. The watcher reads the question only when the text
        // changes, so typing while no question is set writes nothing.
        trackTextAnswer(etAnswerResponse, this);
        // Comes last, so the first executeBindings runs bind() even with both variables null,
        // which clears the label, the hint and the field.
        invalidateAll();
    }

    public static FormQuestionTextItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.form_question_text_item, parent, attachToParent);
    }

    public com.branelor.media.forms_v2.details.models.QuestionUI.TextQuestion getQuestion() {
        return question;
    }

    public void setQuestion(com.branelor.media.forms_v2.details.models.QuestionUI.TextQuestion question) {
        this.question = question;
        variableChanged();
    }

    public app.forms.details.FormV2DetailsViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(app.forms.details.FormV2DetailsViewModel viewModel) {
        this.viewModel = viewModel;
        variableChanged();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A variable id this layout doesn't declare falls through to false. A value of the wrong
        // type fails the cast with a ClassCastException.
        if (variableId == BR.question) {
            setQuestion((com.branelor.media.forms_v2.details.models.QuestionUI.TextQuestion) variable);
            return true;
        }
        if (variableId == BR.viewModel) {
            setViewModel((app.forms.details.FormV2DetailsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void bind() {
        // Only the label and the answer field are bound here; questionsCounter and content keep
        // what the layout gives them.
        bindLabel(questionLabel, question);
        bindTextAnswer(textInputLayout, etAnswerResponse, question);
    }

    @Override
    protected com.branelor.media.forms_v2.details.models.QuestionUI.TextInputQuestion textQuestion() {
        return question;
    }

    // The views found by id, by their index in the bindings (0 is the root).
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.questionsCounter, 1);
        viewIds.put(R.id.questionLabel, 2);
        viewIds.put(R.id.content, 3);
        viewIds.put(R.id.textInputLayout, 4);
        viewIds.put(R.id.et_answer_response, 5);
    }
}
