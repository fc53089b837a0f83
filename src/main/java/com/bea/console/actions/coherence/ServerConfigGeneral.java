package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseDisplayAction;
import com.bea.console.cvo.coherence.ServerConfigGeneralBean;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.MBeanUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.util.LabelValueBean;
import org.apache.struts.util.MessageResources;

import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;
import weblogic.management.configuration.CoherenceServerMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.MachineMBean;

/**
 * Action class to load data for the Server Configuration -> General page.
 *
 */
public class ServerConfigGeneral extends BaseDisplayAction {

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
        // Messages come from the "coherence" bundle and are localized per request.
        MessageResources messageResources = getResources(request, "coherence");
        DomainMBean domainMBean = MBeanUtils.getDomainMBean();
        CoherenceServerMBean coherenceServerMBean = (CoherenceServerMBean) MBeanUtils
                .getMBean((JMXHandle) handle);
        ServerConfigGeneralBean serverGeneral = (ServerConfigGeneralBean) actionForm.get("cvo");

        // get all the machines
        MachineMBean[] machineMBeans = domainMBean.getMachines();
        ArrayList<LabelValueBean> allMachineNames = new ArrayList<LabelValueBean>();
        for (MachineMBean machineMBean : machineMBeans) {
            String machineName = machineMBean.getName();
            allMachineNames.add(new LabelValueBean(machineName, machineName));
        }
        // The empty value stands for no machine; the current-machine step below uses the same
        // empty string so the dropdown selects it.
        allMachineNames.add(new LabelValueBean(messageResources.getMessage(request.getLocale(), "servercreate.machine.none"),""));
        serverGeneral.setAvailableMachines(allMachineNames);

        // get all the coherence clusters
        CoherenceClusterSystemResourceMBean[] clusterMBeans = domainMBean.getCoherenceClusterSystemResources();
        // Clusters follow the same layout as machines: domain order, then a "none" entry with an
        // empty value.
        ArrayList<LabelValueBean> allClusterNames = new ArrayList<LabelValueBean>();
        for (CoherenceClusterSystemResourceMBean clusterMBean : clusterMBeans) {
            String clusterName = clusterMBean.getName();
            allClusterNames.add(new LabelValueBean(clusterName, clusterName));
        }
        allClusterNames.add(new LabelValueBean(messageResources.getMessage(request.getLocale(), "servercreate.cluster.none"),""));
        serverGeneral.setAvailableClusters(allClusterNames);

        // A server with no machine shows "" so it matches the "none" option rather than leaving
        // the selection unset.
        MachineMBean currentMachine = coherenceServerMBean.getMachine();
        if (currentMachine != null) {
            serverGeneral.setMachineName(currentMachine.getName());
        } else {
            serverGeneral.setMachineName("");
        }
        // Metadata for the form field "machineName" is taken from the MBean attribute "machine",
        // since the names differ.
        MBeanUtils.fetchPropertyMetadata(serverGeneral, "machineName", coherenceServerMBean, "machine");

        // Fetch the clusterName property value and its metadata.
        CoherenceClusterSystemResourceMBean csrMBean = coherenceServerMBean
                .getCoherenceClusterSystemResource();
        // Same empty-string rule as for the machine, so an unassigned server matches the "none"
        // cluster option.
        if (csrMBean != null) {
            serverGeneral.setClusterName(csrMBean.getName());
        } else {
            serverGeneral.setClusterName("");
        }
        // The form field and the MBean attribute differ in name, so the mapping is given
        // explicitly.
        MBeanUtils.fetchPropertyMetadata(serverGeneral, "clusterName", coherenceServerMBean, "coherenceClusterSystemResource");

        // fetch the other properties and metadata
        MBeanUtils.fetchProperties(serverGeneral, coherenceServerMBean);
    }

    /**
     * This method is used to set the scoping object type for this action
     */
    public String getScopingObjectType() {
        // Scopes this page to a single Coherence server.
        return "CoherenceServer";
    }

}
