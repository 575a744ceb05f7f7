/*
 * Holds the image editor's views, looked up once through mapBindings from the ids in viewIds. It
 * keeps no dirty flags: executeBindings does nothing, hasPendingBindings is always false, and
 * invalidateAll only asks for a rebind that has nothing to apply.
 */
package imagelayout;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.newhope.R;

/**
 * Binding of the image editor: its toolbar (delete, crop and rotate), the crop view of the selected
 * image, the images and the editor button. It binds no variables.
 */
public class ImageEditorBinding extends ViewDataBinding {
    /** The layout's root (read as a field by the shared observers). */
    public final View root;
    public final Toolbar toolbar;
    public final CropImageView cropImageView;
    public final RecyclerView imagesRecyclerView;
    public final Button editorButton;

    public ImageEditorBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at index 0, then the toolbar, crop view, images list and editor
        // button at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private ImageEditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The root view passed in, kept in a public field as well as through the base class's
        // getRoot().
        this.root = root;
        toolbar = (Toolbar) bindings[1];
        cropImageView = (CropImageView) bindings[2];
        imagesRecyclerView = (RecyclerView) bindings[3];
        editorButton = (Button) bindings[4];
        ((View) bindings[0]).setTag(null);
        // Lets the data-binding library find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.crop_image_view, 2);
        viewIds.put(R.id.images_recycler_view, 3);
        viewIds.put(R.id.editor_button, 4);
    }
}
