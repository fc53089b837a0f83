/*
 * Update action that checks and saves an edited cache configuration. It requires both a JNDI name
 * and a configuration file, and throws a PropertyExceptions tied to the missing field if either is
 * empty. It then writes the form bean's properties to the MBean and, when the import flag is set,
 * imports the file and adds a success message.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseUpdateAction;
import com.bea.console.cvo.coherence.CacheConfigBean;
import com.bea.console.exceptions.PropertyException;
import com.bea.console.exceptions.PropertyExceptions;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

import weblogic.management.configuration.CoherenceCacheConfigMBean;
import weblogic.utils.StringUtils;

public class CacheConfigConfigurationUpdated extends BaseUpdateAction {
    public void update(ActionMapping mapping, HttpServletRequest request, Handle handle, DynaValidatorForm actionForm)
            throws Exception {
        CoherenceCacheConfigMBean cacheConfig = (CoherenceCacheConfigMBean) MBeanUtils.getMBean((JMXHandle) handle);
        CacheConfigBean cvo = (CacheConfigBean) actionForm.get("cacheConfigConfiguration");

        String jndiName = cvo.getJndiName();
        // Both checks run before any property is written, so a missing value leaves the MBean
        // unchanged; the JNDI name is checked first, so when both are blank only its error is
        // reported.
        if (StringUtils.isEmptyString(jndiName)) {
            throw new PropertyExceptions(new PropertyException("JNDIName", getResources(request, "coherence")
                    .getMessage(request.getLocale(), "coherence.cacheconfigconfiguration.jndiname.required")));
        }
        String cacheConfigurationFile = cvo.getCacheConfigurationFile();
        if (StringUtils.isEmptyString(cacheConfigurationFile)) {
            throw new PropertyExceptions(new PropertyException("CacheConfigurationFile", getResources(request,
                    "coherence").getMessage(request.getLocale(),
                            "coherence.cacheconfigconfiguration.cacheconfigurationfile.required")));
        }

        // Properties are saved before the import step, so the import runs on the MBean after it
        // holds the newly saved values.
        MBeanUtils.updateProperties(cacheConfig, cvo, mapping.getName());

        if (cvo.isPerformImport()) {
            // The success message is added only after this call returns; if the import throws, no
            // message is added and the exception propagates.
            cacheConfig.importCacheConfigurationFile();
            addMessage(request, 1,
                    "coherence.cacheconfigconfiguration.performimport.success", "coherence");
        }

    }
}
