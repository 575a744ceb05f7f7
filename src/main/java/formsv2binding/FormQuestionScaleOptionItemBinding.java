/*
 * Binds one scale question row around a slider. The constructor keeps seven views and calls
 * invalidateAll. setQuestion, called directly or through setVariable with BR.question, stores the
 * question. bind fills the label and shows the slider's own end values. When the question has a
 * value, bind also shows that number and moves the slider to it.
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
 * A scale question: its label, slider and value labels.
 */
public class FormQuestionScaleOptionItemBinding extends FormsV2Binding {
    public final androidx.appcompat.widget.AppCompatTextView questionsCounter;
    public final android.widget.TextView questionLabel;
    public final android.widget.LinearLayout content;
    public final android.widget.TextView valueText;
    public final com.google.android.material.slider.Slider slider;
    public final android.widget.TextView valueFrom;
    public final android.widget.TextView valueTo;
    private com.branelor.media.forms_v2.details.models.QuestionUI.ScaleQuestion question;

    public FormQuestionScaleOptionItemBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the root plus the seven ids in viewIds, up to index 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private FormQuestionScaleOptionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.questionsCounter = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.questionLabel = (android.widget.TextView) bindings[2];
        this.content = (android.widget.LinearLayout) bindings[3];
        this.valueText = (android.widget.TextView) bindings[4];
        this.slider = (com.google.android.material.slider.Slider) bindings[5];
        this.valueFrom = (android.widget.TextView) bindings[6];
        this.valueTo = (android.widget.TextView) bindings[7];
        invalidateAll();
    }

    public static FormQuestionScaleOptionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.form_question_scale_option_item, parent, attachToParent);
    }

    public com.branelor.media.forms_v2.details.models.QuestionUI.ScaleQuestion getQuestion() {
        return question;
    }

    public void setQuestion(com.branelor.media.forms_v2.details.models.QuestionUI.ScaleQuestion question) {
        this.question = question;
        variableChanged();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.question) {
            // A variable of another type makes this cast throw ClassCastException.
            setQuestion((com.branelor.media.forms_v2.details.models.QuestionUI.ScaleQuestion) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void bind() {
        bindLabel(questionLabel, question);
        // The end labels come from the slider's configured range, not from the question. The float
        // is cut to an int, so 10.0 shows as 10 and 2.5 shows as 2.
        valueFrom.setText(String.valueOf((int) slider.getValueFrom()));
        valueTo.setText(String.valueOf((int) slider.getValueTo()));
        // A null question and a question without a value are treated the same way: the value text
        // is cleared.
        Integer value = question == null ? null : question.getValue();
        valueText.setText(value == null ? null : String.valueOf(value));
        // An unanswered question leaves the slider where it is, so it does not count as answered
        if (value != null) {
            // The Integer unboxes to a float. Material's Slider rejects a value outside
            // valueFrom..valueTo, so the question's value must lie within the slider's range.
            slider.setValue(value);
        }
    }

    // The views found by id, by their index in the bindings (0 is the root).
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.questionsCounter, 1);
        viewIds.put(R.id.questionLabel, 2);
        viewIds.put(R.id.content, 3);
        viewIds.put(R.id.valueText, 4);
        viewIds.put(R.id.slider, 5);
        viewIds.put(R.id.valueFrom, 6);
        viewIds.put(R.id.valueTo, 7);
    }
}
