/*
 * Creates a new ApplicationComponent.ProductK on every get from the given component's component
 * field and null.
 */
package app.di2;

public class ModuleFactoryF implements javax.inject.Provider<Object> {
  public final ApplicationComponent module;

  public ModuleFactoryF(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new ApplicationComponent.ProductK(module.component, null);
  }
}
