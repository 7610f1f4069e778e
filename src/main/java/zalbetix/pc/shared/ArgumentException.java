/*
 * Checked exception for an invalid argument, so callers must catch it or declare it.
 */
package zalbetix.pc.shared;

public class ArgumentException extends Exception {
    private static final long serialVersionUID = 1L;

    public ArgumentException() {
    }

    public ArgumentException(String message) {
        super(message);
    }

    /**
     * This constructor is private, like the next one, so code outside this class cannot attach a
     * cause.
     */
    private ArgumentException(Throwable cause) {
        super(cause);
    }

    private ArgumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
