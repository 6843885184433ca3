package com.garmevex.sdkbase;

/**
 * Receives every SDK outcome: iType is the kind (1 purchase, 2 exit, 4 banner, 5 interstitial,
 * 6 video), Result its status and param a text for the game.
 */
public interface MySdkCB {
	Boolean onResult(int iType, int Result, String param);
}
