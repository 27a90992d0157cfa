// Stands in for the runtime library's GNVXMLFactory, which is not available here.
package com.sssw.b2b.rt.xmlparser;

import javax.xml.parsers.DocumentBuilderFactory;

public class GNVXMLFactory
{
	/** Returns a parser on the JDK's own XML; the settings are not used, so null means the defaults. */
	public static IGNVParser createParser(Object settings)
	{
		return (in, systemId) -> DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in, systemId);
	}
}
