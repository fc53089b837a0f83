package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseConsoleAction;
import com.bea.console.cvo.coherence.GAROverviewBean;
import com.bea.console.handles.JMXHandle;
import com.bea.console.handles.ModuleHandle;
import com.bea.console.utils.DeploymentUtils;
import com.bea.console.utils.UsageRecorder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

import weblogic.management.configuration.AppDeploymentMBean;

/**
 * Action class to load data for the Coherence Module Overview page.
 *
 */
public class GARModuleOverviewAction extends BaseConsoleAction {

    /** Logger for writing log messages */
    private static final Log LOG = LogFactory.getLog(GARModuleOverviewAction.class);

    /**
     * This method is invoked to handle the action. Populates the form and then returns "success".
     * @param mapping the framework provided action mapping
     * @param actionForm the framework provided action form
     * @param request the request object
     * @param response the response object.
     * @return an ActionForward with logical name "success" which is mapped to the JSP to be
     *         displayed.
     * @throws Exception
     */
    public ActionForward execute(ActionMapping mapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The null check must run before the handle lookup, which also reads the form.
        DynaValidatorForm formBean = (DynaValidatorForm)actionForm;
        if (formBean == null) {
            throw new IllegalArgumentException("Action Form cannot be null.");
        }
        // Both handle checks must pass before the cast below; a JMX handle that is not a
        // ModuleHandle has no module URI to show.
        JMXHandle handle = (JMXHandle)getHandleContext(actionForm, request, "GAR");
        if (handle == null) {
            throw new IllegalArgumentException("handle must be specified");
        }

        if (!(handle instanceof ModuleHandle)) {
            throw new IllegalArgumentException("Expected a ModuleHandle instance");
        }
        ModuleHandle moduleHandle = (ModuleHandle)handle;

        // The guard avoids building the trace string when tracing is off.
        if (LOG.isTraceEnabled()) {
            LOG.trace("GARModuleOverviewAction called for handle " + handle);
        }
        // Tell Usage where the user is
        UsageRecorder.note("User is viewing <GARModuleOverviewAction>" + " for <"
                + "Application" + "> <" + handle + ">");

        // The application name is resolved from the deployment MBean, while the module URI comes
        // from the module handle.
        AppDeploymentMBean resource = DeploymentUtils.getAppDeploymentMBean(handle);
        // Populate the ApplicationOverviewBean.
        GAROverviewBean valueBean = (GAROverviewBean)formBean.get("garOverview");
        valueBean.setHandle(handle);
        valueBean.setAppName(DeploymentUtils.getApplicationName(request, resource));
        valueBean.setModuleUri(moduleHandle.getModuleUri());
        // Stores the handle back into the context so later actions on this page resolve the same
        // module.
        setHandleContext(actionForm, request, valueBean.getHandle());

        return mapping.findForward("success");
    }
}
