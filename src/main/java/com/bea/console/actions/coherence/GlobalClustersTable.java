package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseTableAction;
import com.bea.console.cvo.coherence.CoherenceClusterConfigTableBean;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.Handle;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.table.TableContext;

import java.util.ArrayList;
import java.util.Collection;

import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;

/**
 * Table action to load data for the Coherence Clusters table on the Environment -> Coherence
 * Clusters page.
 *
 */
public class GlobalClustersTable extends BaseTableAction {

    /**
     * Populates a collection of instances to be displayed in the table.
     */
    public Collection<CoherenceClusterConfigTableBean> getCollection(Handle handle,
            TableContext tableContext) throws ManagementException, IllegalAccessException,
            InstantiationException {
        // The array is sized into the result list, so a null return from the lookup would fail
        // with a NullPointerException.
        CoherenceClusterSystemResourceMBean[] systemResourceMBeans = null;
        systemResourceMBeans = CoherenceUtils.getGlobalConfigurations();

        // convert the bean to a cvo
        final Collection<CoherenceClusterConfigTableBean> result = new ArrayList<CoherenceClusterConfigTableBean>(
                systemResourceMBeans.length);
        for (int i = 0; i < systemResourceMBeans.length; i++) {
            final CoherenceClusterConfigTableBean tableBean = CoherenceUtils
                    .getCoherenceClusterConfigTableBean(systemResourceMBeans[i]);
            // Resources that convert to null are dropped, so the table may have fewer rows than
            // there are cluster resources.
            if (tableBean != null) {
                result.add(tableBean);
            }
        }

        return result;
    }

    /**
     * Returns the scoping object type for this action.
     */
    public String getScopingObjectType() {
        // Clusters are listed for the whole domain.
        return "Domain";
    }
}
