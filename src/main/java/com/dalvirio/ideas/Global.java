/*
 * Empty subclass that lets app code reach ArbGlobalNetwork's static members through Global.
 */
package com.dalvirio.ideas;

import com.dalvevex.arbnetwork.ArbGlobalNetwork;

public class Global extends ArbGlobalNetwork {
}
