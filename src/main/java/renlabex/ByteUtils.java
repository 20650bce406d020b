/*
 * Static helpers that turn values into bytes and back: a reversible byte scramble, Java
 * serialization, big-endian int and long packing, hex MAC text, Java array literals and
 * gzip-packed line lists. scrambleLong and unscrambleLong chain the scramble with the long
 * packing. Their round trip holds because both halves derive the same offset and starting
 * multiplier from the array length.
 */
package renlabex;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ByteUtils {

  /**
   * In-place form of scrambleBytes; the caller's array is overwritten.
   */
  @Deprecated
  static void scrambleSimple(byte[] bytes) {
    boolean flip = bytes.length % 2 == 0;
    byte offset = (byte)bytes.length;
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte)((bytes[i] * (flip?21:31)) + offset);
      flip = !flip;
    }
  }

  // Alternating multipliers 21/31 are inverted by 61/223 modulo 256 in unscrambleBytes.
  static byte[] scrambleBytes(byte[] bytes) {
    // Offset and starting multiplier come from the length alone, so the output is as long as the
    // input and unscrambling needs no extra data. Example: {1, 1} has offset 2 and starts with 21,
    // giving 23 and 33.
    byte[] result = new byte[bytes.length];
    boolean flip = bytes.length % 2 == 0;
    byte offset = (byte)bytes.length;
    for (int i = 0; i < bytes.length; i++) {
      result[i] = (byte)((bytes[i] * (flip?21:31)) + offset);
      flip = !flip;
    }
    return result;
  }

  /**
   * In-place inverse of scrambleSimple.
   */
  @Deprecated
  static void unscrambleSimple(byte[] bytes) {
    boolean flip = bytes.length % 2 == 0;
    byte offset = (byte)bytes.length;
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte)((bytes[i] - offset) * (flip?61:223));
      flip = !flip;
    }
  }

  /**
   * Subtracts the same length offset, then multiplies by the inverse; for {23, 33}, (23-2)*61=1281
   * and (33-2)*223=6913 both reduce to 1.
   */
  static byte[] unscrambleBytes(byte[] bytes) {
    byte[] result = new byte[bytes.length];
    boolean flip = bytes.length % 2 == 0;
    byte offset = (byte)bytes.length;
    for (int i = 0; i < bytes.length; i++) {
      result[i] = (byte)((bytes[i] - offset) * (flip?61:223));
      flip = !flip;
    }
    return result;
  }

  /**
   * Always scrambles exactly eight bytes, so the offset is 8 and even indices use 21.
   */
  static byte[] scrambleLong(long value) {
    return scrambleBytes(toBytes(value));
  }

  static long unscrambleLong(byte[] bytes) {
    return byteArrayToLong(unscrambleBytes(bytes));
  }


  /**
   * Any IOException during serialization yields an empty array instead of an exception.
   */
  static byte[] toBytes(Serializable object) {
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    ObjectOutputStream out;
    try {
      out = new ObjectOutputStream(byteStream);
      out.writeObject(object);
      out.flush();
      out.close();
    } catch (IOException e) {
      return new byte[0];
    }
    return byteStream.toByteArray();
  }

  /**
   * Stream errors propagate as IOException; an unknown class yields null.
   */
  static Object fromBytes(byte[] bytes) throws IOException {
    ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
    ObjectInputStream inputStream = new ObjectInputStream(byteStream);
    try {
      return inputStream.readObject();
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  /**
   * Returns defaultObject when the result is null or not an instance of its runtime class;
   * defaultObject must not be null because its class is read.
   */
  static <T> T fromBytes(byte[] bytes, T defaultObject) throws IOException {
    Object o = fromBytes(bytes);
    if (defaultObject.getClass().isInstance(o)) {
      @SuppressWarnings("unchecked")
      T t = (T) o;
      return t;
    } else {
      return defaultObject;
    }
  }



  final static byte[] toBytes(int value) {
    return ByteBuffer.allocate(4).putInt(value).array();
  }

  /**
   * Reads the first four bytes big-endian, ByteBuffer's default order; fewer bytes throw
   * BufferUnderflowException and extra bytes are ignored. byteArrayToLong does the same with
   * eight.
   */
  final static int byteArrayToInt(byte[] bytes) {
    return ByteBuffer.wrap(bytes).getInt();
  }

  final static byte[] toBytes(long value) {
    return ByteBuffer.allocate(8).putLong(value).array();
  }

  final static long byteArrayToLong(byte[] bytes) {
    return ByteBuffer.wrap(bytes).getLong();
  }


  static String asMACAdress(byte[] mac) {
    return asMACAdress(mac, ':');
  }

  /**
   * Each byte prints as two lowercase hex digits, negatives as their unsigned value, so {10, -1}
   * gives "0a:ff"; an empty array gives an empty string.
   */
  static String asMACAdress(byte[] mac, char divider) {
    StringBuilder sb = new StringBuilder(18);
    for (byte b : mac) {
      if (sb.length() > 0)
        sb.append(divider);
      sb.append(String.format("%02x", b));
    }
    return sb.toString();
  }


  /**
   * Prints signed values, ten per line; an empty array gives "{\n}".
   */
  final static String toJavaCode(byte[] bytes) {
    StringBuilder code = new StringBuilder(bytes.length * 7 + 1);
    code.append('{');
    for (int i = 0; i < bytes.length; i++) {
      if ((i % 10) == 0) code.append('\n');
      code.append(String.format("%4d, ", bytes[i]));
    }
    // Drops the trailing ", " so {1, -2} ends as "   1,   -2".
    if (bytes.length > 0) code.setLength(code.length() - 2);
    code.append("\n}");
    return code.toString();
  }


  /**
   * Each string is written as UTF-8 and ended with a newline before gzip compression.
   */
  static byte[] compressStrings(Collection<String> debugMessages)
      throws IOException {
    ByteArrayOutputStream outByteStream = new ByteArrayOutputStream();
    GZIPOutputStream gzip = new GZIPOutputStream(outByteStream);
    for (String string : debugMessages) {
      gzip.write(string.getBytes("UTF-8"));
      gzip.write('\n');
    }
    gzip.close();
    return outByteStream.toByteArray();
  }

  /**
   * Splits the decompressed text at line breaks, so a string that contained a newline or carriage
   * return comes back as several entries; an empty collection yields an empty list.
   */
  static ArrayList<String> decompressStrings(byte[] bytes) throws IOException {
    ArrayList<String> debugMessages = new ArrayList<String>();
    ByteArrayInputStream inByteStream = new ByteArrayInputStream(bytes);
    GZIPInputStream gzip = new GZIPInputStream(inByteStream);
    InputStreamReader reader = new InputStreamReader(gzip, "UTF-8");
    BufferedReader in = new BufferedReader(reader);
    String line;
    while ((line = in.readLine()) != null) {
      debugMessages.add(line);
    }
    in.close();
    return debugMessages;
  }
}
