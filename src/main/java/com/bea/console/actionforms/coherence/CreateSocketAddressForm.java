package com.bea.console.actionforms.coherence;

import com.bea.console.actionforms.ConsoleCreateForm;
import com.bea.console.cvo.coherence.CoherenceConfigSocketAddressBean;

public class CreateSocketAddressForm extends ConsoleCreateForm {

    private static final long serialVersionUID = 1L;

    private CoherenceConfigSocketAddressBean socketAddressBean;

    /**
     * @return the cvo for the socket address
     */
    public CoherenceConfigSocketAddressBean getCoherenceConfigSocketAddress() {
        if (socketAddressBean == null) {
            socketAddressBean = new CoherenceConfigSocketAddressBean();
        }
        return socketAddressBean;
    }

    /**
     * Sets the cvo for the socket address
     *
     * @param value
     *            The cvo for the socket address to set.
     */
    public void setCoherenceConfigSocketAddress(CoherenceConfigSocketAddressBean value) {
        this.socketAddressBean = value;
    }
}
