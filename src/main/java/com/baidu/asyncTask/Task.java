/*
 * Wraps a Bolts task so callers can start work on a background thread and chain a step onto a
 * chosen executor, such as UI_EXECUTOR, once it succeeds. runInBackground creates the wrapped
 * task, and onSuccess wraps the chained Bolts task in a new Task.
 */
package com.baidu.asyncTask;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * A background task whose result can be continued on another executor; hands on to Bolts.
 */
public class Task<T> {
    public static final Executor UI_EXECUTOR = bolts.Task.UI_THREAD_EXECUTOR;
    private final bolts.Task<T> mTask;

    private Task(bolts.Task<T> task) {
        mTask = task;
    }

    public static <T> Task<T> runInBackground(Callable<T> callable) {
        return new Task<T>(bolts.Task.callInBackground(callable));
    }

    public <R> Task<R> onSuccess(final Continuation<T, R> continuation, Executor executor) {
        return new Task<R>(mTask.onSuccess(new bolts.Continuation<T, R>() {
            @Override
            public R then(bolts.Task<T> task) throws Exception {
                // Passes this wrapper rather than the Bolts task, so the continuation reads the
                // same result through getResult.
                return continuation.then(Task.this);
            }
        }, executor));
    }

    public T getResult() {
        return mTask.getResult();
    }
}
