/*
 * Two subclasses stand for a loaded value and a failure message. The base class declares no
 * accessors, so callers must test which subclass they hold.
 */
package app.resource;

/**
 * A loaded value (Success) or the message of the failure (Failure).
 */
public abstract class Resource<T> {
    public static class Success<T> extends Resource<T> {
        private final T data;

        public Success(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    public static class Failure<T> extends Resource<T> {
        private final String error;

        public Failure(String error) {
            this.error = error;
        }

        public String getError() {
            return error;
        }

        /**
         * Returns the same string as getError.
         */
        public String getMessage() {
            return error;
        }
    }
}
