/*
 * Lists three result values: OK, BAD_CONFIG and AUTH_ERROR, without fields.
 */
package net.torbeto;

public  enum AuthResult {
    OK,
    BAD_CONFIG,
    AUTH_ERROR

}
