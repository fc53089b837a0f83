package com.bea.console.actionforms.coherence;

import com.bea.console.actionforms.ConsoleCreateForm;
import com.bea.console.cvo.coherence.CoherenceClusterConfigWellKnownAddressBean;

public class CreateWellKnownAddressForm extends ConsoleCreateForm {

    private static final long serialVersionUID = 1L;

    private CoherenceClusterConfigWellKnownAddressBean wkaBean;

    /**
     * @return the cvo for the WKA
     */
    public CoherenceClusterConfigWellKnownAddressBean getCoherenceClusterConfigWellKnownAddress() {
        if (wkaBean == null) {
            wkaBean = new CoherenceClusterConfigWellKnownAddressBean();
        }
        return wkaBean;
    }

    /**
     * Sets the cvo for the WKA
     *
     * @param value
     *            The cvo for the WKA to set.
     */
    public void setCoherenceClusterConfigWellKnownAddress(CoherenceClusterConfigWellKnownAddressBean value) {
        this.wkaBean = value;
    }
}
