/*
 * Provider that dispatches on mode to one of four bindings. Mode 0 returns an object from
 * ManagerFunctions. Mode 1 and the default branch create Retrofit services, AthleticsAPI and
 * OrganizationAPI. Mode 2 builds a HomeRepository from two providers. The three-argument
 * constructor accepts any mode, so its caller must pass an owner of the type that mode casts to;
 * the two-provider constructor always sets mode 2.
 */
package app.di2;

import athletics.AthleticsAPI;
import home.HomeRepository;
import manager.ManagerFunctions;
import network.NetworkModule;
import organization.OrganizationAPI;
import remote.HomeRemoteSource;
import organization.OrganizationRepository;

import java.util.Objects;

public final class ApiServiceProvider implements javax.inject.Provider {
  // Selects which binding this provider serves.
  public final int mode;

  /**
   * Holds an AppModule for mode 0, a NetworkModule for mode 1 and the default branch, and a
   * Provider of HomeRemoteSource for mode 2.
   */
  public final Object owner;

  public final javax.inject.Provider provider;

  public ApiServiceProvider(
      Object owner,
      javax.inject.Provider provider,
      int mode) {

    this.mode = mode;

    this.owner = owner;

    this.provider = provider;
  }

  public ApiServiceProvider(
      javax.inject.Provider provider,
      javax.inject.Provider owner) {

    this.mode = 2;

    this.provider = provider;

    this.owner = owner;
  }

  @Override
  public Object get() {
    switch (this.mode) {

      case 0: {
        return MainActivityAPIForActivity((app.di.AppModule) this.owner, (ManagerFunctions) this.provider.get());
      }

      case 1: {
        return MainActivityAPIForActivity((NetworkModule) this.owner, (retrofit2.Retrofit) this.provider.get());
      }

      case 2: {
        return featureStoreManagerModule((OrganizationRepository) this.provider.get(), (HomeRemoteSource) ((javax.inject.Provider) this.owner).get());
      }

      // Any mode other than 0, 1 or 2, for example 3, lands here and casts owner to NetworkModule.
      default: {
        return MainActivityAPIForService((NetworkModule) this.owner, (retrofit2.Retrofit) this.provider.get());
      }
    }
  }

  /**
   * Shares its name with the next method; get selects the overload from the argument types.
   * Returns whatever managerFunctions.get(-1) yields, and the module is only null-checked.
   */
  public static Object MainActivityAPIForActivity(app.di.AppModule fragmentModule,
      ManagerFunctions managerFunctions) {
    Objects.requireNonNull(fragmentModule);
    return managerFunctions.get(-1);
  }

  /**
   * Overload selected when the arguments are a NetworkModule and a Retrofit; each call creates a
   * new AthleticsAPI.
   */
  public static AthleticsAPI MainActivityAPIForActivity(NetworkModule Module,
      retrofit2.Retrofit retrofit) {
    Objects.requireNonNull(Module);
    AthleticsAPI managerAPIForActivity = retrofit.create(AthleticsAPI.class);
    return managerAPIForActivity;
  }

  public static HomeRepository featureStoreManagerModule(
      OrganizationRepository mainRepository, HomeRemoteSource homeRemoteSource) {
    HomeRepository instance = new HomeRepository(mainRepository, homeRemoteSource);
    return instance;
  }

  public static OrganizationAPI MainActivityAPIForService(NetworkModule Module,
      retrofit2.Retrofit retrofit) {
    Objects.requireNonNull(Module);
    OrganizationAPI managerAPIForActivity = retrofit.create(OrganizationAPI.class);
    return managerAPIForActivity;
  }
}
