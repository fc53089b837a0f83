/*
 * Saves the socket address form. It resolves the descriptor bean the same way the display action
 * does, through CoherenceUtils with the request and handle, then passes it and the form bean to
 * MBeanUtils.updateProperties.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseUpdateAction;
import com.bea.console.cvo.coherence.CoherenceConfigSocketAddressBean;
import com.bea.console.handles.Handle;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

import weblogic.coherence.descriptor.wl.CoherenceSocketAddressBean;

public class ConfigSocketAddressUpdated extends BaseUpdateAction{

  public void update(ActionMapping mapping, HttpServletRequest request, Handle handle, DynaValidatorForm form)
      throws Exception {
    CoherenceSocketAddressBean socketAddressBean = CoherenceUtils.getSocketAddressBean(request, handle);
    CoherenceConfigSocketAddressBean coherenceConfigSocketAddressBean = (CoherenceConfigSocketAddressBean)form.get("coherenceConfigSocketAddress");    
    // The descriptor bean comes first and the form bean second; the mapping name is passed as the
    // third argument.
    MBeanUtils.updateProperties(socketAddressBean, coherenceConfigSocketAddressBean, mapping.getName());
  }
}
