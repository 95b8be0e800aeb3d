/*
 * Declares an indexed list of work entries that belongs to a container. It offers List-style add,
 * get, set, remove and iteration, bulk adds from entry sets or from MultiTypeList id lists, and
 * creation of new entries under one parent entry or a list of parents. Most bulk operations act on
 * the marked entries inside a start and end range: counting, queueing, cloning, dropping,
 * deleting, reverting, and cutting or copying categories and specs. It also exposes a fetch window
 * set by a start and a size, counts and reordering by state, and flush, sync and refreshState
 * calls.
 */
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.EntryValidationErrors;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;

public interface IWorkEntryList
{
  public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  IContainer getContainer();

  public void add(int index, IWorkEntry element);

  boolean add(IWorkEntry entry);

  boolean addAll(int index, IEntrySet elements) throws AustinException;

  boolean addAll(IEntrySet entries) throws AustinException;

  /**
   * The id-based addAll overloads take entry ids as a MultiTypeList, the same type that
   * getEntryIds returns, while the other overloads take an IEntrySet.
   */
  boolean addAll(int index, MultiTypeList ids) throws AustinException;

  boolean addAll(MultiTypeList ids) throws AustinException;

  void clear();

  void flush() throws AustinException;

  IWorkEntry get(int index);

  Iterator iterator();

  ListIterator listIterator();

  ListIterator listIterator(int index);

  IWorkEntry remove(int index);

  IWorkEntry set(int index, IWorkEntry element);

  MultiTypeList getEntryIds();

  int size();

  void moveMarkedToFront();

  void addNewEntries(int countToAdd, IEntry parentEntry) throws AustinException;

  void addNewEntries(int countToAdd, ArrayList alParentEntries) throws AustinException;

  IEntrySet getMarkedEntriesForProcessing(int start, int end);

  IEntrySet getMarkedEntries(int start, int end);

  int queueMarkedEntries(int start, int end);

  boolean areMarkedClonable(int start, int end) throws AustinException;

  String areMarkedDeletable(int start, int end) throws AustinException;

  int countMarked(int start, int end);

  int countMarkedNew();

  void cloneMarked(int start, int end, boolean cloneAsNewVersion) throws AustinException;

  void dropMarked(int start, int end) throws AustinException;

  void dropMarkedNew(int start, int end) throws AustinException;

  void refreshMarkedNew(int start, int end) throws AustinException;

  void deleteMarked(int start, int end, EntryValidationErrors eves, boolean bInvalidateAll) throws AustinException;

  void revertMarked(int start, int end) throws AustinException;

  HashSet cutCopyCategoriesForMarked(int start, int end, ICategoryTree tree, ArrayList alSelectedCategoriesIds, boolean cutOrCopy) throws AustinException;

  void cutCopyStandAloneSpecsForMarked(int start, int end, ArrayList alSAS, boolean cutOrCopy) throws AustinException;

  void cutCopySubEntrySpecsForMarked(int start, int end, ArrayList alSES, boolean cutOrCopy, boolean bAddToChildren, boolean bAddToCousins, ArrayList alParents) throws AustinException;

  void moveToFront(WorkEntryStateEnum state);

  /**
   * Returns the positions of the entries in the given state as a MultiTypeList, not the entries
   * themselves.
   */
  MultiTypeList getIndexesOfEntriesHavingState(WorkEntryStateEnum state);

  int countHavingState(int start, int end, WorkEntryStateEnum state);

  int countHavingState(WorkEntryStateEnum state);

  int clearMarked(int start, int end);

  void setFetchWindowSize(int size);

  int getFetchWindowSize();

  void setFetchWindowStart(int start);

  int getFetchWindowStart();

  /**
   * Syncs the entry at the given index.
   */
  void sync(int index) throws AustinException;

  IWorkEntry shallowGet(int index);

  IEntryProcessingFormatter newProcessingFormatter() throws AustinException;

  void refreshState();
}
