/*
 * Supplies a new QuestionMapper on every get(), while Holder keeps one shared instance of the
 * factory.
 */
package app.forms.details;

import javax.inject.Provider;

public final class AdapterFactory implements Provider {

    @Override
    public Object get() {
        return new QuestionMapper();
    }

    public static final class Holder {
        public static final AdapterFactory INSTANCE = new AdapterFactory();
    }
}
