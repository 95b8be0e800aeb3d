/*
 * Chooses the positional predicate for a parsed simple predicate. A SimpleBinOpPredicate gets
 * PosPathBinOpPredicate, and anything else is cast to SimpleLocCatPredicate, so any other
 * ISimplePredicate type throws ClassCastException.
 */
package com.ibm.ccd.serialized.parser;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.serialized.interfaces.IPosPathPredicate;
import com.ibm.ccd.serialized.interfaces.ISimplePredicate;

public class PosPathPredicateFactory {

  public static final String copyright = "Licensed Material - Property of Examplesoft "
      + ", 5724-I68. Copyright Examplesoft Corp. 2000, 2007 - "
      + "All Rights Reserved. US Government Users Restricted Rights - "
      + "Use, duplication or disclosure restricted by GSA ADP Schedule "
      + "Contract with Examplesoft Corp."; 
  
  public static IPosPathPredicate getPosPathPredicate(ISimplePredicate simplePredicate, AustinContext ctx) {
    if (simplePredicate instanceof SimpleBinOpPredicate) {
      return new PosPathBinOpPredicate(ctx, (SimpleBinOpPredicate)simplePredicate);
    } else {
      return new PosPathLocCatPredicate(ctx, (SimpleLocCatPredicate)simplePredicate);
    }
  } 
}
