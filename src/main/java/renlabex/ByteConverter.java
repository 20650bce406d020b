/*
 * Byte-array form of Converter; convertBytes signals failure with ConvertException.
 */
package renlabex;

public interface ByteConverter extends Converter {
  byte[] convertBytes(byte[] value) throws ConvertException;
}
