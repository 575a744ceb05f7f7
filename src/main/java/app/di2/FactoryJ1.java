/*
 * Creates a new ApplicationComponent.ProductY1 on every get, passing the module's
 * applicationComponent and subcomponent, plus null.
 */
package app.di2;

public class FactoryJ1 implements javax.inject.Provider<Object> {
  public final ApplicationComponent.ComponentModules module;

  public FactoryJ1(ApplicationComponent.ComponentModules module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new ApplicationComponent.ProductY1(module.applicationComponent, module.subcomponent, null);
  }
}
