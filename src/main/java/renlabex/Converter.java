/*
 * Converts one object into another, signalling failure with the checked ConvertException.
 */
package renlabex;

public interface Converter {
  Object convert(Object value) throws ConvertException;
}
