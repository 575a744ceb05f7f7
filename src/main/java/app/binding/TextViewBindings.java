/*
 * Static helpers for data binding on a TextView: reading its text as a String, capping its length
 * through the input-filter array, attaching one tracked TextWatcher that reports edits to an
 * inverse-binding listener, and writing text only when it differs from what is shown.
 * setTextIfChanged and the watcher work as a pair. Skipping unchanged writes means setText does
 * not run for equal content, so the watcher does not send a change notification for text that did
 * not change. The watcher is stored in a view tag, so each bindTextWatcher call replaces the
 * previous one instead of stacking them.
 */
package app.binding;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.ListenerUtil;

import com.branelor.newhope.R;

public class TextViewBindings {

    public interface TextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface BeforeTextChangedListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface AfterTextChangedListener {
        void afterTextChanged(Editable s);
    }

    /**
     * Converts the current text to a plain String, which drops any spans it carries.
     */
    public static String getTextString(TextView textView) {
        return textView.getText().toString();
    }

    /**
     * Edits the view's existing filters instead of replacing them. The first LengthFilter found is
     * swapped for one with maxLen, or a new one is appended, so other filters keep their order.
     * Example: filters [A, LengthFilter(10)] with maxLen 20 become [A, LengthFilter(20)], and
     * filters [A] become [A, LengthFilter(20)].
     */
    public static void setMaxLength(TextView textView, int maxLen) {
        InputFilter[] filterArray = textView.getFilters();
        boolean replaced = false;
        if (filterArray != null) {
            int index = 0;
            for (InputFilter filter : filterArray) {
                if (filter instanceof InputFilter.LengthFilter) {
                    // Get current max length
                    int currentMaxLength = ((InputFilter.LengthFilter) filter).getMax();
                    // When the max already equals maxLen, the existing filter object stays in the
                    // array.
                    if (currentMaxLength != maxLen) {
                        // replace this InputFilter with a new LengthFilter with the new max length
                        filterArray[index] = new InputFilter.LengthFilter(maxLen);
                    }
                    // Set even when the max already matched, so the append branch below does not
                    // add a second LengthFilter.
                    replaced = true;
                    // only this filter was sought
                    break;
                }
                index++;
            }
            // no InputFilter.LengthFilter was found, add a new filter to the end
            if (!replaced) {
                // Grows the array by one and copies the old filters in front, so the new
                // LengthFilter runs after all of them.
                int origSize = filterArray.length;
                InputFilter[] newArray = new InputFilter[origSize + 1];
                System.arraycopy(filterArray, 0, newArray, 0, filterArray.length);
                newArray[origSize] = new InputFilter.LengthFilter(maxLen);
                filterArray = newArray;
            }
        } else {
            // there are no filters at all, just add the new one
            filterArray = new InputFilter[] { new InputFilter.LengthFilter(maxLen) };
        }
        // Runs in every branch, including the one where the length was already maxLen.
        textView.setFilters(filterArray);
    }

    /**
     * A new watcher is built only when textAttrChanged is non-null. It calls
     * textAttrChanged.onChange once for each onTextChanged, so two-way binding can read the edited
     * text back.
     */
    public static void bindTextWatcher(TextView textView, final BeforeTextChangedListener before,
                                       final TextChangedListener on, final AfterTextChangedListener after,
                                       final InverseBindingListener textAttrChanged) {
        TextWatcher newValue = null;
        // Only the inverse binding listener is forwarded; the other listeners are always null here.
        if (textAttrChanged != null) {
            newValue = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    BeforeTextChangedListener beforeListener = null;
                    if (beforeListener != null) {
                        beforeListener.beforeTextChanged(s, start, count, after);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    TextChangedListener onListener = null;
                    if (onListener != null) {
                        onListener.onTextChanged(s, start, before, count);
                    }
                    if (textAttrChanged != null) {
                        textAttrChanged.onChange();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    AfterTextChangedListener afterListener = null;
                    if (afterListener != null) {
                        afterListener.afterTextChanged(s);
                    }
                }
            };
        }
        // The previously registered watcher is kept in the view's tag.
        // The tag is overwritten even with null, so a call without textAttrChanged detaches the
        // previous watcher and leaves none.
        final TextWatcher oldValue = ListenerUtil.trackListener(textView, newValue, R.id.textWatcher);
        // Removing the tracked watcher before adding the new one leaves at most one watcher from
        // this method attached to the view.
        if (oldValue != null) {
            textView.removeTextChangedListener(oldValue);
        }
        if (newValue != null) {
            textView.addTextChangedListener(newValue);
        }
    }

    /**
     * Identity, or null text against an empty view, counts as no change. Spanned input is compared
     * with equals, so changed spans still trigger a write. Other input is compared character by
     * character, so a String "abc" written over a displayed "abc" is skipped even though the two
     * objects differ in type. Null text over non-empty text falls through, and setText(null)
     * clears the view.
     */
    public static void setTextIfChanged(TextView textView, CharSequence text) {
        CharSequence old = textView.getText();
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(old)) {
                return; // No change in the spans, so don't set anything.
            }
        } else if (!haveContentsChanged(text, old)) {
            return; // No content changes, so don't set anything.
        }
        textView.setText(text);
    }

    /**
     * Returns true when exactly one argument is null and false when both are null. Otherwise it
     * compares the lengths, then each character. Example: "ab" against "ac" has equal lengths but
     * differs at index 1, so it returns true.
     */
    private static boolean haveContentsChanged(CharSequence str1, CharSequence str2) {
        if ((str1 == null) != (str2 == null)) {
            return true;
        } else if (str1 == null) {
            return false;
        }
        final int length = str1.length();
        if (length != str2.length()) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (str1.charAt(i) != str2.charAt(i)) {
                return true;
            }
        }
        return false;
    }
}
