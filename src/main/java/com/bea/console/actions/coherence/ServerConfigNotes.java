package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseDisplayAction;
import com.bea.console.cvo.NotesBean;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

import weblogic.management.configuration.CoherenceServerMBean;

/**
 * Action class to load data for the Server Configuration -> Notes page
 *
 */
public class ServerConfigNotes extends BaseDisplayAction {

    /**
     * Populates the form with the notes of the Coherence server.
     *
     * @param mapping the framework provided action mapping
     * @param request the request object
     * @param handle the handle object to the CoherenceServerMBean
     * @param actionForm the framework provided action form
     * @throws Exception allowed to propagate up
     */
    protected void display(ActionMapping mapping, HttpServletRequest request, Handle handle,
            DynaActionForm actionForm) throws Exception {
        // get the MBean
        CoherenceServerMBean coherenceServerMBean = (CoherenceServerMBean) MBeanUtils.getMBean((JMXHandle) handle);

        // update the form with it's values
        NotesBean valueBean = (NotesBean) actionForm.get("notes");
        // Notes are read through the generic property copy, so the bean field names must match the
        // MBean attributes.
        MBeanUtils.fetchProperties(valueBean, coherenceServerMBean);
    }

    /**
     * This method is used to set the scoping object type for this action
     */
    public String getScopingObjectType() {
        // Scopes this page to a single Coherence server.
        return "CoherenceServer";
    }
}
