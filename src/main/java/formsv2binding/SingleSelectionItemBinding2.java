/*
 * Binds one row of the single_selection_item layout, a radio button at the root whose checked
 * state mirrors the entry's selected flag. Setting the option stores it and schedules a rebind
 * through the base class's dirty flags. bind() applies the flag on the next pass and leaves the
 * button's text to the layout. No listener is attached, so data flows only from entry to view.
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
 * One option of a choice question, checked when it is chosen.
 */
public class SingleSelectionItemBinding2 extends FormsV2Binding {
    public final com.google.android.material.radiobutton.MaterialRadioButton radioButton;
    private app.forms.model.Entry option;

    public SingleSelectionItemBinding2(DataBindingComponent bindingComponent, View root) {
        // A single binding slot: mapBindings returns just the root, which the constructor casts to
        // the radio button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, viewIds));
    }

    private SingleSelectionItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.radioButton = (com.google.android.material.radiobutton.MaterialRadioButton) bindings[0];
        invalidateAll();
    }

    public static SingleSelectionItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.single_selection_item, parent, attachToParent);
    }

    public app.forms.model.Entry getOption() {
        return option;
    }

    public void setOption(app.forms.model.Entry option) {
        this.option = option;
        variableChanged();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == BR.option) {
            setOption((app.forms.model.Entry) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void bind() {
        // A null entry and an unselected one both leave the button unchecked.
        radioButton.setChecked(option != null && option.getSelected());
    }

    // The views found by id, by their index in the bindings (0 is the root).
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
    }
}
