package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseTableAction;
import com.bea.console.cvo.coherence.ServerControlTableBean;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.MBeanUtils;
import com.bea.console.utils.table.TableContext;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import weblogic.management.configuration.CoherenceServerMBean;

/**
 * Action class to load the data for the Server Control -> Start tab table page.
 *
 */
public class ServerControlStartStop extends BaseTableAction {

    /**
     * Populates a collection of instances to be displayed in the table.
     *
     * @param handle
     * @param tableContext
     */
    public Collection<ServerControlTableBean> getCollection(Handle handle,
            TableContext tableContext) throws ManagementException, IllegalAccessException,
            InstantiationException {
        // The table always describes exactly one server, the one named by the handle.
        CoherenceServerMBean coherenceServerMBean = (CoherenceServerMBean) MBeanUtils
                .getMBean((JMXHandle) handle);
        // The request is taken from the table context because this method receives no request.
        HttpServletRequest request = tableContext.getRequest();

        // convert the bean to a cvo
        Collection<ServerControlTableBean> result = new ArrayList<ServerControlTableBean>(1);
        // A null bean leaves the table empty rather than adding a null row.
        ServerControlTableBean tableBean = CoherenceUtils.getServerTableBean(request, coherenceServerMBean);
        if (tableBean != null) {
            result.add(tableBean);
        }
        return result;
    }

  /**
   * Scopes this table to a single Coherence server.
   */
  public String getScopingObjectType() {
    return "CoherenceServer";
  }
}
