/*
 * Checks JsonSerializer, built on a default Moshi, for round-tripping an object, writing a list,
 * and the exception types it gives for bad input.
 */
package com.criteo.publisher.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.criteo.publisher.model.CdbResponseSlot;
import com.squareup.moshi.Moshi;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class JsonSerializerTest {

  private final JsonSerializer serializer = new JsonSerializer(new Moshi.Builder().build());

  private static InputStream json(String text) {
    return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
  }

  @Test
  public void writesAnObjectOrAListAndReadsItBack() throws IOException {
    CdbResponseSlot slot = new CdbResponseSlot();
    // Only timeOfDownload is set, so the round trip is checked through that field.
    slot.a(42);
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    serializer.writeJson(slot, os);
    CdbResponseSlot read = serializer.readJson(CdbResponseSlot.class,
        new ByteArrayInputStream(os.toByteArray()));
    assertEquals(42, read.getTimeOfDownload());

    os.reset();
    serializer.writeJson(Arrays.asList("a", "b"), os);
    // Lists are written compactly, with no spaces between elements.
    assertEquals("[\"a\",\"b\"]", os.toString("UTF-8"));
  }

  @Test
  public void jsonThatDoesNotFitTheClassIsAnIOException() {
    // A string where a long is expected must reach the caller as an IOException.
    assertThrows(IOException.class,
        () -> serializer.readJson(CdbResponseSlot.class, json("{\"timeOfDownload\":\"soon\"}")));
  }

  @Test
  public void nullIsAnEarlyEndOfStream() {
    // A JSON null in place of an object must be reported as an EOFException rather than returned
    // as null.
    assertThrows(EOFException.class, () -> serializer.readJson(CdbResponseSlot.class, json("null")));
  }
}
