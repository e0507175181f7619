/*
 * Converts between JAXB-annotated objects and XML strings. Each method gets its JAXBContext
 * through getJaxbContext, which caches one context per class name in a static map, so a context is
 * built once per class and then reused. Unmarshal and two of the marshal helpers swallow errors,
 * print the stack trace and return null; marshalLottery throws instead.
 */
package com.melrolix.utils;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;

public class JAXBUtil
{
  private static final Logger logger = LoggerFactory.getLogger(JAXBUtil.class);
  /**
   * This plain HashMap is read and written only inside the synchronized getJaxbContext, which
   * keeps it consistent across threads.
   */
  private static Map<String, JAXBContext> map = new HashMap<String, JAXBContext>();

  public static synchronized <T> JAXBContext getJaxbContext(Class<T> clzz) throws JAXBException {
    if (map.get(clzz.getName()) != null) {
      return map.get(clzz.getName());
    }
    JAXBContext jaxbContext = JAXBContext.newInstance(clzz);
    map.put(clzz.getName(), jaxbContext);
    return jaxbContext;
  }

  /**
   * Returns null on any failure, such as malformed XML or a root element the class does not bind,
   * so callers must check the result.
   */
  public static <T> T unmarshal(Class<T> clzz, String xml)
  {
    T t = null;
    try {
      JAXBContext jaxbContext = getJaxbContext(clzz);
      Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
      // parse without resolving external entities or DTDs
      SAXParserFactory parserFactory = SAXParserFactory.newInstance();
      // JAXB needs namespace-aware parsing to match elements to their bound names.
      parserFactory.setNamespaceAware(true);
      parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      SAXSource source = new SAXSource(parserFactory.newSAXParser().getXMLReader(), new InputSource(new StringReader(xml)));
      t = (T) jaxbUnmarshaller.unmarshal(source);
    } catch (Exception e) {
      e.printStackTrace();
      t = null;
    }
    return t;
  }

  public static <T> String marshal(Class<T> clzz, T t)
  {
    StringWriter writer = new StringWriter();
    try {
      JAXBContext jaxbContext = getJaxbContext(clzz);
      Marshaller marshaller = jaxbContext.createMarshaller();
      // Output is indented across lines, unlike the other two marshal methods.
      marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
      marshaller.marshal(t, writer);
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }

    return writer.toString();
  }

  public static <T> String MarshalGBK(Class<T> clzz, T t)
  {
    StringWriter writer = new StringWriter();
    try {
      JAXBContext jaxbContext = getJaxbContext(clzz);
      Marshaller marshaller = jaxbContext.createMarshaller();
      // With a Writer as the target, this setting only changes the encoding named in the XML
      // declaration; the returned String itself is not re-encoded.
      marshaller.setProperty(Marshaller.JAXB_ENCODING, "GBK");
      marshaller.marshal(t, writer);
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }

    return writer.toString();
  }

  /**
   * Lets exceptions reach the caller and uses the default, unindented output; clzz may differ from
   * the object's own type.
   */
  public static <T> String marshalLottery(Class<?> clzz, T t) throws Exception
  {
    JAXBContext context = getJaxbContext(clzz);
    Marshaller marshaller = context.createMarshaller();
    StringWriter writer = new StringWriter();
    marshaller.marshal(t, writer);
    return writer.toString();
  }
}
