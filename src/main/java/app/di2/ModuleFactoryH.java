/*
 * Creates a new ApplicationComponent.ProductS0 on every get from the given component's component
 * field and null.
 */
package app.di2;

public class ModuleFactoryH implements javax.inject.Provider<Object> {
  public final ApplicationComponent module;

  public ModuleFactoryH(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new ApplicationComponent.ProductS0(module.component, null);
  }
}
