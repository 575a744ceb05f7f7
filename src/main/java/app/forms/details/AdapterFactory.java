package app.forms.details;

import lm.a_2;

/**
 * Every get() returns a new QuestionMapper. Holder keeps one shared factory.
 */
public final class AdapterFactory implements a_2 {

    @Override
    public Object get() {
        return new QuestionMapper();
    }

    public static final class Holder {
        public static final AdapterFactory INSTANCE = new AdapterFactory();
    }
}
