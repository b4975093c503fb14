// Stand-in for the strongSwan IKEv2 engine that VPNSmartManager loads by name (channel type 2).
package org.strongswan.android.logic;

import vpn.engine.TunnelEngine;

public class IKEV2Client extends TunnelEngine {
}
