/*
 * Creates a new ApplicationComponent.ProductA on every get from the given component's component
 * field and null.
 */
package app.di2;

public class ModuleFactoryK implements javax.inject.Provider<Object> {
  public final ApplicationComponent module;

  public ModuleFactoryK(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new ApplicationComponent.ProductA(module.component, null);
  }
}
