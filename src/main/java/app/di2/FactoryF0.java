package app.di2;

/**
 * Each get() builds a new ProductG2; nothing is cached.
 */
public class FactoryF0 implements lm.a_2<Object> {
  public final ApplicationComponent.ComponentModules module;

  public FactoryF0(ApplicationComponent.ComponentModules module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return new ApplicationComponent.ProductG2(module.applicationComponent, module.subcomponent, null);
  }
}
