package com.bea.console.handles;

/**
 * Handle of one module of an application deployment: component 0 is the deployment's object
 * name, component 1 the module URI.
 */
public class ModuleHandle extends JMXHandle {
  private static final long serialVersionUID = 1;

  public ModuleHandle(String objectIdentifier) {
    setType(ModuleHandle.class);
    setObjectIdentifier(objectIdentifier);
  }

  public String getModuleUri() {
    return getComponent(1);
  }

  public String getDisplayName() {
    // The module URI. It is null if the identifier has no second component.
    return getModuleUri();
  }
}
