/*
 * Display action for the targets page of a cache configuration. It fills the targets form bean
 * with every server and cluster that can be chosen and with the MBean's current targets. It then
 * stores a handle to the MBean in the bean and puts the bean back on the form.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseDisplayAction;
import com.bea.console.cvo.TargetBean;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.DeploymentUtils;
import com.bea.console.utils.MBeanUtils;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

import weblogic.management.configuration.CoherenceCacheConfigMBean;

public class CacheConfigTargets extends BaseDisplayAction {

    protected void display(ActionMapping mapping, HttpServletRequest request, Handle handle, DynaActionForm actionForm)
            throws Exception {
        CoherenceCacheConfigMBean cacheConfig = (CoherenceCacheConfigMBean) MBeanUtils.getMBean((JMXHandle) handle);
        TargetBean bean = (TargetBean) actionForm.get("targets");

        bean.setAvailableServers(DeploymentUtils.getServerTargets());
        // Servers and clusters both get the result of the same getTargets call on the same MBean
        // target array.
        bean.setTargetedServers(DeploymentUtils.getTargets(Arrays.asList((Object[]) cacheConfig.getTargets())));
        bean.setAvailableClusters(DeploymentUtils.getClusterTargets());
        bean.setTargetedClusters(DeploymentUtils.getTargets(Arrays.asList((Object[]) cacheConfig.getTargets())));
        // A new handle to this MBean is kept in the bean, and the bean is set back on the form
        // under the same "targets" key.
        bean.setHandle(new JMXHandle(cacheConfig));
        actionForm.set("targets", bean);

    }

    @Override
    public String getScopingObjectType() {
        return "CoherenceCacheConfig";
    }
}
