package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseUpdateAction;
import com.bea.console.cvo.coherence.ServerConfigGeneralBean;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

import weblogic.management.configuration.CoherenceServerMBean;

/**
 * Action class to update general properties.
 *
 */
public class ServerConfigGeneralUpdated extends BaseUpdateAction {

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
        // get the form values from the cvo
        ServerConfigGeneralBean valueBean = (ServerConfigGeneralBean) actionForm.get("cvo");

        // set the machine if a valid value was given
        if (valueBean.isPropertyValueValid("machineName")) {
            // The form holds only a machine name; the lookup turns it into the MBean reference.
            // The value is applied only when marked valid.
            coherenceServerMBean.setMachine(CoherenceUtils.getMachine(valueBean.getMachineName()));
        }

        // set the cluster if a valid value was given
        if (valueBean.isPropertyValueValid("clusterName")) {
            // Same name-to-MBean resolution as for the machine, applied only when the cluster
            // value is valid.
            coherenceServerMBean.setCoherenceClusterSystemResource(CoherenceUtils.getCoherenceCluster(valueBean
                    .getClusterName()));
        }
        
        // now update each of the cvo properties on the mbean
        MBeanUtils.updateProperties(coherenceServerMBean, valueBean, mapping.getName());
    }
}
