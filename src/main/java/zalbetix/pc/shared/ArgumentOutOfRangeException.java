/*
 * Checked exception that DateTime throws when a year, month or day is out of range, or when adding
 * to a date would leave the allowed span.
 */
package zalbetix.pc.shared;

public class ArgumentOutOfRangeException extends Exception {
    private static final long serialVersionUID = 1L;

    public ArgumentOutOfRangeException() {
    }

    public ArgumentOutOfRangeException(String message) {
        super(message);
    }

    /**
     * This constructor is private, like the next one, so outside code cannot attach a cause.
     */
    private ArgumentOutOfRangeException(Throwable cause) {
        super(cause);
    }

    private ArgumentOutOfRangeException(String message, Throwable cause) {
        super(message, cause);
    }

}
