package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseUpdateAction;
import com.bea.console.cvo.NotesBean;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

import weblogic.management.configuration.CoherenceServerMBean;

/**
 * Action class to update note properties.
 * 
 *
 */
public class ServerConfigNotesUpdated extends BaseUpdateAction {

    /**
     * Executes the update.
     *
     * @param mapping the framework provided action mapping
     * @param request the request object
     * @param handle the handle object to the CoherenceServerMBean
     * @param actionForm the framework provided action form
     */
    public void update(ActionMapping mapping, HttpServletRequest request, Handle handle,
            DynaValidatorForm actionForm) throws Exception {
        // get the MBean
        CoherenceServerMBean coherenceServerMBean = (CoherenceServerMBean) MBeanUtils
                .getMBean((JMXHandle) handle);

        // get the form values
        NotesBean valueBean = (NotesBean) actionForm.get("notes");
        // now update each of their properties on the MBean
        MBeanUtils.updateProperties(coherenceServerMBean, valueBean, mapping.getName());
    }

}
