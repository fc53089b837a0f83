/*
 * Saves the persistence form. It finds the Coherence descriptor for the request and handle and
 * passes its persistence-parameters child to MBeanUtils.updateProperties together with the form
 * bean. Nothing is passed for the system resource MBean or the descriptor's top level, even though
 * the display page reads them.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseUpdateAction;
import com.bea.console.cvo.coherence.CoherenceClusterConfigPersistenceBean;
import com.bea.console.handles.Handle;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

import weblogic.coherence.descriptor.wl.CoherencePersistenceParamsBean;
import weblogic.coherence.descriptor.wl.WeblogicCoherenceBean;

public class ConfigCoherenceClusterPersistenceUpdated extends BaseUpdateAction {
  public void update(ActionMapping mapping,
      HttpServletRequest request,
      Handle handle,
      DynaValidatorForm form) 
  throws Exception {
    WeblogicCoherenceBean wcBean = CoherenceUtils.getWeblogicCoherenceBean(request, handle);
    CoherencePersistenceParamsBean cparams = wcBean.getCoherencePersistenceParams();

    CoherenceClusterConfigPersistenceBean cconfigPersistenceBean = (CoherenceClusterConfigPersistenceBean)form.get("coherenceClusterConfigPersistence");        
    // The target comes first, then the form bean, then the mapping name.
    MBeanUtils.updateProperties(cparams,cconfigPersistenceBean,mapping.getName());	  
    
  }
}
