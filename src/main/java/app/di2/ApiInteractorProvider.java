/*
 * A single Provider class that serves two bindings, chosen by which constructor built it. Mode 0
 * creates an ApplicationAPI from the Retrofit instance its provider returns. Mode 1 creates an
 * OrganizationInteractor from a DatabaseClient and an OrganizationRepository taken from two
 * providers. Each get queries the wrapped providers again and builds a new result.
 */
package app.di2;

import applications.ApplicationAPI;
import database.DatabaseClient;
import interactor.OrganizationInteractor;
import organization.OrganizationRepository;

import java.util.Objects;

public final class ApiInteractorProvider implements javax.inject.Provider {
  // Selects which binding this provider serves.
  public final int mode;

  public final javax.inject.Provider provider;

  /**
   * Holds the AppModule in mode 0 and a second Provider in mode 1. get casts it according to the
   * mode, so a mismatched pairing fails with ClassCastException.
   */
  public final Object owner;

  public ApiInteractorProvider(
      app.di.AppModule owner,
      javax.inject.Provider provider) {

    this.mode = 0;

    this.owner = owner;

    this.provider = provider;
  }

  public ApiInteractorProvider(
      javax.inject.Provider provider,
      javax.inject.Provider owner) {

    this.mode = 1;

    this.provider = provider;

    this.owner = owner;
  }

  @Override
  public Object get() {
    switch (this.mode) {

      case 0: {
        return ApplicationAPIForFragment((app.di.AppModule) this.owner, (retrofit2.Retrofit) this.provider.get());
      }

      // Only the two constructors set the mode, to 0 or 1, so this branch serves mode 1.
      default: {
        return loaderFacade((DatabaseClient) this.provider.get(), (OrganizationRepository) ((javax.inject.Provider) this.owner).get());
      }
    }
  }

  public static ApplicationAPI ApplicationAPIForFragment(app.di.AppModule fragmentModule,
      retrofit2.Retrofit retrofit) {
    // The module is only null-checked, and the service is created from the Retrofit instance
    // alone.
    Objects.requireNonNull(fragmentModule);
    ApplicationAPI applicationAPIForFragment = retrofit.create(ApplicationAPI.class);
    return applicationAPIForFragment;
  }

  public static OrganizationInteractor loaderFacade(DatabaseClient databaseClient,
      OrganizationRepository mainRepository) {
    OrganizationInteractor instance = new OrganizationInteractor(databaseClient, mainRepository);
    return instance;
  }
}
