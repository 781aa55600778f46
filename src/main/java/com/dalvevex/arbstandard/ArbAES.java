package com.dalvevex.arbstandard;

/**
 * Cipher holder of the network library; it is only created there, never used.
 */
public class ArbAES {
}
