/*
 * Unchecked exception that carries an extra public detail string.
 */
package app.error;

public class ApiException extends RuntimeException {
    public String detail;
}
