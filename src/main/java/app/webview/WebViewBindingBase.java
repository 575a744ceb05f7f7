package app.webview;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Base of the web view fragment layout's binding: the app bar, its toolbar and the web view. The
 * layout has no variables.
 */
public abstract class WebViewBindingBase extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final MaterialToolbar toolbar;
    public final WebView webView;

    protected WebViewBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AppBarLayout appBarLayout, MaterialToolbar toolbar, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
