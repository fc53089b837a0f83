/*
 * Holds security settings: a framework-enabled flag, an identity alias, a private key passphrase
 * and its confirmation, a class name, and init parameters as one string. Fields carry
 * underscore-prefixed names while the accessors use standard bean names, for example
 * getCoherenceIdentityAlias reads _CoherenceIdentityAlias. Bean-style property names therefore
 * follow the methods, not the fields.
 */
package com.bea.console.cvo.coherence;

import com.bea.console.cvo.ConsoleValueObject;

/**
* Value object that holds the Coherence Cluster Security properties
*
*/
public class CoherenceClusterSecurityGeneralBean extends ConsoleValueObject {
	
	/*
	 * coherence cluster security general tab
	 */
	private boolean _SecurityFrameworkEnabled;
	private String _CoherenceIdentityAlias;
	/**
	 * The passphrase and its confirmation are stored as separate Strings, and nothing in this
	 * class compares them or clears either one.
	 */
	private String _CoherencePrivateKeyPassPhrase;
	private String _ConfirmCoherencePrivateKeyPassPhrase;
	private String _ClassName;
	/**
	 * Init parameters stay a single String; no parsing or splitting happens in this bean.
	 */
	private String _InitParamsAsString;
	
	/*
	 * getters and setters
	 */
	public boolean isSecurityFrameworkEnabled() {
		return _SecurityFrameworkEnabled;
	}
	public void setSecurityFrameworkEnabled(boolean securityFrameworkEnabled) {
		_SecurityFrameworkEnabled = securityFrameworkEnabled;
	}
	public String getCoherenceIdentityAlias() {
		return _CoherenceIdentityAlias;
	}
	public void setCoherenceIdentityAlias(String coherenceIdentityAlias) {
		_CoherenceIdentityAlias = coherenceIdentityAlias;
	}
	public String getCoherencePrivateKeyPassPhrase() {
		return _CoherencePrivateKeyPassPhrase;
	}
	public void setCoherencePrivateKeyPassPhrase(
			String coherencePrivateKeyPassPhrase) {
		_CoherencePrivateKeyPassPhrase = coherencePrivateKeyPassPhrase;
	}
	public String getConfirmCoherencePrivateKeyPassPhrase() {
		return _ConfirmCoherencePrivateKeyPassPhrase;
	}
	public void setConfirmCoherencePrivateKeyPassPhrase(
			String confirmCoherencePrivateKeyPassPhrase) {
		_ConfirmCoherencePrivateKeyPassPhrase = confirmCoherencePrivateKeyPassPhrase;
	}
	public String getClassName() {
		return _ClassName;
	}
	public void setClassName(String className) {
		_ClassName = className;
	}
	public String getInitParamsAsString() {
		return _InitParamsAsString;
	}
	public void setInitParamsAsString(String initParamsAsString) {
		_InitParamsAsString = initParamsAsString;
	}
}
