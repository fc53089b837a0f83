/*
 * Replaces a Coherence cluster's custom configuration file, either by importing a path already on
 * the admin server or by uploading a file first. An upload is written under a coherence
 * subdirectory of the admin server upload directory, and that path is set on the form before the
 * import page is shown. Both routes end in importCustomConfig, which calls the MBean import and
 * then saves pending changes. Every action shares the updateCustomConfigForm bean, and import and
 * upload first require admin privilege.
 */
package com.bea.console.actions.coherence.updatecustomconfig;

import com.bea.console.actionforms.coherence.UpdateCustomConfigForm;
import com.bea.console.handles.JMXHandle;
import com.bea.console.pageflows.BasePageFlowController;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.ConsoleUtils;
import com.bea.console.utils.MBeanChangeManager;
import com.bea.console.utils.MBeanUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.struts.upload.FormFile;
import org.apache.struts.util.MessageResources;

import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;

@Jpf.Controller(
		forwards= {@Jpf.Forward(name="return", path="CoherenceCoherenceClusterPages", redirect=true)
					,@Jpf.Forward(name="importFile", path="/jsp/coherence/ImportCustomConfig.jsp")
					,@Jpf.Forward(name="uploadFile", path="/jsp/coherence/UploadCustomConfig.jsp")
					},
        strutsMerge="/WEB-INF/struts-merge.xml",
        messageBundles={
        		@Jpf.MessageBundle(
        				bundlePath = "coherence",
                        bundleName = "coherence")			
        }
)

public class Flow extends BasePageFlowController {
	
    // Named by useFormBean on each action, so the path and upload stay set between the begin,
    // upload and import steps.
    protected UpdateCustomConfigForm updateCustomConfigForm = null;
    
	
    @Jpf.Action(forwards ={ },
    		useFormBean="updateCustomConfigForm")
	public Forward begin(UpdateCustomConfigForm wForm) throws Exception
	{
    	
    	return new Forward("importFile", wForm);
	}
	
    
    @Jpf.Action(forwards ={ },
    		useFormBean="updateCustomConfigForm")
    public Forward cancel(UpdateCustomConfigForm wForm) {

		return new Forward("return");
	}
    
    
    @Jpf.Action(forwards ={ },
    		useFormBean="updateCustomConfigForm")
	public Forward importCustomConfig(UpdateCustomConfigForm updateCustomConfigForm) throws Exception {
				
		// Checked before the MBean is touched, so a non-admin gets a message and no change is
		// attempted.
		if( !CoherenceUtils.hasAdminPrivilege(getRequest())){
			addMessage(3, "coherence.changeclusterconfig.nonadmin.notallowed");
			return new Forward("return");
		}
		
		JMXHandle scopingHandle = (JMXHandle)updateCustomConfigForm.getHandle();
		
		// The cluster system resource is looked up from the form's handle context.
		CoherenceClusterSystemResourceMBean systemResource = (CoherenceClusterSystemResourceMBean) MBeanUtils.getMBean((JMXHandle)getHandleContext(updateCustomConfigForm));		
	
		File f = new File(updateCustomConfigForm.getCustomConfigPath());
		

		
		// A missing path or a directory sends the user back to the import page with an error, and
		// the MBean is not called.
		if ( f.exists() && !f.isDirectory() ) {
	
			// The import runs before the save; if saving fails, the error is only reported and the
			// user still returns to the cluster pages.
			systemResource.importCustomClusterConfigurationFile(updateCustomConfigForm.getCustomConfigPath());
					
			try {
				
				MBeanChangeManager.saveChanges();
				addMessage(1, "coherence.changeclusterconfig.localfile.import.successful");
				
			} catch (Exception e) {
				
	            addMessage(e);						
			}
			
			return new Forward("return");
			
		} else {
			addMessage(3, "coherence.changeclusterconfig.import.filedoesnotexist");
			return new Forward("importFile");
		}
		

	}		


    @Jpf.Action(forwards ={ },
    		useFormBean="updateCustomConfigForm")
    public Forward uploadCustomConfig(UpdateCustomConfigForm updateCustomConfigForm) throws Exception {

		if( !CoherenceUtils.hasAdminPrivilege(getRequest())){
			addMessage(3, "coherence.changeclusterconfig.upload.accessnotallowed");
			return new Forward("return");
		}
		
			
		// Uploading also needs console-wide upload permission, and this check reuses the message
		// of the admin check.
		if ( !ConsoleUtils.isUploadAccessAllowed(  ) ){
			addMessage(3, "coherence.changeclusterconfig.upload.accessnotallowed");
			return new Forward("return");
		}
    	
        JMXHandle scopingHandle = (JMXHandle)updateCustomConfigForm.getHandle();
		CoherenceClusterSystemResourceMBean systemResource = (CoherenceClusterSystemResourceMBean) MBeanUtils.getMBean((JMXHandle)getHandleContext(updateCustomConfigForm));

        MessageResources resources = getResourceBundle();
        FormFile uploadFile = updateCustomConfigForm.getUploadFile();
        String uploadFileName = uploadFile != null ? uploadFile.getFileName() : null;
        // For example, a form submitted with no file has a null uploadFile, so the message is
        // built with a null name and the upload page is shown again.
        if(uploadFile == null|| uploadFileName == null ||uploadFileName.isEmpty() )
        {
            addMessageText(
	            3,
	            resources.getMessage(getRequest().getLocale(), "coherence.changeclusterconfig.upload.invalidfile", uploadFileName));
	        return new Forward("uploadFile");
        }


		try {

			String uploadDirectoryPath = MBeanUtils.getAdminServerUploadDirectory();

	        File uploadDirectoryFile = new File(uploadDirectoryPath);
			// The canonical form makes the coherence path built next absolute and free of "." and
			// ".." segments.
			uploadDirectoryPath = uploadDirectoryFile.getCanonicalPath();
			
			if ( !uploadDirectoryFile.exists() ) {
				uploadDirectoryFile.mkdirs();
			}
			
			// Both directories are created on demand. mkdirs results are not checked, so a failure
			// only shows when the file is opened.
			String coherenceDirectoryPath = uploadDirectoryPath + File.separator + "coherence";
			File  uploadCoherenceDirectoryFile = new File(coherenceDirectoryPath);
			
			if ( !uploadCoherenceDirectoryFile.exists() ) {
				uploadCoherenceDirectoryFile.mkdirs();
			}
	
			OutputStream outputS = null;
			InputStream inputS = null;
			
			// keep only the last path element so the upload stays inside the coherence directory
			String filePath = coherenceDirectoryPath + File.separator + new File(uploadFileName).getName() ;
	
			// Opened before the inner try, so if opening fails there is no stream to close and the
			// outer catch reports the error.
			outputS = new FileOutputStream(filePath);
			try {
				inputS = uploadFile.getInputStream();
					
				int ver = 0;
				byte[] buffer = new byte[8 * 1024];
				// Copies in 8 KB chunks until read returns -1, and writes only the number of bytes
				// read each time.
				while ((ver = inputS.read(buffer, 0, (8 * 1024))) !=-1) {
				    outputS.write(buffer, 0, ver);
				}
			
			} finally {
				// The streams are closed whether or not the copy succeeds.
				if (inputS != null) {
					inputS.close();
				}
				outputS.close();
			}

			// Frees the upload's temporary content once the copy has finished.
			uploadFile.destroy();
			
			// The saved path becomes the form's custom path, so the next importCustomConfig
			// imports the uploaded copy.
			updateCustomConfigForm.setCustomConfigPath(filePath);
			
  
            
        } catch (Exception e) {
	            
	            // Any failure in directory setup, writing or cleanup ends here and returns to the
	            // upload page with a message naming the file.
	            addMessageText(
	                3,
	                resources.getMessage(getRequest().getLocale(), "coherence.changeclusterconfig.upload.errors", uploadFile.getFileName()));
	            
	            addMessage(e);	            
				return new Forward("uploadFile");            
        }
        
    	// Success only shows the import page; nothing changes on the cluster until
    	// importCustomConfig runs.
    	return  new Forward("importFile", updateCustomConfigForm);
	}		
	
	@Jpf.Action(forwards ={ },
			useFormBean="updateCustomConfigForm")
	
    public Forward configUpload(UpdateCustomConfigForm updateCustomConfigForm) throws Exception {
    	// Shows the upload page without checks; those run when the upload is submitted.
    	return  new Forward("uploadFile");
	}	

	
	public String getScopingObjectType()
	{
		// Same pipe-joined pair as the service delete flow: the system resource type, then the
		// descriptor bean class.
		return "CoherenceClusterSystemResource" + "|" + "weblogic.coherence.descriptor.wl.WeblogicCoherenceBean";
	}


}
