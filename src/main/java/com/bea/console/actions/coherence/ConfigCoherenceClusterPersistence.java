/*
 * Prepares the cluster persistence page for display. It reads three objects through one handle:
 * the Coherence cluster system resource MBean, its WeblogicCoherenceBean descriptor, and that
 * descriptor's persistence parameters. Each one is handed in turn to MBeanUtils.fetchProperties
 * with the same form bean, so resource-level, descriptor-level and persistence values reach the
 * page together.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseDisplayAction;
import com.bea.console.cvo.coherence.CoherenceClusterConfigPersistenceBean;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

import weblogic.coherence.descriptor.wl.CoherencePersistenceParamsBean;
import weblogic.coherence.descriptor.wl.WeblogicCoherenceBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;

public class ConfigCoherenceClusterPersistence extends BaseDisplayAction{
  protected void display(ActionMapping mapping,
      HttpServletRequest request,
      Handle handle,
      DynaActionForm form) 
  throws Exception {

    // MBeanUtils.getMBean receives the handle cast to JMXHandle, so a handle of any other type
    // fails here first.
    CoherenceClusterSystemResourceMBean dCoherenceMbean = (CoherenceClusterSystemResourceMBean) MBeanUtils.getMBean((JMXHandle)handle);

    WeblogicCoherenceBean wcBean = CoherenceUtils.getWeblogicCoherenceBean(request, handle);
    // The persistence parameters come from the descriptor that CoherenceUtils locates from both
    // the request and the handle.
    CoherencePersistenceParamsBean bean = wcBean.getCoherencePersistenceParams();

    CoherenceClusterConfigPersistenceBean coherenceClusterConfigPersistenceBean = (CoherenceClusterConfigPersistenceBean)form.get("coherenceClusterConfigPersistence");    
    
    // The order is fixed: resource MBean, then descriptor, then persistence parameters, all
    // applied to one form bean.
    MBeanUtils.fetchProperties(coherenceClusterConfigPersistenceBean,dCoherenceMbean);
    MBeanUtils.fetchProperties(coherenceClusterConfigPersistenceBean,wcBean);
    MBeanUtils.fetchProperties(coherenceClusterConfigPersistenceBean,bean);
    
  }

  public String getScopingObjectType() {
    // The two names joined by the pipe match the resource and the descriptor read above.
    return "CoherenceClusterSystemResource|weblogic.coherence.descriptor.wl.WeblogicCoherenceBean";
  }

}
