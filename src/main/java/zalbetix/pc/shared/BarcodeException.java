/*
 * Checked exception whose only public constructors take no argument or a message.
 */
package zalbetix.pc.shared;

public class BarcodeException extends Exception {
    private static final long serialVersionUID = 1L;

    public BarcodeException() {
    }

    public BarcodeException(String message) {
        super(message);
    }

    /**
     * This constructor is private, like the next one, so outside code cannot pass a cause.
     */
    private BarcodeException(Throwable cause) {
        super(cause);
    }

    private BarcodeException(String message, Throwable cause) {
        super(message, cause);
    }

}
