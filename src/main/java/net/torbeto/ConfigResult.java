/*
 * Lists two result values, OK and BAD_CONFIG, with no other state.
 */
package net.torbeto;

public  enum ConfigResult {
    OK,
    BAD_CONFIG
}
