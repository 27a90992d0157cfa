// Stands in for the runtime library's GNVRhinoNode, which is not available here.
package com.sssw.b2b.rt.js.rhinobinding;

import java.io.StringWriter;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class GNVRhinoNode
{
	/** Returns the whole document written out as XML text. */
	public static String getXMLString(Document doc) throws Exception
	{
		StringWriter out = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
		return out.toString();
	}
}
