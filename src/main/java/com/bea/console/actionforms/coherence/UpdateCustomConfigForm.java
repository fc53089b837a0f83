package com.bea.console.actionforms.coherence;

import com.bea.console.actionforms.ConsoleCreateForm;

import org.apache.struts.upload.FormFile;

public class UpdateCustomConfigForm extends ConsoleCreateForm {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Starts as an empty string rather than null, so the getter returns non-null until the setter
     * is given null.
     */
    private String customConfigPath = "";
    /**
     * Form file for upload
     */
    private FormFile uploadFile = null;
    
    /**
     * @return the custom configuration file path
     */
    public String getCustomConfigPath() {
        return customConfigPath;
    }

    /**
     * Sets the custom configuration file path
     * 
     * @param customConfigPath
     *            The custom configuration file path
     */
    public void setCustomConfigPath(String customConfigPath) {
        this.customConfigPath = customConfigPath;
    }

    /**
     * @return the upload
     */
    public FormFile getUploadFile() {
        // Null until a file is bound by the upload.
        return uploadFile;
    }

    /**
     * @param upload
     *            the upload to set
     */
    public void setUploadFile(FormFile upload) {
        this.uploadFile = upload;
    }
}
