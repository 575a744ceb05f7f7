/*
 * Adapter that implements six unrelated callback interfaces for different screens, all sharing one
 * untyped target. Each callback casts target to the type it needs: a View for scrolling, a
 * DataSource for getData, a HomeFragment for refresh, an EventsHost.Listener for onEvent, a
 * SearchFragment for onClose and a DocumentsDetailFragment for menu clicks. An instance therefore
 * works only for the callbacks that match the object it was built with, and the others throw
 * ClassCastException.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.app.home.ui.HomeFragment;
import com.branelor.materials.documents.provider.domain.DocumentsFile;
import com.branelor.materials.documents.ui.DocumentsDetailFragment;
import com.branelor.newhope.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import androidx.core.view.ViewCompat;

import source.DataSource;

import kotlin.Unit;

import documents.DocumentsFileState;
import documents.DocumentsMoreAction;

import actions.DocumentActionListener;

import search.SearchFragment;

import event.EventCallback;
import event.UiEvent;

import eventhost.EventsConstants;
import eventhost.EventsHost;

import databinding.SearchFragmentBinding;

import provider.DataProvider;

import kotlin.jvm.internal.Intrinsics;

public final class UiCallbackHolder implements NestedScrollView.OnScrollChangeListener, SearchView.OnCloseListener, DataProvider.Loader, EventCallback, SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {
	/**
	 * The declared type is Object, so the only check on this value is the cast each callback
	 * makes.
	 */
	public final Object target;

	public UiCallbackHolder(Object target) {
		this.target = target;
	}

	@Override
	public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		View view = (View) target;
		// Raise the view while the content is scrolled, flatten it again at the top
		if (scrollY > 0 && ViewCompat.getElevation(view) != 20.0f) {
			ViewCompat.setElevation(view, 20.0f);
		} else if (scrollY == 0 && ViewCompat.getElevation(view) != 0.0f) {
			ViewCompat.setElevation(view, 0.0f);
		}
	}

	@Override
	public Object getData() {
		return ((DataSource) target).load();
	}

	@Override
	public void onRefresh() {
		int tag = HomeFragment.TAG;
		// Setting Unit on the view model's refreshEvent signals that a refresh was requested.
		Intrinsics.checkNotNullParameter((HomeFragment) target, "this$0");
		((HomeFragment) target).getViewModel().refreshEvent.setValue(Unit.INSTANCE);
	}

	@Override
	public void onEvent(UiEvent event) {
		// The event argument is ignored, and every event dismisses the listener.
		int defaultId = EventsConstants.DEFAULT_ID;
		((EventsHost.Listener) target).dismiss();
	}

	@Override
	public boolean onClose() {
		SearchFragment.Companion companion = SearchFragment.Companion;
		Intrinsics.checkNotNullParameter((SearchFragment) target, "this$0");
		SearchFragmentBinding searchFragmentBinding = ((SearchFragment) target).binding;
		// The binding must be set before close; an unset binding throws
		// UninitializedPropertyAccessException.
		if (searchFragmentBinding == null) {
			Intrinsics.throwUninitializedPropertyAccessException("binding");
			throw null;
		}
		// 0 is View.VISIBLE and 8 is View.GONE. Returning false lets SearchView go on with its
		// default close behaviour.
		searchFragmentBinding.searchBar.setVisibility(0);
		SearchFragmentBinding searchFragmentBinding2 = ((SearchFragment) target).binding;
		if (searchFragmentBinding2 != null) {
			searchFragmentBinding2.clearButton.setVisibility(8);
			return false;
		}
		Intrinsics.throwUninitializedPropertyAccessException("binding");
		throw null;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int tag = DocumentsDetailFragment.TAG;
		Intrinsics.checkNotNullParameter((DocumentsDetailFragment) target, "this$0");
		// Only the menu_more item dispatches an action, but every item is reported as handled by
		// the true return.
		if (item.getItemId() == R.id.menu_more) {
			DocumentActionListener documentActionListener = (DocumentActionListener) ((DocumentsDetailFragment) target).moreAction.getValue();
			// The current file from fileState is wrapped in a DocumentsMoreAction and sent to the
			// moreAction listener.
			DocumentsFile documentsFile = ((DocumentsFileState) ((DocumentsDetailFragment) target).fileState.getValue()).file;
			Intrinsics.checkNotNullParameter(documentsFile, "file");
			documentActionListener.dispatch(new DocumentsMoreAction(documentsFile));
		}
		return true;
	}
}
