package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SpecMapType;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.DateGlobalizationHelper;
import com.ibm.ccd.common.globalization.TimezoneGlobalizationHelper;
import com.ibm.ccd.common.interpreter.util.ScriptLog;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.NumberUtils;
import com.ibm.ccd.common.util.Separator;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TwoWayMap;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.validators.PossibleValueValidator;
import com.ibm.ccd.serialized.common.UnsetObject;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.apache.regexp.RE;

/**
 * Validates the attributes in a source document.
 * Requires the source attributes in a HashMap, and the path of that attribute as the key
 * i.e. key = Catalog/Category/Expiration_Day
 *      value = 20 
 */
public class ValidateMappedAttribs 
{
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static Logger logger = Logger.getLogger(ValidateMappedAttribs.class.getName());
    private static final String sNULL_ITEM_ID = "????";
    Writer m_err = null;
    Writer m_wrn = null;
    Writer m_errLines = null;
    String m_sOriginalLine = null;
    String m_sFileRowNo = null;
    ISpecMap m_spcmap = null;
    SpecMapType m_spcmapType = null;        // type of the spec map
    ISpec m_trmSpec = null;                 // terminal spec
    ISpec m_ctgSpec = null;                 // catalog spec
    boolean m_errItem = false;
    TwoWayMap m_hmAttrMap = null;           // map for attributes of the spec map
    ScriptStats m_stats = null;
    String m_sItemId = null;                // item id of the current item, used in log messages
    
    /**
     * Validate the attributes
     * @param hmAttribs attributes in the document
     * @param ctx 
     * @param err Writer
     * @param wrn Writer
     * @param errLines Writer
     * @param sOriginalLine original line of document
     * @param iFileRowNo line number
     * @param spcmap used for the transform
     * @param stats Utility
     * @return all attributes
     * @throws AustinException
     */
    public Object validate( HashMap hmAttribs, AustinContext ctx,
                          Writer err, Writer wrn, Writer errLines, String sOriginalLine, Integer iFileRowNo, 
                          ISpecMap spcmap, ScriptStats stats ) throws AustinException
    {
    	HashMap hmReturnAttribs = new HashMap();  	
    	HashMap typedReturnAttribs = new HashMap();

        // Populate class variables - Do before any validation
        m_err = err;
        m_wrn = wrn;
        m_errLines = errLines;
        m_sOriginalLine = sOriginalLine;
        // Row number 0 also means "no row given". The log methods compare against "0" to decide
        // whether to print a row number.
        m_sFileRowNo = ( null == iFileRowNo ? 0 : iFileRowNo.intValue() ) + "";
        m_spcmap = spcmap;
        m_spcmapType = SpecMapType.getEnumFromDbName( m_spcmap.getType() );
        m_trmSpec = getTerminalSpecFromSpecMap();
        m_ctgSpec = getCatalogSpecFromSpecMap();
        m_hmAttrMap = m_spcmap.getAttributeMap();
        m_stats = stats;
        // This call needs m_spcmapType, m_ctgSpec, m_hmAttrMap and m_trmSpec, so it must stay
        // after the assignments above.
        String sTmpItemId = getItemIdPathInTrmSpc();  // path
        if( null == sTmpItemId ) {
            m_sItemId = sNULL_ITEM_ID;
        } else {
            Object o_sItemId = hmAttribs.get( sTmpItemId );
            if ( o_sItemId != null ){
                m_sItemId = o_sItemId.toString();
            } else {
            	m_sItemId = sNULL_ITEM_ID;
            }
        }
        // The flag is reset on every call, so one instance can validate many items in turn.
        m_errItem = false;
        try {			
          	// Validate
            ArrayList alSpcAttribs = m_trmSpec.getOrderedAttributePathList();
            // The loop stops at the first attribute that marks the item bad. Attributes after it
            // are neither validated nor added to the returned map.
            for( int i = 0; i < alSpcAttribs.size() && !m_errItem; i++ ) {
                String sAttribPath = (String)alSpcAttribs.get(i);
                Object oAttribValue = hmAttribs.get( sAttribPath );
                // A missing key and a null value both become "", so every later check gets a
                // non-null string.
                String sAttribValue = ( null != oAttribValue ) ? oAttribValue + "" : "";
                String sAttribValidatedValue = validateAttribs( ctx, m_trmSpec, sAttribPath, sAttribValue );
                // A null from a failed check is stored as "". That map is thrown away anyway,
                // because the method then returns null.
                hmReturnAttribs.put( sAttribPath, StringUtils.checkString(sAttribValidatedValue, "") );
            }	
        	
        	//convert String to typed value
            typedReturnAttribs = new HashMap(hmReturnAttribs.size());
            for (Iterator it = hmReturnAttribs.entrySet().iterator();it.hasNext();) {
            	Map.Entry entry = (Map.Entry)it.next(); 
            	String key = (String) entry.getKey();
            	String value = (String) entry.getValue();
            	
            	BasicTypeEnum attribType = m_trmSpec.getINode(key).getBasicType();
            	Object val = value;
            	// Basic type LOOKUP_TABLE, the lookup-table case in validateType, stays as the raw
            	// string. Every other type is converted from its string form.
            	if (attribType.num != BasicTypeEnum.LOOKUP_TABLE) {
                    val = DBTypeUtility.convertStringToValueWithBasicTypeEnum(value, attribType, null);
            	}
                // An unset value is returned as UnsetObject; callers need a real null instead.
                if( val instanceof UnsetObject){
                	val = null;
                }              
                typedReturnAttribs.put(key, val);
            }  
        }
        catch (TypeConversionException tce){
            // Log a generic error for the item.
            logger.error("exception", tce);          
            logError(" An error occured when reading the data for that item. This item has been ignored and will not be processed.");
        }
        finally {
            // The original input line is written to the error-lines writer once per rejected item.
            if (m_errItem){
                logErrorLine(); 
            }
        }
        // Callers can tell a rejected item only by this null. Otherwise the map holds every
        // terminal-spec attribute path with its typed value.
        return (m_errItem)? null : typedReturnAttribs;
    }


    /**
     * @return The terminal spec from the spec map.
     * @throws AustinException for bad specmap type
     */
    protected ISpec getTerminalSpecFromSpecMap() throws AustinException {
        ISpec spec;
        // Map types FILE_SPEC_CATALOG_SPEC_MAP and FILE_SPEC_CATALOG_MAP take the terminal spec from
        // the source object, and CATALOG_SPEC_MARKET_SPEC_MAP and CATALOG_MARKET_SPEC_MAP from the
        // destination. Type CATALOG_CATALOG_MAP has none, and any other type is rejected.
        switch( m_spcmapType.num ) {
        case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP:
        case SpecMapType.FILE_SPEC_CATALOG_MAP:
            spec = m_spcmap.getSrcObject().getSpec();
            break;
        case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP:
        case SpecMapType.CATALOG_MARKET_SPEC_MAP:
            spec = m_spcmap.getDstObject().getSpec();
            break;
        case SpecMapType.CATALOG_CATALOG_MAP:
            spec = null; // no spec for this map type
            break;
        default:
            throw new AustinException( "Invalid specmap type" ); 
        }
        return spec;
    }

    /**
     * @return The catalog spec from the spec map.
     * @throws AustinException for bad specmap type
     */
    protected ISpec getCatalogSpecFromSpecMap() throws AustinException {
        ISpec spec;
        // This is the mirror of getTerminalSpecFromSpecMap: the catalog spec is always the other
        // side of the map.
        switch( m_spcmapType.num ) {
        case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP:
        case SpecMapType.FILE_SPEC_CATALOG_MAP:
            spec = m_spcmap.getDstObject().getSpec();
            break;
        case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP:
        case SpecMapType.CATALOG_MARKET_SPEC_MAP:
            spec = m_spcmap.getSrcObject().getSpec();
            break;
        case SpecMapType.CATALOG_CATALOG_MAP:
            spec = null; // no spec for this map type
            break;
        default:
            throw new AustinException( "Invalid specmap type" );
        }
        return spec;
    }

    /**
     * @return The item id path of the terminal spec current specmap objects.
     * @throws AustinException
     */
    protected String getItemIdPathInTrmSpc() throws AustinException {
        int sPKAttribIdCtgSpec = m_ctgSpec.getPrimaryKeyNodeId();
        Integer sObjId = null;
        String sObjIdPipeAttribId = null;   // null if the item id is not mapped in the specmap
        Integer sAttribId = null;
        String sObjIdPipePKAttrIDCtgSpec = null;
        switch( m_spcmapType.num ) {
        case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP:
        case SpecMapType.FILE_SPEC_CATALOG_MAP:
            // get object_id|AttribForItemID
            sObjIdPipePKAttrIDCtgSpec = m_spcmap.getDstObject().getId()+"|"+sPKAttribIdCtgSpec;  
            // Get the mapped object_id|attrib_id for the item id
            sObjIdPipeAttribId = (String)m_hmAttrMap.get( sObjIdPipePKAttrIDCtgSpec );
            if( null != sObjIdPipeAttribId ) {
                // Separator splits at "|", so "7|56" gives sBefore "7" and sAfter "56". new
                // Integer throws NumberFormatException if either part is not numeric.
                Separator sepPipe = new Separator( sObjIdPipeAttribId, "|" );
                sObjId = new Integer( sepPipe.sBefore );
                sAttribId = new Integer( sepPipe.sAfter );
            } else {
            sObjIdPipeAttribId = null;
            sObjId = null;
            sAttribId = null;
            }
            break;
        case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP:
        case SpecMapType.CATALOG_MARKET_SPEC_MAP:
            // Find the source object|attribute that maps to the PK attribute of the catalog spec
            Object[] hsObjIdPipeAttribIds = m_hmAttrMap.reverseGet( m_spcmap.getSrcObject().getId()+"|"+sPKAttribIdCtgSpec );
            if( null != hsObjIdPipeAttribIds && hsObjIdPipeAttribIds.length > 0 ) {
                sObjIdPipeAttribId = (String)hsObjIdPipeAttribIds[0];
                Separator sepPipe = new Separator( sObjIdPipeAttribId, "|" );
                sObjId = new Integer( sepPipe.sBefore );
                sAttribId = new Integer( sepPipe.sAfter );
            } else {
                sObjIdPipeAttribId = null;
                sObjId = null;
                sAttribId = null;
            }
            break;
        case SpecMapType.CATALOG_CATALOG_MAP:
            sObjIdPipeAttribId = null;
            sObjId = null;
            sAttribId = null;
            break;
        default:
            throw new AustinException( "Invalid specmap type" );
        }
        if (null ==sAttribId){
            return null;
        }
        // The node is looked up by attribute id in the terminal spec. A null result means the item
        // id falls back to "????" in validate.
        INode node = m_trmSpec.getINode( sAttribId.intValue() );
        if(node != null) {
            return node.getPath();
        } else {
            return null;
        }
    }

    /**
     * Logs an error.
     * @throws AustinException
     */
    protected void logError( String sMsg ) throws AustinException
    {
        String sItemIdAndRow;
        if( !m_sFileRowNo.equals( "0" ) ) {
            sItemIdAndRow = StringUtils.checkString(m_sItemId) + " (Row Number: " + m_sFileRowNo + ")";
        } else {
            sItemIdAndRow = StringUtils.checkString(m_sItemId);
        }
        ScriptLog.writeError( m_stats, m_err, sItemIdAndRow, sMsg );
        // Setting this flag stops the remaining checks in validateAttribs and the attribute loop
        // in validate.
        m_errItem = true;
    }

    /**
     * Logs an error line
     * @throws AustinException
     */
    protected void logErrorLine() throws AustinException
    {
        String sRow;
        if( !m_sFileRowNo.equals( "0" ) ) {
            sRow = " (Row Number: " + m_sFileRowNo + ")";
        } else {
            sRow = " (Row Number: 0), ItemId=" + StringUtils.checkString(m_sItemId);
        }
        ScriptLog.writeErrorLine( m_stats, m_errLines, sRow  + " " + m_sOriginalLine );
        // This is set again so a direct call also leaves the item marked as rejected.
        m_errItem = true;
    }

    /**
     * Logs a warning
     * @throws AustinException
     */
    protected void logWarning( String sMsg ) throws AustinException {
        String sItemIdAndRow;
        if( !m_sFileRowNo.equals("0") ) {
            sItemIdAndRow = StringUtils.checkString(m_sItemId) + " (Row Number: " + m_sFileRowNo + ")";
        } else {
            sItemIdAndRow = StringUtils.checkString(m_sItemId);
        }
        // Warnings do not set m_errItem, so the item is still processed with the adjusted value.
        ScriptLog.writeWarning(m_stats, m_wrn, sItemIdAndRow, sMsg);
    }


    /**
     * Validates that none of the attributes with a min occurence > 0 have a value of null or the empty string.
     * If the value of the attribute is an empty string, and the attribute has a min occurence > 0 and a default value exists, then 
     * the empty string will be set to the default value.
     * If the value of the attribute is an empty string, and the attribute has a min occurence > 0 and a default value does not exist,
     * then an error is given, and the item is ignored. 
     *
     * @param spc specification context being used
     * @param sAttribPath path of the particular attribute in spec to validate
     * @param sAttribUnValidatedValue Physical value of the attribute to validate
     * @return sAttribValidatedValue The actual value of the attribute after this validation.
     */
    protected String validateMinOccurence( ISpec spc, String sAttribPath, String sAttribUnValidatedValue ){
        INode node = spc.getINode( sAttribPath );
        // A min occurrence of -1 is treated as 0, meaning the attribute is optional.
        int iAttribMinOccurrence = ( node.getMinOccurrence()==-1 )?0:node.getMinOccurrence();
        String sAttribDefaultValue = node.getDefaultValue();
        String sAttribValidatedValue = sAttribUnValidatedValue;

        // Sequence attributes are exempt from this check even when they are required.
        if ((BasicTypeEnum.SEQUENCE_ENUM != node.getBasicType())&& iAttribMinOccurrence>0 && ( sAttribUnValidatedValue==null || sAttribUnValidatedValue.equals("") ) ){
            // If the value is empty for an attribute that requires a min occurrence, it is checked for 
            //	a default value. If a default is found, it is used. If not, the item is marked as bad.    
            if( sAttribDefaultValue!=null && !sAttribDefaultValue.equals("") ){
                logWarning( sAttribPath + " has a MinOccurrence of " + iAttribMinOccurrence + "."
                    + " However, an empty value was received for the attribute. "
                    + " The attribute value has been set to the default value of '"+sAttribDefaultValue+"'.");
                // Because the default is used from here on, the later length, type, pattern and
                // precision checks run against it.
                sAttribValidatedValue = sAttribDefaultValue;

            }else{
                // Here you know the value is empty and that no default exists.
                logError( sAttribPath + " has a MinOccurrence of " + iAttribMinOccurrence + "."
                    + " However, an empty value was received for the attribute, and the default value was empty as well. "
                    + " This item has been ignored and will not be processed.");
                // This null is safe for callers of validateAttribs only because logError has set
                // m_errItem, so no later check dereferences it.
                sAttribValidatedValue = null;
            }
        }
        return sAttribValidatedValue;
    }


    /**
     * Validate the length of the attribute against what was set in the spec.
     * A min or max length of -1 means no limit.
     * If the length of the value is below the min length, an error is given and the item is ignored.
     * If the length of the value is > max according to the spec,
     * the attribute value is truncated to the attribute length. A warning is issued.
     * 
     * This is done only for the attributes that are stored as character types. 
     *
     * @param spc specification context being used
     * @param sAttribPath path of the particular attribute to validate
     * @param sAttribUnValidatedValue Physical value of the attribute to validate
     * @return sAttribValidatedValue The actual value of the attribute after this validation.
     */
    protected String validateLength( ISpec spc, String sAttribPath, String sAttribUnValidatedValue )
    throws AustinException    {
        INode node = spc.getINode( sAttribPath );
        // -1 is mapped to the int extremes so the comparisons always pass. For example, with max
        // 10 and a 14-character value, the value is cut to its first 10 characters.
        int iAttribMinLength = node.getMinLength()==-1? Integer.MIN_VALUE:node.getMinLength();
        int iAttribMaxLength = node.getMaxLength()==-1? Integer.MAX_VALUE:node.getMaxLength();
        // The value is never null here. validate passes "" for missing values, and
        // validateMinOccurence returns null only after setting m_errItem.
        int iAttribUnValidatedValueLength = sAttribUnValidatedValue.length();
        String sAttribValidatedValue = sAttribUnValidatedValue;
        BasicTypeEnum attribType = spc.getINode( sAttribPath ).getBasicType();
        DbTypeEnum dbType = DBTypeUtility.getDbTypeForBasicType(attribType); 
        
        // Only perform this operation for the character db types.
        if ( dbType.num == DbTypeEnum.VARCHAR2 || dbType.num == DbTypeEnum.NUMBER ) {
            if( iAttribUnValidatedValueLength < iAttribMinLength ){
                logError( sAttribPath + " has a length of "+iAttribUnValidatedValueLength+"."
                    + " However a minimum length of "+iAttribMinLength+" was set in the spec as the minimum length of this attribute. "
                    + " This item has been ignored and will not be processed." );
                sAttribValidatedValue = null;
            } else if( iAttribUnValidatedValueLength > iAttribMaxLength ){
                logWarning( sAttribPath + " has a max length of "+iAttribMaxLength+" as set in the spec."
                    + " However, the length of the value received for this attribute was "+iAttribUnValidatedValueLength + ". "	    	    	
                    + " The attribute value has been truncated to the attribute length from the spec." );
                sAttribValidatedValue =  sAttribValidatedValue.substring( 0, iAttribMaxLength );
            }
        }
        return sAttribValidatedValue;
    }


    /**
     * Check to see if there is a regex for the attribute. If there is,
     * validate it. If it fails to match, toss the item.
     * If it matches, continue.
     * @param spc specification context being used
     * @param sAttribPath path of the particular attribute to validate
     * @param sAttribUnValidatedValue Physical value of the attribute to validate
     * @throws AustinException
     */
    protected void validatePattern( ISpec spc, String sAttribPath, String sAttribUnValidatedValue )
    throws AustinException {
        INode node = spc.getINode( sAttribPath );
        String sPattern = node.getAttributeValue( SchemaFacetEnum.PATTERN_ENUM.db );
        if( sPattern != null ) {
            try {
                // The pattern is compiled again on every call. It is read from the node's pattern
                // facet, and a null facet skips the check.
                RE rePattern = new RE( sPattern );
                if( !rePattern.match( sAttribUnValidatedValue ) ) {
                    logError( sAttribPath  + " has a pattern of [" + sPattern + "]."   
                        + " However, the value received did not match the pattern that was set in the spec for this attribute. "
                        + " This item has been ignored and will not be processed.");
                }
            } catch (Exception e) {
                logError( sAttribPath  + " has a pattern of [" + sPattern + "]."   
                + " However, the pattern string was not a legal regular expression. "
                + " This item has been ignored and will not be processed.");
            }
        }
    }

    /**
     * Validate the type of the attribute based on the attribute type.
     *
     * @param ctx util
     * @param spc specification context being used
     * @param sAttribPath path of the particular attribute to validate
     * @param sAttribUnValidatedValue Physical value of the attribute to validate
     * @throws AustinException
     */
    protected void validateType( AustinContext ctx, ISpec spc, String sAttribPath, String sAttribUnValidatedValue )
    throws AustinException {
        BasicTypeEnum attribType = spc.getINode( sAttribPath ).getBasicType();
        switch( attribType.num ){
        case BasicTypeEnum.BINARY:
        case BasicTypeEnum.CATEGORY:
        case BasicTypeEnum.GROUPING:
        case BasicTypeEnum.PASSWORD:
        case BasicTypeEnum.SEQUENCE:
        case BasicTypeEnum.STRING:
            // do nothing
            break;
        case BasicTypeEnum.CURRENCY: {
            String s = sAttribUnValidatedValue;
            // A leading "$" is dropped, so "$12.50" parses as 12.5. substring(0, 1) is safe
            // because the caller only calls this with non-empty values.
            if(s.substring( 0, 1 ).equals( "$" )){
            	s = s.substring(1);
            } 
            try {               
                Double.parseDouble( s );   
            } catch (NumberFormatException e) {
                logError( sAttribPath + " was not of type " + attribType.toString(ctx) + "."  );
            } 
            break;
        }
        case BasicTypeEnum.DATE:
            try{
                DateGlobalizationHelper.parseDate( sAttribUnValidatedValue );               
            }
            catch (Exception e) {               
                // Not a valid String, log an error
                logError( sAttribPath + " was not of type " + attribType.toString(ctx) + "."  );
            }
            break;
        case BasicTypeEnum.TIMEZONE:
        	try {
				TimezoneGlobalizationHelper.parseTimeZoneValue(sAttribUnValidatedValue.trim());
			} catch (AustinException e) {				
				logError("Can't parse the value ["+sAttribUnValidatedValue + "] of "+ sAttribPath + " to a time zone.");
			}
        	break;
        case BasicTypeEnum.FLAG:
            // Only true, false, yes and no are accepted, in any letter case.
            if(!sAttribUnValidatedValue.equalsIgnoreCase("TRUE") && !sAttribUnValidatedValue.equalsIgnoreCase("FALSE") 
                && !sAttribUnValidatedValue.equalsIgnoreCase("no") && !sAttribUnValidatedValue.equalsIgnoreCase("yes")){
                logError( sAttribPath + " was not of type " + attribType.toString(ctx) + "."  );
            }
            break;
        case BasicTypeEnum.IMAGE:
        case BasicTypeEnum.THUMBNAIL_IMAGE:
            { // image types
                try{
                    int sLength = sAttribUnValidatedValue .length();
                    // This takes the last four characters, so "a.jpg" gives ".jpg". A value
                    // shorter than four characters throws IndexOutOfBoundsException, which is
                    // reported as a type error.
                    String sExtension = sAttribUnValidatedValue .substring(sLength -4 );
                    if( !sExtension.equalsIgnoreCase( ".JPG" ) &&
                        !sExtension.equalsIgnoreCase( ".GIF" )) {
                        logError( sAttribPath + " was not of type " + attribType.toString(ctx) + " (*.JPG, *.GIF - case insensitive)."  );
                    }
                }
                catch (IndexOutOfBoundsException e) {               
                    // Not a valid String, log an error
                    logError( sAttribPath + " was not of type " + attribType.toString(ctx) + " (*.JPG, *.GIF - case insensitive)."  );
                }
            }
            break;
        case BasicTypeEnum.IMAGE_URL:
        case BasicTypeEnum.THUMBNAIL_IMAGE_URL:
        case BasicTypeEnum.URL:
            { // URL types
                try{
                    if(!sAttribUnValidatedValue.startsWith("http://") 
                        && !sAttribUnValidatedValue.startsWith("https://") 
                        && !sAttribUnValidatedValue.startsWith("ftp://")  ){
                            logError( sAttribPath + " was not of type " + attribType.toString(ctx) + "."  );
                        }
                    
                }
                catch (IndexOutOfBoundsException e) {
                    // Not a valid String, log an error
                    logError( sAttribPath + " was not of type " + attribType.toString(ctx) + "."  );
                }
            }
            break;
        case BasicTypeEnum.INTEGER:            
            // try parsing the string to long
            try{
                Long.parseLong(sAttribUnValidatedValue);
            }      
            catch (NumberFormatException e) {
                // Not a valid int, log an error
                logError( sAttribPath + " was not of type " + attribType.toString(ctx) + "."  );

            }
            break;
        case BasicTypeEnum.LOOKUP_TABLE:
            {
                //validate lookup table values
                Collection alPossibleValues = PossibleValueValidator.getLookupKeyValues( ctx, spc.getINode(sAttribPath) );

                // get lookup table
                ILookupTable lookupTable = PossibleValueValidator.getLookupTableFromNode(spc.getINode(sAttribPath), ctx);
                if (null != lookupTable) {
                    // numeric primary keys are compared in their Double string form
                    int pkNum = lookupTable.getSpec().getPrimaryKeyNode().getBasicType().num;
                    // For numeric primary keys the value is normalised so it matches the key
                    // strings, for example "5" becomes "5.0". A non-numeric value is reported
                    // as a type error.
                    if (pkNum == BasicTypeEnum.NUMBER || pkNum == BasicTypeEnum.CURRENCY || pkNum == BasicTypeEnum.NUMBER_ENUMERATION) {
                        try {
                            sAttribUnValidatedValue = (new Double(sAttribUnValidatedValue)).toString();
                        } catch (NumberFormatException e) {
                            logError( sAttribPath + " was not of type " + attribType.toString(ctx) + "."  );
                            break;
                        }
                    }
                }// end if

                // The match is exact and case-sensitive against the lookup key values.
                boolean found = alPossibleValues.contains(sAttribUnValidatedValue);
                if(!found) {
                    logError( sAttribPath + " was not of type " + attribType.toString(ctx) + "."  );
                }
                break;
            }
        case BasicTypeEnum.NUMBER:
            try {
                Integer.parseInt(sAttribUnValidatedValue);
            } catch (NumberFormatException e) {
                try {
                    Double.parseDouble(sAttribUnValidatedValue);
                } catch (NumberFormatException e1) {
                    // Not a valid double, log an error
                    logError( sAttribPath + " was not of type " + attribType.toString(ctx) + "."  );
                }
            }
            break;
        case BasicTypeEnum.NUMBER_ENUMERATION:
            {
                // compare the numeric value with the possible values of the attribute
                Collection alPossibleValues = new HashSet();
                // Double.MIN_VALUE is used as the "could not parse" marker. An unparsable value
                // leaves bFound false and is reported as an error.
                double dUnValidatedValue = StringUtils.checkDouble( sAttribUnValidatedValue, Double.MIN_VALUE );
                boolean bFound = false;
                if( Double.MIN_VALUE != dUnValidatedValue ) {
                    try {
                        alPossibleValues = PossibleValueValidator.getPossibleValuesAsString( ctx, spc.getINode(sAttribPath), null );
                    } catch (Throwable t) {
                        new AustinException("getPossibleValuesAsString failed", t);
                    }
                    Iterator cit = alPossibleValues.iterator();
                    String sValue;
                    double dValue;
                    while(  cit.hasNext() ) {
                        sValue = (String)cit.next();
                        dValue = StringUtils.checkDouble( sValue, Double.MIN_VALUE );                    
                        // The comparison is numeric, so "5", "5.0" and "5.00" all match a possible
                        // value of 5.
                        if( dValue == dUnValidatedValue ) {
                            bFound = true;
                            break;
                        }
                    }
                }
                if( !bFound ) {
                    logError( sAttribPath + " was not of type " + attribType.toString(ctx) + "."  );
                }
                break;
            }
        case BasicTypeEnum.STRING_ENUMERATION:
            {
                //validate the value against the possible values of the attribute.
                Collection alStrPossibleValues = PossibleValueValidator.getPossibleValuesAsString( ctx, spc.getINode(sAttribPath), null );
                // The match is exact and case-sensitive against the possible values of the
                // attribute.
                boolean foundStr = alStrPossibleValues.contains(sAttribUnValidatedValue);
                if(!foundStr) {
                    logError( sAttribPath + " was not of type " + attribType.toString(ctx) + "."  );
                }
                break;
            }
        default:                    
            // An unknown type code aborts the whole validate call with an exception instead of
            // rejecting just the item.
            throw new AustinException("Invalid attribute type");               
        }

    }

    /**
     * Validate if the precision of the request value (based on the basic type), it is not more than 
     * the defined precision of the spec attribute. If so, log it as an error.
     * @param ctx context
     * @param spc specification context being used
     * @param sAttribPath attribute path
     * @param sAttribUnValidatedValue the value of the request value
     */
    protected void validatePrecision(AustinContext ctx,ISpec spc,String sAttribPath,String sAttribUnValidatedValue){
        BasicTypeEnum attribType = spc.getINode( sAttribPath ).getBasicType();
        switch( attribType.num ) {
        case BasicTypeEnum.CURRENCY:
        case BasicTypeEnum.NUMBER: {
            String precison = spc.getINode(sAttribPath).getAttributeValue(SchemaFacetEnum.PRECISION_ENUM.db);
            // The precision facet is optional; a missing or empty facet skips the check. A facet
            // that is not an integer makes Integer.parseInt throw NumberFormatException.
            if( StringUtils.checkString(precison, null) != null && NumberUtils.getPrecision(sAttribUnValidatedValue) > Integer.parseInt(precison) ){
                logError( "The precison of value '"+sAttribUnValidatedValue+
                        "' can't be bigger than the precison of "+sAttribPath);
            }
            break;
        }//end case
        default :
            break;
        }//end switch
    }
     

    /**
     * Validate the attribute
     * @param ctx 
     * @param spc ISpec
     * @param sAttribPath Attrib Path
     * @param sAttribUnValidatedValue Unvalidated Value   
     * @return validated value
     * @throws AustinException
     */
    protected String validateAttribs( AustinContext ctx, ISpec spc, String sAttribPath, String sAttribUnValidatedValue ) 
    throws AustinException
    {
        String sAttribValidatedValue = sAttribUnValidatedValue;
        // min occurence
        if( !m_errItem ) {
            // Min occurrence runs first so that a default value can replace an empty value before
            // length and type are checked.
            sAttribValidatedValue = validateMinOccurence( spc, sAttribPath, sAttribValidatedValue );
        }
        // length
        if( !m_errItem ){
            sAttribValidatedValue = validateLength( spc, sAttribPath, sAttribValidatedValue );
        }
        // type
        if( !m_errItem && sAttribValidatedValue.length() > 0 ){
            validateType( ctx, spc, sAttribPath, sAttribValidatedValue );
        }
        // pattern
        if( !m_errItem && sAttribValidatedValue.length() > 0 ){
            validatePattern( spc, sAttribPath, sAttribValidatedValue );
        }
        //precision
        if( !m_errItem  && sAttribValidatedValue.length()> 0 ){
            validatePrecision(ctx,spc,sAttribPath,sAttribValidatedValue);
        }

        return sAttribValidatedValue;
    }
}
