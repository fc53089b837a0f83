/*
 * Update action that replaces a cache configuration's targets with the ones chosen on the form,
 * after DeploymentUtils converts the targets bean into target MBeans.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseUpdateAction;
import com.bea.console.cvo.TargetBean;
import com.bea.console.exceptions.PropertyException;
import com.bea.console.exceptions.PropertyExceptions;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.DeploymentUtils;
import com.bea.console.utils.MBeanUtils;

import javax.management.InvalidAttributeValueException;
import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

import weblogic.management.configuration.CoherenceCacheConfigMBean;

public class CacheConfigTargetsUpdated extends BaseUpdateAction {
    public void update(ActionMapping mapping, HttpServletRequest request, Handle handle, DynaValidatorForm bean)
            throws Exception {
        TargetBean targetBean = (TargetBean) bean.get("targets");
        CoherenceCacheConfigMBean cacheConfig = (CoherenceCacheConfigMBean) MBeanUtils.getMBean((JMXHandle) handle);
        
        try {
            // An InvalidAttributeValueException is rethrown as a PropertyExceptions on targetBean
            // with the original message, so the error shows against the targets field; any other
            // exception propagates unchanged.
            cacheConfig.setTargets(DeploymentUtils.getTargetMBeans(targetBean));
        } catch (InvalidAttributeValueException e) {
            throw new PropertyExceptions(new PropertyException("targetBean", e.getMessage()));
        }
    }
}
