package com.ibm.ccd.envexpimp.migration;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.AustinTokenizer;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Adds an "indexed = yes" attribute to each spec node whose path is listed as indexable for that
 * spec in the parameter file.
 */
class SpecAutomaticTransformer 
    implements IAutomaticTransformer
{
public static final String copyright =
        "Licensed Material - Property of Example Vendor , 5724-I68. " + 
        "Copyright Example Vendor Inc. 2000, 2007 - All Rights Reserved. " + 
        "US Government Users Restricted Rights - Use, duplication or disclosure " + 
        "restricted by GSA ADP Schedule Contract with Example Vendor Inc."; 
	
	public final static AustinContext m_ctx = new AustinContext();
	
	/**
	 Converts backslash separators in a name to forward slashes.
	 **/
	public static String decodeName(String sName)
	{
		sName = StringUtils.replaceString(sName, "\\", "/");
		return sName;
	}
	
    /**
     * Leaves the document untouched when the spec has no entry in the lookup table or no
     * Nodes/Node children. Throws when a node's last path segment holds characters
     * StringUtils.checkValidChars rejects.
     */
    public void tranform(IAutomaticTransformerContext ctx, Node node) 
        throws AustinException
    {
        AustinNode rootNode = new AustinNode(node);
        AustinNode anHeader = rootNode.getNode("Header");
        //Get the spec name from the node
        String sSpecName = anHeader.getValue("SpecName");
        //Get the Indexable nodes for the Spec
        Set hsIndexableAttribute = ((SpecAutomaticTransformerContext) ctx).getIndexableNodes(sSpecName);
        //If there are none, don't process the file
        if (hsIndexableAttribute == null) return;
        //Get the attributes for each editable field
        AustinNode[] aanNode = rootNode.getNodes("Nodes/Node", false);
        //If there are none, don't process the file
        if (aanNode == null) return;
        //For Each node, determine if it has the Indexable property mapped to it
        for (int ni = 0; ni < aanNode.length; ni++)
        {
            AustinNode anNode = aanNode[ni];
			// Name is preferred; CompletePath is only read when Name is empty, so both forms must
			// match the keys stored in the parameter file.
			String sName = StringUtils.checkString(decodeName( anNode.getValue("Name", false)), "");
			//If we didn't read a Name
			if(sName == null || "".equals(sName)) {
				//try to read the completepath
				sName = StringUtils.checkString(decodeName( anNode.getValue("CompletePath", false)), "");
				//remove the root node from the path
				int index = sName.indexOf("/");
				// Only the first segment is dropped, e.g. "MySpec/group/attr" becomes
				// "group/attr". A leading slash (index 0) leaves the path unchanged.
				if(index > 0) {
					sName = sName.substring(index + 1, sName.length());
				}
			}
			
			//Only the last path segment is checked for illegal characters
			int lastIndex = sName.lastIndexOf( "/" );
			String nametocheck = sName;
			// Only the last segment is validated, e.g. "group/attr" checks "attr". Slashes
			// separate path segments, so they are not part of the checked name.
			if(lastIndex > 0) {
				//get the node name only
				nametocheck = sName.substring(lastIndex + 1, sName.length());
			}
			if(!StringUtils.checkValidChars(nametocheck)){
				// The list of disallowed characters is appended to the localized message after it
				// is built, not passed as a message argument.
				throw new AustinException(m_ctx.getMessage(ResourceList.MIGRATION_ERROR_ILLEGAL_CHARS_IN_ATTRIBUTE, new Object[] {nametocheck}).toString()+ "[]{}:\\\\/\"'#@<>,*|");
			}
			
			//if this attribute is set to indexable, then we're good!
            if (hsIndexableAttribute.contains(sName))
            {
				//Add an indexed property
                AustinNode anAttrib = anNode.setValue("Attribs/Attrib#+");
                // Every match appends a new Attrib entry; an existing indexed Attrib on the node
                // is not checked first.
                anAttrib.setValue("Name", SchemaFacetEnum.INDEXED_ENUM.db);
                anAttrib.setValue("Value", "yes", true);
            }
        }
        
    }

    /**
     * Maps each spec name to the set of attribute paths that should be marked indexed, read once
     * from the parameter file.
     */
    static class SpecAutomaticTransformerContext 
        implements IAutomaticTransformer.IAutomaticTransformerContext
    {
        HashMap hmIndexableAttribute = new HashMap();
		
		/**
		 * Reads the encoding from the XML declaration on the first non-blank line. Falls back to
		 * Const.CHARSET_VALUE when the file is blank or the line has no quoted encoding value.
		 */
		public String getXMLFileEncoding(String sXMLFileName) throws Exception {
		    String encodingStr = Const.CHARSET_VALUE;
		    
			AustinReader reader = new AustinReader(sXMLFileName);
			try {
			String lineStr;
			for( lineStr = reader.readLine(); null != lineStr && lineStr.trim().equals(""); lineStr = reader.readLine())
				;
			if (lineStr == null) return encodingStr;
			
			int index = lineStr.indexOf("encoding");
			// A match at position 0 is ignored, which is fine because a declaration line never
			// starts with "encoding".
			if( index > 0) {
				//create a temp line string
				String tmpEncodingStr = lineStr.substring(index + 8, lineStr.length());
				//Tokenize on quotes, should be <?xml version="1.0" encoding="SJIS"?> resulting in 3 tokens
				AustinTokenizer aTok2 = new AustinTokenizer(tmpEncodingStr, "\"");
				// After "encoding", the text `="SJIS"?>` splits on quotes into "=", "SJIS", "?>",
				// so the value is the second token.
				if(aTok2.countTokens() >= 3) {
					aTok2.nextToken();
					encodingStr = aTok2.nextToken();
					aTok2.nextToken();
				}
				
			}
			
			return encodingStr;
			} finally {
				reader.close();
			}
		}
		
        public SpecAutomaticTransformerContext(String sParamFileName)
            throws AustinException
        {
            //parse out each editable field with an isIndexed property default value
            Document doc = null;
			String sEncoding = Const.CHARSET_VALUE;
            try
            {
				// The file is read twice: once as plain text to find the declared encoding, then
				// again with that encoding for parsing.
				sEncoding = StringUtils.checkString(getXMLFileEncoding(sParamFileName), sEncoding);
				AustinReader reader = new AustinReader(sParamFileName, sEncoding);
                doc = XMLUtils.read(reader, false);
            }
            catch(Exception e)
            {
                // Any read or parse failure, including an unknown encoding name, is wrapped with
                // the file name.
                throw new AustinException(m_ctx.getMessage(ResourceList.MIGRATION_ERROR_ERROR_PARSING_FILE, new Object[] {sParamFileName}).toString(), e);
            }
            
            AustinNode anRoot = new AustinNode(doc);
            
            //build lookup table by spec, editable field path
            AustinNode[] aanSpecNode = anRoot.getNodes("Spec", false);
            for (int j = 0; j < aanSpecNode.length; j++)
            {
                HashSet hsIndexableAttribute = new HashSet();
                AustinNode[] aanNode = aanSpecNode[j].getNodes("Attribute", false);
                // A Spec without a name attribute still gets an entry; a repeated name replaces
                // the earlier set.
                String sSpecName = aanSpecNode[j].getValue("@name", true);
                for (int i=0; i < aanNode.length; i++)
                {
                    AustinNode anNode = aanNode[i];
                    // Values are trimmed so whitespace around element text does not break the
                    // exact contains() match in tranform.
                    hsIndexableAttribute.add(anNode.getValue().trim());
                }
                hmIndexableAttribute.put(sSpecName, hsIndexableAttribute);
            }
        }
    
        /**
         * Returns null for a spec with no entry; tranform treats that as "nothing to do".
         */
        Set getIndexableNodes(String sSpecName)
        {
            return (Set) hmIndexableAttribute.get(sSpecName);
        }
        
        /**
         * Throws NullPointerException when the spec has no entry, unlike getIndexableNodes.
         */
        boolean containsAttrPath(String sSpecName, String sAttrPath)
        {
            return ((Set) hmIndexableAttribute.get(sSpecName)).contains(sAttrPath);
        }
    }
    
}
