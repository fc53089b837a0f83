/*
 * Loads a Coherence socket address for display. CoherenceUtils resolves the request and handle to
 * the socket address descriptor bean, and the form's socket address bean is passed with it to
 * MBeanUtils.fetchProperties.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseDisplayAction;
import com.bea.console.cvo.coherence.CoherenceConfigSocketAddressBean;
import com.bea.console.handles.Handle;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

import weblogic.coherence.descriptor.wl.CoherenceSocketAddressBean;
import weblogic.management.utils.NotFoundException;

public class ConfigSocketAddress extends BaseDisplayAction{
  protected void display(ActionMapping mapping, HttpServletRequest request, Handle handle, DynaActionForm form)
  throws Exception {
    CoherenceSocketAddressBean socketAddressBean = CoherenceUtils.getSocketAddressBean(request, handle);
    // When no socket address is found, display stops with NotFoundException before the form is
    // touched, so no empty form is shown as if the entry existed.
    if (socketAddressBean == null) throw new NotFoundException("Socket Address not found");
    // The form property name is the same one the update action reads.
    CoherenceConfigSocketAddressBean coherenceConfigSocketAddressBean = (CoherenceConfigSocketAddressBean)form.get("coherenceConfigSocketAddress");
    MBeanUtils.fetchProperties(coherenceConfigSocketAddressBean, socketAddressBean);    
  }

  public String getScopingObjectType() {
    // Scoped to the socket address itself rather than to the enclosing system resource.
    return "CoherenceSocketAddress";
  }

}
