/*
 * Checked exception that holds only a message, since no constructor takes a cause.
 */
package zalbetix.pc.shared;

public class ArgumentNullException extends Exception {
    private static final long serialVersionUID = 1L;

    public ArgumentNullException(String message) {
        super(message);
    }

}
