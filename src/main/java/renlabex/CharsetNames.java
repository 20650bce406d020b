/*
 * Charset name constants for String.getBytes and readers, visible only within the package.
 */
package renlabex;

public class CharsetNames {
  static final String US_ASCII  = "US-ASCII";
  static final String ISO_8859_1  = "ISO-8859-1";
  static final String UTF_8  = "UTF-8";
  static final String UTF_16BE  = "UTF-16BE";
  static final String UTF_16LE  = "UTF-16LE";
  static final String UTF_16  = "UTF-16";
}
