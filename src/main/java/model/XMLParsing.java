/*
 * Parses XML from a file path or a string into a DOM Document, first disabling external entities,
 * external DTD loading, XInclude and entity expansion on the factory. Any parser-configuration,
 * SAX or I/O failure is rethrown as CError carrying the exception class name and message. The
 * helpers scan only direct children to find elements by name, and they copy an element's
 * attributes into an insertion-ordered map with HTML-escaped values.
 */
package model;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import reportGenerator.CError;

public class XMLParsing {

	/**
	 * The features must be set before newDocumentBuilder, since a builder takes the factory's
	 * settings at creation. setFeature throws ParserConfigurationException for an unsupported
	 * feature, which surfaces here as CError.
	 */
	public static Document getDocFromXMLFile(String pathOfXMLFile) throws CError {

		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();

		try {
			disableExternalEntities(docFactory);
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			File file = new File(pathOfXMLFile);
			return docBuilder.parse(file);
		} catch (ParserConfigurationException e) {
			throw new CError(e.getClass().getName() + ": " + e.getMessage());
		} catch (SAXException e) {
			throw new CError(e.getClass().getName() + ": " + e.getMessage());
		} catch (IOException e) {
			throw new CError(e.getClass().getName() + ": " + e.getMessage());
		}
	}
	
	public static Document getDocFromXMLString(String xmlString) throws CError {

		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();

		try {
			disableExternalEntities(docFactory);
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			// The string is encoded to UTF-8 bytes and parsed from a byte stream rather than a
			// character reader.
			return docBuilder.parse(new ByteArrayInputStream(xmlString.getBytes("UTF-8")));
		} catch (ParserConfigurationException e) {
			throw new CError(e.getClass().getName() + ": " + e.getMessage());
		} catch (SAXException e) {
			throw new CError(e.getClass().getName() + ": " + e.getMessage());
		} catch (IOException e) {
			throw new CError(e.getClass().getName() + ": " + e.getMessage());
		}
	}
	
	// keeps the parser from resolving external entities and DTDs
	private static void disableExternalEntities(DocumentBuilderFactory docFactory) throws ParserConfigurationException {
		docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		docFactory.setXIncludeAware(false);
		// Entity references stay as reference nodes in the tree instead of being replaced by their
		// content.
		docFactory.setExpandEntityReferences(false);
	}
	
	/**
	 * Returns the first direct child element whose node name equals desiredName, or null when
	 * there is none; deeper descendants are not searched.
	 */
	public static Element getSubElement(Element parentElement, String desiredName) {
		
		for (Node node = parentElement.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				if (desiredName.equals(node.getNodeName())) {
					return (Element) node;
				}
			}
		}

		return null;
	}
	
	/**
	 * A null desiredName collects every child element; results are in document order, and the list
	 * is empty, not null, when nothing matches.
	 */
	public static ArrayList<Element> getSubElements(Element parentElement, String desiredName) {
		ArrayList<Element> subElements = new ArrayList<Element>();
		
		for (Node node = parentElement.getFirstChild(); node != null; node = node.getNextSibling()) {			
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				if (desiredName == null) {
					subElements.add((Element) node);
				} else if (desiredName.equals(node.getNodeName())) {
					subElements.add((Element) node);
				}
			}
		}

		return subElements;
	}
	
	public static LinkedHashMap<String, String> getAttributesFromElement(Element el) {
		NamedNodeMap	attributes = el.getAttributes();
		// The map is presized to the attribute count, and each value passes through
		// sanitizeForHtml before it is stored.
		LinkedHashMap<String, String> attrs = new LinkedHashMap<>(attributes.getLength());
		
		for (int index = 0; index < attributes.getLength(); index++) {
			Attr attr = (Attr) attributes.item(index);
			String val = sanitizeForHtml(attr.getValue());
			attrs.put(attr.getName(), val);
		}
		return attrs;
	}
	
	/**
	 * Returns an empty string for null input. Angle brackets are replaced before line breaks
	 * become <br>, so the inserted tags are not escaped. CRLF and lone CR are first normalized to
	 * LF, so each break yields exactly one <br>: "a\r\nb" becomes "a<br>b".
	 */
	public static String sanitizeForHtml(String str) {
		if (str == null) {
			return "";
		}
		
		str = str.replaceAll("<", "&lt");
		str = str.replaceAll(">", "&gt");
		str = str.replaceAll("\r\n", "\n");
		str = str.replaceAll("\r", "\n");
		str = str.replaceAll("\n", "<br>");
		
		return str;
	}
}
