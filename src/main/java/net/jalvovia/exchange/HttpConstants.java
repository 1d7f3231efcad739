/*
 * Holds a single shared static TypedPool, created when the class loads.
 */
package net.jalvovia.exchange;

import shared.TypedPool;

public abstract class HttpConstants {
    public static final TypedPool pool = new TypedPool(14);
}
