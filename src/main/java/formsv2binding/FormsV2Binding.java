package formsv2binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.TextViewBindings;
import app.forms.details.QuestionLabels;

import com.branelor.media.forms_v2.details.models.QuestionUI;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * What the bindings of the v2 form layouts share, as the generated bindings repeat it in each
 * class: the dirty flags and rebinding (no observed fields), and the question label and typed
 * answer bindings.
 */
public abstract class FormsV2Binding extends ViewDataBinding {
    // Bits of the bindings that still have to be applied: 0x1 a variable changed, 0x2 everything.
    private long dirtyFlags = -1L;

    protected FormsV2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    /** Applies the variables to the views. */
    protected abstract void bind();

    /** Marks a variable as changed and schedules a rebind. */
    protected void variableChanged() {
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return;
            }
            dirtyFlags = 0L;
        }
        bind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // No layout of these observes a field.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** The question's title, with the "(optional)" suffix when an answer is not required. */
    protected static void bindLabel(TextView label, QuestionUI question) {
        if (question == null) {
            label.setText(null);
        } else {
            QuestionLabels.setQuestionLabel(label, question.getRequired(), question.getType());
        }
    }

    /** The typed answer's field shows the question's text and description. */
    protected static void bindTextAnswer(TextInputLayout layout, TextInputEditText field, QuestionUI.TextInputQuestion question) {
        layout.setHint(question == null ? null : question.getPlaceholder());
        TextViewBindings.setTextIfChanged(field, question == null ? null : question.getText());
    }

    /** Two-way: what is typed in the field is written to the question the binding shows. */
    protected static void trackTextAnswer(TextInputEditText field, FormsV2Binding binding) {
        TextViewBindings.bindTextWatcher(field, null, null, null, () -> {
            QuestionUI.TextInputQuestion question = binding.textQuestion();
            if (question != null) {
                question.setText(TextViewBindings.getTextString(field));
            }
        });
    }

    /** The typed-answer question a text binding shows; null for the other layouts. */
    protected QuestionUI.TextInputQuestion textQuestion() {
        return null;
    }
}
