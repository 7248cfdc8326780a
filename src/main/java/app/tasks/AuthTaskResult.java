package app.tasks;

/**
 * The result of an auth task that completes later, such as a token.
 */
public interface AuthTaskResult<T> {
}
