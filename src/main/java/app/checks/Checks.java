/*
 * A static null check that returns its argument, so the check and an assignment fit in one
 * expression.
 */
package app.checks;

public final class Checks {
    private Checks() {
    }

    /** Returns the reference, or throws a NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
