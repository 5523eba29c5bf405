/*
 * Replacement (stubs/): a connection-pool token as MQEnvironment hands in and takes back.
 * The folder-backed queue manager keeps no pool, so the token only marks a registration.
 */
package com.ibm.mq;

public class MQPoolToken {
}
