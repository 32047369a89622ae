/*
 * Callback run after a Task finishes, turning that task's outcome into a value of another type.
 */
package com.baidu.asyncTask;

public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
