/*
 * Declares a work entry that wraps an IEntry and carries an id, a WorkEntryStateEnum state,
 * validation errors, a marked flag, a last event id and an attached EntrySearchResult. As an
 * IEntryStateListener it also receives entry state events, including checkout through
 * onEntryCheckedOut.
 */
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.serialized.parser.EntrySearchResult;

public interface IWorkEntry extends IEntryStateListener
{
  public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * The value -1 marks a work entry that has no valid id.
   */
  public final static int ENTRY_INVALID_ID = -1;

  void setEntry(IEntry entry);

  void setMarked(boolean bMarked);

  void markEntryDirty();

  IEntry getEntry();

  int getId();

  void setId(int iId);

  WorkEntryStateEnum getState();

  EntryValidationErrors getValidationErrors();

  boolean isMarked();

  boolean isMarkedNew();

  boolean isReserved();

  boolean isNewEntry();

  int getLastEventId();

  void setLastEventId(int iLastEventId);

  void onEntryCheckedOut(boolean inUse);

  EntrySearchResult getEntrySearchResult();

  void setEntrySearchResult(EntrySearchResult essQuickSearchResult_);
}
