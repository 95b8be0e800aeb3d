/*
 * Converts between type-name strings, Java arrays and script-side maps through reflection.
 * convertTypeToClass resolves a name by trying processPrimitive, then processArray, then
 * Class.forName. createArray and javaArrayFromScriptArray both build on that result to allocate
 * arrays with Array.newInstance, while convertPrimitiveArray goes the other way and boxes a
 * primitive array into a wrapper array. Every error detected here goes through logError, which
 * logs and then throws AustinException, so each check that calls it ends the current method. The
 * class holds no mutable state; all its fields are static final constants.
 */
package com.ibm.ccd.common.reflect.impl;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.reflect.logging.ReflectionLogger;

import java.lang.reflect.Array;
import java.util.Map;

/**
 * Utility methods used by reflection
 */
public class ReflectionUtils {
   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
         + "Copyright IBM Corp. 2000, 2007 - All Rights "
         + "Reserved. US Government Users Restricted Rights - Use, "
         + "duplication or disclosure restricted by GSA ADP Schedule "
         + "Contract with IBM Corp.";

   /**
    * Bracket characters that processArray matches in its switch; the switch needs them to be
    * compile-time constants.
    */
   public static final char BEGINSQUAREBRACKET = '[';
   public static final char ENDSQUAREBRACKET = ']';

   /***********************************************************************
    * Resolves a type name to its Class. The type name can be one of the 8
    * primitive type names (such as double, int), an array specification made
    * of a type followed by paired square brackets (such as double[] or
    * java.lang.String[][]), or a fully qualified class name.
    * 
    * @throws ClassNotFoundException
    * @throws AustinException
    ***********************************************************************/
   protected static Class convertTypeToClass(String typeName) throws ClassNotFoundException,
                                                         AustinException {
      // The raw, untrimmed name is tried as a primitive first, so "int" matches here but " int"
      // does not and falls through to the later steps.
      Class returnClass = processPrimitive(typeName);

      if (returnClass == null) {
         // processArray returns null unless the trimmed name ends with ']', so a plain class name
         // falls through to Class.forName.
         returnClass = processArray(typeName);
      }

      if (returnClass == null) {
         // Class.forName throws ClassNotFoundException for an unknown name, so this method never
         // returns null.
         returnClass = Class.forName(typeName);
      }
      return returnClass;
   }

   /***********************************************************************
    * @param typeName -
    *        the type of the elements of the array
    * @param suppliedDimension -
    *        the length of each dimension of the array; null entries are
    *        not counted
    *        
    * @throws AustinException
    ***********************************************************************/
   public static Object createArray(String typeName, Integer[] suppliedDimension) 
                  throws AustinException 
   {
      Object returnObject = null;
      String msg = null;
      AustinException ae = null;
      // Because logError always throws, a null argument ends the call here and the loops below
      // never see a null array.
      if (suppliedDimension == null) {
           msg = "createArray called with null second argument, which is invalid.";
           ae = new AustinException(msg);
           logError(msg,ae);
      }
      if (typeName == null) { // typeName is null
         msg = "createArray called with null type which is invalid.";
         ae =  new AustinException(msg);
         logError(msg,ae);
      }
      // Collects the non-null dimensions as space-separated text, e.g. "3 4 ", used only in the
      // negative-size message below.
      StringBuffer sb = new StringBuffer();
      int count = 0;
      for (int i = 0; i < suppliedDimension.length; i++) {
         if (suppliedDimension[i] != null) {
            sb = sb.append(suppliedDimension[i] + " ");
            count++;
         }
      }
      // The first pass only counts, so this array can be sized exactly before the second pass
      // fills it.
      int[] arrayOfDimensions = new int[count];
      // Copies only the non-null entries, in order; with {3, null, 4} the result is {3, 4}.
      int j = 0;
      for (int i = 0; i < suppliedDimension.length; i++) {
         if (suppliedDimension[i] != null) {
            arrayOfDimensions[j++] = suppliedDimension[i].intValue();
         }
      }
      String stringOfDimensions = sb.toString();
      try {
         // The dimensions add to any brackets in the type, so "double" with {2, 3} gives
         // double[2][3], and "int[]" with {2, 3} gives a three-level int array with the last level
         // left null.
         Class myclass = convertTypeToClass(typeName);
         // If every supplied entry was null, count is zero and Array.newInstance rejects the empty
         // dimension array with IllegalArgumentException, which is not caught here and reaches the
         // caller.
         returnObject = java.lang.reflect.Array.newInstance(myclass,arrayOfDimensions);
      } catch (ClassNotFoundException notFound) {
         msg = "createArray called with a type " + typeName + " which could not be found." +
               " Message from ClassNotFoundException is " + notFound.getMessage();
         ae = new AustinException(msg);
         // logError throws, so returnObject stays null only on paths that never reach the return.
         logError(msg,ae);
      } catch (NegativeArraySizeException negativeSize) {
         msg = "createArray called with " + typeName + " and was passed a negative dimension."+
               " The supplied dimensions were " + stringOfDimensions + 
               " Message from NegativeArraySizeException is " + negativeSize.getMessage();
         ae = new AustinException(msg);
         logError(msg,ae);
      }
      return returnObject;
   }

   /***********************************************************************
    * @param typeNames
    *        name of a type; returns the Class of one of the 8 primitive
    *        types, or null if the name is not a primitive type
    **********************************************************************/
   private static Class processPrimitive(String typeNames) {
      Class type = null;

      if (typeNames.equals("boolean")) {
         type = Boolean.TYPE;
      } else if (typeNames.equals("char")) {
         type = Character.TYPE;
      } else if (typeNames.equals("byte")) {
         type = Byte.TYPE;
      } else if (typeNames.equals("short")) {
         type = Short.TYPE;
      } else if (typeNames.equals("long")) {
         type = Long.TYPE;
      } else if (typeNames.equals("int")) {
         type = Integer.TYPE;
      } else if (typeNames.equals("double")) {
         type = Double.TYPE;
      } else if (typeNames.equals("float")) {
         type = Float.TYPE;
      }

      return type;
   }

   /***********************************************************************
    * process the array, gets the type and finds it
    * 
    * @param array
    *        contains the complete type, e.g. double[]
    * @throws ClassNotFoundException
    *         if the element type is not found
    * @throws AustinException
    *         when the square brackets are not correctly paired
    **********************************************************************/
   private static Class processArray(String array) throws AustinException,
                                                   ClassNotFoundException {
      Class type = null;
      // Trimming lets "double[] " match, but the element name is trimmed separately below because
      // spaces may also sit before the first '['.
      array = array.trim(); // get rid of leading and trailing white space
      // Only names ending in ']' are treated as arrays; everything else returns null so the caller
      // can try Class.forName.
      if (ENDSQUAREBRACKET == array.charAt(array.length() - 1)) {// verify the
                                                                  // input is
         // ends with ']'
         int indexOfBeginSquareBracket = array.indexOf(BEGINSQUAREBRACKET); // where
                                                                              // is
                                                                              // the
                                                                              // '['

         if (indexOfBeginSquareBracket < 0) {
            String msg = "Incorrect array specification, expecting type followed by paired squared brackets. Got an end bracket but no begin bracket.";
            AustinException ae = new AustinException(msg);
            logError(msg,ae);
         }

         // Example: for "java.lang.String[][]" the first '[' is at index 16, so the element name
         // is "java.lang.String" and the bracket part is "[][]".
         String typeName = array.substring(0, indexOfBeginSquareBracket);
         typeName = typeName.trim();
         type = processPrimitive(typeName);
         if (type == null) { // the array type is not a primitive
            // The element type is resolved before the brackets are checked, so an unknown element
            // name throws ClassNotFoundException even when the brackets are also malformed.
            type = Class.forName(typeName);
         }

         String theSquareBrackets = array.substring(indexOfBeginSquareBracket);
         char[] potentialSquareBrackets = theSquareBrackets.toCharArray();
         // inbracket records whether a '[' is open; each matched "[]" pair adds one dimension, so
         // "[][]" counts 2.
         boolean inbracket = false;

         int arrayDimension = 0;
         // loop through the entries
         for (int i = 0; i < potentialSquareBrackets.length; i++) {
            switch (potentialSquareBrackets[i]) {
               case BEGINSQUAREBRACKET:
                  // A second '[' before a ']' means nested or unmatched brackets such as "[[]",
                  // which is rejected.
                  if (inbracket) {
                     String msg = "Incorrect array specification, expecting type followed by paired squared brackets. Got 2 begin brackets : type="
                                        + type
                                        + ","
                                        + "followed by "
                                        + theSquareBrackets + ".";
                     AustinException ae = new AustinException(msg);
                     logError(msg,ae);
                  }
                  inbracket = true;
                  break;
               case ENDSQUAREBRACKET:
                  // A ']' with no open '[' means an extra closing bracket, as in "[]]", which is
                  // rejected. Since the text is known to end with ']', a '[' can never be left
                  // open at the end.
                  if (inbracket) {
                     arrayDimension++;
                     inbracket = false;
                  } else {
                     String msg = "Incorrect array specification, expecting type followed by paired squared brackets. Got an  unexpected end bracket: type="
                                        + type
                                        + ","
                                        + "followed by "
                                        + theSquareBrackets + ".";
                     AustinException ae = new AustinException(msg);
                     logError(msg,ae);
                  }
                  break;
               case ' ': // spaces between the brackets are ignored
                  
                  break;
               // Any other character, such as a size inside the brackets in "int[3]", is rejected
               // through logError.
               default:
                  String msg = "Incorrect array specification, expecting type followed by paired squared brackets. Got  "
                                     + "type=" + type + ","
                                     + "followed by " + theSquareBrackets + ".";
                  AustinException ae = new AustinException(msg);
                  logError(msg,ae);
                  break;

            }
         }
         // Allocates a zero-length array of the counted depth only to get its class; for
         // "java.lang.String[][]" that is the String[][] class.
         int[] dimensions = new int[arrayDimension];
         Object obstruction = Array.newInstance(type, dimensions);
         type = obstruction.getClass();
      }
      return type;
   }

   /***********************************************************************
    * @param passedObject
    *        - if the object is an array of Primititive Types, this array of
    *        wrapper objects containing the original values. This method is used
    *        to prevent reflection from trying to pass primitive arrays as arrays
    *        of object.
    **********************************************************************/
   public static Object[] convertPrimitiveArray(Object passedObject) {

      Object[] wrapperedArray = null;
      Class passedObjectClass = passedObject.getClass();
      if (passedObjectClass.isArray()) {
         // The component type name is "boolean", "int" and so on only for primitive arrays, so one
         // branch at most matches.
         if (passedObjectClass.getComponentType().getName().equals("boolean")) {
            wrapperedArray = new Boolean[((boolean[]) passedObject).length];
            for (int i = 0; i < ((boolean[]) passedObject).length; i++) {
               wrapperedArray[i] = new Boolean(((boolean[]) passedObject)[i]);
            }
         }
         else 
         if (passedObjectClass.getComponentType().getName().equals("char")) {
            wrapperedArray = new Character[((char[]) passedObject).length];
            for (int i = 0; i < ((char[]) passedObject).length; i++) {
               wrapperedArray[i] = new Character(((char[]) passedObject)[i]);
            }
         }
         else 
         if (passedObjectClass.getComponentType().getName().equals("byte")) {
            wrapperedArray = new Byte[((byte[]) passedObject).length];
            for (int i = 0; i < ((byte[]) passedObject).length; i++) {
               wrapperedArray[i] = new Byte(((byte[]) passedObject)[i]);
            }
         }
         else 
         if (passedObjectClass.getComponentType().getName().equals("short")) {
            wrapperedArray = new Short[((short[]) passedObject).length];
            for (int i = 0; i < ((short[]) passedObject).length; i++) {
               wrapperedArray[i] = new Short(((short[]) passedObject)[i]);
            }
         }
         else 
         if (passedObjectClass.getComponentType().getName().equals("long")) {
            wrapperedArray = new Long[((long[]) passedObject).length];
            for (int i = 0; i < ((long[]) passedObject).length; i++) {
               wrapperedArray[i] = new Long(((long[]) passedObject)[i]);
            }
         }
         else 
         if (passedObjectClass.getComponentType().getName().equals("int")) {
            wrapperedArray = new Integer[((int[]) passedObject).length];
            for (int i = 0; i < ((int[]) passedObject).length; i++) {
               wrapperedArray[i] = new Integer(((int[]) passedObject)[i]);
            }
         }
         else 
         if (passedObjectClass.getComponentType().getName().equals("double")) {
            wrapperedArray = new Double[((double[]) passedObject).length];
            for (int i = 0; i < ((double[]) passedObject).length; i++) {
               wrapperedArray[i] = new Double(((double[]) passedObject)[i]);
            }
         }
         else 
         if (passedObjectClass.getComponentType().getName().equals("float")) {
            wrapperedArray = new Float[((float[]) passedObject).length];
            for (int i = 0; i < ((float[]) passedObject).length; i++) {
               wrapperedArray[i] = new Float(((float[]) passedObject)[i]);
            }
         }
      }
      return wrapperedArray;
   }

   /**
    * A Double is truncated toward zero, so 2.9 gives 2 and -2.9 gives -2, and values outside the
    * int range saturate at the int limits. A null argument returns null, which makes the caller's
    * intValue throw NullPointerException.
    */
   private static Integer getAsInteger(Object obj) {
      if (obj instanceof Double) {
         int val = (int) ((Double) obj).doubleValue();
         return new Integer(val);
      }
      else {
         // casting exception if this is not an Integer
         return (Integer) obj;
      }
   }

   /**
    * Widens an Integer to a Double, e.g. 3 becomes 3.0; a null argument returns null, and any
    * other type fails the cast.
    */
   private static Double getAsDouble(Object obj) {
      if (obj instanceof Integer) {
         double val = (double) ((Integer) obj).intValue();
         return new Double(val);
      }
      else {
         // casting exception if this is not a Double
         return (Double) obj;
      }
   }

   /**
    * Builds a Java array of the named element type from a map whose keys are the decimal strings
    * "0", "1" and so on. The length is the map's size, so keys must run from "0" to size-1; a
    * missing key reads as null. Since this method throws AustinException without declaring it,
    * AustinException must be an unchecked exception.
    */
   public static Object javaArrayFromScriptArray(final Map scriptArray,
		   final String typeStr) {
      Object returnObject = null;
      try
      {
      	// Doesn't matter if the scriptArray is empty or not, just check for
      	// null.
        if (scriptArray == null) {
           returnObject = null;
        }
        else {
           Class type = convertTypeToClass(typeStr);
           int len = scriptArray.size();
           // Array.newInstance with one dimension gives, for example, int[len] for "int" and
           // String[len] for "java.lang.String".
           Object array = Array.newInstance(type, new int[] { len });

           // OK, now put the contents back in the Java array
           if (array instanceof Object[]) {
              Object[] typedArray = (Object[]) array;
              for (int i = 0; i < len; i++) {
                 Object val = scriptArray.get(""+i);
                 typedArray[i] = val;
              }
           }
           else if (array instanceof int[]) {
              int[] typedArray = (int[]) array;
              for (int i = 0; i < len; i++) {
                 // Example: a map {"0": 1, "1": 2.7} with "int" gives int[]{1, 2}; a null or
                 // non-numeric value throws instead.
                 int val = getAsInteger(scriptArray.get(""+i)).intValue();
                 typedArray[i] = val;
              }
           }
           else if (array instanceof long[]) {
              long[] typedArray = (long[]) array;
              for (int i = 0; i < len; i++) {
                 // Numeric values are read with their full long range; a Double is truncated
                 // toward zero.
                 Object element = scriptArray.get(""+i);
                 long val = (element instanceof Number) ? ((Number) element).longValue()
                                                        : getAsInteger(element).longValue();
                 typedArray[i] = val;
              }
           }
           else if (array instanceof short[]) {
              short[] typedArray = (short[]) array;
              for (int i = 0; i < len; i++) {
                 // The value is read as an int and then narrowed, so 300 becomes 44 for short only
                 // if out of range; for short, 70000 becomes 4464.
                 short val = getAsInteger(scriptArray.get(""+i)).shortValue();
                 typedArray[i] = val;
              }
           }
           else if (array instanceof byte[]) {
              byte[] typedArray = (byte[]) array;
              for (int i = 0; i < len; i++) {
                 // Narrowing keeps only the low eight bits, so 300 becomes 44 and 200 becomes -56.
                 byte val = getAsInteger(scriptArray.get(""+i)).byteValue();

                 typedArray[i] = val;
              }
           }
           else if (array instanceof boolean[]) {
              boolean[] typedArray = (boolean[]) array;
              for (int i = 0; i < len; i++) {
                 // Each value must be a Boolean; anything else throws ClassCastException and null
                 // throws NullPointerException.
                 boolean val = ((Boolean) scriptArray.get(""+i)).booleanValue();
                 typedArray[i] = val;
              }
           }
           else if (array instanceof float[]) {
              float[] typedArray = (float[]) array;
              for (int i = 0; i < len; i++) {
                 // An Integer is widened by getAsDouble and the result is then narrowed to float,
                 // so large doubles can lose precision.
                 float val = getAsDouble(scriptArray.get(""+i)).floatValue();
                 typedArray[i] = val;
              }
           }
           else if (array instanceof double[]) {
              double[] typedArray = (double[]) array;
              for (int i = 0; i < len; i++) {
                 double val = getAsDouble(scriptArray.get(""+i)).doubleValue();
                 typedArray[i] = val;
              }
           }
           else if (array instanceof char[]) {
              char[] typedArray = (char[]) array;
              for (int i = 0; i < len; i++) {
                 // Uses the first character of the value's text, so "abc" gives 'a', the number 7
                 // gives '7' and a null value gives 'n' from "null"; an empty string throws
                 // StringIndexOutOfBoundsException.
                 char val = String.valueOf(scriptArray.get(""+i)).charAt(0);
                 typedArray[i] = val;
              }
           }
           returnObject = array;
        }
      } catch (ClassNotFoundException e) {
         String msg = "createArray called with a type " + typeStr
                        + " which could not be found."
                        + " Message from ClassNotFoundException is "
                        + e.getMessage();
         throw new AustinException(msg);
      }
      return returnObject;
   }

   /***********************************************************************
    * Logs error message and error itself.
    * 
    * @param msg - Error message to log
    * @param t - error to log
    * @throws AustinException with given message
    **********************************************************************/
   private static void logError(String msg, Throwable t) throws AustinException {
      ReflectionLogger.getLogger().error(msg, t);
      throw new AustinException(msg);
   }// private static void logError(String msg, Throwable t) throws AustinException

}// public class ReflectionUtils{
