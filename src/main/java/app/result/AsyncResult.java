/*
 * Either a value or an error. The value constructors leave error null, and the error constructor
 * leaves value and key null. Test getError to tell success from failure, because a success may
 * hold a null value.
 */
package app.result;

/**
 * The outcome of one request: a value, or the error it failed with. The key names what was asked for.
 */
public class AsyncResult<T> {
    private final T value;
    private final Throwable error;
    private final String key;

    public AsyncResult(T value, String key) {
        this.value = value;
        this.key = key;
        this.error = null;
    }

    public AsyncResult(T value) {
        this(value, null);
    }

    public AsyncResult(Throwable error) {
        this.value = null;
        this.key = null;
        this.error = error;
    }

    public T getValue() {
        return value;
    }

    /**
     * getData and getResult return the same value as getValue.
     */
    public T getData() {
        return value;
    }

    public T getResult() {
        return value;
    }

    public Throwable getError() {
        return error;
    }
}
