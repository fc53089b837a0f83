/*
 * Table action that lists the caches declared in a Coherence cluster's descriptor. It gets the
 * WeblogicCoherenceBean for the request and handle and reads the caches from its cluster params.
 * Each cache becomes a row with a display name, its partition and a security handle built from the
 * descriptor and the cache bean.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseTableAction;
import com.bea.console.cvo.coherence.CoherenceClusterServiceCacheBean;
import com.bea.console.handles.Handle;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.security.SecurityUtils;
import com.bea.console.utils.table.TableContext;

import java.util.ArrayList;
import java.util.Collection;

import weblogic.coherence.descriptor.wl.CoherenceCacheBean;
import weblogic.coherence.descriptor.wl.WeblogicCoherenceBean;

public class CoherenceCaches extends BaseTableAction {

	public Collection<CoherenceClusterServiceCacheBean> getCollection(Handle handle, TableContext tableContext)
            throws Exception {

		Collection<CoherenceClusterServiceCacheBean> results = new ArrayList<CoherenceClusterServiceCacheBean>();
        WeblogicCoherenceBean wlCoh = CoherenceUtils.getWeblogicCoherenceBean(tableContext.getRequest(), handle);
        CoherenceCacheBean beans[] = wlCoh.getCoherenceClusterParams()
                .getCoherenceCaches();

        for (CoherenceCacheBean bean : beans) {
			CoherenceClusterServiceCacheBean row = new CoherenceClusterServiceCacheBean();
            String name = bean.getName();
            // show only the part of the name before any '$'
            if (name.indexOf("$") != -1) {
                name = name.substring(0, name.indexOf("$"));
            }
			row.setName(name);
			row.setPartition(bean.getPartition());
            row.setHandle(SecurityUtils.newCoherenceCacheHandle(wlCoh, bean));
			results.add(row);
		}
        
		return results;
	}

	@Override
	public String getScopingObjectType() {
		return "CoherenceClusterSystemResource|weblogic.coherence.descriptor.wl.WeblogicCoherenceBean";
	}
}
