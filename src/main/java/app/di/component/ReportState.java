package app.di.component;

/**
 * Subcomponent of the report state, built from its two parents.
 */
public final class ReportState {
    public final Object first;
    public final Object second;

    public ReportState(Object first, Object second, Object unused) {
        this.first = first;
        this.second = second;
    }
}
