package com.gartetra.base;

import com.gartetra.base.model.ServerSmartCountryNodeModel;

/**
 * Contract for connecting to a node and reporting state changes.
 */
public interface LinkSmartClient {

    void connect(ServerSmartCountryNodeModel serverSmartNodeModel);

    void setStateListener(StateListener stateListener);


    void disconnect();

    void stopForeground();
}
