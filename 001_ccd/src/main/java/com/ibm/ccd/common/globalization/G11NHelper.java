package com.ibm.ccd.common.globalization;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.DateInputCtrl;
import com.ibm.ccd.content.common.LookupTable;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.validators.AttrTypeValidator;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.util.Locale;

/**
 * 
 * Utility methods to assist in customization for Globalization.
 *
 *
 * 
 * 
 */
public class G11NHelper {

	//copyright
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * 
	 * Converts a localized string entered for the entry node into its stored value.
	 * Values that are not strings, or a null entry node, are returned unchanged.
	 */
	public static Object convertLocalizedDataInput(AustinContext ctx, EntryNode entryNode,Object newValue) throws TypeConversionException{
		
		// Only a String is parsed; any other value, or a null entry node, passes through unchanged
		// so values already converted are not parsed twice.
		if(newValue instanceof String && null != entryNode ) {
			Object convertedValue = null;
			String sNewValue = (String)newValue;
			// The basic type number picks the conversion; the case numbers here match those in
			// convertDBValueToUIValue and convertUIValueToDBValue and must be kept in step with
			// them.
			switch (entryNode.getNode().getBasicType().num) {
			case BasicTypeEnum.CURRENCY:
			case BasicTypeEnum.NUMBER:
			case BasicTypeEnum.NUMBER_ENUMERATION:
				// parse the localized string into an absolute number
				convertedValue = NumberGlobalizationHelper.parseLocalizedNumberString(sNewValue,entryNode.getNode().getPrecision(),ctx.getLocaleContext().getLocale());
				break;
			case BasicTypeEnum.DATE:
				try {
					// A date-only node uses format type DATE_ONLY, otherwise DATE_TIME; any parse
					// failure is rewrapped so callers see only TypeConversionException.
					convertedValue = DateInputCtrl.parseDateByFormatType(ctx, entryNode.getNode().isDateOnly()? DateInputCtrl.DATE_ONLY : DateInputCtrl.DATE_TIME, sNewValue, DateInputCtrl.FORMAT_TYPE_FULL);
				} catch (Exception e) {
					throw new TypeConversionException("error format" + sNewValue,e);
				}
				break;
			case BasicTypeEnum.TIMEZONE:
				convertedValue = sNewValue;
				// A string that matches no timezone display name is kept as typed rather than
				// rejected.
				TimezoneEnum timeZone = TimezoneGlobalizationHelper.getEnumFromStrValue(ctx, sNewValue);
				if (timeZone != null) {
					convertedValue = timeZone.db;
				}
				break;
			case BasicTypeEnum.INTEGER:
				convertedValue = NumberGlobalizationHelper.parseLocalizedIntegarString(sNewValue,ctx.getLocaleContext().getLocale());
				break;
			case BasicTypeEnum.FLAG:
				// default is the input string, with special handling for true/false
				convertedValue = newValue;
				// Only an exact match on the localized true or false text becomes a Boolean; any
				// other text stays a String.
				if(newValue.equals(ctx.getMessage(ResourceList.GENERAL_INFO_FALSE))) {
					convertedValue = Boolean.FALSE;
				} else if(newValue.equals(ctx.getMessage(ResourceList.GENERAL_INFO_TRUE))){
                    convertedValue = Boolean.TRUE;
				}
				break;
			case BasicTypeEnum.RELATIONSHIP:
				// Relation types NUMBER and CURRENCY are parsed as numbers using the relation
				// precision; all other relation types keep the raw string.
				if(entryNode.getEntry().getRelationType() == BasicTypeEnum.NUMBER || entryNode.getEntry().getRelationType() == BasicTypeEnum.CURRENCY){
					convertedValue = NumberGlobalizationHelper.parseLocalizedNumberString(sNewValue, entryNode.getEntry().getRelationPrecsion(), ctx.getLocaleContext().getLocale());
				}else{
					convertedValue = sNewValue;
				}
				break;
			default:
                // Unlisted types are only validated, not converted, so an invalid string fails
                // here instead of being stored.
                AttrTypeValidator validater = new AttrTypeValidator(ctx);
                boolean valid = validater.isValid(sNewValue,entryNode.getNode().getBasicType());
                if (!valid) {
                	throw new TypeConversionException();
				}
				convertedValue = sNewValue;
				break;
			}
			return convertedValue;
		}else{
			return newValue;
		}

	}
	
	public static String convertDBValueToUIValue(AustinContext ctx,INode node, Object dbValue){
		return convertDBValueToUIValue(ctx,node,dbValue,false);
	}

	public static String convertDBValueToUIValue(AustinContext ctx,INode node, Object dbValue, boolean formatForWidget){
		
		// A null value, or one whose text is empty, always gives an empty string before any type
		// handling.
		if (dbValue == null || dbValue.toString().equals("")) {
			return "";
		}
		else {
			String formattedValue;
			switch (node.getBasicType().num) {
			case BasicTypeEnum.CURRENCY:
				// Without formatForWidget, type CURRENCY deliberately falls through into the number
				// formatting below.
				if(formatForWidget){
					formattedValue = CurrencyHelper.formatCurrencyForWidget(dbValue.toString(), node.getPrecision(), ctx.getLocaleContext().getLocale());
					break;
				}
				// otherwise formatted like the other number types
			case BasicTypeEnum.NUMBER:
			case BasicTypeEnum.NUMBER_ENUMERATION:
				// format the absolute value into a localized String for the specific locale & node
				Number aDouble;
				if(dbValue instanceof Number){
					aDouble = (Number) dbValue;
				}else{
					// A non-Number value is read through Double, so text that is not a plain
					// decimal throws NumberFormatException.
					aDouble = new Double(dbValue.toString());
				}
				formattedValue = NumberGlobalizationHelper.formatNumberToLocalizedString(aDouble, node.getPrecision(), ctx.getLocaleContext().getLocale());

				break;
			case BasicTypeEnum.DATE:
					// format the <code>dbValue</code> for the specific locale & node
				    java.util.Date date;
				    if(dbValue instanceof java.util.Date){
				    	date = (java.util.Date)dbValue;
				    }else{
				        date = DateGlobalizationHelper.parseDate( dbValue.toString() ) ;
				    }
					formattedValue = DateInputCtrl.formatDate(ctx, node.isDateOnly()? DateInputCtrl.DATE_ONLY : DateInputCtrl.DATE_TIME, date);
				break;
			case BasicTypeEnum.TIMEZONE:
				// The stored value must be a known db name; this path has no fallback for an
				// unknown one.
				formattedValue = TimezoneEnum.getEnumFromDbName(dbValue.toString()).toString(ctx);
				break;
			case BasicTypeEnum.FLAG:
				// Stored values other than exactly "true" or "false" give an empty string.
				formattedValue = "";
				if( "true".equals( dbValue.toString() ) )
					formattedValue = ctx.getMessage(ResourceList.GENERAL_INFO_TRUE);
				else if( "false".equals( dbValue.toString() ) )
					formattedValue = ctx.getMessage(ResourceList.GENERAL_INFO_FALSE);
				break;
			case BasicTypeEnum.INTEGER:
                Number aInt;
                if(dbValue instanceof Number){
                    aInt = (Number)dbValue;
                }else{
                    // BigInteger keeps integer text longer than a long without losing digits.
                    aInt = new BigInteger(dbValue.toString());
                }
				formattedValue = NumberGlobalizationHelper.
									formatIntegerToLocalizedString(aInt, 
																   ctx.getLocaleContext().getLocale());
				break;
            case BasicTypeEnum.LOOKUP_TABLE :
                ILookupTable lkp = LookupTable.getLookupTable(node,ctx) ;
                // Without a lookup table the stored id is shown as it is.
                if( lkp == null )
                    return( dbValue.toString() ) ;
                int itemId;
                if(dbValue instanceof Integer){
                	itemId = ((Integer)dbValue).intValue();
                }else {
                	itemId = Integer.parseInt(dbValue.toString());
                } 
                String key = lkp.getKeyForId( itemId ) ;      
                // The key is formatted as the lookup table's own primary key node, so a numeric
                // key gets localized as well.
                String plValue = convertDBValueToUIValue(ctx,lkp.getSpec().
														 getPrimaryKeyNode(),
														 key);
				formattedValue = plValue;									
                break ;
			default:
				formattedValue = dbValue.toString();
				break;
			}
			return formattedValue;
		}
	}
	
	public static Object convertUIValueToDBValue(AustinContext ctx,INode node, String uiValue) throws TypeConversionException {
		
		// Null passes through as null, but an empty string reaches the parsers, which return null
		// for it.
		if (uiValue == null)
			return null;
		
		Object dbValue;
        switch( node.getBasicType().num ) {
			case BasicTypeEnum.CURRENCY:
			case BasicTypeEnum.NUMBER:
			case BasicTypeEnum.NUMBER_ENUMERATION:
				dbValue =  NumberGlobalizationHelper.
							parseLocalizedNumberString(uiValue, 
													   node.getPrecision(), 
													   ctx.getLocaleContext().
													   getLocale());
	
					break;
			case BasicTypeEnum.DATE:
	
                    dbValue = DateInputCtrl.parseDate(ctx, node.isDateOnly()? DateInputCtrl.DATE_ONLY : DateInputCtrl.DATE_TIME, uiValue);
	
	                break;
			case BasicTypeEnum.TIMEZONE:			
				dbValue = uiValue;
				TimezoneEnum timeZone = TimezoneGlobalizationHelper.getEnumFromStrValue(ctx, uiValue);
				if (timeZone != null) {
					dbValue = timeZone.db;
				}
				break;
			case BasicTypeEnum.FLAG:
				
				if(uiValue.equals(ctx.getMessage(ResourceList.GENERAL_INFO_FALSE))) {
					dbValue = Boolean.FALSE;
				} else if(uiValue.equals(ctx.getMessage(ResourceList.GENERAL_INFO_TRUE))){
                    dbValue = Boolean.TRUE;
				} else {
					dbValue = uiValue;
				}
				break;					
			case BasicTypeEnum.INTEGER:
            // Type SEQUENCE is parsed as an integer here, while the other two converters send it to
            // their default case.
            case BasicTypeEnum.SEQUENCE:
				dbValue = NumberGlobalizationHelper.
							parseLocalizedIntegarString(uiValue, 
														ctx.getLocaleContext().
														getLocale());
				break;
			default:
				dbValue = uiValue;
				break;
        }
		return dbValue;
	}

	
    /**
     * 
     * Return the default encoding for the current JVM
     * 
     * @return default Encoding
     */
    public static String getDefaultEncoding(){
        // A reader on an empty stream is built only to find the JVM default charset name; nothing
        // is ever read.
        InputStream is = new ByteArrayInputStream(new byte[0]);
        InputStreamReader reader = new InputStreamReader( is );
        return reader.getEncoding();
    }
    
    
    
    /** The method formats a given string of a primary key and display value.
     * If the node's database type is double or integer, the string is formatted 
     * according to the node's precision and the locale.
     * 
     * @param sValue - string that is to be formatted
     * @param node - model node (attribute)
     * @param locale - locale to be used for formatting
     * @return formatted string
     */
    public static String formatDbValueForPKAndDisplayNode( String sValue, INode node, Locale locale ) {
        
        String sRes = sValue;
        
        DbTypeEnum dbEnum = DBTypeUtility.getDbTypeForBasicType( node.getBasicType() );
        // Null or empty input skips formatting, and a null result becomes "" below.
        if( ( null != sValue ) && ( 0 != sValue.length() ) ) {
        
            if( dbEnum.num == DbTypeEnum.NUMBER ) {
            
                // Convert string in appropriate way
                Double sResAsDouble = new Double( sRes );
                sRes = NumberGlobalizationHelper.formatNumberToLocalizedString( sResAsDouble, node.getPrecision(), locale );
            
            } else if( dbEnum.num == DbTypeEnum.INTEGER ) {
                    
                // AT FIRST CUT OFF THE FRACTIONAL PART IN THE NUMBER
                int iIndex = sValue.indexOf( "." );
                // A dot at index 0 is not cut, so ".5" reaches BigInteger and throws
                // NumberFormatException.
                if( iIndex > 0 ) {
                    sRes = sValue.substring( 0, iIndex );
                } else {
                    sRes = sValue;
                }
                
                // Convert string in appropriate way
                BigInteger sResAsBigInteger = new BigInteger( sRes );
                sRes = NumberGlobalizationHelper.formatIntegerToLocalizedString( sResAsBigInteger, locale );
                
            }
            
        }
        
        if( null == sRes ) {
            sRes = "";
        }
        
        return sRes;
    
        
    }

    
    public static String getDisplayValueForEntry( IEntry entry, Locale locale )
    {
    	// A null entry gives an empty display value instead of a NullPointerException.
    	if(entry == null)
    		return "";
        return formatDbValueForPKAndDisplayNode( entry.getPrimaryKey(), entry.getContainer().getSpec().getPrimaryKeyNode(), locale );
    }

}
