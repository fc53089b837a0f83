/*
 * Builds the table of well-known addresses for a Coherence cluster. It walks from the descriptor
 * found for the request and handle, through the cluster parameters, down to the list of address
 * entries. Each non-null entry becomes a row bean carrying its name, its listen address, and a
 * handle made from the parent's JMX object name plus the entry name. An empty list gives an empty
 * table.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseTableAction;
import com.bea.console.cvo.coherence.CoherenceClusterConfigWellKnownAddressBean;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.GlobalCoherenceClusterWellKnownAddressHandle;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.table.TableContext;

import java.util.ArrayList;
import java.util.Collection;

import weblogic.coherence.descriptor.wl.CoherenceClusterParamsBean;
import weblogic.coherence.descriptor.wl.CoherenceClusterWellKnownAddressBean;
import weblogic.coherence.descriptor.wl.CoherenceClusterWellKnownAddressesBean;
import weblogic.coherence.descriptor.wl.WeblogicCoherenceBean;

public class ConfigCoherenceClusterWellKnownAddresses extends BaseTableAction {
  public Collection<CoherenceClusterConfigWellKnownAddressBean> getCollection(Handle handle, TableContext tcc)
      throws ManagementException, IllegalAccessException, InstantiationException {

    Collection<CoherenceClusterConfigWellKnownAddressBean> resultSet = new ArrayList<CoherenceClusterConfigWellKnownAddressBean>();

    // The request is taken from the table context because this method receives no request of its
    // own.
    WeblogicCoherenceBean wcBean = CoherenceUtils.getWeblogicCoherenceBean(tcc.getRequest(), handle);

    CoherenceClusterParamsBean ccParamsBean = wcBean.getCoherenceClusterParams();
    
    CoherenceClusterWellKnownAddressesBean wkaBeans = ccParamsBean.getCoherenceClusterWellKnownAddresses();

    // Rows keep the order of the descriptor's array.
    for (CoherenceClusterWellKnownAddressBean bean : wkaBeans.getCoherenceClusterWellKnownAddresses()) {

      // Null entries are skipped instead of producing a row or failing.
      if (bean == null) {
        continue;
      }

      try {
        String wkaName = bean.getName();

        // The parent handle must be a JMXHandle. For example, entries "wka1" and "wka2" get two
        // handles sharing the resource's object name and differing only by entry name.
        Handle wkaHandle = new GlobalCoherenceClusterWellKnownAddressHandle(((JMXHandle) handle).getObjectName(), wkaName);

        CoherenceClusterConfigWellKnownAddressBean wkaBean = new CoherenceClusterConfigWellKnownAddressBean();
        wkaBean.setHandle(wkaHandle);
        wkaBean.setName(wkaName);
        wkaBean.setListenAddress(bean.getListenAddress());

        resultSet.add(wkaBean);
      }
      catch (Exception e) {
        // A failure while building any single row aborts the whole table as a ManagementException,
        // so no partial list is returned.
        throw new ManagementException(e);
      }
    }
    return resultSet;
  }

  public String getScopingObjectType() {
    return "CoherenceClusterSystemResource|weblogic.coherence.descriptor.wl.WeblogicCoherenceBean";
  }

}
