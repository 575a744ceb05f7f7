/*
 * Forwards a click to the owning OptionListAdapter's listener with the Entry bound at
 * construction, so the callback gets the item captured when the listener was made, not one looked
 * up at click time.
 */
package app.forms.details;

import android.view.View;

import app.forms.model.Entry;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final OptionListAdapter owner;
    public final Entry item;

    public ItemClickListener(OptionListAdapter owner, Entry item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        OptionListAdapter owner = this.owner;
        Entry item = this.item;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        owner.listener.onOptionClicked(item);
    }

}
