package com.bea.console.actions.security;

import com.bea.console.actions.BaseTableAction;

/**
 * Base of the security module's table pages (roles, policies).
 */
public abstract class ManagementBaseTableAction extends BaseTableAction {
}
