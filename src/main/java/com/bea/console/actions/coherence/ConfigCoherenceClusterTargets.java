/*
 * Prepares the targets page for a Coherence cluster system resource. Every server and cluster from
 * DeploymentUtils is offered as available. The code then works out which of them already point at
 * this resource, comparing by name. A server matches directly. A cluster matches through its own
 * resource, and when a cluster has none, its member servers are checked one by one instead. The
 * matches are stored as the selected targets, and the TargetBean receives a handle back to the
 * resource before being put back on the form.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseDisplayAction;
import com.bea.console.cvo.TargetBean;
import com.bea.console.cvo.TargetedBean;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.DeploymentUtils;
import com.bea.console.utils.MBeanUtils;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.TargetMBean;

public class ConfigCoherenceClusterTargets extends BaseDisplayAction {

  protected void display(ActionMapping mapping, HttpServletRequest request, Handle handle, DynaActionForm form) throws Exception {

    CoherenceClusterSystemResourceMBean dCoherenceMbean = (CoherenceClusterSystemResourceMBean) MBeanUtils
        .getMBean((JMXHandle) handle);
    // Matching below compares resource names, not object identity, so any server or cluster whose
    // resource reports this name counts as targeted.
    String coherenceSRName = dCoherenceMbean.getName();
    TargetBean targetBean = (TargetBean) form.get("targets");
    Collection<TargetedBean> srvbeans = DeploymentUtils.getServerTargets();
    targetBean.setAvailableServers(srvbeans);
    Collection<TargetedBean> clsbeans = DeploymentUtils.getClusterTargets();
    targetBean.setAvailableClusters(clsbeans);

    // Combined servers/clusters, selected already targeted servers/clusters
    Collection<TargetMBean> csMbeans = new ArrayList<TargetMBean>(); // servers
    // and
    // clusters
    // for
    // current
    // coherence system resource

    // process server beans
    for (TargetedBean srvbean : srvbeans) {
      // The handle of each available server must be a JMXHandle that resolves to a ServerMBean.
      ServerMBean srvmbean = (ServerMBean) MBeanUtils.getMBean((JMXHandle) srvbean.getHandle());
      CoherenceClusterSystemResourceMBean cmbean = srvmbean.getCoherenceClusterSystemResource();
      // A server with no Coherence resource returns null here and is skipped.
      if (cmbean != null && coherenceSRName.equals(cmbean.getName())) {
        csMbeans.add(srvmbean);
      }
    }

    // process cluster beans
    for (TargetedBean clsbean : clsbeans) {
      ClusterMBean clsmbean = (ClusterMBean) MBeanUtils.getMBean((JMXHandle) clsbean.getHandle());
      CoherenceClusterSystemResourceMBean cmbean = clsmbean.getCoherenceClusterSystemResource();
      // Example: the resource is "cc1". Cluster C1 points at "cc2" and is skipped without looking
      // at its servers. Cluster C2 has no resource, so its member S3, which points at "cc1", is
      // added as a server.
      if (cmbean != null) {
        if (coherenceSRName.equals(cmbean.getName())) {
          csMbeans.add(clsmbean);
        }
      }
      else {
        ServerMBean[] srvlist = clsmbean.getServers();
        for (ServerMBean sbean : srvlist) {
          cmbean = sbean.getCoherenceClusterSystemResource();
          if (cmbean != null && coherenceSRName.equals(cmbean.getName())) {
            csMbeans.add(sbean);
          }
        }
      }
    }

    // The collected list mixes ServerMBeans and ClusterMBeans gathered in both loops above.
    targetBean.setTargetedServers(DeploymentUtils.getTargets(csMbeans));
    targetBean.setTargetedClusters(DeploymentUtils.getTargets(csMbeans));
    // A fresh JMXHandle on the resource is stored so the form records which resource these targets
    // belong to.
    targetBean.setHandle(new JMXHandle(dCoherenceMbean));
    form.set("targets", targetBean);
  }

  public String getScopingObjectType() {
    return "CoherenceClusterSystemResource";
  }
}
