/*
 * Page flow that starts, or forces the shutdown of, chosen Coherence servers after a confirmation
 * step. start and forceShutdown both run doInitialization, which fills the shared form from the
 * request and records the transition type. Each of them then sorts the chosen servers into
 * included and excluded lists, by server state and, for start, by node manager setup.
 * postInitialization stores the included servers back in the form. finish reads that same form and
 * calls start or forceShutdown on each server's lifecycle runtime MBean.
 */
package com.bea.console.actions.coherence.servercontrol;

import com.bea.console.actionforms.coherence.ServerControlForm;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.pageflows.BasePageFlowController;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.MBeanUtils;
import com.bea.console.utils.UsageRecorder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.util.LabelValueBean;
import org.apache.struts.util.MessageResources;
import org.apache.struts.util.RequestUtils;

import weblogic.management.configuration.CoherenceServerMBean;
import weblogic.management.configuration.MachineMBean;
import weblogic.management.configuration.NodeManagerMBean;
import weblogic.management.runtime.CoherenceServerLifeCycleRuntimeMBean;
import weblogic.nodemanager.mbean.NodeManagerRuntime;
import weblogic.server.ServerLifecycleException;

@Jpf.Controller(strutsMerge = "/WEB-INF/struts-merge.xml", messageBundles = { @Jpf.MessageBundle(bundlePath = "coherence", bundleName = "coherence") }, forwards = {
        @Jpf.Forward(name = "return", path = "CoherenceServerControlStartStopPage", redirect = true),
        @Jpf.Forward(name = "finish", path = "finish.do"),
        @Jpf.Forward(name = "confirmStart", path = "/jsp/coherence/ServerControlStart.jsp"),
        @Jpf.Forward(name = "confirmForceShutdown", path = "/jsp/coherence/ServerControlForceShutdown.jsp")
})
public class ServerControl extends BasePageFlowController {

    private static final long serialVersionUID = 1L;
    private static Log LOG = LogFactory.getLog( ServerControl.class );

    // Form bean shared across the actions through useFormBean, so the transition type and chosen
    // handles set in start or forceShutdown are what finish later reads.
    protected ServerControlForm _serverControlForm = null;

    @Jpf.Action( useFormBean = "_serverControlForm",
    forwards = { @Jpf.Forward( name = "success", path = "start.do" ) } )
    public Forward begin( ServerControlForm form ) {
        return new Forward( "success", form );
    }

    // Builds the start confirmation. If a server fails the node manager check, that check adds its
    // own excluded entry and the state check is skipped. Otherwise the state decides between
    // included and excluded, so each chosen server ends up in exactly one list. Any exception,
    // including a missing scope handle, is logged when error logging is enabled, reported, and
    // ends in a return to the list page.
    @Jpf.Action( useFormBean = "_serverControlForm" )
    public Forward start( ServerControlForm form ) {
        MessageResources resources = getResourceBundle();
        Locale locale = getRequest().getLocale();

        ArrayList includedHandles = new ArrayList();
        ArrayList includedNames = new ArrayList();
        ArrayList excluded = new ArrayList();

        try {
            if( !doInitialization( form, "start", false ) ) {
                return new Forward( "return" );
            }

            Handle[] chosenHandles = form.getChosenContents();
            for( int i = 0; i < chosenHandles.length; i++ ) {
                // Check for valid node manager configuration and 
                // add any servers that fail this check to the excluded list.               
                CoherenceServerMBean serverMBean = ( CoherenceServerMBean ) MBeanUtils.getMBean( ( JMXHandle ) chosenHandles[ i ] );
                String serverName = serverMBean.getName();
                boolean nmValid = validateNodeManager( serverMBean, excluded );
                if( nmValid ) {
                    // only servers in a startable state are included
                    int serverStateVal = CoherenceUtils.getServerStateVal( serverName );
                    // Five state values count as startable; any other value produces the
                    // excludedstate message for that server.
                    if( ( serverStateVal == 0 )
                            || ( serverStateVal == 13 )
                            || ( serverStateVal == 15 )
                            || ( serverStateVal == 14 )
                            || ( serverStateVal == 9 )
                            ) {
                        includedHandles.add( chosenHandles[ i ] );
                        // Included entries use the literal label name with the server name as
                        // value. Excluded entries differ: they carry the server name and the
                        // localized reason.
                        includedNames.add( new LabelValueBean( "name", serverName ) );
                    } else {
                        String excludedMsg = resources.getMessage( locale, "servercontrol.excludedstate", serverName );
                        excluded.add( new LabelValueBean( serverName, excludedMsg ) );
                    }
                }
            }

            // When every chosen server was excluded, postInitialization has already queued the
            // reasons, so the flow returns to the list instead of showing an empty confirm page.
            if( !postInitialization( form, includedHandles, includedNames, excluded ) ) {
                return new Forward( "return" );
            }
        } catch( Exception e ) {
            if( LOG.isErrorEnabled() ) {
                LOG.error( e );
            }
            addMessage( e );
            return new Forward( "return" );
        }
        return postBeginConfirm( getRequest(), form, excluded, "confirmStart", "finish" );
    }

    /**
     * Forces the selected servers to shutdown.
     **/
    @Jpf.Action( useFormBean = "_serverControlForm" )
    public Forward forceShutdown( ServerControlForm form ) {
        // Unlike start, no node manager check is made here. Only the server state decides, so each
        // chosen server lands in exactly one of the two lists.
        MessageResources resources = getResourceBundle();
        Locale locale = getRequest().getLocale();

        ArrayList includedHandles = new ArrayList();
        ArrayList includedNames = new ArrayList();
        ArrayList excluded = new ArrayList();

        try {
            if( !doInitialization( form, "forceShutdown", false ) ) {
                return new Forward( "return" );
            }

            Handle[] chosenHandles = form.getChosenContents();
            for( int i = 0; i < chosenHandles.length; i++ ) {

                CoherenceServerMBean serverMBean = ( CoherenceServerMBean ) MBeanUtils.getMBean( ( JMXHandle ) chosenHandles[ i ] );
                String serverName = serverMBean.getName();

                int serverStateVal = CoherenceUtils.getServerStateVal( serverName );
                // Six state values qualify for forced shutdown, a different set from the one start
                // accepts. Other states are excluded with the same excludedstate message.
                if( ( serverStateVal == 2 )
                        || ( serverStateVal == 1 )
                        || ( serverStateVal == 7 )
                        || ( serverStateVal == 11 )
                        || ( serverStateVal == 3 )
                        || ( serverStateVal == 8 )
                        ) {
                    includedHandles.add( chosenHandles[ i ] );
                    includedNames.add( new LabelValueBean( "name", serverName ) );
                } else {
                    String excludedMsg = resources.getMessage( locale, "servercontrol.excludedstate", serverName );
                    excluded.add( new LabelValueBean( serverName, excludedMsg ) );
                }
            }

            if( !postInitialization( form, includedHandles, includedNames, excluded ) ) {
                return new Forward( "return" );
            }

        } catch( Exception e ) {
            if( LOG.isErrorEnabled() ) {
                LOG.error( e );
            }
            addMessage( e );
            return new Forward( "return" );
        }
        return postBeginConfirm( getRequest(), form, excluded, "confirmForceShutdown", "finish" );
    }

    @Jpf.Action
    public Forward cancel() {
        // No lifecycle call is made; the action always returns to the server control page.
        doCancel( null );
        return new Forward( "return" );
    }

    // Applies the transition saved by doInitialization to the handles that postInitialization left
    // in the form. finish therefore depends on start or forceShutdown having run first in the same
    // flow.
    @Jpf.Action( useFormBean = "_serverControlForm" )
    public Forward finish( ServerControlForm form ) {
        recordUserInteraction( "finish" );
        String transitionType = form.getTransitionType();
        Handle[] chosenHandles = form.getChosenContents();
        for( int i = 0; i < chosenHandles.length; i++ ) {
            CoherenceServerMBean serverMBean;
            try {
                serverMBean = ( CoherenceServerMBean ) MBeanUtils.getMBean( ( JMXHandle ) chosenHandles[ i ] );
                // A server without a lifecycle runtime MBean is skipped silently.
                CoherenceServerLifeCycleRuntimeMBean lc = CoherenceUtils.getCoherenceServerLifeCycleRuntimeMBean( serverMBean.getName() );
                if( lc != null ) {
                    try {
                        if( transitionType.equals( "start" ) ) {
                            lc.start();
                        } else if( transitionType.equals( "forceShutdown" ) ) {
                            lc.forceShutdown();
                        }
                    } catch( ServerLifecycleException e ) {
                        this.addMessage( e );
                    }
                }
            } catch( ManagementException e ) {
                if( LOG.isErrorEnabled() ) {
                    LOG.error( e );
                }
                addMessage( e );
                return new Forward( "return" );
            }
        }
        // The key is built from the transition type: forceShutdown gives
        // servercontrol.forceshutdown.success and start gives servercontrol.start.success. It is
        // added even if some servers reported lifecycle errors.
        addMessage( 1, "servercontrol." + transitionType.toLowerCase() + ".success" ); //$NON-NLS-1$
        return new Forward( "return" );
    }

    // Prepares the form for a new transition. Earlier contents and selections are nulled before
    // RequestUtils.populate copies in the request parameters, so no choice from a previous run
    // survives. A missing scope handle throws, and an empty selection queues servercontrol.none
    // and returns false. Only when both checks pass is the form stored as the handle context.
    protected boolean doInitialization( ServerControlForm form, String methodName, boolean needAdminPort ) throws Exception {
        clearMessages();
        UsageRecorder.note( "User has invoked the <" + methodName + "> method in the <" + this.getClass().getName() + "> assistant" );
        // getScopingObjectType supplies CoherenceServer as the type that the scope handle is
        // looked up by.
        JMXHandle scopeHandle = (JMXHandle)getHandleContext( null, getScopingObjectType() );
        if( scopeHandle == null ) {
            throw new IllegalArgumentException( "No scope handle specified" ); //$NON-NLS-1$
        }
        form.setHandle( scopeHandle );
        form.setName( scopeHandle.getDisplayName() );
        form.setTransitionType( methodName );
        form.setContents( null );
        form.setChosenContents( null );
        form.setChosenContentBeans( null );
        form.setExcludedContentBeans( null );
        RequestUtils.populate( form, getRequest() );
        Handle[] chosenHandles = form.getChosenContents();
        if( ( chosenHandles == null ) || ( chosenHandles.length == 0 ) ) {
            this.addMessage( 2, "servercontrol.none" ); // $NON-NLS-1$
            return false;
        }
        setHandleContext( form, scopeHandle );
        return true;
    }

    // Writes the filtered results back into the form, so the confirm page and finish see only
    // included servers. The handle array is sized to the included count. For example, three chosen
    // servers that are all excluded give length zero. In that case each excluded reason is queued,
    // followed by servercontrol.allexcluded, and false is returned.
    protected boolean postInitialization( ServerControlForm form, Collection includedHandles, Collection includedNames, Collection excluded ) {
        Handle[] chosenHandles = new Handle[ includedHandles.size() ];
        form.setChosenContents( ( Handle[] ) includedHandles.toArray( chosenHandles ) );
        form.setChosenContentBeans( includedNames );
        form.setExcludedContentBeans( excluded );

        if( chosenHandles.length == 0 ) {
            for( Iterator iter = excluded.iterator(); iter.hasNext(); ) {
                LabelValueBean lvb = ( LabelValueBean ) iter.next();
                this.addMessageText( 2, lvb.getValue() );
            }
            this.addMessage( 2, "servercontrol.allexcluded" ); // $NON-NLS-1$
            return false;
        }
        return true;
    }

    /**
     * Validate the node manager configuration for the specified server.
     * Any problems will be added to the specified exclusion list. 
     * 
     * @param serverMBean
     * @param excluded the list of excluded servers from previous invocations.
     *        Additional excluded servers will be added to this list.
     * @return true if the node manager configuration appears valid, false otherwise.
     */
    public boolean validateNodeManager( CoherenceServerMBean serverMBean, Collection excluded )
        throws ManagementException {

        MessageResources resources = getResourceBundle();
        boolean nmValid = true;

        // make sure a machine is assigned
        MachineMBean machineMBean = serverMBean.getMachine();
        if( machineMBean == null ) {
            String excludedMsg = resources.getMessage( getRequest().getLocale(), "servercontrol.excluded.nomachine", serverMBean.getName() ); //$NON-NLS-1$
            excluded.add( new LabelValueBean( serverMBean.getName(), excludedMsg ) );
            nmValid = false;
        } else {
            // otherwise make sure node manager config ok
            NodeManagerMBean nodeManagerMBean = machineMBean.getNodeManager();
            NodeManagerRuntime nodeManagerRuntime = NodeManagerRuntime.getInstance( machineMBean );

            // Each failed check adds exactly one excluded entry. No machine gives nomachine; a
            // missing node manager, a listen port of 0 or no runtime gives nodemanagerconfig; and
            // a getVersion call that throws gives nodemanagernotactive.
            if( nodeManagerMBean != null && nodeManagerMBean.getListenPort() != 0 && nodeManagerRuntime != null ) {
                try {
                    // the version call only checks that the node manager responds
                    nodeManagerRuntime.getVersion();
                } catch( Exception e ) {
                    // Any exception from the version call marks the server excluded, not only a
                    // connection failure, and the exception itself is not logged.
                    String excludedMsg = resources.getMessage( getRequest().getLocale(), "servercontrol.excluded.nodemanagernotactive", serverMBean.getName(), machineMBean.getName() ); //$NON-NLS-1$
                    excluded.add( new LabelValueBean( serverMBean.getName(), excludedMsg ) );
                    nmValid = false;
                }
            } else {
                String excludedMsg = resources.getMessage( getRequest().getLocale(), "servercontrol.excluded.nodemanagerconfig", serverMBean.getName(), machineMBean.getName() ); //$NON-NLS-1$
                excluded.add( new LabelValueBean( serverMBean.getName(), excludedMsg ) );
                nmValid = false;
            }
        }

        return nmValid;
    }

    public String getScopingObjectType() {
        return "CoherenceServer";
    }
}
