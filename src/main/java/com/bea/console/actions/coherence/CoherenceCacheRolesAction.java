/*
 * Table action that lists the security roles of one Coherence cache, taking the cache's resource
 * id from its sub-object handle with null as the second argument.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.security.ManagementBaseTableAction;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXSubObjectHandle;
import com.bea.console.utils.security.SecurityUtils;
import com.bea.console.utils.table.TableContext;

import java.util.Collection;

public class CoherenceCacheRolesAction extends ManagementBaseTableAction {

	@Override
	public Collection getCollection(Handle handle, TableContext context)
			throws ManagementException, IllegalAccessException,
			InstantiationException {
		// The handle must be a JMXSubObjectHandle, otherwise this cast throws ClassCastException.
		return SecurityUtils.getRoleTableBean(
				SecurityUtils.getCoherenceCacheResourceId((JMXSubObjectHandle) handle, null));
	}

	@Override
	public String getScopingObjectType() {
		return "CoherenceCache";
	}
}
