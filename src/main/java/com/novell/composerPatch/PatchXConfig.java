/*
 * Rewrites xconfig.xml in the directory named by the first argument so that it carries a freshly
 * built IDM2_WIZARD element. main parses the file, drops the first existing IDM2_WIZARD under the
 * first SYSTEM element, inserts a new disabled one before the first INSTALLED_COMPONENTS element,
 * and fills it through addElement. It then serializes the whole document back over the same file
 * as UTF-8. Any exception is only printed.
 */
package com.novell.composerPatch;

import com.sssw.b2b.rt.GNVXMLDocument;
import com.sssw.b2b.rt.js.rhinobinding.GNVRhinoNode;
import com.sssw.b2b.rt.xmlparser.GNVXMLFactory;
import com.sssw.b2b.rt.xmlparser.IGNVParser;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *  Utility files that is used to patch the xconfig.xml to enable it to import the Identity Manager 2.0
 *  project template.
 */
public class PatchXConfig
{
	public static void main( String[] argv)
	{
		try
		{
			// The argument is a directory; the fixed file name is appended to it both for reading
			// and for writing.
			if (argv.length == 0)
				throw new Exception("needs xconfig file location");

			FileInputStream configFile = new FileInputStream(argv[0] + "/xconfig.xml");

			//Read xconfig.xml
			IGNVParser parser = GNVXMLFactory.createParser(null);
			Document doc = parser.parseXML(configFile, argv[0] + "/xconfig.xml");
			// The input is closed here, before the same path is reopened for writing further down.
			configFile.close();
			Element root = doc.getDocumentElement();
			//get the SYSTEM element
			NodeList systemList = root.getElementsByTagName("SYSTEM");
			if ((systemList == null) || (systemList.getLength() == 0))
				throw new Exception("Unable to find SYSTEM element in xConfig.xml");

			// Only the first SYSTEM match is patched; any others stay as they are.
			Element system = (Element)systemList.item(0);

			//Remove the current IDM2_Wizard element
			NodeList idm2WizardList = system.getElementsByTagName("IDM2_WIZARD");
			// Only the first match is removed, so running the tool again replaces the wizard
			// rather than adding a second one.
			if ((idm2WizardList != null) && (idm2WizardList.getLength() > 0))
				system.removeChild(idm2WizardList.item(0));


			NodeList installedCompList = system.getElementsByTagName("INSTALLED_COMPONENTS");
			if ((installedCompList == null) || (installedCompList.getLength() == 0))
				throw new Exception("Error. no installed components in xConfig.xml");

			//Insert before the first installed components element
			Element installedComponents = (Element)installedCompList.item(0);


			Element idm2Wizard = doc.createElement("IDM2_WIZARD");
			idm2Wizard.setAttribute("ENABLED", "FALSE");

			// Placing the new wizard before INSTALLED_COMPONENTS fixes its position among the
			// children of SYSTEM.
			system.insertBefore(idm2Wizard, installedComponents);

			addElement(idm2Wizard, "FILE", "../../Common/lib/commons-logging.jar");
			addElement(idm2Wizard, "FILE", "../../Common/lib/commons-httpclient.jar");
			addElement(idm2Wizard, "FILE", "../../Common/lib/xcd-all.jar");
			addElement(idm2Wizard, "FILE", "../../Common/lib/xwb-wsdl-uddi.jar");
			addElement(idm2Wizard, "FILE", "../../Common/WSSDK/lib/wssdk.jar");
			addElement(idm2Wizard, "FILE", "../../Common/jre/lib/ext/Phaos_Security_Engine.jar");
			addElement(idm2Wizard, "FILE", "../../Common/jre/lib/ext/Phaos_SSLava.jar");
			addElement(idm2Wizard, "FILE", "lib/IDM2/ComposerDriverShim.jar");
			addElement(idm2Wizard, "FILE", "lib/IDM2/ejb.jar");
			addElement(idm2Wizard, "FILE", "lib/IDM2/SilverRuntime.jar");



			// addElement returns the new child so that attributes can be added to it.
			Element elem = addElement(idm2Wizard, "FILE", "lib/IDM2/xconfig.jar");
			elem.setAttribute("OVERWRITE", "true");

			addElement(idm2Wizard, "FILE", "lib/xc-iway.jar");

			elem = addElement(idm2Wizard, "FILE", "../../Common/jre/lib/ext/Phaos_Crypto_FIPS.jar");
			elem.setAttribute("TARGET_OS", "NATIVE");
			elem.setAttribute("OVERWRITE", "true");


			// This jar name also appears in the previous entry; TARGET_OS NATIVE versus FOREIGN
			// tells the two apart.
			elem = addElement(idm2Wizard, "FILE", "../../Common/lib/other/Phaos_Crypto_FIPS.jar");
			elem.setAttribute("TARGET_OS", "FOREIGN");
			elem.setAttribute("OVERWRITE", "true");
			elem.setAttribute("SUFFIX", "true");


			// The same jar gets two UPDATE entries, each with its own CONTENT.
			elem = addElement(idm2Wizard, "UPDATE", "lib/IDM2/xconfig.jar");
			elem.setAttribute("CONTENT", "bin/xconfig.xml");

			elem = addElement(idm2Wizard, "UPDATE", "lib/IDM2/xconfig.jar");
			elem.setAttribute("CONTENT", "../../Common/lib/agrootca.jar");

			addElement(idm2Wizard, "PROJECT_TEMPLATE", "lib/IDM2/IDM_ProjectTemplate.zip");

			String xml = GNVRhinoNode.getXMLString(doc);
			// Opening the stream empties the file, so a failure after this point can leave it
			// incomplete.
			FileOutputStream out = new FileOutputStream(argv[0] + "/xconfig.xml");
			out.write(xml.getBytes("UTF-8"));
			out.close();


		}
		catch( Exception ex )
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Creates the element from the wizard's own document, sets its text to value, and appends it
	 * last, so children appear in call order.
	 */
	private static Element addElement(Element wizard, String name, String value)
	{
			Document ownerDoc = wizard.getOwnerDocument();
			Element elem = ownerDoc.createElement(name);
			GNVXMLDocument.setNodeStringValue(elem, value);

			wizard.appendChild(elem);
			return elem;
	 }

}
