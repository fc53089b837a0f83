/*
 * Runs the wizard that creates a Coherence server in the domain, either from defaults or as a
 * clone of an existing server. begin or clone prepares the form, then the user is sent to the
 * identity page. identityEntered checks the name and forwards to finish. finish checks the name
 * again, creates the server MBean, copies the clone source's settings when cloning, and then
 * applies the machine, cluster and unicast settings from the form. If applying those settings
 * fails, the new server is destroyed. Every action shares one form instance through the _form
 * field.
 */
package com.bea.console.actions.coherence.servercreate;

import com.bea.console.actionforms.ConsoleCreateForm;
import com.bea.console.actionforms.coherence.CreateCoherenceServerForm;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.JMXHandle;
import com.bea.console.pageflows.CreatePageFlowController;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.ExceptionUtils;
import com.bea.console.utils.MBeanUtils;

import java.util.ArrayList;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.util.LabelValueBean;

import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;
import weblogic.management.configuration.CoherenceServerMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.MachineMBean;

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
                 path="CoherenceServersConfigPage",
                 redirect=true),
    
    @Jpf.Forward(name="displayIdentity",
                 path="displayIdentity.do"),

    @Jpf.Forward(name="finish",
                 path="finish.do"),
                 
    @Jpf.Forward(name="identityForm",
                 path="/jsp/coherence/ServerCreateIdentity.jsp")
}
)

public class Flow extends CreatePageFlowController
{
	// Used only to log, at debug level, an exception that stops initializeMyForm.
	private static Log LOG = LogFactory.getLog(Flow.class);

	// Each action names this field in useFormBean, so name, selections and clone handle carry over
	// between the identity, entered and finish steps.
	protected CreateCoherenceServerForm _form = null;

	// Action Methods
	//---------------------------------------------------------------------------------------------

	@Jpf.Action(useFormBean="_form")
	public Forward begin( CreateCoherenceServerForm form  )
		throws Exception
	{
		// do initialization common to all create pageflows
		if( !doCreateInitialization( form ) )
		{
			// When initialization fails, the user goes back to the servers configuration page and
			// the identity form is never shown.
			return new Forward( "return" );
		}
		
		return new Forward( "displayIdentity", form );
	}
	
	@Jpf.Action(useFormBean="_form")
	public Forward clone( CreateCoherenceServerForm form  )
		throws Exception
	{
		// do initialization common to all create pageflows
		if( !doCloneInitialization( form ) )
		{
			// Differs from begin only in using clone initialization, which sets the clone handle
			// that initializeMyForm and finish read.
			return new Forward( "return" );
		}
		
		return new Forward( "displayIdentity", form );
	}


// use the below displayIdentity/identityEntered
// actions for a two step create pageflow


	@Jpf.Action(useFormBean="_form")
	public Forward displayIdentity( CreateCoherenceServerForm form )
	{
		return new Forward( "identityForm", form );
	}


// On an invalid name, the identity page is shown again with the messages that validateNameField
// added under the given keys; only a valid name reaches finish.do.
@Jpf.Action(useFormBean="_form")
	public Forward identityEntered( CreateCoherenceServerForm form )
		throws Exception
	{
		String name = form.getName();

		if( !validateNameField( name, "name",
			"servercreate.errors",
			"servercreate.name.required",
			"servercreate.name.duplicate" ) )
		{
			return new Forward( "displayIdentity", form );
		}

		return new Forward( "finish", form );
	}



	@Jpf.Action
	public Forward cancel( )
	{
		doCancel( null );
		return new Forward( "return" );
	}

	@Jpf.Action(useFormBean="_form")
	public Forward finish( CreateCoherenceServerForm form )
                throws Exception
	{

		// preFinish runs before validation and before any MBean is created.
		preFinish( form );
		
		String name = form.getName();

		// The same name check runs again here, so a name that became taken after identityEntered
		// is still rejected before creation.
		if( !validateNameField( name, "name",
			"servercreate.errors",
			"servercreate.name.required",
			"servercreate.name.duplicate" ) )
		{
			return new Forward( "displayIdentity", form );
		}
		
		DomainMBean domain = MBeanUtils.getDomainMBean();
		CoherenceServerMBean server = null;
		
		try
		{
			// A failure here returns before anything exists that would need destroying.
			server = domain.createCoherenceServer( name );	
		}
		catch ( Exception e )
		{
			addMessage( 3, "servercreate.errors");
			addMessageText( 3, ExceptionUtils.getNestedCauseMessage(e) );
			return new Forward( "displayIdentity" );	
		}
	
		
		// if this is a clone request, copy properties from the clone source
        if ( form.isCloneRequest() )
        {
            try
            {
                // Server properties are copied first, and the nested server-start settings are
                // copied in a separate second call.
                CoherenceServerMBean srcServer = (CoherenceServerMBean)MBeanUtils.getMBean( (JMXHandle)form.getClonedObjectHandle() );
                MBeanUtils.cloneProperties( server, srcServer );
                MBeanUtils.cloneProperties( server.getCoherenceServerStart(), srcServer.getCoherenceServerStart() );
            }
            catch ( Exception e )
            {
                addMessage( 3, "servercreate.errors" );
                addMessage( e );
                return new Forward( "displayIdentity" );
            }			
		}
 	  
  		
		// These settings are applied after cloning, so the form's values replace copied ones. If
		// any of them throws, the half-configured server is destroyed before the page is shown
		// again.
		try{
			// set the machine if one has been selected
			MachineMBean machine = CoherenceUtils.getMachine( form.getSelectedMachine() );
			
			// A null result means no machine was resolved, so setMachine is skipped and the server
			// keeps its current machine (the copied one when cloning).
			if( machine != null )
			{
				server.setMachine( machine );
			}
			
			// set the cluster if one has been selected
			CoherenceClusterSystemResourceMBean cluster =
				CoherenceUtils.getCoherenceCluster(	form.getSelectedCluster() );
			
			if( cluster != null )
			{
				server.setCoherenceClusterSystemResource( cluster );
			}
			
			// The unicast values are always written. They come from the defaults set in
			// initializeMyForm (localhost, 8888, auto-adjust on) or from values copied into the
			// form from the clone source.
			server.setUnicastListenAddress( form.getUnicastListenAddress() );
			server.setUnicastListenPort( form.getUnicastListenPort() );
			server.setUnicastPortAutoAdjust( form.isUnicastPortAutoAdjust() );
			
		}
		catch( Exception e )
		{
			addMessage( 3, "servercreate.errors" );
			addMessageText( 3, ExceptionUtils.getNestedCauseMessage(e) );

			// destroy the newly created Server.
			domain.destroyCoherenceServer( server );

			return new Forward( "displayIdentity" );
		}

		
		// The success message is added only after every step above succeeded; the user is then
		// redirected to the config page.
		postFinish( "servercreate.success" );
		return new Forward( "return" );
	}


	public String getScopingObjectType()
	{
		return "Domain";
	}


	// CreatePageFlowController methods
	// --------------------------------------------------------------------------------------------

	protected boolean initializeMyForm( ConsoleCreateForm form )
	{
		// Fills in the defaults and the machine and cluster choice lists. Any exception is logged
		// at debug level and turns into a false result instead of propagating.
		CreateCoherenceServerForm myForm = (CreateCoherenceServerForm) form;

		// set default name value
		myForm.setName( getUniqueName("servercreate.name.seed") );
		myForm.setUnicastListenAddress( "localhost" );
		myForm.setUnicastListenPort( 8888 );
		myForm.setUnicastPortAutoAdjust( true );
		
		try
		{		
			DomainMBean domain = MBeanUtils.getDomainMBean();
			
			MachineMBean[] machines = domain.getMachines();
			ArrayList allMachineNames = new ArrayList();
		
			// Each name serves as both the label and the value, so the selected value is the
			// machine name itself.
			for( MachineMBean machine : machines )
			{
				String machineName = machine.getName();
				allMachineNames.add( new LabelValueBean( machineName, machineName ) );
			}
		
			// Add 'none' option to available machines
			allMachineNames.add( new LabelValueBean(
				getResourceBundle().getMessage(getRequest().getLocale(),
					"servercreate.machine.none"),
				"" ) );

			myForm.setAvailableMachines( allMachineNames );
			myForm.setSelectedMachine( "" );
			
			CoherenceClusterSystemResourceMBean[] clusters = domain.getCoherenceClusterSystemResources();
			ArrayList allClusterNames = new ArrayList();
		
			for( CoherenceClusterSystemResourceMBean cluster : clusters )
			{
				String clusterName = cluster.getName();
				allClusterNames.add( new LabelValueBean( clusterName, clusterName ) );
			}
		
			// Add 'none' option to available clusters
			allClusterNames.add( new LabelValueBean(
				getResourceBundle().getMessage(getRequest().getLocale(),
					"servercreate.cluster.none"),
				"" ) );

			myForm.setAvailableClusters( allClusterNames );
			myForm.setSelectedCluster( "" );

			// For a clone, the source server's unicast settings replace the defaults, and its
			// machine and cluster names preselect the matching list entries. Where the source has
			// none, the selection stays "".
			if ( form.isCloneRequest() )
			{
				//Handle the clone.
				CoherenceServerMBean server = (CoherenceServerMBean)MBeanUtils.getMBean( (JMXHandle)form.getClonedObjectHandle() );

				myForm.setUnicastListenAddress( server.getUnicastListenAddress() );
				myForm.setUnicastListenPort( server.getUnicastListenPort() );
				myForm.setUnicastPortAutoAdjust( server.isUnicastPortAutoAdjust() );
				  
				if ( server.getMachine() != null )
				{
					myForm.setSelectedMachine( server.getMachine().getName() );
				}
				
				if ( server.getCoherenceClusterSystemResource() != null ) 
				{
					myForm.setSelectedCluster( server.getCoherenceClusterSystemResource().getName() );
				}
			}
				
		}
		catch( Exception e )
		{
			if( LOG.isDebugEnabled() )
				LOG.debug( e );

			return false;
		}

		return true;
	}

	// Applies the same name check, with the same message keys, as the identity and finish actions.
	protected boolean validateMyForm(ConsoleCreateForm form)
	{
		boolean isValid = true;

		CreateCoherenceServerForm myForm = (CreateCoherenceServerForm) form;

		String name = myForm.getName();

		if( !validateNameField( name, "name",
	         "servercreate.errors",
	          "servercreate.name.required",
		    "servercreate.name.duplicate" ) )
		{
			isValid = false;
		}
		return isValid;
	}

	// A name counts as unique when the domain has no Coherence server with it. A
	// ManagementException is also treated as unique.
	protected boolean isUniqueName( String name )
	{
		try
		{
			DomainMBean domain = MBeanUtils.getDomainMBean();
			// the name is OK if no server with it exists yet
			if( domain.lookupCoherenceServer( name ) == null )
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch( ManagementException e )
		{
			// name is ok -- could not find the Server
			return true;
		}
	}	
}
