/*
 * Creates a new ApplicationComponent.ProductS1 on every get, passing the module's
 * applicationComponent and subcomponent, plus null.
 */
package app.di2;

public class FactoryM1 implements javax.inject.Provider<Object> {
  public final ApplicationComponent.ComponentModules module;

  public FactoryM1(ApplicationComponent.ComponentModules module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new ApplicationComponent.ProductS1(module.applicationComponent, module.subcomponent, null);
  }
}
