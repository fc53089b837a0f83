/*
 * Shows an application deployment's overview: execute resolves the handle, looks up the
 * AppDeploymentMBean it names, and passes both to the subclass's populateForm, which can call
 * populateApplicationOverviewBean to copy the MBean into the bean. A missing deployment is thrown
 * as a ManagementException, so it shows as an error message like any other failure, and the handle
 * is kept only once the form was filled.
 */
package com.bea.console.actions.app;

import com.bea.console.actions.BaseConsoleAction;
import com.bea.console.cvo.app.ApplicationOverviewBean;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.Handle;
import com.bea.console.utils.DeploymentUtils;
import com.bea.console.utils.MBeanUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

import weblogic.management.configuration.AppDeploymentMBean;

/**
 * The overview page of an application deployment.
 */
public abstract class ApplicationOverviewAction extends BaseConsoleAction {

  public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    Handle handle = getHandleContext(form, request, getScopingObjectType());
    try {
      AppDeploymentMBean resource = DeploymentUtils.getAppDeploymentMBean(handle);
      // Without this check a null resource would reach populateForm; the message carries the
      // handle so the error names the deployment that was not found.
      if (resource == null) {
        throw new ManagementException("No application deployment " + handle);
      }
      populateForm((DynaValidatorForm) form, request, handle, resource);
      setHandleContext(form, request, handle);
    } catch (Exception e) {
      addErrors(request, e);
    }
    return mapping.findForward("success");
  }

  /**
   * Fills the form's overview bean from the deployment.
   */
  public abstract void populateForm(DynaValidatorForm form, HttpServletRequest request, Handle handle,
      AppDeploymentMBean resource) throws IllegalAccessException, ManagementException;

  /**
   * Fills the bean with the deployment's name, application name and attributes.
   */
  protected void populateApplicationOverviewBean(ApplicationOverviewBean bean, HttpServletRequest request,
      Handle handle, AppDeploymentMBean resource) throws IllegalAccessException, ManagementException {
    // The three setters run after the bulk copy, so handle, name and application name end with the
    // values set here.
    MBeanUtils.fetchProperties(bean, resource);
    bean.setHandle(handle);
    bean.setName(resource.getName());
    bean.setAppName(DeploymentUtils.getApplicationName(request, resource));
  }
}
