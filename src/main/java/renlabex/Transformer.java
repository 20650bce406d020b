/*
 * Transforms one object into another, signalling failure with the checked TransformException.
 */
package renlabex;

public interface Transformer {
  Object transform(Object value) throws TransformException;
}
