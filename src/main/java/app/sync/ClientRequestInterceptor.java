/*
 * Function adapter that takes a SyncRecord and saves it through the owning SyncManager's records
 * store, returning whatever save returns.
 */
package app.sync;

import app.functions.Function1Transform;
import app.model.SyncRecord;
import app.util.Checks;

public final class ClientRequestInterceptor implements Function1Transform {
    public final SyncManager owner;

    public ClientRequestInterceptor(SyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object transform(Object arg) {
        SyncManager owner = this.owner;
        // The argument is cast without a check, so any other type throws ClassCastException.
        SyncRecord request = (SyncRecord) arg;
        Checks.checkNotNullParameter(owner, "this$0");
        return owner.records.save(request);
    }
}
