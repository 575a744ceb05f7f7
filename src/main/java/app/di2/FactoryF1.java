/*
 * Creates a new ApplicationComponent.ProductG on every get, passing the module's
 * applicationComponent and subcomponent, plus null.
 */
package app.di2;

public class FactoryF1 implements javax.inject.Provider<Object> {
  public final ApplicationComponent.ComponentModules module;

  public FactoryF1(ApplicationComponent.ComponentModules module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new ApplicationComponent.ProductG(module.applicationComponent, module.subcomponent, null);
  }
}
