/*
 * Provider that returns a newly built ReportState on every get, using the source's first and
 * second values and null for the last argument.
 */
package app.di2;

import app.di.DependencyProvider;
import app.di.component.ComponentModules;
import app.di.component.ReportState;

public class ReportStateFactory implements DependencyProvider<Object>{
    public final ComponentModules source;

    public ReportStateFactory(ComponentModules source) {
        this.source = source;
    }

    @Override
    public Object get() {
        return new ReportState(source.first, source.second, null);
    }
}
