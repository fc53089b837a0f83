package com.bea.console.pageflows;

import com.bea.console.actionforms.NonDynaGenericDeleteForm;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.struts.util.LabelValueBean;

/**
 * Base of the assistants that delete security objects such as roles: the chosen rows are kept
 * for the nested flow that confirms and deletes them.
 */
public class DeletePageFlowController extends BasePageFlowController {
  private static final long serialVersionUID = 1;

  /**
   * Kept at page-flow scope so that the nested flow that confirms and deletes the rows sees the
   * same choice.
   */
  protected NonDynaGenericDeleteForm pageFlowScopedDeleteForm;

  /**
   * @return a label/value bean (display name, handle text) for each handle
   */
  protected Collection getSecurityNamedContents(Handle[] handles) {
    Collection<LabelValueBean> named = new ArrayList<LabelValueBean>();
    for (Handle handle : handles) {
      // A JMX handle shows its display name; any other handle shows its own text, so its label and
      // value are the same.
      String name = handle instanceof JMXHandle ? ((JMXHandle) handle).getDisplayName() : String.valueOf(handle);
      named.add(new LabelValueBean(name, handle.toString()));
    }
    return named;
  }
}
