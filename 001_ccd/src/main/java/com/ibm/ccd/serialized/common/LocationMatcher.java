/*
 * Decides which locations satisfy a predicate over several conditions, packing one bit per
 * condition into an int for each location. A condition's bit is set when the location is listed as
 * matching and clear when it is listed as non-matching. Otherwise the bit is taken from the parent
 * location, or from a default mask, before the predicate is applied.
 */
package com.ibm.ccd.serialized.common;

import java.util.Arrays;

public class LocationMatcher {
	
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68." +
    " Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights -" +
    " Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	
	public static int[] findLocs(ILightCategoryTree locationTree, int[] aApplicableLocIds, FlattenPredicate predicate,
					int[][] aaMatchingLoc, int[][] aaNonMatchingLoc, int isEmptyPredicateFlags){
		
		int numberLoc = aApplicableLocIds.length;
		int numberCond = aaMatchingLoc.length;
		int[] aApplicableLocIdsSorted = new int[aApplicableLocIds.length];
		System.arraycopy(aApplicableLocIds, 0, aApplicableLocIdsSorted, 0, aApplicableLocIdsSorted.length);
		java.util.Arrays.sort(aApplicableLocIdsSorted);
		int[] valueFlags = new int[numberLoc]; // one bit per condition
		int[] definedFlags = new int[numberLoc];  
		int[] matchingLocCursor = new int[numberCond];
		int[] nonMatchingLocCursor = new int[numberCond];
		
		// Merge pass: locations are visited in ascending id order, so each condition's matching
		// and non-matching lists must be sorted ascending and hold only applicable ids, since an
		// entry that is never reached stops that list's cursor; up to 31 conditions fit the bit
		// masks.
		for(int locCursor=0;locCursor<numberLoc;locCursor++) {
			int locId = aApplicableLocIdsSorted[locCursor];
			for(int condCursor=0;condCursor<numberCond;condCursor++) {
				int [] aMatchingLocsForCond = aaMatchingLoc[condCursor];
				if(matchingLocCursor[condCursor]<aMatchingLocsForCond.length && 
						aMatchingLocsForCond[matchingLocCursor[condCursor]]==locId) {
					valueFlags[locCursor] += (1<<condCursor);
					definedFlags[locCursor] += (1<<condCursor);
					matchingLocCursor[condCursor]++;
				}
				int [] aNonMatchingLocsForCond = aaNonMatchingLoc[condCursor];
				if(nonMatchingLocCursor[condCursor]<aNonMatchingLocsForCond.length && 
						aNonMatchingLocsForCond[nonMatchingLocCursor[condCursor]]==locId) {
					definedFlags[locCursor] += (1<<condCursor);
					nonMatchingLocCursor[condCursor]++;
				} 
			}
		}

		int[] matchingLoc = new int[numberLoc]; // at most one entry per location
		int countMatchingLoc = 0;
		for(int locUnsortedCursor=0;locUnsortedCursor<numberLoc;locUnsortedCursor++) {
			int locId = aApplicableLocIds[locUnsortedCursor];
			int locCursor = Arrays.binarySearch(aApplicableLocIdsSorted, locId);
			// Every condition is defined when all the low numberCond bits are set; with two
			// conditions that mask is 3.
			boolean bDefined = (definedFlags[locCursor]==((1<<numberCond)-1));
			if(!bDefined) {
				{
					// undefined conditions are inherited from the parent location, or from the empty-predicate flags
					int parentLocId = locationTree.getParent(locId);
					int parentLocCursor = Arrays.binarySearch(aApplicableLocIdsSorted, parentLocId);
					// The parent's flags carry its inherited bits only if the parent came earlier
					// in aApplicableLocIds, so listing parents first lets inheritance pass over
					// several levels. Example with two conditions: defined 01, value 01 and parent
					// value 10 give 01 | (~01 & 10) = 11.
					if (parentLocCursor>=0){
						valueFlags[locCursor] |= (~definedFlags[locCursor] & valueFlags[parentLocCursor]);
					}else{
						valueFlags[locCursor] |= (~definedFlags[locCursor] & isEmptyPredicateFlags);
					}
				}
				
			}

			//Check predicate logic
			boolean bPredicateEvaluation = predicate.evaluate(valueFlags[locCursor]);

			if(bPredicateEvaluation) {
				matchingLoc[countMatchingLoc] = locId;
				countMatchingLoc++;
			}
		}
		
		// Matches keep the order of aApplicableLocIds.
		int[] res = new int[countMatchingLoc];
		System.arraycopy(matchingLoc, 0, res, 0, countMatchingLoc);
		return res;
	}
}
