package com.bea.console.pageflows;

import com.bea.console.actionforms.ConsoleCreateForm;
import com.bea.console.utils.StringUtils;

/**
 * Base of the create assistants: initialisation from the handle context, name checks, a unique
 * proposed name, and the finishing steps.
 */
public abstract class CreatePageFlowController extends BasePageFlowController {
  private static final long serialVersionUID = 1;

  /**
   * Puts the handle context (the object the new one is created in) on the form and lets the
   * assistant initialise it.
   */
  protected boolean doCreateInitialization(ConsoleCreateForm form) throws Exception {
    clearMessages();
    recordUserInteraction("begin");
    // Both clone fields are cleared so that a form left over from an earlier clone does not turn
    // this create into a clone.
    form.setCloneRequest(false);
    form.setClonedObjectHandle(null);
    setHandleContext(form, getHandleContext(form));
    return initializeMyForm(form);
  }

  /**
   * Puts the handle context (the object being cloned) on the form as the clone source and lets
   * the assistant initialise it.
   */
  protected boolean doCloneInitialization(ConsoleCreateForm form) throws Exception {
    clearMessages();
    recordUserInteraction("clone");
    // The clone source is the handle context itself; when there is none, this is no clone request
    // and the form is not initialised.
    form.setClonedObjectHandle(getHandleContext(null, null));
    form.setCloneRequest(form.getClonedObjectHandle() != null);
    // False here leaves the form marked as no clone, with a null source, and initializeMyForm is
    // never called.
    if (!form.isCloneRequest()) {
      return false;
    }
    return initializeMyForm(form);
  }

  /**
   * Reports an empty or taken name, each with its message where a key is given.
   *
   * @return true if the name may be used
   */
  protected boolean validateNameField(String name, String propertyName, String errorsKey, String requiredKey,
      String duplicateKey) {
    String failedKey = null;
    if (StringUtils.isEmptyString(name)) {
      failedKey = requiredKey;
    } else if (!isUniqueName(name)) {
      failedKey = duplicateKey;
    } else {
      return true;
    }
    // The general message, when given, is added before the field message, so it shows above it.
    if (errorsKey != null) {
      addMessage(3, errorsKey);
    }
    // A null required or duplicate key still fails the name; only the field message is left out.
    if (failedKey != null) {
      addMessage(propertyName, 3, failedKey);
    }
    return false;
  }

  /**
   * @return the bundle's seed text followed by the first number that makes a unique name
   */
  protected String getUniqueName(String seedKey) {
    String seed = getResourceBundle().getMessage(getRequest().getLocale(), seedKey);
    // Counting starts at 1 and has no upper bound, so this loops as long as every name is taken.
    // Seed "Item-" with Item-1 taken gives "Item-2".
    for (int i = 1; ; i++) {
      if (isUniqueName(seed + i)) {
        return seed + i;
      }
    }
  }

  /** Records the finish; each assistant's finish checks its own values after it. */
  protected void preFinish(ConsoleCreateForm form) throws Exception {
    recordUserInteraction("finish");
  }

  protected void postFinish(String successKey) {
    if (successKey != null) {
      addMessage(1, successKey);
    }
  }

  protected abstract boolean initializeMyForm(ConsoleCreateForm form);

  /**
   * The default accepts every form; an assistant overrides this to check its own values.
   */
  protected boolean validateMyForm(ConsoleCreateForm form) {
    return true;
  }

  protected abstract boolean isUniqueName(String name);
}
