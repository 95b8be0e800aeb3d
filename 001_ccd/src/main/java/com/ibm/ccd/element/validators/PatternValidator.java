/*
 * Checks an entry node's value against the regular expression that the node itself declares, using
 * the Jakarta Regexp RE class. isValid records a PATTERN_ENUM ValidationError whenever the check
 * fails. getValidationError returns the error from the most recent isValid call, so callers read
 * it right after validating.
 */
package com.ibm.ccd.element.validators;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IEntryValidator;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.serialized.common.EntryNode;

import org.apache.regexp.RE;

public class PatternValidator implements IEntryValidator {/* NO_TRANSLATION */
		
   public static final String copyright = "Licensed Material - Property of IBM "/* NO_TRANSLATION */
   + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
   + "US Government Users Restricted Rights - Use, duplication or disclosure"
   + " restricted by GSA ADP Schedule Contract with IBM Corp.";
   
   String m_sPattern;
   ValidationError m_validErr;
   private AustinContext m_ctx;

   public PatternValidator(AustinContext ctx, String spattern){
      m_ctx = ctx;
      m_sPattern = spattern;
   }

   /**
    * Passes when the node declares no pattern or the value is empty. Otherwise it compiles the
    * node's pattern on every call, and either a pattern that will not compile or any other
    * exception counts as a failed check.
    */
   public boolean isValid(EntryNode entryNode){
      // Clears the previous result so that a passing call leaves getValidationError returning
      // null.
      m_validErr = null;
      INode node = entryNode.getNode();      

      try{
         RE rePattern;
         if(!node.hasPattern())
             return true; //Pattern not required
         String sPattern = node.getPattern();

         Object value = entryNode.getValue();
         String sValue = StringUtils.checkString(value == null ? null : value.toString(), "");/* NO_TRANSLATION */

         try{
            rePattern = new RE(sPattern);
         }catch(Exception e){
            m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.PATTERN_ENUM, entryNode);
            return false;
         }

         // An empty value skips the pattern, so blank optional fields pass. RE.match searches for
         // the pattern anywhere in the string unless the pattern is anchored, so pattern "[0-9]+"
         // accepts "ab12".
         if("".equals(sValue)/* EMPTY_STRING */ || rePattern.match(sValue) == true) {
            //Pattern excluded or passes validation
         } else {
            m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.PATTERN_ENUM, entryNode);
            return false;
         }
      }catch(Exception e){
         m_validErr = new ValidationError(m_ctx, NodeValidationErrEnum.PATTERN_ENUM, entryNode);
         return false;
      }
      return true;
   }

   public ValidationError getValidationError(){
      return m_validErr;
   }
}
