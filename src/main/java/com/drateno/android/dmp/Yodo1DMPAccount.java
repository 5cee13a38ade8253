package com.drateno.android.dmp;

/**
 * A player account, handed on to the analytics adapters as the game gives it.
 */
public class Yodo1DMPAccount {
}
