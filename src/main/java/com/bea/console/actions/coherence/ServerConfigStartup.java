package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseDisplayAction;
import com.bea.console.cvo.coherence.ServerConfigStartupBean;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

import weblogic.management.configuration.CoherenceServerMBean;
import weblogic.management.configuration.CoherenceServerStartMBean;

/**
 * Action class to load data for the Server Configuration -> Startup page.
 *
 */
public class ServerConfigStartup extends BaseDisplayAction {

    /**
     * Populates the form with properties of the instance
     *
     * @param mapping the framework provided action mapping
     * @param request the request object
     * @param handle the handle object to the CoherenceServerMBean
     * @param actionForm the framework provided action form
     * @throws Exception allowed to propagate up
     */
    protected void display(ActionMapping mapping, HttpServletRequest request, Handle handle,
            DynaActionForm actionForm) throws Exception {
        // Startup settings live on the child server-start MBean, not on the server MBean itself.
        CoherenceServerMBean coherenceServerMBean = (CoherenceServerMBean) MBeanUtils
                .getMBean((JMXHandle) handle);
        // No null check, so a server without a server-start child fails with a
        // NullPointerException.
        CoherenceServerStartMBean serverStart = coherenceServerMBean.getCoherenceServerStart();

        ServerConfigStartupBean valueBean = (ServerConfigStartupBean) actionForm.get("cvo");
        // Bean field names must match the server-start MBean attributes for the copy to fill them.
        MBeanUtils.fetchProperties(valueBean, serverStart);
    }

    /**
     * This method is used to set the scoping object type for this action
     */
    public String getScopingObjectType() {
        // Scopes this page to a single Coherence server.
        return "CoherenceServer";
    }

}
