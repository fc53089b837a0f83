/*
 * Saves one well-known address entry. It resolves the descriptor bean the same way the display
 * action does, through CoherenceUtils with the request and handle, then passes that bean and the
 * form bean to MBeanUtils.updateProperties.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseUpdateAction;
import com.bea.console.cvo.coherence.CoherenceClusterConfigWellKnownAddressBean;
import com.bea.console.handles.Handle;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

import weblogic.coherence.descriptor.wl.CoherenceClusterWellKnownAddressBean;

public class ConfigCoherenceClusterWellKnownAddressUpdated extends BaseUpdateAction{
  public void update(ActionMapping mapping, HttpServletRequest request, Handle handle, DynaValidatorForm form)
      throws Exception {

    CoherenceClusterWellKnownAddressBean wkaBean = CoherenceUtils.getWellKnownAddressBean(request, handle);
    
    CoherenceClusterConfigWellKnownAddressBean coherenceClusterConfigWellKnownAddressBean = (CoherenceClusterConfigWellKnownAddressBean) form
        .get("coherenceClusterConfigWellKnownAddress");

    // The descriptor bean comes first and the form bean second; the mapping name is passed as the
    // third argument.
    MBeanUtils.updateProperties(wkaBean, coherenceClusterConfigWellKnownAddressBean, mapping.getName());
  }
}
