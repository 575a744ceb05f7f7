/*
 * Creates a new ApplicationComponent.ProductK2 on every get, passing the module's
 * applicationComponent and subcomponent, plus null.
 */
package app.di2;

public class FactoryL1 implements javax.inject.Provider<Object> {
  public final ApplicationComponent.ComponentModules module;

  public FactoryL1(ApplicationComponent.ComponentModules module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new ApplicationComponent.ProductK2(module.applicationComponent, module.subcomponent, null);
  }
}
