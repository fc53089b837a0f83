/*
 * Deletes Coherence service definitions from the WebLogic Coherence descriptor that scopes them,
 * building on the generic MBean delete page flow. Validation adds each service bean that can still
 * be resolved to the included handle and name lists for confirmation. Deletion looks the same bean
 * up again and destroys it through the cluster-params bean of the scoping descriptor. Both steps
 * resolve beans through getBean.
 */
package com.bea.console.actions.coherence.service.delete;

import com.bea.console.handles.JMXHandle;
import com.bea.console.handles.JMXSubObjectHandle;
import com.bea.console.pageflows.BaseMBeanDelete.BaseMBeanDelete;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.security.SecurityUtils;

import java.util.ArrayList;

import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.struts.util.LabelValueBean;

import weblogic.coherence.descriptor.wl.CoherenceClusterParamsBean;
import weblogic.coherence.descriptor.wl.CoherenceServiceBean;
import weblogic.coherence.descriptor.wl.WeblogicCoherenceBean;

@Jpf.Controller(
        strutsMerge="/WEB-INF/struts-merge.xml",
        messageBundles= {@Jpf.MessageBundle(bundlePath = "coherence", bundleName = "coherence") },
		forwards= {@Jpf.Forward(name="confirm", path="/jsp/common/genericdelete/confirm.jsp") 
                   ,@Jpf.Forward(name="finish", path="finish.do")
				    ,@Jpf.Forward(name="return", path="CoherenceServicesPage", redirect=true)
		}
	)

public class Flow extends BaseMBeanDelete
{
// Looks the service up again from its handle; a null bean means there is nothing left to destroy,
// so the call does nothing.
protected void doDeleteObject(JMXHandle scopingHandle, JMXHandle handleToDelete) throws Exception {
		

	
	CoherenceServiceBean child = getBean(handleToDelete);
	
	if (child != null) {
		
		// The parent descriptor is found from the scoping handle and the current request, because
		// the destroy call is made on that descriptor's cluster-params bean.
		WeblogicCoherenceBean parent = CoherenceUtils.getWeblogicCoherenceBean(this.getRequest(), scopingHandle);
		
		CoherenceClusterParamsBean coherenceClusterParams = parent.getCoherenceClusterParams();
		
		           
		
		
		coherenceClusterParams.destroyCoherenceService(child);	
	}
}

// As in delete, a handle with no matching service bean (already removed) is skipped.
protected void doValidateForDeletion(JMXHandle scopingHandle, JMXHandle handle, ArrayList includedHandles, ArrayList includedNames, ArrayList excluded) throws Exception{
	
			CoherenceServiceBean bean = getBean(handle);
			if (bean == null) {
				return;
			}
			String name = bean.getName();
			includedHandles.add(handle);
			includedNames.add(new LabelValueBean(name, name));
  
	
}

// The handle is cast to JMXSubObjectHandle, so any other handle type fails here with
// ClassCastException.
private CoherenceServiceBean getBean(JMXHandle handle) throws Exception{
	

		return SecurityUtils.getCoherenceServiceBean((JMXSubObjectHandle)handle) ;

}

public String getScopingObjectType()
{
    // A pipe-joined pair: the system resource type first, then the descriptor bean class name.
    return "CoherenceClusterSystemResource" + "|" + "weblogic.coherence.descriptor.wl.WeblogicCoherenceBean";
}


}
