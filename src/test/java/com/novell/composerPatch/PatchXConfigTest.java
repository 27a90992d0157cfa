/*
 * Tests PatchXConfig.main by writing an xconfig.xml into a fresh temporary folder, running main on
 * that folder and reading the file back. The first test checks that a single disabled IDM2_WIZARD
 * element with a fixed list of children ends up just before INSTALLED_COMPONENTS, while sibling
 * and nested content stays. The second test checks that main returns without throwing when given
 * no arguments, and that malformed configs are left byte-for-byte unchanged.
 */
package com.novell.composerPatch;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PatchXConfigTest
{
	/**
	 * JUnit gives each test a new temporary directory and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each call makes a new folder, so every case gets its own xconfig.xml; the folder is returned
	 * because main takes a directory path.
	 */
	private File write(String xml) throws Exception
	{
		File dir = tmp.newFolder();
		Files.writeString(new File(dir, "xconfig.xml").toPath(), xml);
		return dir;
	}

	@Test
	public void replacesWizardBeforeInstalledComponents() throws Exception
	{
		// There is no whitespace between elements, so the sibling lookups below land on elements
		// rather than text nodes, and the casts hold.
		File dir = write("<CONFIG><SYSTEM NAME=\"s\"><IDM2_WIZARD ENABLED=\"TRUE\"><FILE>old.jar</FILE></IDM2_WIZARD>"
			+ "<OTHER A=\"1\">keep</OTHER><INSTALLED_COMPONENTS><C/></INSTALLED_COMPONENTS></SYSTEM></CONFIG>");
		PatchXConfig.main(new String[] { dir.getPath() });

		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dir, "xconfig.xml"));
		NodeList wizards = doc.getElementsByTagName("IDM2_WIZARD");
		// Exactly one wizard shows that the old element was replaced, not copied.
		assertEquals(1, wizards.getLength());
		Element wizard = (Element)wizards.item(0);
		assertEquals("FALSE", wizard.getAttribute("ENABLED"));
		assertEquals("INSTALLED_COMPONENTS", ((Element)wizard.getNextSibling()).getTagName());
		assertEquals("OTHER", ((Element)wizard.getPreviousSibling()).getTagName());
		assertEquals("keep", doc.getElementsByTagName("OTHER").item(0).getTextContent());
		assertEquals("s", ((Element)wizard.getParentNode()).getAttribute("NAME"));
		assertEquals(1, doc.getElementsByTagName("C").getLength());

		// Each child is flattened to "name text attr=value ..." so that order, text and attributes
		// are all checked in one comparison; old.jar must be absent.
		List<String> entries = new ArrayList<>();
		for (Node n = wizard.getFirstChild(); n != null; n = n.getNextSibling())
		{
			StringBuilder entry = new StringBuilder(n.getNodeName() + " " + n.getTextContent());
			NamedNodeMap attrs = n.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++)
				entry.append(" ").append(attrs.item(i).getNodeName()).append("=").append(attrs.item(i).getNodeValue());
			entries.add(entry.toString());
		}
		assertEquals(List.of(
			"FILE ../../Common/lib/commons-logging.jar",
			"FILE ../../Common/lib/commons-httpclient.jar",
			"FILE ../../Common/lib/xcd-all.jar",
			"FILE ../../Common/lib/xwb-wsdl-uddi.jar",
			"FILE ../../Common/WSSDK/lib/wssdk.jar",
			"FILE ../../Common/jre/lib/ext/Phaos_Security_Engine.jar",
			"FILE ../../Common/jre/lib/ext/Phaos_SSLava.jar",
			"FILE lib/IDM2/ComposerDriverShim.jar",
			"FILE lib/IDM2/ejb.jar",
			"FILE lib/IDM2/SilverRuntime.jar",
			"FILE lib/IDM2/xconfig.jar OVERWRITE=true",
			"FILE lib/xc-iway.jar",
			"FILE ../../Common/jre/lib/ext/Phaos_Crypto_FIPS.jar OVERWRITE=true TARGET_OS=NATIVE",
			"FILE ../../Common/lib/other/Phaos_Crypto_FIPS.jar OVERWRITE=true SUFFIX=true TARGET_OS=FOREIGN",
			"UPDATE lib/IDM2/xconfig.jar CONTENT=bin/xconfig.xml",
			"UPDATE lib/IDM2/xconfig.jar CONTENT=../../Common/lib/agrootca.jar",
			"PROJECT_TEMPLATE lib/IDM2/IDM_ProjectTemplate.zip"), entries);
	}

	@Test
	public void leavesFileUnchangedOnError() throws Exception
	{
		// With no arguments, the test only requires that main does not throw.
		PatchXConfig.main(new String[0]);
		for (String xml : new String[] { "<CONFIG><OTHER/></CONFIG>",
			"<CONFIG><SYSTEM><IDM2_WIZARD/></SYSTEM></CONFIG>" })
		{
			File dir = write(xml);
			Path file = new File(dir, "xconfig.xml").toPath();
			PatchXConfig.main(new String[] { dir.getPath() });
			// Exact string equality shows the file was not rewritten, not even reformatted.
			assertEquals(xml, Files.readString(file));
		}
	}
}
