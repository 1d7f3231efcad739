/*
 * Implements DataSink by passing each write, flush, close and timeout call unchanged to a
 * delegate, and shows that delegate in toString. CallServerInterceptor wraps the codec's request
 * body sink in it before buffering the body.
 */
package net.jalvovia.exchange;

import net.io.DataBuffer;
import net.io.DataSink;
import net.io.IoTimeout;

public final class ForwardingSink implements DataSink {
    public final DataSink delegate;


    public ForwardingSink(DataSink delegate) {
        // Rejecting null here lets every later call forward without a check.
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    @Override
    public void write(DataBuffer source, long byteCount) {
        delegate.write(source, byteCount);
    }

    @Override
    public void flush() {
        flushDelegate();
    }

    public final void flushDelegate() {
        delegate.flush();
    }

    @Override public void close() {
        closeDelegate();
    }

    public final void closeDelegate() {
        delegate.close();
    }

    @Override
    public IoTimeout timeout() {
        return delegate.timeout();
    }

    public final String describe() {
        return getClass().getSimpleName() + "(" + delegate.toString() + ")";
    }

    @Override
    public final String toString() {
        return describe();
    }
}
