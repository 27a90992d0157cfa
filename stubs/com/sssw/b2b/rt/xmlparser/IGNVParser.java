// Stands in for the runtime library's IGNVParser, which is not available here.
package com.sssw.b2b.rt.xmlparser;

import java.io.InputStream;

import org.w3c.dom.Document;

public interface IGNVParser
{
	/** Parses the stream into a DOM document; systemId is the file's location. */
	Document parseXML(InputStream in, String systemId) throws Exception;
}
