/*
 * Loads one well-known address entry for display. CoherenceUtils resolves the request and handle
 * to that address's descriptor bean. The form's well-known-address bean is then passed to
 * MBeanUtils.fetchProperties together with it.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseDisplayAction;
import com.bea.console.cvo.coherence.CoherenceClusterConfigWellKnownAddressBean;
import com.bea.console.handles.Handle;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

import weblogic.coherence.descriptor.wl.CoherenceClusterWellKnownAddressBean;

public class ConfigCoherenceClusterWellKnownAddress extends BaseDisplayAction {

  protected void display(ActionMapping mapping, HttpServletRequest request, Handle handle, DynaActionForm form)
      throws Exception {
    CoherenceClusterWellKnownAddressBean wkaBean = CoherenceUtils.getWellKnownAddressBean(request, handle);

    // The form property name is the same one the update action reads, so one form bean carries the
    // values that are shown and saved.
    CoherenceClusterConfigWellKnownAddressBean coherenceClusterConfigWellKnownAddressBean = (CoherenceClusterConfigWellKnownAddressBean) form
        .get("coherenceClusterConfigWellKnownAddress");
     
    MBeanUtils.fetchProperties(coherenceClusterConfigWellKnownAddressBean, wkaBean);
    
  }

  public String getScopingObjectType() {
    // Scoped to the well-known address itself rather than to the enclosing system resource.
    return "CoherenceClusterWellKnownAddress";
  }

}
