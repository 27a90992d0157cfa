// Stands in for the runtime library's GNVXMLDocument, which is not available here.
package com.sssw.b2b.rt;

import org.w3c.dom.Element;

public class GNVXMLDocument
{
	/** Makes value the element's text value. */
	public static void setNodeStringValue(Element elem, String value)
	{
		elem.setTextContent(value);
	}
}
