/*
 * Binds one e-mail question row whose answer field is registered with trackTextAnswer. The
 * constructor keeps five views, registers that field and then calls invalidateAll. setQuestion,
 * called directly or through setVariable with BR.question, stores the question. bind passes the
 * label and the answer views to the shared helpers of FormsV2Binding.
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
 * An e-mail question: its label and its text field (two-way).
 */
public class FormQuestionEmailItemBinding extends FormsV2Binding {
    public final androidx.appcompat.widget.AppCompatTextView questionsCounter;
    public final android.widget.TextView questionLabel;
    public final android.widget.LinearLayout content;
    public final com.google.android.material.textfield.TextInputLayout textInputLayout;
    public final com.google.android.material.textfield.TextInputEditText etAnswerResponse;
    private com.branelor.media.forms_v2.details.models.QuestionUI.EmailQuestion question;

    public FormQuestionEmailItemBinding(DataBindingComponent bindingComponent, View root) {
        // 6 covers the root and the five ids in viewIds, up to index 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    private FormQuestionEmailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.questionsCounter = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.questionLabel = (android.widget.TextView) bindings[2];
        this.content = (android.widget.LinearLayout) bindings[3];
        this.textInputLayout = (com.google.android.material.textfield.TextInputLayout) bindings[4];
        this.etAnswerResponse = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        // This runs once per binding, in the constructor, while bind may run many times; the
        // binding itself is passed along with the field.
        trackTextAnswer(etAnswerResponse, this);
        invalidateAll();
    }

    public static FormQuestionEmailItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.form_question_email_item, parent, attachToParent);
    }

    public com.branelor.media.forms_v2.details.models.QuestionUI.EmailQuestion getQuestion() {
        return question;
    }

    public void setQuestion(com.branelor.media.forms_v2.details.models.QuestionUI.EmailQuestion question) {
        this.question = question;
        variableChanged();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.question) {
            // A variable of any other question type makes this cast throw ClassCastException.
            setQuestion((com.branelor.media.forms_v2.details.models.QuestionUI.EmailQuestion) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void bind() {
        bindLabel(questionLabel, question);
        // The same input layout, field and question go to bindTextAnswer, which the phone row also
        // uses.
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
