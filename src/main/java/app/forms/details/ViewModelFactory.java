/*
 * Builds a new FormV2DetailsViewModel on each get(). It asks the three wrapped providers for an
 * organization repository, a form repository and a question mapper, in that order, and passes them
 * to the constructor. Whether those inputs are shared or fresh depends on the providers given.
 */
package app.forms.details;

import app.forms.repository.FormRepository;
import organization.OrganizationRepository;

import javax.inject.Provider;

public final class ViewModelFactory implements Provider {
    public final Provider<OrganizationRepository> first;
    public final Provider<FormRepository> second;
    public final Provider<QuestionMapper> third;

    public ViewModelFactory(Provider<OrganizationRepository> organizationRepository, Provider<FormRepository> formRepository, Provider<QuestionMapper> questionMapperDependencyProvider) {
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
