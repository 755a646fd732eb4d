/*
 * Static helpers that build JAXP DOM parsers, SAX parsers and XSLT transformers. Each DOM or SAX
 * factory is created fresh per call with external general and parameter entities turned off, and
 * getDocumentBuilder and every getDocument overload obtain their factory through
 * getDocumentBuilderFactory, so they share those settings. getTransformer either compiles a
 * stylesheet located through XMLUtil.createURL or returns an identity transformer. Every method
 * declares Exception, so configuration and parse errors reach the caller.
 */
package com.soltavel.base.xml;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

/**<p>Title:Factory辅助类</p>*/


public class XMLFactory
{
  /**
   * Private, so newInstance is the only way to get an instance, although the other members are all
   * static.
   */
  private XMLFactory()
  {
  }

  public static XMLFactory newInstance()
  {
    return new XMLFactory();
  }

  public static DocumentBuilderFactory getDocumentBuilderFactory() throws
      Exception
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // do not resolve external entities
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    // setFeature throws ParserConfigurationException when the parser lacks a feature, and that
    // propagates out of this method.
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    // Entity reference nodes stay in the tree instead of being replaced by their content.
    factory.setExpandEntityReferences(false);
    return factory;
  }

  public static DocumentBuilder getDocumentBuilder() throws Exception
  {
    DocumentBuilderFactory documentBuilderFactory = getDocumentBuilderFactory();
    return documentBuilderFactory.newDocumentBuilder();
  }

  public static Document getDocument() throws Exception
  {
    DocumentBuilder documentBuilder = getDocumentBuilder();
    if (documentBuilder == null)
    {
      return null;
    }
    return documentBuilder.newDocument();
  }

  public static Document getDocument(File file) throws Exception
  {
    DocumentBuilder documentBuilder = getDocumentBuilder();
    if (documentBuilder == null)
    {
      return null;
    }
    return documentBuilder.parse(file);
  }

  /**
   * DocumentBuilder.parse(String) treats the argument as a URI to fetch, not as XML text.
   */
  public static Document getDocument(String file) throws Exception
  {
    DocumentBuilder documentBuilder = getDocumentBuilder();
    if (documentBuilder == null)
    {
      return null;
    }
    return documentBuilder.parse(file);
  }

  public static Document getDocument(InputStream is) throws Exception
  {
    DocumentBuilder documentBuilder = getDocumentBuilder();
    if (documentBuilder == null)
    {
      return null;
    }
    return documentBuilder.parse(is);
  }

  public static TransformerFactory getTransformerFactory() throws Exception
  {
    return TransformerFactory.newInstance();
  }

  public static Transformer getTransformer(String file) throws Exception
  {
    TransformerFactory transformerFactory = getTransformerFactory();
    Transformer transformer = null;
    if (file != null)
    {
      // The stylesheet is compiled into Templates, which then creates the transformer.
      Source source = new StreamSource(XMLUtil.createURL(file).openStream());
      Templates templates = transformerFactory.newTemplates(source);
      transformer = templates.newTransformer();
    }
    else
    {
      // With no stylesheet, the factory yields an identity transformer that copies the source to
      // the result unchanged.
      transformer = transformerFactory.newTransformer();
    }
    return transformer;
  }

  public static SAXParserFactory getSAXParserFactory() throws Exception
  {
    // Disables the same two entity features as the DOM factory; SAX has no
    // setExpandEntityReferences setting.
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // do not resolve external entities
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    return factory;
  }

  public static SAXParser getSAXParser() throws Exception
  {
    SAXParserFactory saxParserFactory = getSAXParserFactory();
    return saxParserFactory.newSAXParser();
  }
}
