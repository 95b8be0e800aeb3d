package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;

import java.util.HashMap;

/**
 * Implemented by in-memory objects whose stored form carries an XML document. It supplies the
 * delta to write during a save.
 */
public interface IItemDifferences {
   /**
    * Inlined into implementors like every interface constant.
    */
   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * In-Memory objects are often returned from their persistent storage as data with an XML document attached to it.
    * This method computes the differences between the encapsulation and the reality, and provides data for
    * representation in XML during a save.
    */
   public HashMap getDifferences() throws AustinException;
}
