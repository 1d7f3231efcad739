/*
 * Abstract subtype of SharedBase that declares no members of its own.
 */
package app.core;

import app.shared.SharedBase;

public abstract class SharedBaseC extends SharedBase {
}
