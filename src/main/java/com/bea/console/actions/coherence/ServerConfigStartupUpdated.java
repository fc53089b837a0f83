package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseUpdateAction;
import com.bea.console.cvo.coherence.ServerConfigStartupBean;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

import weblogic.management.configuration.CoherenceServerMBean;
import weblogic.management.configuration.CoherenceServerStartMBean;

/**
 * Action class to update startup properties.
 *
 */
public class ServerConfigStartupUpdated extends BaseUpdateAction {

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
        // get the MBeans
        CoherenceServerMBean coherenceServerMBean = (CoherenceServerMBean) MBeanUtils
                .getMBean((JMXHandle) handle);
        // Updates go to the child server-start MBean, the same one the display action reads from.
        CoherenceServerStartMBean coherenceStartMBean = coherenceServerMBean.getCoherenceServerStart();
        
        // get the form values
        ServerConfigStartupBean valueBean = (ServerConfigStartupBean) actionForm.get("cvo");
        // update each of their properties on the MBean
        MBeanUtils.updateProperties(coherenceStartMBean, valueBean, mapping.getName());
    }

}
