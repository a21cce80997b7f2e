package com.criteo.publisher.io;

import androidx.annotation.NonNull;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;
import okio.BufferedSink;
import okio.Okio;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Helpers to perform I/O JSON object serialization.
 */
public class JsonSerializer {

  @NonNull
  private final Moshi moshi;

  /**
   * Creates a new serialization service which can then be used to write and read JSON object to and
   * from stream.
   *
   * @param moshi {@link Moshi} used to perform the serialization.
   */
  public JsonSerializer(@NonNull Moshi moshi) {
    this.moshi = moshi;
  }

  /**
   * Write a JSON object into a output stream.
   *
   * @param obj Object to write
   * @param os Output stream
   * @param <T> Type of the object
   * @throws IOException Thrown if the stream is closed or if the {@code obj} object cannot be
   *                     serialized.
   */
  public <T> void writeJson(@NonNull T obj, @NonNull OutputStream os) throws IOException {
    try {
      BufferedSink sink = Okio.buffer(Okio.sink(os));
      (obj instanceof List ? moshi.<T>adapter(List.class) : moshi.<T>adapter(obj.getClass())).toJson(sink, obj);
      // Pushes buffered bytes to os; os itself is not closed here.
      sink.flush();
    } catch (JsonDataException e) {
      throw new IOException(e);
    }
  }

  /**
   * Read a JSON object from an input stream.
   *
   * @param aClass Type of the object to read
   * @param is Input stream
   * @param <T> Type of the object
   * @return A new deserialized object
   * @throws IOException Thrown if the stream is closed, if the JSON stream is malformed, if the
   *                     JSON is not representing a {@code aClass} object or if the stream ends
   *                     before the full object has been written.
   */
  @NonNull
  public <T> T readJson(@NonNull Class<T> aClass, @NonNull InputStream is) throws IOException {
    T object;

    try {
      object = moshi.adapter(aClass).fromJson(Okio.buffer(Okio.source(is)));
    } catch (JsonDataException e) {
      throw new IOException(e);
    }

    // A null result is reported as the stream ending early.
    if (object == null) {
      throw new EOFException();
    }

    return object;
  }
}
