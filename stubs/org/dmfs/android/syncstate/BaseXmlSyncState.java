// Stand-in for org.dmfs android syncstate (not served by Maven Central), written from the contacts sync
// adapter's callers: a sync state of named values, kept as a small XML document
// (one element per value, named by the value's ElementDescriptor, holding the value as text) in the
// provider's sync-state blob.
package org.dmfs.android.syncstate;

import android.util.Xml;

import org.dmfs.xmlobjects.ElementDescriptor;
import org.dmfs.xmlobjects.QualifiedName;
import org.dmfs.xmlobjects.XmlContext;
import org.dmfs.xmlobjects.pull.ParserContext;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseXmlSyncState {
  private static final String ROOT = "syncstate";

  private final Map<QualifiedName, String> values = new LinkedHashMap<>();

  /** The stored blob, or null where none is stored. */
  protected abstract byte[] loadBlob() throws IOException;

  protected abstract void storeBlob(byte[] blob) throws IOException;

  public void load(XmlContext context) throws IOException {
    values.clear();
    byte[] blob = loadBlob();
    if (blob == null || blob.length == 0) {
      return;
    }
    try {
      XmlPullParser parser = Xml.newPullParser();
      parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
      parser.setInput(new ByteArrayInputStream(blob), "UTF-8");
      while (parser.next() != XmlPullParser.END_DOCUMENT) {
        if (parser.getEventType() == XmlPullParser.START_TAG && parser.getDepth() == 2) {
          QualifiedName name = QualifiedName.get(emptyToNull(parser.getNamespace()), parser.getName());
          values.put(name, parser.nextText());
        }
      }
    } catch (XmlPullParserException e) {
      throw new IOException("Can't parse sync state", e);
    }
  }

  public <T> T get(ElementDescriptor<T> descriptor) {
    String text = values.get(descriptor.qualifiedName);
    if (text == null) {
      return null;
    }
    try {
      ParserContext parserContext = new ParserContext();
      T value = descriptor.builder.update(descriptor, descriptor.builder.get(descriptor, null, parserContext), text,
          parserContext);
      return descriptor.builder.finish(descriptor, value, parserContext);
    } catch (Exception e) {
      throw new IllegalStateException("Can't read " + descriptor.qualifiedName + " from the sync state", e);
    }
  }

  public <T> void set(ElementDescriptor<T> descriptor, T value) {
    if (value == null) {
      values.remove(descriptor.qualifiedName);
    } else {
      values.put(descriptor.qualifiedName, String.valueOf(value));
    }
  }

  public void store(XmlContext context, boolean force) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    XmlSerializer serializer = Xml.newSerializer();
    serializer.setOutput(out, "UTF-8");
    serializer.startDocument("UTF-8", null);
    serializer.startTag(null, ROOT);
    for (Map.Entry<QualifiedName, String> entry : values.entrySet()) {
      serializer.startTag(entry.getKey().namespace, entry.getKey().name);
      serializer.text(entry.getValue());
      serializer.endTag(entry.getKey().namespace, entry.getKey().name);
    }
    serializer.endTag(null, ROOT);
    serializer.endDocument();
    storeBlob(out.toString(StandardCharsets.UTF_8.name()).getBytes(StandardCharsets.UTF_8));
  }

  private static String emptyToNull(String value) {
    return value == null || value.isEmpty() ? null : value;
  }
}
