/*
 * Binds one date-and-time question row. The public constructor collects eight entries, root
 * included, and the private one keeps seven of them as fields before calling invalidateAll.
 * setQuestion, called directly or through setVariable with BR.question, stores the question and
 * calls variableChanged. bind then fills the label, a reformatted date and the raw time, and
 * clears both values when no question is set.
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
 * A date-and-time question: its label, pickers and the chosen date and time.
 */
public class FormQuestionDateTimeItemBinding extends FormsV2Binding {
    public final androidx.appcompat.widget.AppCompatTextView questionsCounter;
    public final android.widget.TextView questionLabel;
    public final android.widget.LinearLayout content;
    public final com.google.android.material.button.MaterialButton btnDate;
    public final android.widget.TextView dateValue;
    public final com.google.android.material.button.MaterialButton etTime;
    public final android.widget.TextView timeValue;
    private com.branelor.media.forms_v2.details.models.QuestionUI.DateTimeQuestion question;

    public FormQuestionDateTimeItemBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the root plus the seven ids in viewIds; the count must reach past the highest index
        // used, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private FormQuestionDateTimeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.questionsCounter = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.questionLabel = (android.widget.TextView) bindings[2];
        this.content = (android.widget.LinearLayout) bindings[3];
        this.btnDate = (com.google.android.material.button.MaterialButton) bindings[4];
        this.dateValue = (android.widget.TextView) bindings[5];
        this.etTime = (com.google.android.material.button.MaterialButton) bindings[6];
        this.timeValue = (android.widget.TextView) bindings[7];
        invalidateAll();
    }

    public static FormQuestionDateTimeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.form_question_date_time_item, parent, attachToParent);
    }

    public com.branelor.media.forms_v2.details.models.QuestionUI.DateTimeQuestion getQuestion() {
        return question;
    }

    public void setQuestion(com.branelor.media.forms_v2.details.models.QuestionUI.DateTimeQuestion question) {
        this.question = question;
        variableChanged();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.question) {
            // The cast throws ClassCastException if the variable is not a DateTimeQuestion.
            setQuestion((com.branelor.media.forms_v2.details.models.QuestionUI.DateTimeQuestion) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void bind() {
        bindLabel(questionLabel, question);
        // The stored date goes through shownDate, and a null date shows as null text.
        dateValue.setText(question == null ? null : shownDate(question.getDate()));
        // The time is shown exactly as stored, with no reformatting.
        timeValue.setText(question == null ? null : question.getTime());
    }

    /** A saved "yyyy-MM-dd" date as the date picker shows it ("MMM d, yyyy"), both in UTC. */
    private static String shownDate(String date) {
        if (date == null) {
            return null;
        }
        // Both patterns use the device locale, so the month abbreviation follows the user's
        // language. Fresh instances on each call mean no SimpleDateFormat, which is not
        // thread-safe, is shared.
        java.text.SimpleDateFormat saved = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        java.text.SimpleDateFormat shown = new java.text.SimpleDateFormat("MMM d, yyyy", java.util.Locale.getDefault());
        // Parsing and formatting in the same zone keeps the calendar day. The parsed UTC midnight
        // would fall on the previous day if it were formatted in a zone west of UTC.
        saved.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        shown.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        try {
            return shown.format(saved.parse(date));
        } catch (java.text.ParseException e) {
            // Text that does not match yyyy-MM-dd is shown unchanged instead of failing the bind.
            return date;
        }
    }

    // The views found by id, by their index in the bindings (0 is the root).
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.questionsCounter, 1);
        viewIds.put(R.id.questionLabel, 2);
        viewIds.put(R.id.content, 3);
        viewIds.put(R.id.btnDate, 4);
        viewIds.put(R.id.dateValue, 5);
        viewIds.put(R.id.etTime, 6);
        viewIds.put(R.id.timeValue, 7);
    }
}
