/*
 * Reads the Coherence application descriptor of a GAR deployment and copies it into the form for
 * display. Cache and POF configuration references and the cache factory and lifecycle listener
 * class names go onto the form's configuration bean. The init-params of the cache factory and of
 * the listener are each turned into a separate list of table rows, stored under their own form
 * properties. Both sections use the same null checks and row mapping.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseDisplayAction;
import com.bea.console.cvo.coherence.GARConfigurationBean;
import com.bea.console.cvo.coherence.InitParamTableBean;
import com.bea.console.handles.Handle;
import com.bea.console.utils.CoherenceUtils;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

import weblogic.coherence.app.descriptor.wl.ApplicationLifecycleListenerBean;
import weblogic.coherence.app.descriptor.wl.CoherenceApplicationBean;
import weblogic.coherence.app.descriptor.wl.ConfigurableCacheFactoryConfigBean;
import weblogic.coherence.app.descriptor.wl.InitParamBean;

public class GARConfigurationAction extends BaseDisplayAction {

    /**
     * A descriptor lacking the cache factory, listener or their init-params element shows no
     * class name or an empty table for that section.
     */
    protected void display(ActionMapping mapping, HttpServletRequest request, Handle handle,
            DynaActionForm actionForm) throws Exception {

        // The descriptor must be non-null here, since every later read goes through it.
        CoherenceApplicationBean coherenceApp = CoherenceUtils.getCoherenceApplication(request, handle);
        // The form's configuration bean is filled in place rather than replaced, so values set
        // here are what the page renders.
        GARConfigurationBean valueBean = (GARConfigurationBean)actionForm.get("garConfiguration");
        
        // cache configuration
        valueBean.setCacheConfigurationRef(coherenceApp.getCacheConfigurationRef());
        
        // pof configuration
        valueBean.setPofConfigurationRef(coherenceApp.getPofConfigurationRef());
        
        // cache factory configuration
        ConfigurableCacheFactoryConfigBean cacheFactory = coherenceApp.getConfigurableCacheFactoryConfig();
        // When the descriptor has no cache factory element, the class name is set to null instead
        // of failing.
        valueBean.setCacheFactoryClassName(cacheFactory == null ? null : cacheFactory.getClassName());
        // The list is always created, so the form property holds an empty collection, never null,
        // when there are no params.
        Collection<InitParamTableBean> cacheFactoryInitParams = new ArrayList<InitParamTableBean>();
        if (cacheFactory != null && cacheFactory.getInitParams() != null) {
            // Each init-param becomes one row holding only its type and value, in descriptor
            // order; two params give two rows.
            for (InitParamBean initParam : cacheFactory.getInitParams().getInitParams()) {
                InitParamTableBean tableBean = new InitParamTableBean();
                tableBean.setParamType(initParam.getParamType());
                tableBean.setParamValue(initParam.getParamValue());
                cacheFactoryInitParams.add(tableBean);
            }
        }
        // assign to actionform for table display
        actionForm.set("cacheFactoryInitParams", cacheFactoryInitParams);
        
        // application lifecycle listener configuration
        ApplicationLifecycleListenerBean listener = coherenceApp.getApplicationLifecycleListener();
        valueBean.setListenerClassName(listener == null ? null : listener.getClassName());
        Collection<InitParamTableBean> listenerInitParams = new ArrayList<InitParamTableBean>();
        // Both the listener and its init-params wrapper may be absent, and either case leaves the
        // listener table empty.
        if (listener != null && listener.getInitParams() != null) {
            for (InitParamBean initParam : listener.getInitParams().getInitParams()) {
                InitParamTableBean tableBean = new InitParamTableBean();
                tableBean.setParamType(initParam.getParamType());
                tableBean.setParamValue(initParam.getParamValue());
                listenerInitParams.add(tableBean);
            }
        }
        // assign to actionform for table display
        actionForm.set("listenerInitParams", listenerInitParams);
    }

    /**
     * Specifies the context this action applies to
     */
    public String getScopingObjectType() {
        return "AppDeployment|GAR";
    }
}
