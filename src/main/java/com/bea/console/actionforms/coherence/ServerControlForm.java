package com.bea.console.actionforms.coherence;

import com.bea.console.actionforms.GenericTableSelectionForm;

/**
 * Table selection form for controlling servers
 */
public class ServerControlForm extends GenericTableSelectionForm {

    private static final long serialVersionUID = 1L;

    /**
     * Null until a transition is chosen; the string is stored as submitted, with no check against
     * known transitions.
     */
    private String transitionType;

    /**
     * @return the selected transition type
     */
    public String getTransitionType() {
        return transitionType;
    }

    /**
     * @param value
     *            The transition type to set
     */
    public void setTransitionType(String value) {
        this.transitionType = value;
    }
}
