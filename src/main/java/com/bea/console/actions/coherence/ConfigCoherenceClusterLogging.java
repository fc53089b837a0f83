/*
 * Prepares the cluster logging page for display. It reads three objects through one handle: the
 * Coherence cluster system resource MBean, its WeblogicCoherenceBean descriptor, and that
 * descriptor's logging parameters. The same form bean is handed to MBeanUtils.fetchProperties once
 * for each of them.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseDisplayAction;
import com.bea.console.cvo.coherence.CoherenceClusterConfigLoggingBean;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

import weblogic.coherence.descriptor.wl.CoherenceLoggingParamsBean;
import weblogic.coherence.descriptor.wl.WeblogicCoherenceBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;

public class ConfigCoherenceClusterLogging extends BaseDisplayAction{

  protected void display(ActionMapping mapping,
      HttpServletRequest request,
      Handle handle,
      DynaActionForm form) 
  throws Exception {
    // The handle must be a JMXHandle; any other handle type fails this cast with
    // ClassCastException before anything is read.
    CoherenceClusterSystemResourceMBean dCoherenceMbean = (CoherenceClusterSystemResourceMBean) MBeanUtils.getMBean((JMXHandle)handle);
    
    WeblogicCoherenceBean wcBean = CoherenceUtils.getWeblogicCoherenceBean(request, handle);
    // The logging parameters are read from the descriptor found through CoherenceUtils, not from
    // the resource MBean.
    CoherenceLoggingParamsBean bean = wcBean.getCoherenceLoggingParams();

	  
    CoherenceClusterConfigLoggingBean cconfigLoggingBean = (CoherenceClusterConfigLoggingBean)form.get("coherenceClusterConfigLogging");    
    
    // The fetches run in a fixed order on one form bean: resource MBean first, then the
    // descriptor, then the logging parameters.
    MBeanUtils.fetchProperties(cconfigLoggingBean,dCoherenceMbean);	
    MBeanUtils.fetchProperties(cconfigLoggingBean,wcBean);
    MBeanUtils.fetchProperties(cconfigLoggingBean,bean);    
  }

  public String getScopingObjectType() {
    // The pipe-joined value names both the system resource type and the descriptor bean class,
    // which are the two objects this display reads.
    return "CoherenceClusterSystemResource|weblogic.coherence.descriptor.wl.WeblogicCoherenceBean";
  }
}
