/*
 * Byte-array form of Transformer; transformBytes signals failure with TransformException.
 */
package renlabex;

public interface ByteTransformer extends Transformer {
  byte[] transformBytes(byte[] value) throws TransformException;
}
