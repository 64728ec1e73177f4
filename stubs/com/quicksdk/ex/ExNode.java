/*
 * Stand-in for the game-SDK aggregator host that loads this channel adapter; the real host
 * can not be had here. Only what the adapter calls, and what the host sets, is here.
 */
package com.quicksdk.ex;

/**
 * Where in the adapter an error was caught.
 */
public enum ExNode {
	INIT, LOGIN, LOGOUT, PAY, EXIT
}
