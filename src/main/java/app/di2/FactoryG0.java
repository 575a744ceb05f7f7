/*
 * Creates a new ApplicationComponent.ProductE2 on every get, passing the module's
 * applicationComponent and subcomponent, plus null.
 */
package app.di2;

public class FactoryG0 implements javax.inject.Provider<Object> {
  public final ApplicationComponent.ComponentModules module;

  public FactoryG0(ApplicationComponent.ComponentModules module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new ApplicationComponent.ProductE2(module.applicationComponent, module.subcomponent, null);
  }
}
