/*
 * Lazily creates one shared IReflection by loading a fixed implementation class by name, so
 * callers need no compile-time link to it.
 */
package com.ibm.ccd.common.reflect.factory;

import com.ibm.ccd.common.reflect.interfaces.IReflection;

public class ReflectionFactory {

public static final String copyright =
    "Licensed Material - Property of IBM "
  + ", 5724-I68. "
  + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
  + "US Government Users Restricted Rights - "
  + "Use, duplication or disclosure restricted by GSA ADP Schedule "
  + "Contract with IBM Corp.";

	private static IReflection instance = null;

	public static IReflection getInstance() {

		// If loading or instantiation failed, instance stays null, so each later call tries again
		// and may still return null.
		if ( null == instance ) {
			Class reflectionClass  = null;
			try {

				reflectionClass = Class.forName( "com.ibm.ccd.common.reflect.impl.ReflectionImpl");
				instance = (IReflection) reflectionClass.newInstance();


			} catch (ClassNotFoundException cnfex){
				// ignored; instance stays null
			}  catch (InstantiationException ie ) {
				// ignored; instance stays null
			} catch (IllegalAccessException iaex) {
				// ignored; instance stays null
			}
		}

		return instance;

	}

}
