/*
 * Creates a new ApplicationComponent.ProductC1 on every get from the given component's component
 * field and null.
 */
package app.di2;

public class ModuleFactoryJ implements javax.inject.Provider<Object> {
  public final ApplicationComponent module;

  public ModuleFactoryJ(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new ApplicationComponent.ProductC1(module.component, null);
  }
}
