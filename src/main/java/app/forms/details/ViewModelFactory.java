package app.forms.details;

import app.forms.repository.FormRepository;
import app.organization.OrganizationRepository;

import lm.a_2;

/**
 * Builds a new FormV2DetailsViewModel on every get(). Each dependency is pulled from its provider
 * at that moment, in this order.
 */
public final class ViewModelFactory implements a_2 {
    public final a_2<OrganizationRepository> first;
    public final a_2<FormRepository> second;
    public final a_2<QuestionMapper> third;

    public ViewModelFactory(a_2<OrganizationRepository> organizationRepository, a_2<FormRepository> formRepository, a_2<QuestionMapper> questionMapperDependencyProvider) {
        this.first = organizationRepository;
        this.second = formRepository;
        this.third = questionMapperDependencyProvider;
    }

    @Override
    public Object get() {
        OrganizationRepository organizationRepository = first.get();
        FormRepository formRepository = second.get();
        QuestionMapper questionMapper = third.get();
        return new FormV2DetailsViewModel(organizationRepository, formRepository, questionMapper);
    }
}
