package com.bea.console.actionforms.coherence;

import com.bea.console.actionforms.ConsoleCreateForm;

import java.util.ArrayList;

import org.apache.struts.util.LabelValueBean;

/**
 * This form backs the 'add coherence server' page.
 *
 * This form presents the user with a list of coherence clusters and a list of machines.
 */
public class CreateCoherenceServerForm extends ConsoleCreateForm {
    private static final long serialVersionUID = 1L;

    /**
     * Both selections stay null until the page submits them.
     */
    private String selectedCluster, selectedMachine;
    /**
     * The lists start empty, not null, so the page can render with nothing to choose from before
     * the setters run.
     */
    private ArrayList<LabelValueBean> availableClusters = new ArrayList<LabelValueBean>();
    private ArrayList<LabelValueBean> availableMachines = new ArrayList<LabelValueBean>();
    private String unicastListenAddress;
    /**
     * Stays 0 until set.
     */
    private int unicastListenPort;
    /**
     * Stays false until set.
     */
    private boolean unicastPortAutoAdjust;

    /**
     * @return serialVersionUID
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * @return the selectedCluster
     */
    public String getSelectedCluster() {
        return selectedCluster;
    }

    /**
     * @return the availableClusters
     */
    public ArrayList<LabelValueBean> getAvailableClusters() {
        // Returns the form's own list, not a copy, so adding to it changes the choices the page
        // shows.
        return availableClusters;
    }

    /**
     * @return the selectedMachine
     */
    public String getSelectedMachine() {
        return selectedMachine;
    }

    /**
     * @return the availableMachines
     */
    public ArrayList<LabelValueBean> getAvailableMachines() {
        // Like the cluster list, this is the live list held by the form.
        return availableMachines;
    }

    /**
     * @return the unicastListenAddress
     */
    public String getUnicastListenAddress() {
        return unicastListenAddress;
    }

    /**
     * @return the unicastListenPort
     */
    public int getUnicastListenPort() {
        return unicastListenPort;
    }

    /**
     * @return the unicastPortAutoAdjust
     */
    public boolean isUnicastPortAutoAdjust() {
        return unicastPortAutoAdjust;
    }

    /**
     * @param selectedCluster the selectedCluster to set
     */
    public void setSelectedCluster(String selectedCluster) {
        this.selectedCluster = selectedCluster;
    }

    /**
     * @param availableClusters the availableClusters to set
     */
    public void setAvailableClusters(ArrayList<LabelValueBean> availableClusters) {
        // Keeps the caller's list itself; passing null makes the getter return null from then on.
        this.availableClusters = availableClusters;
    }

    /**
     * @param selectedMachine the selectedMachine to set
     */
    public void setSelectedMachine(String selectedMachine) {
        this.selectedMachine = selectedMachine;
    }

    /**
     * @param availableMachines the availableMachines to set
     */
    public void setAvailableMachines(ArrayList<LabelValueBean> availableMachines) {
        // Keeps the caller's list itself, so later changes by the caller show up in the form.
        this.availableMachines = availableMachines;
    }

    /**
     * @param unicastListenAddress the unicastListenAddress to set
     */
    public void setUnicastListenAddress(String unicastListenAddress) {
        this.unicastListenAddress = unicastListenAddress;
    }

    /**
     * @param unicastListenPort the unicastListenPort to set
     */
    public void setUnicastListenPort(int unicastListenPort) {
        this.unicastListenPort = unicastListenPort;
    }

    /**
     * @param unicastPortAutoAdjust the unicastPortAutoAdjust to set
     */
    public void setUnicastPortAutoAdjust(boolean unicastPortAutoAdjust) {
        this.unicastPortAutoAdjust = unicastPortAutoAdjust;
    }
}
