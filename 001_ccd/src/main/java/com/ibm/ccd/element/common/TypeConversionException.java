package com.ibm.ccd.element.common;

import com.ibm.ccd.common.error.AustinCheckedException;

/**
 * Informs the client that converting between Austin's native object and 
 * a presentation object resulted in an exception
 */
public class TypeConversionException
   extends AustinCheckedException
{
   public static final String copyright =
      "Licensed Material - Property of Example Corp , 5724-I68"+
      ". Copyright Example Corp. 2000, 2007 - All Rights Reserved."+
      " US Government Users Restricted Rights"+
      " - Use, duplication or disclosure restricted"+
      " by GSA ADP Schedule Contract with Example Corp.";
   
   /**
    * Creates an exception without message or cause.
    */
   public TypeConversionException() {
      super();
   }

   /**
    * see TypeConversionException(String, Throwable, boolean)
    */
   public TypeConversionException(Throwable ex) {
      super( ex );
   }

   /**
    * see TypeConversionException(String, Throwable, boolean)
    */
   public TypeConversionException(String msg) {
      super( msg );
   }

   /**
    * see TypeConversionException(String, Throwable, boolean)
    */
   public TypeConversionException(String msg,
                                  Throwable ex) {
      super( msg, ex );
   }

   /**
    * @param msg String This is the message that will be presented to the user.
    * @param ex Throwable The root cause of this exception.
    * @param bLogOnCreation boolean Whether or not to log this exception on creation.
    */
   public TypeConversionException( String msg,
                                   Throwable ex,
                                   boolean bLogOnCreation)
   {
      // The last flag controls whether the exception is logged when it is created; the other
      // constructors leave this to the superclass.
      super( msg, ex, bLogOnCreation );
   }

}
