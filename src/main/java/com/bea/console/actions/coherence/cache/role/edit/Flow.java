/*
 * Reuses the generic role edit page flow unchanged for Coherence cache roles. Only the annotation
 * is specific: display points at the cache role edit page, root at display.do, and messages come
 * from the coherence bundle.
 */
package com.bea.console.actions.coherence.cache.role.edit;

import com.bea.console.actions.security.roles.edit.EditRolePageFlow;

@org.apache.beehive.netui.pageflow.annotations.Jpf.Controller(
        strutsMerge = "/WEB-INF/struts-merge.xml",
        messageBundles = @org.apache.beehive.netui.pageflow.annotations.Jpf.MessageBundle(bundlePath = "coherence", bundleName = "coherence"),
        forwards = {
                @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "display", path = "/jsp/coherence/CoherenceCacheRoleEdit.jsp"),
                @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name = "root", path = "display.do") }
)
public class Flow extends EditRolePageFlow {

}
