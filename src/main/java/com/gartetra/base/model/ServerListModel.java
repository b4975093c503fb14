/*
 * Wraps the servers list of ServerSmartNodeModel entries, which stays null until set or filled.
 */
package com.gartetra.base.model;

import java.util.List;

public class ServerListModel {
    private List<ServerSmartNodeModel>  servers;

    public List<ServerSmartNodeModel> getServers() {
        return servers;
    }

    public void setServers(List<ServerSmartNodeModel> servers) {
        this.servers = servers;
    }

}
