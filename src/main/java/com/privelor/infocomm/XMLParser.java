package com.privelor.infocomm;

import android.util.Log;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLParser {

	// parses an XML answer of the portal; null when it is not XML
	public Document getDomElement(String xml) {
		try {
			// The parser gets characters, not bytes, so it decodes nothing itself.
			InputSource is = new InputSource(new StringReader(xml));
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
		} catch (Exception e) {
			Log.e("XMLParser", "getDomElement: " + e);
			return null;
		}
	}

	// text of the first child element named tag, "" when there is none
	public String getValue(Element item, String tag) {
		// getElementsByTagName searches all descendants in document order, not only direct
		// children.
		NodeList n = item.getElementsByTagName(tag);
		Node node = n.item(0);
		if (node == null) {
			return "";
		}
		// getTextContent joins the text of every descendant of the node.
		return node.getTextContent();
	}
}
