/*
 * Provides the Coherence-server specifics for the shared MBean delete flow. It resolves the handle
 * being deleted to a server and destroys it in the domain, and it supplies the cancel and success
 * messages from the coherence bundle. Its forwards point at the delete confirmation page and back
 * to the servers configuration page.
 */
package com.bea.console.actions.coherence.serverdelete;

import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.JMXHandle;
import com.bea.console.pageflows.BaseMBeanDelete.BaseMBeanDelete;
import com.bea.console.utils.MBeanUtils;

import org.apache.beehive.netui.pageflow.annotations.Jpf;

import weblogic.management.configuration.CoherenceServerMBean;
import weblogic.management.configuration.DomainMBean;

@Jpf.Controller(

strutsMerge = "/WEB-INF/struts-merge.xml",

messageBundles =
{
	@Jpf.MessageBundle(
		bundlePath="coherence",
       		bundleName="coherence"
	)
},

forwards =
{
    @Jpf.Forward(name="confirm",
                 path="/jsp/coherence/ServerDelete.jsp"),

    @Jpf.Forward(name="finish",
                 path="finish.do"),

    @Jpf.Forward(name="return",
                 path="CoherenceServersConfigPage",
                 redirect=true)
}
)

public class Flow extends BaseMBeanDelete
{
	protected void doDeleteObject( JMXHandle scopingHandle,
		JMXHandle handleToDelete ) throws ManagementException
	{
		DomainMBean domain = MBeanUtils.getDomainMBean();
			CoherenceServerMBean coherenceServer = 
				(CoherenceServerMBean)MBeanUtils.getMBean( handleToDelete );
			// If the handle does not resolve to a server, nothing is destroyed and no exception is
			// raised.
			if( coherenceServer != null )
			{
				domain.destroyCoherenceServer( coherenceServer );
			}
	}

	protected void addCancelledMsg()
	{
		addMessage( 0, "serverdelete.cancelled", "coherence" );
	}

	protected void addSuccessMsg()
	{
		addMessage( 1, "serverdelete.success", "coherence" );
	}

	public String getScopingObjectType()
	{
		return "Domain";
	}
}
