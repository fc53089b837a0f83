/*
 * Runs the wizard that adds a named Coherence service entry to a cluster's cluster-params
 * descriptor. begin prepares the form and forwards to start.do, which shows the input page. finish
 * builds the service name, checks that no service in those params already has it, creates the
 * service bean and records its partition. Every descriptor lookup goes through getClusterParams,
 * which reads the handle from the _form field, so that field must hold the current form.
 */
package com.bea.console.actions.coherence.service.create;

import com.bea.console.actionforms.ConsoleCreateForm;
import com.bea.console.actionforms.coherence.CoherenceServiceCacheCreateForm;
import com.bea.console.pageflows.CreatePageFlowController;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.StringUtils;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import weblogic.coherence.descriptor.wl.CoherenceClusterParamsBean;
import weblogic.coherence.descriptor.wl.CoherenceServiceBean;

@Jpf.Controller( 
        strutsMerge="/WEB-INF/struts-merge.xml",
                
		messageBundles = 
		{		     
            @Jpf.MessageBundle(
            		bundlePath="coherence",
            		bundleName="coherence")
		},
        
        forwards = 
        { 
        	@Jpf.Forward(name="getArgs",
                         path="start.do"),
        	
            @Jpf.Forward(name="input",
                         path="/jsp/coherence/CoherenceServiceCreate.jsp"),
                         
            @Jpf.Forward(name="return",
                         path="CoherenceServicesPage",
                         redirect=true)               
        } )

public class Flow extends CreatePageFlowController
{
    // Local Instance Variables
    // --------------------------------------------------------------------------------------------

	/** form bean used for name validation */  
    protected CoherenceServiceCacheCreateForm _form = null;
    
	private static Log LOG = LogFactory.getLog(Flow.class);

	
    // Action Methods
    // --------------------------------------------------------------------------------------------
            
    /** Entry point for this pageflow */
    @Jpf.Action(  
    		
    	useFormBean="_form",
    	
    	forwards= 
    	{ 
    		@Jpf.Forward(name="success", path="start.do")                  
        } )
        	
    public Forward begin( CoherenceServiceCacheCreateForm form ) 
    	throws Exception
    {           
        if ( !doCreateInitialization( form ) )
        {
            return new Forward( "return" );
        }
        
        return new Forward( "success", form );   
    }
    
    /** show the input form */
    @Jpf.Action( useFormBean="_form" )         	
    public Forward start( CoherenceServiceCacheCreateForm form )
    	throws Exception
    {    
    	return new Forward( "input", form );
    }
    
    
    
    /** cancel the create */
    @Jpf.Action( useFormBean="_form" )      
    public Forward cancel( CoherenceServiceCacheCreateForm form )
    {
        doCancel( null );
    	return new Forward( "return" );
    }
    
    

    /** finish the create - called via finish.do */
    @Jpf.Action( useFormBean="_form" )     
    public Forward finish( CoherenceServiceCacheCreateForm form )
    {
    	// Retrying forwards to start.do with the same form, so the input page shows again with the
    	// entered values and any messages.
    	Forward retry = new Forward( "getArgs", form );
    	
    	try
    	{
    		String serviceName = form.getName();
    		String partitionName = form.getCoherenceClusterServiceCache().getPartition();
    		
			// With name Svc and partition P1, the service name becomes Svc$P1. With an empty
			// partition it stays Svc, so the same base name can exist once per partition.
			if ( ! StringUtils.isEmptyString( partitionName ) )
			{
				serviceName = serviceName + "$" + partitionName;
			}
			
			// Only the duplicate message key is supplied, and the uniqueness check runs on the
			// combined name.
			if ( ! validateNameField( serviceName, "name", null, null, 
									  "createaction.name.partition.duplicate" ) )
			{		
				return retry;
			}
			
    		// The partition is stored on the bean as well as in its name.
    		CoherenceServiceBean csb = 
    			getClusterParams().createCoherenceService( serviceName );
    		csb.setPartition( partitionName );
    		
    
    		// postFinish receives no message key, so no success text key is given here.
    		postFinish( null );
    	}
    	catch( Exception ex )
    	{
    		// This also catches the RuntimeException that getClusterParams raises, so a failure to
    		// resolve the descriptor sends the user back to the input page.
    		LOG.error(ex);
    		addMessage( ex );
            addMessage( 3, "assistant.errors","global" );        
    		return retry;
    	}
   	
    	return new Forward( "return" );
    }

	
   
    // CreatePageFlowController implementation
    // --------------------------------------------------------------------------------------------	

		
   /**
    * Prepare form
    */
   protected boolean initializeMyForm( ConsoleCreateForm form )
   {
	   CoherenceServiceCacheCreateForm myForm = (CoherenceServiceCacheCreateForm) form;
		   
	   //set initial name
	   myForm.setName( "" );
	   
       // set up partition lists
       myForm.getCoherenceClusterServiceCache()
       	.setAvailablePartitions( CoherenceUtils.getAvailablePartitions(getRequest() ) );
       
       return true;
   }
   

   /**
    * Check for uniqueness among the cluster's services
    * @param name the name to check
    */
    protected boolean isUniqueName( String name )
    {
    	try
    	{
    		// Uniqueness is checked among the services of this cluster's params only. Any
    		// exception, including a failure to resolve the descriptor, makes the name count as
    		// not unique.
    		if( 
    			( getClusterParams().lookupCoherenceService( name ) ) == null )
    		{
    			return true;
    		}

    		return false;
    	}


    	catch( Exception ex )
    	{
    		// lookup failed -- treat the name as not unique
    		return false;
    	}  		
    }
    
    
    // private 
    
    private CoherenceClusterParamsBean getClusterParams()
    {
    	try
    	{
    		// The descriptor is resolved again on every call from the request and the form's
    		// handle. Any Throwable is wrapped in an unchecked exception, which finish and
    		// isUniqueName catch.
    		return  CoherenceUtils.getWeblogicCoherenceBean( getRequest(), _form.getHandle() )
    			.getCoherenceClusterParams();
    	}
    	catch( Throwable t )
    	{
       		throw new RuntimeException( t );
    	}
    	
    	
    }

	/**
	 * Returns the scoping object type, in this case CoherenceClusterSystemResource|
     * weblogic.coherence.descriptor.wl.WeblogicCoherenceBean
	 */

	public String getScopingObjectType()
	{
		return "CoherenceClusterSystemResource|weblogic.coherence.descriptor.wl.WeblogicCoherenceBean";
	}
}
