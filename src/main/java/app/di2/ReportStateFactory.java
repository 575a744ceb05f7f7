package app.di2;

import javax.inject.Provider;

import app.di.component.ReportState;

public class ReportStateFactory implements Provider<Object>{
    public final ApplicationComponent.ComponentModules source;

    public ReportStateFactory(ApplicationComponent.ComponentModules source) {
        this.source = source;
    }

    @Override
    public Object get() {
        // Builds a new ReportState on every call; the third argument is always null.
        return new ReportState(source.applicationComponent, source.subcomponent, null);
    }
}
