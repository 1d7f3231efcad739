/*
 * Base for adapters: subclasses report a count, and observers register in one shared registry.
 */
package app.adapter;

import android.database.DataSetObservable;

public abstract class ObservableAdapter {
    
    public final DataSetObservable observers = new DataSetObservable();

    public abstract int getCount();
}
