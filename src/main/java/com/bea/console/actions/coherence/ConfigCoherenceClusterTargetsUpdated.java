package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseUpdateAction;
import com.bea.console.cvo.TargetBean;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.DeploymentUtils;
import com.bea.console.utils.MBeanUtils;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.TargetMBean;

/**
 * Update the Coherence Cluster targets
 */
public class ConfigCoherenceClusterTargetsUpdated extends BaseUpdateAction {

  /**
   * Syncs the resource's targets with the selection: the current targets start out as a deletion
   * list, and anything still selected is struck from it.
   */
  public void update(ActionMapping mapping, HttpServletRequest request, Handle handle, DynaValidatorForm bean)
      throws Exception {

    TargetBean targetBean = (TargetBean) bean.get("targets");

    DomainMBean mbean = MBeanUtils.getDomainMBean();
    CoherenceClusterSystemResourceMBean dCoherenceMbean = (CoherenceClusterSystemResourceMBean) MBeanUtils
        .getMBean((JMXHandle) handle);
    String coherenceClusterName = dCoherenceMbean.getName();

    // Get targeting info for current coherence cluster resource
    Collection<String> curTargetedServers = new ArrayList<String>();
    // Current members are gathered by name so they can be compared with the selected targets.
    for (ServerMBean srv : CoherenceUtils.getServerMembers(mbean, coherenceClusterName)) {
      curTargetedServers.add(srv.getName());
    }
    Collection<String> curTargetedClusters = new ArrayList<String>();
    for (ClusterMBean cls : CoherenceUtils.getClusterMembers(mbean, coherenceClusterName)) {
      curTargetedClusters.add(cls.getName());
    }

    // Get of user selected targets
    Collection<ServerMBean> selServerBeans = new ArrayList<ServerMBean>();
    Collection<ClusterMBean> selClusterBeans = new ArrayList<ClusterMBean>();

    // Parse through the servers/clusters which the user selected
    for (TargetMBean tmbean : DeploymentUtils.getTargetMBeans(targetBean)) {

      // If servers have been selected add new servers
      if (tmbean instanceof ServerMBean) {
        ServerMBean smbean = ((ServerMBean) tmbean);
        String name = smbean.getName();
        // A target already present is taken off the deletion list and not added again.
        if (curTargetedServers.contains(name)) {
          // Server already a member so remove it from the deletion list
          curTargetedServers.remove(name);
        }
        else {
          // Add the new server
          selServerBeans.add(smbean);
        }
      }
      // if a cluster selected, add a new cluster
      if (tmbean instanceof ClusterMBean) {
        ClusterMBean cmbean = ((ClusterMBean) tmbean);
        String name = cmbean.getName();
        if (curTargetedClusters.contains(name)) {
          // Cluster already a member so remove it from the deletion list
          curTargetedClusters.remove(name);
        }
        else {
          // Add the new cluster
          selClusterBeans.add(cmbean);
        }
      }
    }
    // process deletion lists
    // remove individual servers
    for (String name : curTargetedServers) {
      // The name may no longer resolve; a null lookup is skipped, not treated as an error.
      ServerMBean sbean = mbean.lookupServer(name);
      if (sbean != null) {
        // The link is cleared on both sides: the server's reference and the resource's target
        // list.
        sbean.setCoherenceClusterSystemResource(null);
        dCoherenceMbean.removeTarget(sbean);
      }
    }

    // remove individual clusters
    for (String name : curTargetedClusters) {
      ClusterMBean cbean = mbean.lookupCluster(name);
      if (cbean != null) {
        cbean.setCoherenceClusterSystemResource(null);
        dCoherenceMbean.removeTarget(cbean);
      }
    }

    // Add individual servers - make sure the removal process is run first so
   // servers can be moved from Cluster -> no cluster etc
    for (ServerMBean smbean : selServerBeans) {
      // Now add to the coherence cluster
      smbean.setCoherenceClusterSystemResource(dCoherenceMbean);
      // Additions run after removals so that a server moving between cluster and standalone
      // membership is first unlinked and then linked again.
      dCoherenceMbean.addTarget(smbean);
    }

    // Add individual clusters
    for (ClusterMBean cmbean : selClusterBeans) {
      // Now add to the coherence cluster
      cmbean.setCoherenceClusterSystemResource(dCoherenceMbean);
      dCoherenceMbean.addTarget(cmbean);
    }
  }

}
