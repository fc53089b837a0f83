/*
 * Saves the notes form by resolving the JMX handle to the Coherence cluster system resource MBean
 * and passing it, with the form's NotesBean, to MBeanUtils.updateProperties. Unlike the
 * descriptor-based update actions beside it, the target here is the resource MBean itself.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseUpdateAction;
import com.bea.console.cvo.NotesBean;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;

public class ConfigCoherenceClusterNotesUpdated extends BaseUpdateAction {

  public void update(ActionMapping mapping,
      HttpServletRequest request,
      Handle handle,
      DynaValidatorForm form) 
  throws Exception {

    CoherenceClusterSystemResourceMBean dCoherenceMbean = (CoherenceClusterSystemResourceMBean) MBeanUtils.getMBean((JMXHandle)handle);
  
    NotesBean notesBean = (NotesBean)form.get("notes"); 
    // The mapping name is passed as the third argument, after the target MBean and the form bean.
    MBeanUtils.updateProperties(dCoherenceMbean,notesBean,mapping.getName());   
    
  }

}
