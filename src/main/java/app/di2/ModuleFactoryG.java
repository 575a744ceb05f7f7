/*
 * Creates a new ApplicationComponent.ProductA1 on every get from the given component's component
 * field and null.
 */
package app.di2;

public class ModuleFactoryG implements javax.inject.Provider<Object> {
  public final ApplicationComponent module;

  public ModuleFactoryG(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new ApplicationComponent.ProductA1(module.component, null);
  }
}
