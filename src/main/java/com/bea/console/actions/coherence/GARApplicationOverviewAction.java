package com.bea.console.actions.coherence;

import com.bea.console.actions.app.ApplicationOverviewAction;
import com.bea.console.cvo.coherence.GAROverviewBean;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.Handle;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.validator.DynaValidatorForm;

import weblogic.management.configuration.AppDeploymentMBean;

/**
 * Action class to load data for the Coherence Application Overview page.
 *
 */
public class GARApplicationOverviewAction extends ApplicationOverviewAction {
    /** Logger for writing log messages */
    private static final Log LOG = LogFactory.getLog(GARApplicationOverviewAction.class);

    /**
     * Populates the form with properties of the instance
     *
     * @param actionForm the framework provided action form
     * @param request the request object
     * @param handle the handle object to the application deployment
     * @param resource the MBean of the application deployment
     */
    public void populateForm(DynaValidatorForm actionForm, HttpServletRequest request,
            Handle handle, AppDeploymentMBean resource) throws IllegalAccessException,
            ManagementException {
        // The form must hold a GAROverviewBean under "garOverview"; any other type fails this cast
        // with a ClassCastException.
        GAROverviewBean valueBean = (GAROverviewBean)actionForm.get("garOverview");
        // Filling is delegated to the inherited application overview logic, so the GAR page shows
        // the same fields as a plain application overview.
        populateApplicationOverviewBean(valueBean, request, handle, resource);
    }
}
