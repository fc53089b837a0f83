/*
 * Loads the notes form for a Coherence cluster system resource. It resolves the request's JMX
 * handle to that MBean and hands it, with the form's NotesBean, to MBeanUtils.fetchProperties.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseDisplayAction;
import com.bea.console.cvo.NotesBean;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;

public class ConfigCoherenceClusterNotes extends BaseDisplayAction {

  protected void display(ActionMapping mapping,
      HttpServletRequest request,
      Handle handle,
      DynaActionForm form) 
  throws Exception {

    CoherenceClusterSystemResourceMBean dCoherenceMbean = (CoherenceClusterSystemResourceMBean) MBeanUtils.getMBean((JMXHandle)handle);
  
    // The form must define a "notes" property holding a NotesBean; a value of another type fails
    // this cast.
    NotesBean notesBean = (NotesBean)form.get("notes"); 
    MBeanUtils.fetchProperties(notesBean,dCoherenceMbean);   
    
  }

  public String getScopingObjectType() {
    // Only the system resource type is named, because notes are read from the MBean alone and no
    // descriptor is involved.
    return "CoherenceClusterSystemResource";
  }
}
