/*
 * Typed holder for the v2 form details layout, built on FormsV2Binding. It exposes the toolbar,
 * question list, required-pending label and submit button, plus one variable, the
 * FormV2DetailsViewModel. Setting the view model, either directly or through setVariable with
 * BR.viewModel, stores it and calls variableChanged. bind() is empty, so this class updates no
 * view from the model itself. inflate creates the binding through DataBindingUtil from
 * form_v2_details_fragment.
 */
package forms;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import formsv2binding.FormsV2Binding;

import com.branelor.newhope.BR;
import com.branelor.newhope.R;

/**
 * The form details screen: toolbar, question list, the required-questions notice and the submit button.
 */
public class FormV2DetailsBinding extends FormsV2Binding {
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView requiredPendingLabel;
    public final com.google.android.material.button.MaterialButton btnSubmit;
    private app.forms.details.FormV2DetailsViewModel viewModel;

    public FormV2DetailsBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0 and the four ids of viewIds at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private FormV2DetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.toolbar = (com.google.android.material.appbar.MaterialToolbar) bindings[1];
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.requiredPendingLabel = (android.widget.TextView) bindings[3];
        this.btnSubmit = (com.google.android.material.button.MaterialButton) bindings[4];
        invalidateAll();
    }

    public static FormV2DetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, parent only supplies layout params, and the root is not added
        // to it.
        return DataBindingUtil.inflate(inflater, R.layout.form_v2_details_fragment, parent, attachToParent);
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
        if (variableId == BR.viewModel) {
            setViewModel((app.forms.details.FormV2DetailsViewModel) variable);
            return true;
        }
        // Any other id returns false, since the variable does not belong to this layout.
        return false;
    }

    @Override
    protected void bind() {
    }

    // The views found by id, by their index in the bindings (0 is the root).
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.recyclerView, 2);
        viewIds.put(R.id.requiredPendingLabel, 3);
        viewIds.put(R.id.btnSubmit, 4);
    }
}
