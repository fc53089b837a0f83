package com.bea.console.actionforms.coherence;

import com.bea.console.actionforms.ConsoleCreateForm;
import com.bea.console.cvo.coherence.CoherenceConfigAddressProviderBean;

public class CreateAddressProviderForm extends ConsoleCreateForm {

    private static final long serialVersionUID = 1L;

    private CoherenceConfigAddressProviderBean providerBean;

    /**
     * @return the cvo for AddressProvider
     */
    public CoherenceConfigAddressProviderBean getCoherenceConfigAddressProvider() {
        // Created lazily, so the page can bind fields without a setter call first, and this getter
        // never returns null.
        if (providerBean == null) {
            providerBean = new CoherenceConfigAddressProviderBean();
        }
        return providerBean;
    }

    /**
     * Sets the cvo for AddressProvider
     *
     * @param value
     *            The cvo for AddressProvider to set.
     */
    public void setCoherenceConfigAddressProvider(CoherenceConfigAddressProviderBean value) {
        // A null value is allowed; the next read then creates a new empty bean.
        this.providerBean = value;
    }
}
