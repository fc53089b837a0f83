package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseUpdateAction;
import com.bea.console.cvo.coherence.GAROverviewBean;
import com.bea.console.handles.Handle;
import com.bea.console.utils.DeploymentUtils;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

import weblogic.management.configuration.AppDeploymentMBean;

/**
 * Action class for updating deployment properties of Coherence applications.
 * 
 *
 */
public class GARApplicationOverviewUpdatedAction extends BaseUpdateAction {

    /**
     * Executes the update.
     *
     * @param mapping the framework provided action mapping
     * @param request the request object
     * @param handle the handle object to the application deployment
     * @param actionForm the framework provided action form
     */
    public void update(ActionMapping mapping, HttpServletRequest request, Handle handle,
            DynaValidatorForm actionForm) throws Exception {

        // get the MBean
        AppDeploymentMBean appDeploymentMBean = DeploymentUtils.getAppDeploymentMBean(handle);
        // get the form values
        GAROverviewBean valueBean = (GAROverviewBean)actionForm.get("garOverview");

        // now update each of the cvo properties on the appDeploymentMBean
        MBeanUtils.updateProperty(appDeploymentMBean, valueBean, "deploymentOrder",
                mapping.getName());
        // Only deploymentOrder and deploymentPrincipalName are written back; other fields on the
        // overview bean are display-only here. The mapping name is passed through to each update
        // call.
        MBeanUtils.updateProperty(appDeploymentMBean, valueBean, "deploymentPrincipalName", mapping.getName());
    }
}
