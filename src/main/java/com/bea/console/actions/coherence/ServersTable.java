package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseTableAction;
import com.bea.console.cvo.coherence.ServerControlTableBean;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.Handle;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.table.TableContext;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import weblogic.management.configuration.CoherenceServerMBean;

/**
 * Action class to load the servers table on the Environment -> Servers -> Control -> Start Stop tab
 * page.
 *
 */
public class ServersTable extends BaseTableAction {

    /**
     *  Populates a collection of instances to be displayed in the table.
     *
     * @param handle the Console handle object
     * @param tableContext
     */
    public Collection<ServerControlTableBean> getCollection(Handle handle,
            TableContext tableContext) throws ManagementException, IllegalAccessException,
            InstantiationException {
        // The array length sizes the result list, so a null return would fail with a
        // NullPointerException.
        CoherenceServerMBean[] coherenceServerMBeans = CoherenceUtils.getGlobalCoherenceServers();
        HttpServletRequest request = tableContext.getRequest();

        // convert the beans to a cvos
        Collection<ServerControlTableBean> result = new ArrayList<ServerControlTableBean>(coherenceServerMBeans.length);

        // Servers that convert to null are skipped, so the row count may be lower than the server
        // count.
        for (CoherenceServerMBean coherenceServerMBean : coherenceServerMBeans) {
            ServerControlTableBean tableBean = CoherenceUtils.getServerTableBean(request, coherenceServerMBean);
            if (tableBean != null) {
                result.add(tableBean);
            }
        }
        return result;
    }

    /**
     * This method is used to set the scoping object type for this action
     */
    public String getScopingObjectType() {
        // Lists servers for the whole domain.
        return "Domain";
    }

}
