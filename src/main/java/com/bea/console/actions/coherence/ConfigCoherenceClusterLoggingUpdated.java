/*
 * Saves the cluster logging form. It finds the Coherence descriptor for the request and handle,
 * then passes the descriptor's logging-parameters child to MBeanUtils.updateProperties together
 * with the form bean. Only that child is passed; the resource MBean and the descriptor's top
 * level, which the display page also reads, are not.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseUpdateAction;
import com.bea.console.cvo.coherence.CoherenceClusterConfigLoggingBean;
import com.bea.console.handles.Handle;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

import weblogic.coherence.descriptor.wl.CoherenceLoggingParamsBean;
import weblogic.coherence.descriptor.wl.WeblogicCoherenceBean;

public class ConfigCoherenceClusterLoggingUpdated extends BaseUpdateAction {
  public void update(ActionMapping mapping,
      HttpServletRequest request,
      Handle handle,
      DynaValidatorForm form) 
  throws Exception {

    WeblogicCoherenceBean wcBean = CoherenceUtils.getWeblogicCoherenceBean(request, handle);
    CoherenceLoggingParamsBean cparams = wcBean.getCoherenceLoggingParams();
    
    CoherenceClusterConfigLoggingBean cconfigLoggingBean = (CoherenceClusterConfigLoggingBean)form.get("coherenceClusterConfigLogging");    
    // The target bean comes first and the form bean second, the reverse of the fetchProperties
    // order; the mapping name goes third.
    MBeanUtils.updateProperties(cparams,cconfigLoggingBean,mapping.getName());	  
    
  }
}
