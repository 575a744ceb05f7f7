/*
 * Swipe-refresh handler that hides the spinner at once and then runs the refresh function, so the
 * indicator does not wait for the work to finish.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SwipeRefreshLayout view;
    public final kotlin.jvm.functions.Function0 function;

    public RefreshListener(SwipeRefreshLayout view, kotlin.jvm.functions.Function0 function) {
        this.view = view;
        this.function = function;
    }

    @Override
    public final void onRefresh() {
        SwipeRefreshLayout view = this.view;
        kotlin.jvm.functions.Function0 function = this.function;
        app.util.Checks.checkNotNullParameter(view, "$view");
        app.util.Checks.checkNotNullParameter(function, "$function");
        // The spinner is cleared before invoke, so the function can turn refreshing back on if it
        // needs to.
        view.setRefreshing(false);
        function.invoke();
    }
}
