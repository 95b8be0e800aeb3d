package com.ibm.ccd.content.impexp;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BridgeTypeEnum;
import com.ibm.ccd.common.enums.gen.SpecFileTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.AustinTokenizer;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.Document;

/**
 * Factory for producing XML to DB bridges(and coverting DB to XML)
 */
public class XMLDBBridgeFactory {
    public static final String copyright = "Licensed Material - Property of Example Vendor " +
            ", 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights " +
            "Reserved. US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by GSA ADP " +
            "Schedule Contract with Example Vendor.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/content/impexp/XMLDBBridgeFactory.java#1 $"; // $NON-NLS-$
    private final static String cvsTagName = "$Name:  $"; // $NON-NLS-$

    public static final String SIMPLE_FILE = "SimpleFile"; // $NON-NLS-$
    public static final String TRIGO_XML = "TrigoXML"; // $NON-NLS-$
    private static Logger logger = Logger.getLogger(XMLDBBridgeFactory.class.getName());

    /**
     * Returns an import object
     *
     * @param ctx
     * @param sXMLFileName
     * @return IBridge
     */
    public static IBridge getBridge(AustinContext ctx, String sXMLFileName) {
        return XMLDBBridgeFactory.getBridge(ctx,sXMLFileName,false,null,false,null,null,null,null,null,null,null);

    }

    /**
     * Returns an import object, based on the contents of the file
     *
     * @param ctx
     * @param sXMLFileName
     * @param fileType
     * @param specName
     * @param specType
     * @param primaryKeyPath
     * @param maxAncestors
     * @param topLevelNamespace
     * @param topLevelName
     * @param archiveFilename
     * @return IBridge
     */
    public static IBridge getBridge(AustinContext ctx,
            String sXMLFileName,String fileType,String specName, String specType,
            String primaryKeyPath, String maxAncestors,
            String topLevelNamespace, String topLevelName, String archiveFilename)
    {
        boolean isXSD = false;
        // A non-empty archive name alone forces the XSD path; otherwise "xsd" does, or
        // "autodetect" with a .xsd extension. Any other fileType goes to the XML document path.
        if ((archiveFilename != null && archiveFilename.length()>0) || "xsd".equals(fileType) || ("autodetect".equals(fileType) && sXMLFileName.endsWith(".xsd"))) {
            isXSD=true;
        }
        return XMLDBBridgeFactory.getBridge(ctx,sXMLFileName,false,null,isXSD,specName,specType,primaryKeyPath,maxAncestors,topLevelNamespace,topLevelName,archiveFilename);

    }

    
    /**
     * Returns an import object, with options for translation or not.
     * So if a translation is being done, the "Header/Action" element will be "Translate".
     *
     * @param ctx
     * @param sXMLFileName
     * @param bForTranslation
     * @return IBridge
     */
    public static IBridge getBridge(AustinContext ctx, String sXMLFileName,
            boolean bForTranslation) 
    {
        return XMLDBBridgeFactory.getBridge(ctx,sXMLFileName,bForTranslation,null,false,null,null,null,null,null,null,null);

    }

    /**
     * Returns an import object
     *
     * @param ctx
     * @param sXMLFileName
     * @param bForTranslation
     * @param hmParameters
     * @param isXSD
     * @param specName
     * @param specType
     * @param primaryKeyPath
     * @param maxAncestors
     * @param topLevelNamespace
     * @param topLevelName
     * @param archiveFilename
     * @return the IBridge
     */
    public static IBridge getBridge(AustinContext ctx, String sXMLFileName,
    	boolean bForTranslation,HashMap hmParameters, boolean isXSD, String specName,
        String specType, String primaryKeyPath, String maxAncestors,
        String topLevelNamespace, String topLevelName, String archiveFilename) 
    {
        return XMLDBBridgeFactory.getBridge(ctx, sXMLFileName, bForTranslation,
                hmParameters, isXSD, specName, specType, primaryKeyPath,
                maxAncestors, topLevelNamespace, topLevelName,
                archiveFilename, false, false);
        
    }

    /**
     * Returns an import object
     *
     * @param ctx
     * @param sXMLFileName
     * @param bForTranslation
     * @param hmParameters
     * @param bUpdate
     * @param bIgnoreCmpChk
     * 
     * @return IBridge
     */
    public static IBridge getBridge(AustinContext ctx, String sXMLFileName,
    	boolean bForTranslation,HashMap hmParameters, boolean isXSD, String specName,
        String specType, String primaryKeyPath, String maxAncestors,
        String topLevelNamespace, String topLevelName,
        String archiveFilename,boolean bUpdate,boolean bIgnoreCmpChk) 
    {
        // The default charset is used until the declared encoding has been read.
        String sEncoding = Const.CHARSET_VALUE;
        Document doc;
        try {
            // check if this is an XSD import
            if (isXSD) {
                // XSD imports skip the XML document parse below and always use the XML file type;
                // bForTranslation, hmParameters, bUpdate and bIgnoreCmpChk have no effect on this
                // path.
                return new com.ibm.ccd.content.impexp.SpecXSDBridge(ctx, sXMLFileName, specName, specType, primaryKeyPath, maxAncestors,topLevelNamespace,topLevelName,archiveFilename,SpecFileTypeEnum.XML_ENUM.db);
            }

            sEncoding = XMLDBBridgeFactory.getXMLFileEncoding(sXMLFileName);
            sEncoding = StringUtils.checkString(sEncoding, Const.CHARSET_VALUE);
            AustinReader aShineyReader = new AustinReader(sXMLFileName, sEncoding);
            doc = XMLUtils.read(aShineyReader, false);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AustinException(ctx.getMessage(ResourceList.IMPEXP_ERROR_PARSING_FILE, new Object[]{sXMLFileName}), e);
        }
        AustinNode anRoot = new AustinNode(doc);

        // The name of the document's first child decides the bridge type, so a file whose first
        // child is a comment or processing instruction will not match TRIGO_XML.
        String sTopLevelName = doc.getFirstChild().getNodeName();
        String sType = anRoot.getValue("Header/Type");  // $NON-NLS-$

        // For translation, Header/Action is set in the parsed tree before the bridge reads it.
        if (bForTranslation) {
            anRoot.setValue("Header/Action", "Translate");  // $NON-NLS-$
        }

        // Create the right import object based on the type
        if (XMLDBBridgeFactory.TRIGO_XML.equals(sTopLevelName)) {
            // The header type is matched case-insensitively by upper-casing it; a TrigoXML file
            // without Header/Type cannot be dispatched here.
            BridgeTypeEnum bType = BridgeTypeEnum.getEnumFromDbName(sType.toUpperCase());
            if (null == bType) {
                throw new AustinException(ctx.getMessage(ResourceList.IMPEXP_ERROR_UNSUPPORTED_IMPORT_TYPE, new Object[]{sType}));
            }
            // SPEC builds a spec bridge and the five map types build a spec map bridge.
            switch (bType.num) {
            case BridgeTypeEnum.SPEC:
                return new com.ibm.ccd.content.impexp.SpecBridge(ctx, anRoot, bIgnoreCmpChk,bUpdate);
            case BridgeTypeEnum.CAT_MKT_MAP:
            case BridgeTypeEnum.FILE_CAT_MAP:
            case BridgeTypeEnum.FILE_SPEC_CATALOG_MAP:
            case BridgeTypeEnum.CATALOG_MARKET_SPEC_MAP:
            case BridgeTypeEnum.CATALOG_CATALOG_MAP:
                return new com.ibm.ccd.content.impexp.SpecMapBridge(ctx, anRoot, false, bIgnoreCmpChk,bUpdate);
            default:
                break;
            }
        }
        // Null is returned for any root other than TrigoXML and for any other bridge type, so
        // callers must check the result.
        return null;
    }

    /**
     * Returns an import object
     *
     * @param ctx
     * @param obj
     * @return IBridge
     */
    public static IBridge getBridge(AustinContext ctx, INamed obj) {
        if (obj instanceof ISpec) {
            // Only specs can be exported; any other object throws an unsupported-type error.
            return new SpecBridge(ctx, (IMutableSpec) obj);
        }
        throw new AustinException(ctx.getMessage(ResourceList.IMPEXP_ERROR_UNSUPPORTED_IMPORT_TYPE, new Object[]{obj.getType()}));
    }


    /**
     * Reads only the first non-blank line and takes the first double-quoted value after
     * "encoding". For example, with <?xml version="1.0" encoding="UTF-8"?> the text after the
     * keyword is ="UTF-8"?>, its tokens are =, UTF-8 and ?>, and UTF-8 is returned. Single-quoted
     * or missing values keep the default.
     */
    public static String getXMLFileEncoding(String sXMLFileName) throws Exception {
        String encodingStr = Const.CHARSET_VALUE;
        AustinReader reader = new AustinReader(sXMLFileName);
        try {
        String lineStr = reader.readLine();
        // skip leading blank lines
        while (null != lineStr && lineStr.trim().equals("")) {
            lineStr = reader.readLine();
        }
        if (null == lineStr) {
            return encodingStr;
        }
        int index = lineStr.indexOf("encoding");
        // An index of 0 is rejected as well, so a line that begins with "encoding" keeps the
        // default.
        if (index > 0) {
            String tmpEncodingStr = lineStr.substring(index + 8, lineStr.length());
            AustinTokenizer aTok2 = new AustinTokenizer(tmpEncodingStr, "\"");
            // At least three tokens are needed to be sure the value was followed by a closing
            // quote.
            if (aTok2.countTokens() >= 3) {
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


    /**
     * Returns an import object, with options for translation or not.
     * So if a translation is being done, the "Header/Action" element will be "Translate".
     *
     * @param ctx
     * @param sXMLFileName
     * @param bForTranslation
     * @param hmParameters
     * @return IBridge
     */
    public static IBridge getBridge(AustinContext ctx, String sXMLFileName, boolean bForTranslation, HashMap hmParameters) {
        return XMLDBBridgeFactory.getBridge(ctx,sXMLFileName,bForTranslation,hmParameters,false,null,null,null,null,null,null,null);
    }

    /**
     * Returns an import object, with options for translation or not.
     * So if a translation is being done, the "Header/Action" element will be "Translate".
     *
     * @param ctx
     * @param sXMLFileName
     * @param bForTranslation
     * @param hmParameters
     * @param bUpdate
     * @param bIgnoreCmpChk
     * 
     * @return IBridge
     */
	public static IBridge getBridge(AustinContext ctx, String sXMLFileName, boolean bForTranslation, 
        HashMap hmParameters, boolean bUpdate, boolean bIgnoreCmpChk) 
	{
    	return XMLDBBridgeFactory.getBridge(ctx, sXMLFileName, bForTranslation, hmParameters, false, 
                null, null, null, null, null, null, null, bUpdate, bIgnoreCmpChk);
	}

    /** 
     * Get ArrayList of attributes from XML
     * @param anAttribs
     * @return map of attribute name to ArrayList of values, or null if there are none
     */
    public static HashMap getAttribsFromXML(AustinNode anAttribs) {
        if (anAttribs == null) { return null; }
        HashMap hmAttribs = new HashMap();
        AustinNode[] aanAttrib = anAttribs.getNodes("Attrib", false);  // $NON-NLS-$
        // When there are no Attrib children, null is returned instead of an empty map, the same as
        // for a null node.
        if (null == aanAttrib || 0 == aanAttrib.length) { return null; }
        for (int i = 0; i < aanAttrib.length; ++i) {
            AustinNode anAttrib = aanAttrib[i];
            String sName = anAttrib.getValue("Name");  // $NON-NLS-$
            String sValue = anAttrib.getValue("Value");  // $NON-NLS-$
            // Repeated names gather every value in document order in one list, duplicates
            // included.
            ArrayList al = (ArrayList)hmAttribs.get(sName);
            if (null == al) {
                hmAttribs.put(sName, al = new ArrayList());
            }
            al.add(sValue);
        }
        return hmAttribs;
    }

    /**
     * Same as getAttribsFromXML, but the values for each name go into a set, so duplicate values
     * are collapsed and order is lost.
     */
    public static HashMap getSetAttribsFromXML(AustinNode anAttribs) {
        if (anAttribs == null) { return null; }
        HashMap hmAttribs = new HashMap();
        AustinNode[] aanAttrib = anAttribs.getNodes("Attrib", false);  // $NON-NLS-$
        if (null == aanAttrib || 0 == aanAttrib.length) { return null; }
        for (int i = 0; i < aanAttrib.length; ++i) {
            AustinNode anAttrib = aanAttrib[i];
            String sName = anAttrib.getValue("Name");  // $NON-NLS-$
            String sValue = anAttrib.getValue("Value");  // $NON-NLS-$
            HashSet s = (HashSet)hmAttribs.get(sName);
            if (null == s) {
                hmAttribs.put(sName, s = new HashSet());
            }
            s.add(sValue);
        }
        return hmAttribs;
    }

    /**
     * Each value becomes its own new Attrib element under Attribs, with its name repeated. Values
     * in the collections are cast to String, so any other element type throws.
     */
    public static void setAttribsToXML(AustinNode anRoot, HashMap hmAttribs) {
        if (hmAttribs == null) { return; }
        for (Iterator i = hmAttribs.keySet().iterator(); i.hasNext();) {
            String sAttrName = (String)i.next();
            Collection c = (Collection)hmAttribs.get(sAttrName);
            for (Iterator ii = c.iterator(); ii.hasNext();) {
                AustinNode anAttrib = anRoot.setValue("Attribs/Attrib#+");  // $NON-NLS-$
                anAttrib.setValue("Name", sAttrName);  // $NON-NLS-$
                anAttrib.setValue("Value", (String)ii.next(), true);  // $NON-NLS-$
            }
        }
    }
}
