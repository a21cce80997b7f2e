/*
 * Buffers a whole input stream in memory and decodes it once as UTF-8 text.
 */
package com.criteo.publisher.io;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StreamUtils {

  /**
   * Reads the whole stream as UTF-8 text.
   */
  @NonNull
  public static String a(@NonNull InputStream is) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Reads in 4 KB chunks: a 10,000-byte stream takes three reads of 4096, 4096 and 1808 bytes,
    // then a fourth that returns -1.
    byte[] buffer = new byte[4096];
    int read;
    while ((read = is.read(buffer)) != -1) {
      bytes.write(buffer, 0, read);
    }
    // Decoding once at the end keeps a multi-byte character that spans a chunk boundary intact.
    return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
  }
}
