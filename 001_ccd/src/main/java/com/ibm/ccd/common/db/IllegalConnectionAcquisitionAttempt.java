/*
 * Checked exception type, an AustinException subclass that only passes its message string to the
 * parent constructor.
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.error.AustinException;

//-----------------------------------------------------------------------------------------------

public class IllegalConnectionAcquisitionAttempt extends AustinException {
   public IllegalConnectionAcquisitionAttempt(String sMsg) {
      super(sMsg);
   }
}
