/*
 * Checked exception for failed conversions; its package-private constructors let only renlabex
 * code create it.
 */
package renlabex;


public class ConvertException extends Exception {
  private static final long serialVersionUID = 1L;

  ConvertException() { }

  ConvertException(String message) {
    super(message);
  }

  ConvertException(String message, Throwable cause) {
    super(message, cause);
  }

  ConvertException(Throwable cause) {
    super(cause);
  }

}
