package com.ibm.ccd.common.script;

public class ScriptOperationsAssert
{
  public static final String copyright =
  "Licensed Material - Property of Acme , "
  + "5724-I68. Copyright Acme Inc. 2000, 2007 - "
  + "All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure "
  + "restricted by GSA ADP Schedule Contract with Acme Inc.";

  /**
   * Metadata operation for asserting a boolean condition
   *
   * This operation tests a boolean expression to ensure that it is true.
   * If it is not, an assertion exception is thrown with the given message.
   *
   * @param cond       - the condition we are testing
   * @param message    - message for error
   */
  public static Object assertTrue(Boolean cond, String message)
  {
    // Unboxing means a null cond throws NullPointerException rather than ScriptAssertException.
    if (! cond.booleanValue())
    {
      // A null message becomes empty text so the error never ends in "null".
      throw new ScriptAssertException("assertTrue Failed: " + (message!= null ? message : ""));
    }
    return null;

  }

  /**
   * Metadata operation for asserting a boolean condition
   *
   * This operation tests a boolean expression to ensure that it is false.
   * If it is not, an assertion exception is thrown with the given message.
   *
   * @param cond       - the condition we are testing
   * @param message    - message for error
   *
   */
  public static Object assertFalse(Boolean cond, String message)
  {
    if (cond.booleanValue())
    {
      throw new ScriptAssertException("assertFalse Failed: " + (message!= null ? message : ""));
    }
    return null;
  }

  /**
   * Metadata operation for asserting two values are equal
   *
   * This operation tests two values to ensure that they are equal.
   * If they are not, the values are reported as not equal, along with
   * a text message for the operator to see that explains the test.
   *
   * @param expectedValue - the value we expect
   * @param actualValue   - the value we computed
   * @param message    - message for error
   */
  public static Object assertEquals(Object expectedValue, Object actualValue, String message)
  {
    // expectedValue must not be null, since equals is called on it.
    if (! expectedValue.equals(actualValue))
    {
      // Falls back to comparing string forms, so Integer 5 and String "5" pass.
      if (new StringBuffer().append(expectedValue).append("").toString().equals( new StringBuffer().append(actualValue).append("").toString() ))
        return null;

      // Special case for Longs, if the actual is a Long, compare long values with the expected value
      if(actualValue instanceof Long && expectedValue instanceof Integer)
      {
        // For example, an expected Integer 5 matches an actual Long 5L.
        if(((Integer)expectedValue).longValue() == ((Long)actualValue).longValue())
        {
          return null;
        }
      }

      // Special case for Integers, if the actual is an Integer, compare long values with the expected value
      if(actualValue instanceof Integer && expectedValue instanceof Long)
      {
        if(((Long)expectedValue).longValue() == ((Integer)actualValue).longValue())
        {
          return null;
        }
      }

      // Special case for Bytes, if the actual is a Byte, compare int values with the expected value
      if(actualValue instanceof Byte && expectedValue instanceof Integer)
      {
        // For example, an expected Integer 7 matches an actual Byte 7.
        if(((Integer)expectedValue).intValue() == ((Byte)actualValue).intValue())
        {
          return null;
        }
      }

      // Special case for Strings, if the actual is a single Char and expected is a single length String, compare them
      if(actualValue instanceof Character && expectedValue instanceof String)
      {
        // A one-character String matches a Character, so "a" passes against 'a'.
        if(expectedValue.equals(actualValue.toString()))
        {
          return null;
        }
      }

      // Special case for Characters compared with Integers, compare their string forms
      if(actualValue instanceof Character && expectedValue instanceof Integer)
      {
        if(new StringBuffer().append(expectedValue).append("").toString().equals( new StringBuffer().append(actualValue).append("").toString() ))
        {
          return null;
        }
      }

      if(actualValue instanceof Character && expectedValue instanceof Integer)
      {
        if(expectedValue.equals(actualValue.toString()))
        {
          return null;
        }
      }

      // Special case for Shorts, if the actual is a Short, compare short values with the expected value
      if(actualValue instanceof Short && expectedValue instanceof Integer)
      {
        // For example, an expected Integer 3 matches an actual Short 3.
        if(((Integer) expectedValue).intValue() == ((Short) actualValue).intValue())
        {
          return null;
        }
      }

      String expectedValueClass = "";
      expectedValueClass = "(" + expectedValue.getClass().toString() + ")";
      String actualValueClass = "";
      actualValueClass = actualValue != null ? "(" + actualValue.getClass().toString() + ")" : "";

      // when both values have the same class, the error message appears without the class names
      if(expectedValueClass.equals(actualValueClass))
      {
        expectedValueClass = "";
        actualValueClass = "";
      }

      // For example, expected Integer 5 and actual String "6" give "expected (class
      // java.lang.Integer) >5< but was (class java.lang.String) >6<." followed by the message on a
      // new line.
      String scriptAssertException =
          "assertEquals failed: expected " +
          expectedValueClass + " >" + expectedValue +"< but was " +
          actualValueClass + " >" + actualValue + "<.\n" + (message!= null ? message : "");

      throw new ScriptAssertException(scriptAssertException);
    }
    return null;
  }

  /**
   * Metadata operation for asserting an object is null
   *
   * This operation tests that the given object is null.  If it is not null
   * then an ScriptAssertException is thrown displaying message and the object it was not null.
   *
   * @param obj         - the object under test
   * @param message     - message to display on error
   */
  public static Object assertNull(Object obj, String message)
  {
    if (obj != null)
    {
      // The > and < marks show leading or trailing blanks in the printed value.
      throw new ScriptAssertException("assertNull failed: expected NULL but was >" + obj +"<.\n" + (message!= null ? message : ""));
    }
    return null;
  }

  /**
   * Metadata operation for asserting an object is not null
   *
   * This operation tests that the given object is not null.  If it is null
   * then an ScriptAssertException is thrown displaying message.
   *
   * @param obj         - the object under test
   * @param message     - message to display on error
   */
  public static Object assertNotNull(Object obj, String message)
  {
    if (obj == null)
    {
      throw new ScriptAssertException("assertNotNull failed: obj was null.\n " + (message!= null ? message : ""));
    }
    return null;
  }
}
