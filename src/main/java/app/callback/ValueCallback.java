/*
 * Single-method callback that hands one value of type T to its receiver.
 */
package app.callback;

public interface ValueCallback<T> {
    void call(T value);
}
