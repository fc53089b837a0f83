/*
 * Display action that looks up a cache configuration MBean from the request handle and copies its
 * properties into the cacheConfigConfiguration form bean so the page can show them for editing.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseDisplayAction;
import com.bea.console.cvo.coherence.CacheConfigBean;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

import weblogic.management.configuration.CoherenceCacheConfigMBean;

public class CacheConfigConfiguration extends BaseDisplayAction {

    protected void display(ActionMapping mapping, HttpServletRequest request, Handle handle, DynaActionForm actionForm)
            throws Exception {
        CoherenceCacheConfigMBean cacheConfig = (CoherenceCacheConfigMBean) MBeanUtils.getMBean((JMXHandle) handle);
        CacheConfigBean cvo = (CacheConfigBean) actionForm.get("cacheConfigConfiguration");

        MBeanUtils.fetchProperties(cvo, cacheConfig);
        // Import is cleared on every display, so the update action, which imports only when this
        // flag is true, runs an import only if the user sets it again.
        cvo.setPerformImport(false);
    }

    @Override
    public String getScopingObjectType() {
        return "CoherenceCacheConfig";
    }

}
