// Stand-in for the WireGuard engine that VPNSmartManager loads by name (channel type 1).
package com.wireguard;

import vpn.engine.TunnelEngine;

public class WGClient extends TunnelEngine {
}
