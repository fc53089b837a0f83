/*
 * Reuses the single-server control page flow unchanged for the page that controls many Coherence
 * servers. It changes only the controller forwards: the return goes to the servers control page,
 * and start and force shutdown each have their own confirmation page. The scoping object type is
 * reported as Domain.
 */
package com.bea.console.actions.coherence.serverscontrol;

import com.bea.console.actionforms.coherence.ServerControlForm;
import com.bea.console.actions.coherence.servercontrol.ServerControl;

import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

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
    @Jpf.Forward(name="return",
                 path="CoherenceServersControlPage",
                 redirect=true),
    @Jpf.Forward(name="finish",
                 path="finish.do"),
                 
    @Jpf.Forward(name="confirmStart",
            path="/jsp/coherence/ServerControlStart.jsp"),

    @Jpf.Forward(name="confirmForceShutdown",
            path="/jsp/coherence/ServerControlForceShutdown.jsp")
  }
)

public class ServersControl extends ServerControl
{
	private static final long serialVersionUID = 1L;

	private static Log LOG = LogFactory.getLog( ServersControl.class ); 

	protected ServerControlForm _serverControlForm = null;
	
	
	// ConsoleAction method(s)
	//---------------------------------------------------------------------------------------------
	
    /**
     * Returns the scoping object type, in this case <code>"Domain"</code>
     */
    @Override
    public String getScopingObjectType()
    {
        return "Domain";
    }

}
