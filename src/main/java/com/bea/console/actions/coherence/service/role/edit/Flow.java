/*
 * Reuses the generic role editor for Coherence service roles, changing only the message bundle,
 * the edit JSP that display shows, and the root forward to display.do.
 */
package com.bea.console.actions.coherence.service.role.edit;

import com.bea.console.actions.security.roles.edit.EditRolePageFlow;

import org.apache.beehive.netui.pageflow.annotations.Jpf;

@Jpf.Controller(
    strutsMerge="/WEB-INF/struts-merge.xml",
    messageBundles={
        @Jpf.MessageBundle(
        bundlePath = "coherence",
        bundleName = "coherence")
    },

    forwards={
    @Jpf.Forward(name="display", path="/jsp/coherence/CoherenceServiceRoleEdit.jsp"),
    @Jpf.Forward(name="root", path="display.do")
    }
)
public class Flow extends EditRolePageFlow
{
}
