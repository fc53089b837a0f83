/*
 * Struts form for creating a service cache; it holds one cache bean, which the getter creates on
 * first use.
 */
package com.bea.console.actionforms.coherence;

import com.bea.console.actionforms.ConsoleCreateForm;
import com.bea.console.cvo.coherence.CoherenceClusterServiceCacheBean;

public class CoherenceServiceCacheCreateForm extends ConsoleCreateForm {

    private CoherenceClusterServiceCacheBean coherenceClusterServiceCache;

    public CoherenceClusterServiceCacheBean getCoherenceClusterServiceCache() {
        // On the first get the field is filled with an empty bean, so callers never get null back.
        if (coherenceClusterServiceCache == null) {
            coherenceClusterServiceCache = new CoherenceClusterServiceCacheBean();
        }
        return coherenceClusterServiceCache;
    }

    /**
     * Setting null only clears the field, and the next get call builds a fresh empty bean.
     */
    public void setCoherenceClusterServiceCache (CoherenceClusterServiceCacheBean beanToSet) {
        this.coherenceClusterServiceCache = beanToSet;
    }


}
