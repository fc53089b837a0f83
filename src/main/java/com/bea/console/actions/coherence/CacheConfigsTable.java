/*
 * Table action that lists the cache configurations of a Coherence cluster system resource. For
 * each configuration MBean it builds a row bean that holds a handle to the MBean, the fetched
 * properties and a string made from its targets.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseTableAction;
import com.bea.console.cvo.coherence.CacheConfigBean;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.MBeanUtils;
import com.bea.console.utils.table.TableContext;

import java.util.ArrayList;
import java.util.Collection;

import weblogic.management.WebLogicMBean;
import weblogic.management.configuration.CoherenceCacheConfigMBean;
import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;

public class CacheConfigsTable extends BaseTableAction {

	public Collection<CacheConfigBean> getCollection(Handle handle, TableContext context)
			throws ManagementException, IllegalAccessException, InstantiationException {

		Collection<CacheConfigBean> result = new ArrayList<CacheConfigBean>();
		CoherenceClusterSystemResourceMBean systemResource = (CoherenceClusterSystemResourceMBean) MBeanUtils
				.getMBean((JMXHandle) handle);
		CoherenceCacheConfigMBean[] coherenceCacheConfigs = systemResource.getCoherenceCacheConfigs();
		// An empty array gives an empty table, and the rows keep the order that
		// getCoherenceCacheConfigs returns.
		for (CoherenceCacheConfigMBean cacheConfig : coherenceCacheConfigs) {
			try {
				CacheConfigBean tableBean = new CacheConfigBean();
				tableBean.setHandle(new JMXHandle(cacheConfig));
				MBeanUtils.fetchProperties(tableBean, cacheConfig);
				// This is set after fetchProperties, so the row's targets are always the string
				// from getMBeanArrayString.
				tableBean.setTargets(MBeanUtils.getMBeanArrayString((WebLogicMBean[]) cacheConfig.getTargets()));
				result.add(tableBean);
			} catch (Exception e) {
				throw new ManagementException(e);
			}
		}
		return result;
	}

	@Override
	public String getScopingObjectType() {
		return "CoherenceClusterSystemResource|weblogic.coherence.descriptor.wl.WeblogicCoherenceBean";
	}
}
