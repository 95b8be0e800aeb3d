/*
 * Checks that an entry node's value is one of the values its node type allows: lookup table keys,
 * string or number enumeration facets, or strings produced by a string enumeration rule script.
 * Static helpers build the same allowed-value sets for display and lookup. isValid keeps the last
 * allowed set in m_cachedValues across calls on one instance and reloads it when the set is null
 * or empty or lacks the value. Rule script results can be stored in the session, keyed by node id,
 * and reused for the same entry when the script asks not to rerun on each occurrence.
 */
package com.ibm.ccd.element.validators;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.G11NHelper;
import com.ibm.ccd.common.globalization.NumberGlobalizationHelper;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.LookupTable;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntryValidator;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PossibleValueValidator implements IEntryValidator {/* NO_TRANSLATION */
   	
   public static final String copyright = "Licensed Material - Property of IBM "/* NO_TRANSLATION */
   + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
   + "US Government Users Restricted Rights - Use, duplication or disclosure"
   + " restricted by GSA ADP Schedule Contract with IBM Corp.";
   
   private static Logger logger = Logger.getLogger( PossibleValueValidator.class.getName() );
   private ValidationError m_validErr;
   private Set m_cachedValues; // allows for only computing the values if they need to

   private AustinContext m_ctx;
   public PossibleValueValidator(AustinContext ctx){
      m_ctx = ctx;
      m_cachedValues = null;
   }

   public ValidationError getValidationError(){
      return m_validErr;
   }

   /**
    * Flow: an entry node without a value passes, and a string enumeration with a rule facet is
    * checked only against the rule's output. Anything else is checked against the cached set. On
    * AustinException the error is recorded and the exception is rethrown, so the caller gets both.
    */
   public boolean isValid(EntryNode entryNode){
      m_validErr = null;

      try {
         if(!entryNode.hasValue()) return true;

         BasicTypeEnum enAttrType = entryNode.getNode().getBasicType();
         Object value = entryNode.getValue();

         // check for string enum rules
         boolean hasStringEnumerationRule = (enAttrType == BasicTypeEnum.STRING_ENUMERATION_ENUM && null != entryNode.getNode().getAttributeValue( SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db ));
         // A rule applies only when the type is string enumeration and the node carries the rule
         // facet. Rule values are fetched on each call and never stored in m_cachedValues.
         if (hasStringEnumerationRule) {

            Set ruleset = getStringEnumerationRuleValues(m_ctx, entryNode.getNode(), entryNode);
            if(ruleset.contains(value))
               return true;
            else {
               m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.INVALID_VALUE_FOR_TYPE_ENUM, entryNode);
               return false;
            }

         }

         // normal values
         if (m_cachedValues == null || m_cachedValues.size() == 0 || !m_cachedValues.contains(value)) {
            // A miss causes a reload before rejection. For example, set {A,B} and value C reloads
            // the set for this node and then tests C again. For types other than lookup and
            // enumeration the set is left as it was.
            if(enAttrType == BasicTypeEnum.LOOKUP_TABLE_ENUM){
               // Lookup tables are cached as key strings, so the item id value is mapped to a key
               // further down.
               m_cachedValues = getLookupKeyValues(m_ctx, entryNode.getNode());
            }else if(enAttrType == BasicTypeEnum.STRING_ENUMERATION_ENUM || enAttrType == BasicTypeEnum.NUMBER_ENUMERATION_ENUM){
               m_cachedValues = getEnumerationValues(entryNode.getNode());
            }
         }
  
         // With no value or no allowed set there is nothing to check against, so the value passes.
         if(value == null || m_cachedValues == null)
            return true;

         boolean foundValue;
		   // The lookup branch: the default item id sentinel always passes. Any other value is
		   // turned into its lookup key first, because the cached set holds keys rather than ids.
		   if(enAttrType != BasicTypeEnum.STRING_ENUMERATION_ENUM && enAttrType != BasicTypeEnum.NUMBER_ENUMERATION_ENUM ){
		       if(String.valueOf(Checks.ITEM_ID_DEFAULT_VALUE).equals(value.toString())){
		          foundValue = true;
		       } else {
		          String lkpItemKeyFromLkpItemId = LookupTable.getKeyFromIdIfLookupTable(m_ctx, entryNode.getNode(), value);
		          foundValue = m_cachedValues.contains(lkpItemKeyFromLkpItemId);
		       }
		   } else {
		       // Matching uses equals. For number enumerations the set holds Double objects, so
		       // only a Double with the same value is found.
		       foundValue = m_cachedValues.contains(value);
		   }
		   
		
       if(foundValue){
           return true;
        }else{
          m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.INVALID_VALUE_FOR_TYPE_ENUM, entryNode);
          return false;
        }
      }catch(AustinException e) {
         e.printStackTrace();
         // The error is recorded before rethrowing, so getValidationError still reports the
         // failure after the exception.
         m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.INVALID_VALUE_FOR_TYPE_ENUM, entryNode);
         throw e;
      }
   }

   /** values will be converted to appropriate type*/
   public static Set getPossibleValuesAsString(AustinContext ctx, INode node, EntryNode entryNode) throws AustinException{
      return getPossibleValuesAsString(ctx, node, entryNode, false);
   }
   
   
   /**
    * Turns the values from getPossibleValues into strings for display. With isNumericLabel true,
    * number enumeration entries are formatted with the node's precision in the context locale.
    * Otherwise Double.toString is used, so 5 shows as "5.0". Flag values become the localized true
    * and false messages, and null entries are dropped.
    */
   public static Set getPossibleValuesAsString(AustinContext ctx, INode node, EntryNode entryNode, boolean isNumericLabel) throws AustinException{
      Set possibleValues = getPossibleValues(ctx, node, entryNode);
      //convert to string (only for display purposes)
      if(node.getBasicType()==BasicTypeEnum.NUMBER_ENUMERATION_ENUM){
         Set stringPossibleValues = new ArraySet(possibleValues.size());
         for(Iterator it = possibleValues.iterator(); it.hasNext();){
            Object next = it.next();
            if(next != null){
               if(isNumericLabel) {
					// The Double is rebuilt from its string form so the locale formatter receives
					// a number.
					stringPossibleValues.add(NumberGlobalizationHelper.formatNumberToLocalizedString(
												  new Double(next.toString()), 
												  node.getPrecision(), 
												  ctx.getLocaleContext().getLocale()));
				  
               } else {
                  stringPossibleValues.add(next.toString());
               }
            }
         }
         possibleValues = stringPossibleValues;
      }else if(node.getBasicType() == BasicTypeEnum.FLAG_ENUM){
          Set stringPossibleValues = new ArraySet(possibleValues.size());
          
          for(Iterator it = possibleValues.iterator(); it.hasNext();){
        	 Object next = it.next();
		     if(next != null){
		    	 if(next.equals(Boolean.TRUE)){
		    		 stringPossibleValues.add(ctx.getMessage(ResourceList.GENERAL_INFO_TRUE));
		    	 }else if(next.equals(Boolean.FALSE)){
		    	     stringPossibleValues.add(ctx.getMessage(ResourceList.GENERAL_INFO_FALSE));           
		         }
		      }
          }
          possibleValues = stringPossibleValues;
      }
      //else == already a string so do nothing
      return possibleValues;
   }

   /**
    * Chooses the source by basic type. Lookup tables yield item ids as Integers, unlike isValid,
    * which compares keys. Enumerations use their facet list and fall back to rule values when that
    * list is empty. Timezones yield the localized name of every TimezoneEnum. Any other type
    * yields Collections.EMPTY_SET, which rejects add.
    */
   public static Set getPossibleValues(AustinContext ctx, INode node, EntryNode entryNode) throws AustinException{
       Set sret;
       switch(node.getBasicType().num){
         case BasicTypeEnum.LOOKUP_TABLE: // lookup table
            sret = getLookupValues(ctx, node);
            break;
         case BasicTypeEnum.NUMBER_ENUMERATION: // string / number enumeration
         case BasicTypeEnum.STRING_ENUMERATION:
            sret = getEnumerationValues( node);
            if (sret.size() == 0)
               sret = PossibleValueValidator.getStringEnumerationRuleValues(ctx, node, entryNode);
            break;
		case BasicTypeEnum.TIMEZONE: // timezone
             TimezoneEnum[] timezones = TimezoneEnum.getEnums();
             sret = new ArraySet(timezones.length);
             for(int i = 0; i < timezones.length; i++){
             		TimezoneEnum timezone = timezones[i];
                 sret.add(timezone.toString(ctx));
             }
             break;
         default:
            sret = Collections.EMPTY_SET;
            break;
       }
       return sret;
   }
   
   /**
    * Returns an empty HashSet unless the node is a string enumeration with a rule. Cached session
    * values are reused only when the session's stored entry id equals this entry's id. The rule
    * script runs only when an entry node is given and nothing was reused.
    */
   private static Set getStringEnumerationRuleValues(AustinContext ctx, INode node, EntryNode entryNode) throws AustinException{

      BasicTypeEnum nodeType = node.getBasicType();
      String enumRule =  node.getAttributeValue( SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db ); // get rule from node
      Set values = new HashSet();

      if (BasicTypeEnum.STRING_ENUMERATION_ENUM == nodeType && enumRule != null){ 

         boolean compute = true;

         // Two session keys per node. For node id 42 the values live under "<rerun db>_42" and the
         // owning entry id under "<rerun db>_ENTRY_ID_42".
         String key = new StringBuffer() 
            .append( ScriptContextEnum.RULE_RERUN_FOR_EACH_OCCURRENCE_ENUM.db )
            .append("_")/* NO_TRANSLATION */
            .append( node.getId() )
            .toString();

         // id of the entry whose rule values are cached in the session
         String entry_id_str = (String) ctx.getSessionContext().getFromSession( new StringBuffer() 
                  .append( ScriptContextEnum.RULE_RERUN_FOR_EACH_OCCURRENCE_ENUM.db )
                  .append( "_ENTRY_ID_" )/* NO_TRANSLATION */
                  .append( node.getId() )
                  .toString());

         IEntry entry = null;
         int entry_id = -1;
         // Without an entry node, entry_id stays -1, and -1 is what gets compared against the
         // stored id.
         if(entryNode != null){
            entry = entryNode.getEntry();  
            entry_id = entry.getId(); 
         }

         // check if should recompute dynamic script
         if ( null != entry_id_str
               && entry_id_str.equals(entry_id + ""/* NO_TRANSLATION */)) { // same entry, check for cached values
            // The stored entry id is a string, so entry 7 is compared as "7". A null from the
            // session leaves compute true.
            values = (Set) ctx.getSessionContext().getFromSession( key );
            if ( null != values ) compute  = false;
         }
         
         if(entryNode != null && compute) {

            // dynamic values
            Script sc = ScriptCache.getInstance().getScriptFromNode(ctx, enumRule , null, node, Script.NodeScriptType.STRING_ENUMERATION_RULE, true);
            // The script environment is the entry's base script environment plus rule context for
            // this node's path. An empty map is then placed under RULE_RESULT for the script to
            // fill.
            HashMap env = EntryPopulator.buildBaseScriptEnv(entry, null, null, null);
            env = EntryPopulator.buildRuleScriptEnv( entry, env, entryNode.getNode().getPath(), "STRING ENUMERATION RULE", entryNode );
            env.put( ScriptContextEnum.RULE_RESULT_ENUM.db, new HashMap() );

            // check default or austin settings whether to rerun on each entryNode occurrence rather than once per entry 
            // if not, only run once per entry, though do run once per entryNode
            String austinSetting = StringUtils.checkString(Configuration.getValue( ScriptContextEnum.RULE_RERUN_FOR_EACH_OCCURRENCE_ENUM.db ), "true");/* NO_TRANSLATION */
            // Only the exact text "true" enables rerunning. String.equals is case-sensitive, so
            // "TRUE" disables it.
            Boolean run_rule_per_occurrence = Boolean.valueOf(austinSetting.equals("true")/* NO_TRANSLATION */);
            // The script may overwrite this flag, and the value it leaves is read back after the
            // run.
            env.put(ScriptContextEnum.RULE_RERUN_FOR_EACH_OCCURRENCE_ENUM.db, run_rule_per_occurrence);


            try{
               sc.run(ctx, "STRING ENUMERATION RULE []", env);
            } catch(Throwable e) { // throwable to make sure catches StackOverflowError
               // return the alert as the only value so it is shown in the UI
               logger.error("Exception occured in populating string enumeration rules" , e );

               // The alert message becomes the only allowed value, so isValid rejects any value
               // other than that message text.
               ArraySet arraySet = new ArraySet();
               arraySet.add(ctx.getMessage(ResourceList.ALERTS_INFO_ENUMERATION_RULE_ERROR));
               return arraySet;
            }

            HashMap res = (HashMap) env.get( ScriptContextEnum.RULE_RESULT_ENUM.db );
            run_rule_per_occurrence = (Boolean)env.get(ScriptContextEnum.RULE_RERUN_FOR_EACH_OCCURRENCE_ENUM.db);

            // The script's result map is flattened into a list of strings, and that list becomes
            // the allowed set.
            ArrayList res_values = ScriptUtils.buildStringArrayListFromHashMap(res);
            values = new ArraySet(res_values);


            // now for next rounds, to decide whether to recompute
            if ( !run_rule_per_occurrence ) {
			
			   ctx.getSessionContext().saveIntoSession( new StringBuffer()
					  .append( ScriptContextEnum.RULE_RERUN_FOR_EACH_OCCURRENCE_ENUM.db)
					  .append("_ENTRY_ID_" )/* NO_TRANSLATION */
					  .append( node.getId() )
					  .toString(), entry_id + ""/* NO_TRANSLATION */);
                ctx.getSessionContext().saveIntoSession(key, values);
            } else { // flush cached values
			   ctx.getSessionContext().flushSessionCacheByType(new StringBuffer().append( ScriptContextEnum.RULE_RERUN_FOR_EACH_OCCURRENCE_ENUM.db).append("_ENTRY_ID_" ).append( node.getId() ).toString() );/* NO_TRANSLATION */
               ctx.getSessionContext().flushSessionCacheByType(key);
            }
         }

      }

      return values;

   }

   /**
    * String enumerations return their facet strings as a HashSet. Number enumerations are sorted
    * numerically and parsed to Double, and entries that cannot be parsed are logged and dropped.
    * Any other type gets an empty set.
    */
   private static Set getEnumerationValues(INode node) throws AustinException{
      BasicTypeEnum nodeType = node.getBasicType();
      if(!((nodeType == BasicTypeEnum.STRING_ENUMERATION_ENUM)
            || (nodeType == BasicTypeEnum.NUMBER_ENUMERATION_ENUM))){
               return Collections.EMPTY_SET;
            }

      if(nodeType == BasicTypeEnum.STRING_ENUMERATION_ENUM){
         return new HashSet(node.getAttributeValues(SchemaFacetEnum.STRING_ENUMERATION_ENUM.db));
      }else if(nodeType == BasicTypeEnum.NUMBER_ENUMERATION_ENUM){
         List l = node.getAttributeValues(SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db);
         // The comparator compares numerically and falls back to a case-insensitive string compare
         // when either side fails to parse. For example, "10" against "9" gives 1, whereas a plain
         // string compare would put "10" first.
         Collections.sort(l, new Comparator(){
            public int compare(Object o1, Object o2){
               try{
                  double d1 = Double.parseDouble((String)o1);
                  double d2 = Double.parseDouble((String)o2);
                  return (d1 < d2) ? -1 : (d1 == d2) ? 0 : 1;
               }catch(NumberFormatException e){
                  logger.error(new StringBuffer().append("Invalid number [").append(o1).append(","/* NO_TRANSLATION */).append(o2)
                				.append("]").toString(), e);/* NO_TRANSLATION */
                  return ((String)o1).compareToIgnoreCase((String)o2);
               }
            }
         });
         // Values are added in the sorted order produced above.
         Set values = new ArraySet(l.size());
         Iterator it = l.iterator();
         while(it.hasNext()){
            String val = (String)it.next();
            try{
               //need to ensure that is a numeric value that is entered
               double d = Double.parseDouble(val);
               Double dobj = new Double(d);
				
               values.add(dobj);
            }catch(NumberFormatException e){
               logger.error(new StringBuffer().append("Invalid number [").append(val).append("]").toString(), e);/* NO_TRANSLATION */
            }
         }
         return values;
      }
      return Collections.EMPTY_SET;
   }

   /**
    * Collects the item id of every row of the node's lookup table as an Integer. The result is
    * empty when the node is not a lookup table, the table cannot be loaded, or the table has no
    * rows.
    */
   public static Set getLookupValues(AustinContext ctx, INode node) throws AustinException{
      if(node.getBasicType().num != BasicTypeEnum.LOOKUP_TABLE)
         return Collections.EMPTY_SET;
      Set values = new ArraySet();
      ILookupTable lkp = getLookupTableFromNode(node, ctx);
      if (lkp != null) {
         ILookupTable.ILkpValues[] lkpValues = lkp.getValues();
      
         if (lkpValues != null && lkpValues.length > 0) {
            for (int i = 0; i < lkpValues.length; i++) {
               values.add(new Integer(lkpValues[i].getItemId()));
            }
         }
      }
      return values;
   }

   /**
    * Raw key strings, as isValid compares them.
    */
   public static Set getLookupKeyValues(AustinContext ctx, INode node){
      return innerGetLookupKeyValues(ctx, node, false);
   }

   /**
    * Keys converted to their UI form through the table's primary key node, for display.
    */
   public static Set getLookupKeyG11NValues(AustinContext ctx, INode node){
      return innerGetLookupKeyValues(ctx, node, true);
   }

   private static Set innerGetLookupKeyValues(AustinContext ctx, INode node, boolean g11n)throws AustinException{
      if(node.getBasicType().num != BasicTypeEnum.LOOKUP_TABLE)
         return Collections.EMPTY_SET;
      Set values = new ArraySet();
      ILookupTable lkp = getLookupTableFromNode(node, ctx);
      if(lkp != null){
         String[] keys = lkp.getKeys();
         if (keys != null && keys.length > 0) {
           for(int i=0; i < keys.length; i++){
               if(g11n){
                  values.add(G11NHelper.convertDBValueToUIValue(ctx, lkp.getSpec().getPrimaryKeyNode(), keys[i]));
               }else{
                  values.add(keys[i]);
               }
            }
         }
      }
      return values;
   }
   
   /**
    * Reads the table id from the lookup table facet, defaulting to -1, and loads that table at
    * MAX_VERSION. A non-lookup node gives null, and a failed load is logged as a warning and also
    * gives null.
    */
   public static ILookupTable getLookupTableFromNode(INode node, AustinContext ctx) {
       
       if(node.getBasicType().num != BasicTypeEnum.LOOKUP_TABLE)
           return null;
        
       int lkp_table_id = StringUtils.checkInt(node.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db), -1);
       ILookupTable lkp = null;
       try {
           lkp = ctx.getLkpMgr().getById(lkp_table_id, Const.MAX_VERSION);
       } catch (AustinException e) {
           logger.warn("Attribute is associated with an invalid lookup table ", e);
           lkp = null;
       }   
       
       return lkp;
   }
}
