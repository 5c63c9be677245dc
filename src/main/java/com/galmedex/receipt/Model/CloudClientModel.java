package com.galmedex.receipt.Model;

/**
 * A cloud Wi-Fi printer bound to the user: state 1 is started, 2 not open, anything else shut down.
 */
public class CloudClientModel {
    private String serialNumber;
    private int state;

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getStateInt() {
        return state;
    }
}
