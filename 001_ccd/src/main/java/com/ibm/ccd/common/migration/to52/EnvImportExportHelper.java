/*
 * Rewrites migration export data so that references to built-in default objects become fixed
 * markers instead of their display labels. CSV text is handled in two directions:
 * replaceCSVDefaultValue swaps English or localized labels for ##...## placeholders, and
 * changeLabelToLocalizedMessage turns those placeholders back into default-locale labels.
 * parseScript scans script text for quoted default names and builds a line-by-line report.
 * replaceAll changes an XML DOM tree in place through seven AbstractReplace passes. Each pass
 * picks tag names, tests their text or attribute, then writes isDefault and related marker
 * attributes and drops the original value.
 */
package com.ibm.ccd.common.migration.to52;

import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.util.StringUtils;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.text.MessageFormat;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EnvImportExportHelper
{
	public static final String copyright = "Licensed Material - Property of Sample Vendor " +
		", 5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	/**
	 * Returned instead of null by the lookup helpers below when nothing is found, so callers
	 * always get a string back.
	 */
	public static final String EMPTY = "";
	
	/**
	 * Returned by passes that check no attributes, so the attribute loop in execute runs zero
	 * times.
	 */
	public static final String[] EMPTY_ARRAY = new String[0];
	
	/**
	 * Marker attribute names written onto migrated elements; the VALUE_* constants below are the
	 * codes they take.
	 */
	public static final String ATTR_ISDEFAULT = "isDefault";
	public static final String ATTR_DEFAULT_CTR = "defaultHierarchy";
	public static final String ATTR_DEFAULT_FIELD = "defaultField";
	public static final String ATTR_SPECNAME = "specName";
	public static final String ATTR_VERSION = "version";
	/**
	 * English field labels of the default spec; processNameAndDisplayName maps them to VALUE_NAME,
	 * VALUE_PATH and VALUE_DISPLAY_NAME, and the CSV code swaps them for ##...## placeholders.
	 */
	public static final String ATTR_NAME = "Name";
	public static final String ATTR_PATH = "Path";
	public static final String ATTR_SUBPATH = "subPath";
	public static final String ATTR_DISPLAY_NAME = "Display Name";
	public static final String VALUE_DEFAULT_LKT = "DEFAULT_LKT";
	public static final String VALUE_DEFAULT_ORG = "DEFAULT_ORG";
	public static final String VALUE_TRUE = "true";
	public static final String VALUE_NAME = "NAME";
	public static final String VALUE_PATH = "PATH";
	public static final String VALUE_DISPLAY_NAME = "DISPNAME";
	
	/**
	 * Placeholders that stand in CSV text for default labels, so the text no longer depends on the
	 * label's language; they hold no regex metacharacters, so replaceAll matches them literally.
	 */
	public static final String CSV_DEFAULT_ORG_HIERARCHY = "##DefaultOrganizationHierarchy##";
	public static final String CSV_DEFAULT_ORG_NAME = "##DefaultOrganization##";
	public static final String CSV_DEFAULT_LKT_HIERARCHY = "##DefaultLookupTableHierarchy##";
	public static final String CSV_DEFAULT_SPEC = "##DefaultHierarchyPrimarySpec##";
	
	public static final String CSV_DEFAULT_SPEC_ATTR_NAME = "##NAME##";
	public static final String CSV_DEFAULT_SPEC_ATTR_PATH = "##PATH##";
	public static final String CSV_DEFAULT_SPEC_ATTR_DISPLAYNAME = "##DISPNAME##";
	
	/**
	 * English default-object names; the isDefault* checks compare against these exactly, case
	 * included.
	 */
	public static final String DEFAULT_ORG_HIERARCHY = "Default Organization Hierarchy";
	public static final String DEFAULT_LKP_HIERARCHY = "Default Lookup Table Hierarchy";
	public static final String DEFAULT_PRIMARY_SPEC = "Default Hierarchy Primary Spec";
	public static final String DEFAULT_ORG = "Default Organization"; 
	/**
	 * Suffix that ReplaceGeneratedDuringFeed looks for at the end of spec names, leading space
	 * included.
	 */
	public static final String GENERATED_DURING_FEED = " (generated during feed)";
	
	/**
	 * Undoes the placeholder swap: each placeholder becomes the default-locale message under the
	 * same key used by replaceCSVDefaultValue. Each message is passed as a replaceAll replacement
	 * string, where '$' and '\' have special meaning.
	 */
	public static String changeLabelToLocalizedMessage(String csv)
	{
		csv = csv.replaceAll(CSV_DEFAULT_SPEC, LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_NAME", LocaleContext.getDefaultLocale()));
		csv = csv.replaceAll(CSV_DEFAULT_SPEC_ATTR_NAME, LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_PRIMARY_KEY_FIELD_NAME", LocaleContext.getDefaultLocale()));
		csv = csv.replaceAll(CSV_DEFAULT_SPEC_ATTR_PATH, LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_PATH_FIELD_NAME", LocaleContext.getDefaultLocale()));
		csv = csv.replaceAll(CSV_DEFAULT_SPEC_ATTR_DISPLAYNAME, LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_DISPLAY_NAME_FIELD_NAME", LocaleContext.getDefaultLocale()));
		csv = csv.replaceAll(CSV_DEFAULT_ORG_HIERARCHY, LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME", LocaleContext.getDefaultLocale()));
		csv = csv.replaceAll(CSV_DEFAULT_LKT_HIERARCHY, LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_LOOKUP_TABLE_HIERARCHY_NAME", LocaleContext.getDefaultLocale()));
		return csv;
	}
	/**
	 * Chooses the labels to look for: the English constants when isLocaleContext is false,
	 * otherwise the default-locale messages, so each label-to-placeholder swap here has a matching
	 * reverse swap in changeLabelToLocalizedMessage.
	 */
	public static String replaceCSVDefaultValue(String csv, boolean isLocaleContext)
	{
		String defaultPrimarySpec = DEFAULT_PRIMARY_SPEC;
		String attrPath = ATTR_PATH;
		String attr_Name = ATTR_NAME;
		String attrDisplayName = ATTR_DISPLAY_NAME;
		String defaultOrgHierarchy = DEFAULT_ORG_HIERARCHY;
		String defaultLkpHierarchy = DEFAULT_LKP_HIERARCHY;
		
		if ( isLocaleContext )
		{
			defaultPrimarySpec = LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_NAME", LocaleContext.getDefaultLocale());
			attrPath = LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_PATH_FIELD_NAME", LocaleContext.getDefaultLocale());
			attr_Name = LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_PRIMARY_KEY_FIELD_NAME", LocaleContext.getDefaultLocale());
			attrDisplayName = LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_HIERARCHY_SPEC_DISPLAY_NAME_FIELD_NAME", LocaleContext.getDefaultLocale());
			defaultOrgHierarchy = LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME", LocaleContext.getDefaultLocale());
			defaultLkpHierarchy = LocaleContext.getMessage("CREATE_COMPANY_INFO_DEFAULT_LOOKUP_TABLE_HIERARCHY_NAME", LocaleContext.getDefaultLocale());
		}
		// Argument order is path, display name, then name, to match the private overload's
		// parameter list.
		return replaceCSVDefaultValue(csv, defaultPrimarySpec, attrPath, attrDisplayName, attr_Name, defaultOrgHierarchy, defaultLkpHierarchy);
	}
	/**
	 * Walks comma-separated fields. A field with '|' is treated as name|value: the name side is
	 * rewritten only when it mentions the default spec, and the value side always gets hierarchy
	 * labels swapped. Example: "Default Hierarchy Primary Spec/Display Name|Default Organization
	 * Hierarchy/X" becomes
	 * "##DefaultHierarchyPrimarySpec##/##DISPNAME##|##DefaultOrganizationHierarchy##/X".
	 */
	private static String replaceCSVDefaultValue(String csv, String defaultPrimarySpec, String attrPath, String attrDisplayName, String attr_Name, String defaultOrgHierarchy, String defaultLkpHierarchy)
	{
		StringBuffer buffer = new StringBuffer();
		// String.split drops trailing empty fields, so "a,b,," is rebuilt as "a,b".
		String[] texts = csv.split(",");
		for ( int i = 0; i < texts.length; i++ )
		{
			// Only the first '|' splits a field: "A|B|C" gives name "A" and value "B|C".
			String text = texts[i];
			//if the string contains a |, then there is a replacement string that we are interested in
			if ( text.indexOf('|') != -1 )
			{
				//split into attribute name and value
				String[] attrTexts = new String[]{text.substring( 0, text.indexOf('|') ),  text.substring(text.indexOf('|')+1)};
				String attrName = attrTexts[0];
				// A changed string means the name refers to the default spec; only then are field
				// labels swapped, so a "Name" field of any other spec is left alone.
				String modifiedAttrName = attrName.replaceAll( defaultPrimarySpec,  CSV_DEFAULT_SPEC);
				boolean modified = !(attrName.equals(modifiedAttrName));
				String modifedValue = modifiedAttrName;
				if ( modified )
				{
					//replace the default field names with non-changing placeholders
					modifedValue = modifedValue.replaceAll(attrPath, CSV_DEFAULT_SPEC_ATTR_PATH);
					// Display Name must be swapped before Name, because "Display Name" contains
					// "Name"; the other order would yield "Display ##NAME##".
					modifedValue = modifedValue.replaceAll(attrDisplayName, CSV_DEFAULT_SPEC_ATTR_DISPLAYNAME);
					modifedValue = modifedValue.replaceAll(attr_Name, CSV_DEFAULT_SPEC_ATTR_NAME);
					
				}
				
				buffer.append(modifedValue);
				buffer.append("|");
				
				// Hierarchy labels are swapped in the value even when the name side was left
				// unchanged.
				String attrValue = attrTexts[1];
				//replace the default hierarchy names with non-changing placeholders
				attrValue = attrValue.replaceAll(defaultOrgHierarchy, CSV_DEFAULT_ORG_HIERARCHY);
				attrValue = attrValue.replaceAll(defaultLkpHierarchy, CSV_DEFAULT_LKT_HIERARCHY);
				buffer.append(attrValue);
				
			}
			else // take the value as a whole as the value
			{
				buffer.append(text);
			}
			
			// Restores the separators that split removed, with none after the last field.
			if ( i != texts.length-1 )
			{
				buffer.append(",");
			}
		}
		return buffer.toString();
	}
	/**
	 * Appends a findings report for one script to output. Null content writes nothing. Each line
	 * is checked by five probes. The hierarchy and spec probes omit the closing quote, so they
	 * also match longer quoted strings such as "Default Organization Hierarchy/Sub".
	 */
	public static void parseScript(StringBuffer output, String scriptContent, String fileName) throws IOException
	{
		if ( scriptContent == null )
		{
			return;
		}
		LineNumberReader reader = new LineNumberReader( new StringReader( scriptContent ) );
		String sLine = EMPTY; 
		StringBuffer temp = new StringBuffer();
		while ( (sLine = reader.readLine()) != null )
		{
			// After readLine the reader's count is 1 for the first line, so reported line numbers
			// start at 1.
			int lineNumber = reader.getLineNumber();
			// Probes are case-sensitive and independent; a line holding several probe strings gets
			// one entry per match.
			parseLine(sLine, temp, lineNumber, 0, "\"default\"", "If this is used as a reference to default Access Control Group name. Please use script instead.");
			parseLine(sLine, temp, lineNumber, 0, "\"Default\"", "If this is used as a reference to default Access Control Group name. Please use script instead.");
			parseLine(sLine, temp, lineNumber, 0, "\"Default Lookup Table Hierarchy", "If this is used as a reference to Default Lookup Table Hierarchy name. Please use script instead.");
			parseLine(sLine, temp, lineNumber, 0, "\"Default Organization Hierarchy", "If this is used as a reference to Default Organization Hierarchy name. Please use script instead.");
			parseLine(sLine, temp, lineNumber, 0, "\"Default Hierarchy Primary Spec", "If this is used as a reference to Default Hierarchy Primary Spec name. Please use script instead.");
		}
		// temp stays empty when no probe matched; the banners are written only when
		// StringUtils.checkString returns non-null for the report.
		if ( StringUtils.checkString(temp.toString(), null, true ) != null )
		{
			output.append("++++++++++ STARTED parsing file ["+fileName+"]\n");
			output.append(temp.toString());
			output.append("++++++++++ COMPLETED parsing file ["+fileName+"]\n");
		}
	}
	/**
	 * Reports every occurrence of tagName in sLine by recursing on the rest of the line. On the
	 * first call beginIndex is 0, so the first match is reported at its 0-based index: in x
	 * "default" the match at index 2 is reported as column 2.
	 */
	private static void parseLine(String sLine, StringBuffer output, int lineNumber, int beginIndex, String tagName, String msg)
	{
		int index = sLine.indexOf(tagName);
		if ( index != -1 )
		{
			output.append("Found string ["+tagName+"] in line [" + lineNumber + ":" + (beginIndex+index) + "]. Reason:");
			output.append(msg).append("\n");
		
			if ( index < sLine.length() )
			{
				// Searching resumes one character after the match start, so the string shrinks on
				// each call and recursion ends; its depth grows with the number of matches in the
				// line.
				parseLine(sLine.substring(index+1), output, lineNumber, (beginIndex + index + 2), tagName, msg);
			}
		}
		
	}
	/**
	 * Exact, case-sensitive comparison against two spellings only; null gives false.
	 */
	public static boolean isDefaultACG(String value)
	{
		return "Default".equals(value) || "default".equals(value);
	}
	/**
	 * Calling equals on the constant makes null input give false instead of throwing.
	 */
	public static boolean isDefaultSpec(String value)
	{
		return DEFAULT_PRIMARY_SPEC.equals(value);
	}
	public static boolean isDefaultLktHierarchy(String value)
	{
		return DEFAULT_LKP_HIERARCHY.equals(value);
	}
	public static boolean isDefaultOrgHierarchy(String value)
	{
		return DEFAULT_ORG_HIERARCHY.equals(value);
	}
	/**
	 * default matching of ACs
	 * @param ac
	 * @return
	 */
	public static boolean isDefaultAC(String ac)
	{
		// Matches the phrase anywhere in the name; null gives false.
		return ac != null && ac.indexOf("Generated Default Core Collection for") != -1;
	}
	
	/**
	 * MessageFormat.parse needs the text to begin with the fixed prefix, and the final {0} takes
	 * the rest: "Generated Default Core Collection for Items" gives "Items". A mismatched prefix
	 * or null input throws, and any exception yields EMPTY.
	 */
	public static String getSpecFromGeneratedAC(String sysAC)
	{
		String pattern = "Generated Default Core Collection for {0}";
		MessageFormat mf = new MessageFormat(pattern);
		try
		{
			Object[] args = mf.parse(sysAC);
			return (String)args[0];
		}
		catch (Exception ex)
		{
			return EMPTY;
		}
	}
	/**
	 * Text before the first '/': "Default Hierarchy Primary Spec/Path" gives the spec name; no
	 * slash gives EMPTY, and null throws NullPointerException.
	 */
	public static String getSpecFromPathOrDisplayName(String value)
	{
		int index = value.indexOf("/");
		if ( index != -1 )
		{
			return value.substring(0, index);
		}
		return EMPTY;
	}
	/**
	 * Text after the first '/': "S/a/b" gives "a/b"; no slash gives EMPTY.
	 */
	public static String getFieldFromPathOrDisplayName(String value)
	{
		int index = value.indexOf("/");
		if ( index != -1 )
		{
			return value.substring(index+1);
		}
		return EMPTY;
	}
	
	/**
	 * The attribute must come from the node's own document to be attachable. setNamedItem replaces
	 * any attribute of the same name, so a second call keeps the last value.
	 */
	public static void addAttribute(Node node, String attributeName, String attributeValue)
	{
		Attr attr = node.getOwnerDocument().createAttribute(attributeName);
		attr.setNodeValue(attributeValue);
		node.getAttributes().setNamedItem(attr);
	}
	public static void removeAttribute(Node node,  String attributeName)
	{
		// By the DOM rules, removeNamedItem throws a DOMException when the attribute is absent.
		node.getAttributes().removeNamedItem(attributeName);
	}
	public static String getAttributeValue(Node node, String attributeName)
	{
		if ( node == null )
		{
			return EMPTY;
		}
		
		// A missing attribute yields EMPTY, so callers compare against "" rather than null.
		Node namedItem = node.getAttributes().getNamedItem(attributeName);
		return (namedItem != null) ? namedItem.getNodeValue() : EMPTY;
	}
	public static void removeTextContent(Node node)
	{
		// Acts only when the node has exactly one child and it is text or CDATA; nodes with
		// several or mixed children are left alone. getTextContent and setTextContent use the same
		// test, so all three agree on what counts as text content.
		if ( node.hasChildNodes() )
		{
			NodeList childNodes = node.getChildNodes();
			if ( childNodes.getLength() == 1 )
			{
				Node childNode = childNodes.item(0);
				short nodeType = childNode.getNodeType();
				if ( nodeType == Node.TEXT_NODE || nodeType == Node.CDATA_SECTION_NODE )
				{
					node.removeChild( childNode );
				}
			}
		}
	}
	public static String getTextContent(Node node)
	{
		// <Hierarchy>X</Hierarchy> gives "X" untrimmed; an empty element, or one with several
		// children, gives EMPTY.
		if ( node.hasChildNodes() )
		{
			NodeList childNodes = node.getChildNodes();
			if ( childNodes.getLength() == 1 )
			{
				Node childNode = childNodes.item(0);
				short nodeType = childNode.getNodeType();
				if ( nodeType == Node.TEXT_NODE || nodeType == Node.CDATA_SECTION_NODE )
				{
					return childNode.getNodeValue();
				}
			}
		}
		return EMPTY;
	}
	public static void setTextContent(Node node, String value)
	{
		// Changes only an existing single text child; it never creates one.
		if ( node.hasChildNodes() )
		{
			NodeList childNodes = node.getChildNodes();
			if ( childNodes.getLength() == 1 )
			{
				Node childNode = childNodes.item(0);
				short nodeType = childNode.getNodeType();
				if ( nodeType == Node.TEXT_NODE || nodeType == Node.CDATA_SECTION_NODE )
				{
					childNode.setNodeValue(value);
				}
			}
		}
	}
	/**
	 * Template for one replacement pass: execute fixes the walk, and subclasses supply tag lists,
	 * the match test and the rewrite. It has no fields, so one shared instance per subclass is
	 * reused.
	 */
	private static abstract class AbstractReplace
	{
		/**
		 * See if the value in each tagName matches, then do replacement
		 * @param root
		 * @param fileName
		 */
		public final void execute(Element root, String fileName)
		{
			// getElementsByTagName returns root's descendants, not root itself, in document order.
			// The list is live, but processors change only attributes and text and never remove
			// matched elements, so indexes stay valid.
			changeVersion(root);
			
			String[] tagNames = getTagNamesWithTextContent();
			for ( int i = 0; i < tagNames.length; i++ )
			{
				String tagName = tagNames[i];
				NodeList elements = root.getElementsByTagName(tagName);
				for ( int j = 0; j < elements.getLength(); j++ )
				{
					Node node = elements.item(j);
					if ( checkCondition(getTextContent(node)) )
					{
						processTextNode(node);
					}
				}
			}
			
			tagNames = getTagNamesWithAttribute();
			for ( int i = 0; i < tagNames.length; i++ )
			{
				String tagName = tagNames[i];
				// Entries must hold an '@', or the [1] index throws: "Hierarchy@name" gives tag
				// "Hierarchy" and attribute "name".
				String tag = tagName.split("@")[0];
				String att = tagName.split("@")[1];
				
				NodeList elements = root.getElementsByTagName(tag);
				for ( int j = 0; j < elements.getLength(); j++ )
				{
					Node node = elements.item(j);
					if ( checkCondition(getAttributeValue(node,att)) )
					{
						processAttrNode(node, att);
					}
				}
			}
		}
		/**
		 * changes a version with major number 4 to 5.3.2
		 * @param node
		 */
		private void changeVersion(Node node)
		{
			// Only the part before the first '.' is checked: "4.2.1" becomes the literal "5.3.2 ",
			// while "40.1", or a value with no dot, is left as is. Each of the seven passes calls
			// this, and later calls see major "5" and change nothing.
			Node versionNode = node.getAttributes().getNamedItem(ATTR_VERSION);
			if ( versionNode != null )
			{
				String version = versionNode.getNodeValue();
				if ( version != null && version.indexOf(".") != -1 && "4".equals(version.substring(0,version.indexOf(".")))  )
				{
					versionNode.setNodeValue("5.3.2 ");
				}
			}
		}
		/**
		 * return String array with all the tag names that needs to be checked for default if it has text content
		 * format: tagName (hierarchy -> Hierarchy)
		 * @return
		 */
		abstract String[] getTagNamesWithTextContent();
		/**
		 * return String array with all the tag names that needs to be checked against default if it has a attribute
		 * format: tagName@attributeName (hierarchy -> Hierarchy@name)
		 * @return
		 */
		abstract String[] getTagNamesWithAttribute();
		/**
		 * returns true is check value matches
		 * @param value
		 * @return
		 */
		abstract boolean checkCondition(String value);
		/**
		 * does the real work. default implementation
		 * @param node
		 */
		void processTextNode(Node node)
		{
		}
		/**
		 * does the real work. default implementation
		 * @param node
		 */
		void processAttrNode(Node node, String attr)
		{
			
		}
		/**
		 * Every pass marks a matched element with isDefault="true".
		 */
		protected final void addDefault(Node node)
		{
			addAttribute(node, ATTR_ISDEFAULT, VALUE_TRUE);
		}
		/**
		 * Turns a field label into a defaultField code; any other label, EMPTY included, gets only
		 * isDefault.
		 */
		protected final void processNameAndDisplayName(String nameAttr, Node node)
		{
			addDefault(node);
			if ( ATTR_NAME.equals( nameAttr ) )
			{
				addAttribute(node, ATTR_DEFAULT_FIELD, VALUE_NAME);
			}
			else if ( ATTR_PATH.equals( nameAttr ) )
			{
				addAttribute(node, ATTR_DEFAULT_FIELD, VALUE_PATH);
				
			}
			else if ( ATTR_DISPLAY_NAME.equals( nameAttr ) )
			{
				addAttribute(node, ATTR_DEFAULT_FIELD, VALUE_DISPLAY_NAME);
			}
		}
	}
	/**
	 * <ACG>Default</ACG> becomes <ACG isDefault="true"/>; for AccessControlGroup the name
	 * attribute is dropped in the same way.
	 */
	private static class ReplaceDefaultACG extends AbstractReplace
	{
		String[] getTagNamesWithTextContent()
		{
			return new String[]{"ACG", "Acg", "AccessControl", "AccessControlGroup"};
		}
		String[] getTagNamesWithAttribute()
		{
			return new String[]{"AccessControlGroup@name"};
		}
		boolean checkCondition(String value)
		{
			return isDefaultACG(value);
		}
		void processTextNode(Node node)
		{
			addDefault(node);
			removeTextContent(node);
		}
		void processAttrNode(Node node, String attr)
		{
			addDefault(node);
			removeAttribute(node, attr);
		}
	}
	/**
	 * Exact default hierarchy names become isDefault plus defaultHierarchy=DEFAULT_LKT or
	 * DEFAULT_ORG.
	 */
	private static class ReplaceDefaultHierarchy extends AbstractReplace
	{
		String[] getTagNamesWithTextContent()
		{
			return new String[]{"PrimaryCategoryTree", "SecondaryCategoryTree",  "Container", "ContainerName", "Hierarchy", "CatTreeName",
					"SourceHierarchyTree", "DestinationHierarchyTree"};
		}
		String[] getTagNamesWithAttribute()
		{
			return new String[]{"Hierarchy@name"};
		}
		boolean checkCondition(String value)
		{
			return isDefaultLktHierarchy(value) || isDefaultOrgHierarchy(value);
		}
		private void addAttributes(String value, Node node)
		{
			if ( isDefaultLktHierarchy(value) )
			{
				addAttribute(node,ATTR_DEFAULT_CTR, VALUE_DEFAULT_LKT);
			}
			else if ( isDefaultOrgHierarchy( value ) )
			{
				addAttribute(node,ATTR_DEFAULT_CTR, VALUE_DEFAULT_ORG);
			}
		}
		void processTextNode(Node node)
		{
			// The value must be read before removeTextContent; in the reverse order getTextContent
			// returns EMPTY and no defaultHierarchy is written.
			addDefault(node);
			String value = getTextContent(node);
			addAttributes(value, node);
			removeTextContent(node);
		}
		void processAttrNode(Node node, String attr)
		{
			addDefault(node);
			String value = getAttributeValue(node, attr);
			addAttributes(value, node);
			removeAttribute(node, attr);
		}
	}
	/**
	 * Handles "hierarchy/subpath" values whose hierarchy part is a default hierarchy.
	 */
	private static class ReplaceDefaultHierarchyMap extends AbstractReplace
	{
		String[] getTagNamesWithTextContent()
		{
			return new String[]{"DestinationHierarchy"};
		}
		String[] getTagNamesWithAttribute()
		{
			return new String[]{"SourceHierarchy@name"};
		}
		boolean checkCondition(String value)
		{
			// Rejects null and slash-less values here, so addAttributes may assume a '/' exists.
			if ( value == null || value.indexOf("/") == -1 )
			{
				return false;
			}
			String hierarchy = value.substring(0, value.indexOf("/"));
			return isDefaultLktHierarchy(hierarchy) || isDefaultOrgHierarchy(hierarchy);
		}
		void processTextNode(Node node)
		{
			String value = getTextContent(node);
			addAttributes(node, value);
			removeTextContent(node);
		}
		void processAttrNode(Node node, String attr)
		{
			String value = getAttributeValue(node, attr);
			addAttributes(node, value);
			removeAttribute(node, attr);
		}
		private void addAttributes(Node node, String value)
		{
			addDefault(node);
			// "Default Lookup Table Hierarchy/Colors" gives defaultHierarchy=DEFAULT_LKT and
			// subPath="Colors".
			String hierarchy = value.substring(0, value.indexOf("/"));
			String subPath = value.substring(value.indexOf("/")+1);
			if ( isDefaultLktHierarchy(hierarchy) )
			{
				addAttribute(node,ATTR_DEFAULT_CTR, VALUE_DEFAULT_LKT);
				addAttribute(node,ATTR_SUBPATH, subPath);
			}
			else if ( isDefaultOrgHierarchy( hierarchy ) )
			{
				addAttribute(node,ATTR_DEFAULT_CTR, VALUE_DEFAULT_ORG);
				// "Default Organization Hierarchy/Default Organization" gives subPath="###"; other
				// organization sub-paths are kept.
				if ( DEFAULT_ORG.equals(subPath) )
				{
					subPath = "###";
				}
				addAttribute(node,ATTR_SUBPATH, subPath);
			}
		}
	}
	/**
	 * Generated collection names become isDefault plus specName, taken from the text after the
	 * fixed phrase.
	 */
	private static class ReplaceGeneratedAC extends AbstractReplace
	{
		String[] getTagNamesWithTextContent()
		{
			return new String[]{"AttributeGroup", "AttributeCollection", "AttrColl"};
		}
		String[] getTagNamesWithAttribute()
		{
			return new String[]{"AttributeCollection@name"};
		}
		boolean checkCondition(String value)
		{
			return isDefaultAC(value);
		}
		private void addAttributes(String value, Node node)
		{
			String specName = getSpecFromGeneratedAC(value);
			// "...for Default Hierarchy Primary Spec" gives specName="###"; "...for Items" gives
			// "Items".
			if ( isDefaultSpec( specName ) )
			{
				specName = "###";
			}
			addAttribute(node,ATTR_SPECNAME, specName);
		}
		void processTextNode(Node node)
		{
			addDefault(node);
			String value = getTextContent(node);
			addAttributes(value, node);
			removeTextContent(node);
		}
		void processAttrNode(Node node, String attr)
		{
			addDefault(node);
			String value = getAttributeValue(node, attr);
			addAttributes(value, node);
			removeAttribute(node, attr);
		}
	}
	/**
	 * Matches "spec/field" text whose spec part is the default spec. No attribute entries are
	 * listed, so the inherited empty processAttrNode never runs.
	 */
	private static class ReplacePathAndDisplayName extends AbstractReplace
	{
		String[] getTagNamesWithTextContent()
		{
			return new String[]{"PathAttribute", "DisplayAttribute", "SrcPath", "DstPath"};
		}
		String[] getTagNamesWithAttribute()
		{
			return EMPTY_ARRAY;
		}
		boolean checkCondition(String value)
		{
			return isDefaultSpec( getSpecFromPathOrDisplayName( value ) );
		}
		void processTextNode(Node node)
		{
			// "Default Hierarchy Primary Spec/Display Name" gives field "Display Name", so
			// defaultField=DISPNAME.
			String fieldValue = getFieldFromPathOrDisplayName(getTextContent(node));
			processNameAndDisplayName(fieldValue, node);
			removeTextContent(node);
		}
	}
	/**
	 * Exact default spec names in text or in Spec@name become isDefault.
	 */
	private static class ReplaceDefaultSpec extends AbstractReplace
	{
		String[] getTagNamesWithTextContent()
		{
			return new String[]{"Spec", "SrcSpecName", "DstSpecName"};
		}
		String[] getTagNamesWithAttribute()
		{
			return new String[]{"Spec@name"};
		}
		boolean checkCondition(String value)
		{
			return isDefaultSpec(value);
		}
		void processTextNode(Node node)
		{
			addDefault(node);
			removeTextContent(node);
		}
		void processAttrNode(Node node, String attr)
		{
			addDefault(node);
			// Only direct children are visited; text children are named "#text" and skipped. Each
			// Attr child needs a name attribute, since removeAttribute fails on a missing one.
			NodeList childNodes = node.getChildNodes();
			for ( int i = 0; i < childNodes.getLength(); i++ )
			{
				Node childNode = childNodes.item(i);
				if ( "Attr".equals(childNode.getNodeName()) )
				{
					String nameAttrValue = getAttributeValue(childNode, "name");
					processNameAndDisplayName(nameAttrValue, childNode);
					removeAttribute(childNode, "name");
				}
			}
			// The spec's own name is removed only after its Attr children are processed.
			removeAttribute(node, attr);
		}
	}
	/**
	 * Spec names ending with the feed suffix keep their leading part in a value attribute.
	 */
	private static class ReplaceGeneratedDuringFeed extends AbstractReplace
	{
		String[] getTagNamesWithTextContent()
		{
			return new String[]{"SpecName", "SpecMap"};
		}
		String[] getTagNamesWithAttribute()
		{
			return EMPTY_ARRAY;
		}
		boolean checkCondition(String value)
		{
			return value != null && value.trim().endsWith(GENERATED_DURING_FEED);
		}
		void processTextNode(Node node)
		{
			addDefault(node);
			String textContent = getTextContent(node);
			// The test trims, but indexOf runs on the untrimmed text, which still holds the
			// suffix: "Items (generated during feed)" gives value="Items".
			addAttribute(node,"value", textContent.substring(0, textContent.indexOf(GENERATED_DURING_FEED)));
			removeTextContent(node);
		}
		
	}
	/**
	 * Stateless pass objects shared by every replaceAll call.
	 */
	private static final AbstractReplace ACG = new ReplaceDefaultACG();
	private static final AbstractReplace HIERARCHY = new ReplaceDefaultHierarchy();
	private static final AbstractReplace SPEC = new ReplaceDefaultSpec();
	private static final AbstractReplace AC = new ReplaceGeneratedAC();
	private static final AbstractReplace PATHANDDISPLAYNAME = new ReplacePathAndDisplayName();
	private static final AbstractReplace generatedDuringFeed = new ReplaceGeneratedDuringFeed();
	private static final AbstractReplace defaultHierarchyMap =  new ReplaceDefaultHierarchyMap();
	/**
	 * replace default value
	 * @param root
	 * @param fileName
	 */
	public static void replaceAll(Element root, String fileName)
	{
		// Runs the seven passes in this fixed order on the same tree. The passes use different tag
		// names, and once a value is removed, later checks see EMPTY and skip it.
		ACG.execute(root, fileName);
		HIERARCHY.execute(root, fileName);
		SPEC.execute(root, fileName);
		AC.execute(root, fileName);
		PATHANDDISPLAYNAME.execute(root, fileName);
		generatedDuringFeed.execute(root, fileName);
		defaultHierarchyMap.execute(root, fileName);
		
	}
}
