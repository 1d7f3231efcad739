/*
 * Queues tasks and hands them to the delegate one at a time, so at most one task submitted here
 * runs at once, even on a multi-threaded delegate. Each task is wrapped in a TaskRunnable that
 * calls scheduleNext once the task finishes, and scheduleNext polls the next queued entry under
 * the lock.
 */
package app.broadcast

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs the submitted tasks one after another on [delegate].
 */
class SerialExecutor(val delegate: Executor, val mode: Int) : Executor {
    val queue = ArrayDeque<Runnable?>()
    /**
     * Non-null from the moment a task is handed to the delegate until scheduleNext finds the queue
     * empty; null means the next submission must start the chain itself.
     */
    var active: Runnable? = null
    val lock = Any()

    override fun execute(command: Runnable) {
        when (mode) {
            0 -> {
                enqueue(command)
            }
            else -> {
                synchronized(this.lock) {
                    this.queue.offer(TaskRunnable(this, 5, command))
                    if (this.active == null) {
                        scheduleNext()
                    }
                }
            }
        }
    }

    private fun enqueue(command: Runnable) {
        synchronized(lock) {
            queue.add(TaskRunnable(this, 0, command))
            if (this.active == null) {
                scheduleNext()
            }
        }
    }

    private fun executeNext() {
        synchronized(lock) {
            val next = queue.poll()
            active = next
            if (next != null) {
                delegate.execute(next)
            }
        }
    }

    fun scheduleNext() {
        when (mode) {
            0 -> {
                executeNext()
            }
            else -> {
                synchronized(this.lock) {
                    val next = this.queue.poll()
                    this.active = next
                    if (next != null) {
                        this.delegate.execute(next)
                    }
                }
            }
        }
    }
}
