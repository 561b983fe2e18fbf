/*
 * Carries only a message; main prints it to stderr and exits with status 1.
 */
package reportGenerator;

/**
 * Checked error of the report generator; its message is what the user is shown.
 */
public class CError extends Exception {

	private static final long serialVersionUID = 1L;

	public CError(String message) {
		super(message);
	}
}
