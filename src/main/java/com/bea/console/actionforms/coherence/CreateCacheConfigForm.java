package com.bea.console.actionforms.coherence;

import com.bea.console.actionforms.ConsoleCreateForm;
import com.bea.console.cvo.TargetBean;

public class CreateCacheConfigForm extends ConsoleCreateForm {

    private static final long serialVersionUID = 1L;

    private String cacheConfigurationFile;
    private String jndiName;
    private TargetBean targetBean;
    /**
     * Defaults to false, so no import happens unless the form explicitly submits true.
     */
    private boolean performImport = false;

    public String getCacheConfigurationFile() {
        return cacheConfigurationFile;
    }

    public void setCacheConfigurationFile(String value) {
        this.cacheConfigurationFile = value;
    }

    public String getJndiName() {
        return jndiName;
    }

    public void setJndiName(String value) {
        this.jndiName = value;
    }

    /**
     * @return the cvo for targets in this action
     */
    public TargetBean getTargetBean() {
        // Created lazily on first read, so target selection always has a bean to bind to, even
        // after the setter was given null.
        if (targetBean == null) {
            targetBean = new TargetBean();
        }
        return targetBean;
    }

    /**
     * Sets the cvo for targets to be used in this action.
     *
     * @param value
     *            The cvo for targets to set.
     */
    public void setTargetBean(TargetBean value) {
        this.targetBean = value;
    }

    public boolean isPerformImport() {
        return performImport;
    }

    public void setPerformImport(boolean value) {
        this.performImport = value;
    }
}
