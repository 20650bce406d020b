/*
 * Checked exception for failed transformations; its package-private constructors let only renlabex
 * code create it.
 */
package renlabex;


public class TransformException extends Exception {
  private static final long serialVersionUID = 1L;

  TransformException() { }

  TransformException(String message) {
    super(message);
  }

  TransformException(String message, Throwable cause) {
    super(message, cause);
  }

  TransformException(Throwable cause) {
    super(cause);
  }

}
