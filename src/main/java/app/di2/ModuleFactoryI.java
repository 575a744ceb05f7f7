/*
 * Creates a new ApplicationComponent.ProductI on every get from the given component's component
 * field and null.
 */
package app.di2;

public class ModuleFactoryI implements javax.inject.Provider<Object> {
  public final ApplicationComponent module;

  public ModuleFactoryI(ApplicationComponent module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new ApplicationComponent.ProductI(module.component, null);
  }
}
