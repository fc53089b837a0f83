/*
 * Display action for the cluster security page. It copies properties from the cluster params, the
 * keystore params and the identity asserter into one form bean, and fills the confirm pass phrase
 * with the pass phrase. It also flattens the asserter's init params into a text block on the same
 * bean.
 */
package com.bea.console.actions.coherence;

import com.bea.console.actions.BaseDisplayAction;
import com.bea.console.cvo.coherence.CoherenceClusterSecurityGeneralBean;
import com.bea.console.handles.Handle;
import com.bea.console.utils.CoherenceUtils;
import com.bea.console.utils.MBeanUtils;
import com.bea.console.utils.StringUtils;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

import weblogic.coherence.descriptor.wl.CoherenceClusterParamsBean;
import weblogic.coherence.descriptor.wl.CoherenceInitParamBean;

public class CoherenceClusterSecurityGeneral extends BaseDisplayAction {

	protected void display(ActionMapping mapping, HttpServletRequest request, Handle handle, DynaActionForm actionForm) throws Exception {


        CoherenceClusterParamsBean bean = CoherenceUtils.getWeblogicCoherenceBean(request, handle).
                getCoherenceClusterParams();
        CoherenceClusterSecurityGeneralBean cvo = (CoherenceClusterSecurityGeneralBean) actionForm.get("cvo");


        MBeanUtils.fetchProperties(cvo, bean);
        MBeanUtils.fetchProperties(cvo, bean.getCoherenceKeystoreParams());
        MBeanUtils.fetchProperties(cvo, bean.getCoherenceIdentityAsserter());
        // The confirm field gets the value just fetched, so both pass phrase fields show the same
        // value when the page opens.
        cvo.setConfirmCoherencePrivateKeyPassPhrase(cvo.getCoherencePrivateKeyPassPhrase());

        // one "type=value" line per identity asserter init param
        StringBuffer sb = new StringBuffer();
        // Because of the finally block, the text is set even if reading a param throws, so the
        // bean keeps the lines built so far before the exception moves on.
        try {
            for (CoherenceInitParamBean paramBean : bean.getCoherenceIdentityAsserter()
                    .getCoherenceInitParams()) {
                // nonNullString guards both parts against null before trim; for example type "
                // java.lang.String " with value " 5 " becomes "java.lang.String=5" followed by a
                // newline.
                sb.append(StringUtils.nonNullString(paramBean.getParamType()).trim())
                        .append("=").append(StringUtils.nonNullString(paramBean.getParamValue()).trim()).append("\n");
            }
        } finally {
            cvo.setInitParamsAsString(sb.toString());
        }
    }

	@Override
	public String getScopingObjectType() {
        return "CoherenceClusterSystemResource|weblogic.coherence.descriptor.wl.WeblogicCoherenceBean";
	}
}
