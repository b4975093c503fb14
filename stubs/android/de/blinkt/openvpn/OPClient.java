// Stand-in for the OpenVPN engine that VPNSmartManager loads by name (channel type 0).
package de.blinkt.openvpn;

import vpn.engine.TunnelEngine;

public class OPClient extends TunnelEngine {
}
