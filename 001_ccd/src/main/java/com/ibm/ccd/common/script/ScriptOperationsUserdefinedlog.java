package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.common.ItemMergeSet;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.content.common.UserDefinedLogEntryToDBQueue;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.Date;
import java.util.HashMap;

/**
 * This class is used to define script operations that are related to objects of
 * the type UserDefinedLog.
 */
public class ScriptOperationsUserdefinedlog {

	public static final String copyright = "Licensed Material - Property of Sample Vendor Inc. " +
											", 5724-I68. Copyright Sample Vendor Inc. 2000, 2007 - All Rights Reserved. " + 
											"US Government Users Restricted Rights - Use, duplication or " + 
											"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";

	private static Logger logger = Logger.getLogger(ScriptOperationsUserdefinedlog.class.getName());
		
	/**
	 * Function: Creates a new user defined log with the given name and decsription
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: IContainer ctr, The container that is to be associated with the UDL
	 * Arg1: String name, The name of the UDL
	 * Arg2: String description, The description of the UDL
	 * Arg3: Boolean isRunningLog, Whether this is a running log or not
	 * Return: UserDefinedLog udl, The new user defined log instance
	 */
	public static Object newUserDefinedLog(HashMap hmContext, IContainer ctr, String name, String description, Boolean isRunningLog, AustinContext ctx) {
		if (isRunningLog == null) {
			isRunningLog = Boolean.FALSE;
		}
		// The container type is passed as its num value here, while getUserDefinedLog looks logs
		// up by the db value.
		UserDefinedLog udl = new UserDefinedLog(ctx, name, ctr.getId(), ctr.getContainerType().num, 
													  description, isRunningLog);
		// Mode 0 is the same one insertUserDefinedLog uses; saveUserDefinedLog uses 2 and
		// userDefinedLogDelete uses 1.
		udl.toDb(0);
		return udl;
	}
	
	/**
	 * Function: Inserts the UDL into the system
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLog udl, The userDefinedLog instance to insert into the system
	 * Return: null
	 */
	public static Object insertUserDefinedLog(HashMap hmContext, UserDefinedLog udl) {
		udl.toDb(0);
		return null;
	}

	/**
	 * Function: Save the UDL
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLog udl, The user defined log to save
	 * Return: null
	 */
	public static Object saveUserDefinedLog(HashMap hmContext, UserDefinedLog udl) {
		udl.toDb(2);
		return null;
	}

	/**
	 * Function: Returns whether the UDL is new or not
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLog udl, The user defined log
	 * Return: Boolean, True if the UDL is new, false otherwise
	 */
	public static Object isUserDefinedLogNew(HashMap hmContext, UserDefinedLog udl) {
		// A log is new while it has no valid id, so the result is the inverse of isIdValid.
		return new Boolean(!udl.isIdValid());
	}

	/**
	 * Function: Get a user defined log with the given name and associated to the given container
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: IContainer ctr, The container associated with the udl
	 * Arg1: String name, The name of the udl
	 * Return: UserDefinedLog udl, The user defined log instance associated to the container and with the given name
	 */
	public static Object getUserDefinedLog(HashMap hmContext, IContainer ctr, String name, AustinContext ctx) {
		return UserDefinedLog.getLogByName(ctx, name, ctr.getId(), ctr.getContainerType().db);
	}
		
	/**
	 * Function: Deletes the given UDL
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLog udl, The userDefinedLog instance to delete
	 * Return: null
	 */
	public static Object userDefinedLogDelete(HashMap hmContext, UserDefinedLog udl) {
		udl.toDb(1);
		return null;
	}

	/**
	 * Function: Add a UDL entry
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLog udl, The user defined log to add the UDL to
	 * Arg1: IEntry entry, The entry that is to be associated with the UDL
	 * Arg2: String msg, The message
	 * Arg3: IEntry category, The category associated with the entry, or NULL if the UDL is against the entry directly
	 * Arg4: The HashMap of the incoming udl's (Used mainly for import as we don't want to lock after import and re-open a transaction)
	 * Return: null
	 */
	public static Object userDefinedLogAddEntry(HashMap hmContext, UserDefinedLog udl, IEntry entry, String msg,
												IEntry category, HashMap udls_batched) {
		// If we're attempting to update the same catalog (an entry in that catalog), then
		// we need to add the UDL to the merge set instead of actually inserting it
		ItemMergeSet ims = null;
		if (hmContext != null) {
			// Without a script context there is no merge set or action, so the entry goes to a
			// batch queue or is inserted directly.
			ims = (ItemMergeSet)COperation.getVariable(hmContext, ScriptContextEnum.ITEM_MERGE_SET_ENUM.db);
		}
		Integer oAction = null;
		if (hmContext != null) {
			oAction = (Integer)COperation.getVariable(hmContext, ScriptContextEnum.ACTION_ENUM.db);
		}
		// A missing or negative action defaults to 2.
		int iAction = ((null == oAction) || (oAction.intValue() < 0))? 2 : oAction.intValue();
		IContainer container = entry.getContainer();

		// Get the category out
		int cat_id = Checks.CATEGORY_ID_DEFAULT_VALUE;
		if (category != null) {
			cat_id = category.getId();
		}
		
		// The entry is built with the default log entry id; the id is only replaced on the
		// merge-set and direct-insert paths, not on the batch path.
		GenCtgUleUserLogEntry udle = new GenCtgUleUserLogEntry(UserDefinedLog.LOG_ENTRY_ID_DEFAULT_VALUE, new Date(), container.getId(), entry.getId(), msg, cat_id); 
		// The merge set is used only when the entry belongs to the catalog it holds and the action
		// is not 1. In that case the entry is queued with the merge set instead of written now.
		if (null != ims && null != ims.getCatalog() && ims.getCatalog().getId() == entry.getContainerId() && iAction != 1) {
			udle.setLogEntryId(udl.getLogEntrySequence());
			ims.addUDLEntry(entry.getPrimaryKey(), udl, udle);
		} else if (null != udls_batched) {
			// Queues are keyed by the log id as a string, matching the keys the start and stop
			// batch operations use.
			UserDefinedLogEntryToDBQueue batch_udl = (UserDefinedLogEntryToDBQueue)udls_batched.get(udl.getId()+"");
			// With no queue for this log in the map, the entry is dropped silently.
			if (null != batch_udl) {
				// Guards against a queue stored under this key that belongs to another log.
				if (batch_udl.getUserDefinedLog().getId() != udl.getId()) {
					throw new AustinException("Mismatched between the user defined log and the batch processor for the user defined log");
				}
				batch_udl.addEntry(udle);
			}
		} else {
			// Only this path writes straight to the database.
			udle.setLogEntryId(udl.getLogEntrySequence());
			udl.insertLogEntry(udle);
		}
		return null;
	}

	/**
	 * Function: Delete the given UDL entry
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLog udl, The user defined log associated with the UDL
	 * Arg1: GenCtgUleUserLogEntry udle, The user defined log entry to delete
	 * Return: null
	 */
	public static Object userDefinedLogDeleteEntry(HashMap hmContext, UserDefinedLog udl, GenCtgUleUserLogEntry udle) {
		udl.deleteLogEntryById(udle.getLogEntryId(), udle.getEntryId());
		return null;
	}

	/**
	 * Function: Deletes all UDL entries associated with the given entry and category (if specified)
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLog udl, The user defined log associated with the entry and category
	 * Arg1: IEntry entry, The entry associated with the UDL
	 * Arg2: IEntry category, The category associated with the entry (OPTIONAL)
	 * Return: null
	 */
	public static Object userDefinedLogDeleteEntriesFor(HashMap hmContext, UserDefinedLog udl, IEntry entry, 
														IEntry category) {

		// Get the category out
		int cat_id = Checks.CATEGORY_ID_DEFAULT_VALUE;
		if (category != null) {
			cat_id = category.getId();
		}
		// Uses the entry's own container id; the default category id selects entries logged
		// against the entry itself.
		udl.deleteLogEntryByEntryId(entry.getContainerId(), entry.getId(), cat_id);
		return null;
	}

	/**
	 * Function: Get the UDL entries associated with the given entry and category (if given)
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLog udl, The user defined log associated with the UDL
	 * Arg1: IEntry entry, The entry associated with the UDL
	 * Arg2: IEntry category, The category associated with the entry (OPTIONAL)
	 * Return: HashMap, The matching user defined log entries
	 */
	public static Object userDefinedLogGetEntriesFor(HashMap hmContext, UserDefinedLog udl, IEntry entry, 
													 IEntry category) {
		int cat_id = Checks.CATEGORY_ID_DEFAULT_VALUE;
		if (category != null) {
			cat_id = category.getId();
		}
		// The default category id applies when no category is given, the same as the
		// delete-by-entry operation.
		GenCtgUleUserLogEntry[] entries = udl.getLogEntryByEntryId(entry.getContainerId(), entry.getId(), cat_id);
		return ScriptUtils.buildHashMapFromArray(entries);
	}

	/**
	 * Function: Gets the name of the UserDefinedLog object
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLog udl, The user defined log to get the name from
	 * Return: String name, The user defined log name
	 */
	public static Object userDefinedLogGetName(HashMap hmContext, UserDefinedLog udl) {
		return udl.getName();
	}

	/**
	 * Function: Gets the container associated with the UserDefinedLog object
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLog udl, The user defined log to get the container from
	 * Return: IContainer ctr, The user defined log's container object
	 */
	public static Object userDefinedLogGetContainer(HashMap hmContext, UserDefinedLog udl) {
		return udl.getContainerObject();
	}

	/**
	 * Function: Gets the description of the UserDefinedLog object
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLog udl, The user defined log to get the description from
	 * Return: String desc, The user defined log description
	 */
	public static Object userDefinedLogGetDescription(HashMap hmContext, UserDefinedLog udl) {
		return udl.getDescription();
	}

	/**
	 * Function: Gets whether this log is a running log
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLog udl, The user defined log to check
	 * Return: Boolean, True if the user defined log is a running log
	 */
	public static Object userDefinedLogIsRunningLog(HashMap hmContext, UserDefinedLog udl) {
		return new Boolean(udl.getRunningLog());
	}

	/**
	 * Function: Sets the UserDefinedLog object description
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLog udl, The user defined log to set the description for
	 * Arg1: String desc, The description to set
	 * Return: null
	 */
	public static Object userDefinedLogSetDescription(HashMap hmContext, UserDefinedLog udl, String desc) {
		udl.setDescription(desc);
		return null;
	}

	/**
	 * Function: Sets the UserDefinedLog object name
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLog udl, The user defined log to set the name for
	 * Arg1: String name, The name to set
	 * Return: null
	 */
	public static Object userDefinedLogSetName(HashMap hmContext, UserDefinedLog udl, String name) {
		udl.setName(name);
		return null;
	}

	/**
	 * Function: Creates a new UserDefinedLogEntry object
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: Date dt, The timestamp to use
	 * Arg1: IContainer ctr, The container associated with the Entry
	 * Arg2: IEntry entry, The Entry object itself
	 * Arg3: String log, The message to log
	 * Arg4: IEntry category, The Category associated with the Entry
	 * Return: UserDefinedLogEntry udle, The user defined log entry object created
	 */
	public static Object newUserDefinedLogEntry(HashMap hmContext, Date dt, IContainer ctr, IEntry entry, String log, 
												IEntry category, AustinContext ctx) {
		int log_entry_id = UserDefinedLog.LOG_ENTRY_ID_DEFAULT_VALUE;
		int cntr_id = ctr.getId();
		int cat_id = Checks.CATEGORY_ID_DEFAULT_VALUE;
		if (category != null) {
			cat_id = category.getId();
		}
		int entry_id = entry.getId();
		
		return new GenCtgUleUserLogEntry(log_entry_id, dt, cntr_id, entry_id, log, cat_id);
	}

	/**
	 * Function: Returns the user defined log entry value
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLogEntry udle, The user defined log entry to get the message from
	 * Return: String msgs, The entry message
	 */
	public static Object userDefinedLogEntryGetValue(HashMap hmContext, GenCtgUleUserLogEntry udle) {
		return udle.getLog();
	}

	/**
	 * Function: Returns the user defined log entry date
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLogEntry udle, The user defined log entry to get the date from
	 * Return: Date date
	 */
	public static Object userDefinedLogEntryGetDate(HashMap hmContext, GenCtgUleUserLogEntry udle) {
		return udle.getDate();
	}

	/**
	 * Function: Returns the user defined log entry target
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLogEntry udle, The user defined log entry to get the entry from
	 * Arg1: Boolean containerIsCatalog, Whether the container is the catalog or not
	 * Return: IEntry entry, The entry object
	 */
	public static Object userDefinedLogEntryGetTarget(HashMap hmContext, GenCtgUleUserLogEntry udle, 
													  Boolean containerIsCatalog, AustinContext ctx) {
		// A missing flag is treated as true, so the target is looked up as an item in a catalog by
		// default.
		if (containerIsCatalog == null || containerIsCatalog.booleanValue() == true) {
			return ctx.getCatalogMgr().getCatalogById(udle.getContainerId()).getItemById(udle.getEntryId());
		} else {
			// Otherwise the container id is read as a category tree id and the entry id as a
			// category id.
			return ctx.getCatalogMgr().getCategoryTreeById(udle.getContainerId()).getCategory(udle.getEntryId());
		}
	}

	/**
	 * Function: Sets the user defined log entry value
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLogEntry udle, The user defined log entry to set the log message for
	 * Arg1: String msg, The log message
	 * Return: null
	 */
	public static Object userDefinedLogEntrySetValue(HashMap hmContext, GenCtgUleUserLogEntry udle, String log_message) {
		udle.setLog(log_message);
		return null;
	}

	/**
	 * Function: Sets the user defined log entry date
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLogEntry udle, The user defined log entry to set the date for
	 * Arg1: Date dt, The date to set
	 * Return: null
	 */
	public static Object userDefinedLogEntrySetDate(HashMap hmContext, GenCtgUleUserLogEntry udle, Date log_date) {
		udle.setDate(log_date);
		return null;
	}

	/**
	 * Function: Dumps the user defined log to the given writer
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLog udl, The user defined log to dump
	 * Arg1: Writer out, The writer to print the output to (must be a PrintWriter)
	 * Arg2: String delim, The delimeter to use between entries in the UDL
	 * Arg3: String doctype, The type of document to deliver
	 * Arg4: String root_tag, The tag to put at the root of the XML/HTML/WML content 
	 * Arg5: HashMap node_tags, The tags to wrap each entry with in the XML/HTML/WML content
	 * Return: null
	 */
	public static Object dumpUserDefinedLog(HashMap hmContext, UserDefinedLog udl, Writer out, String delim, 
											String doctype, String root_tag, HashMap node_tags) {
		Object[] o_node_tags = ScriptUtils.buildArrayFromHashMap(node_tags);
		// The writer must be a PrintWriter; any other Writer throws ClassCastException here.
		udl.dump((PrintWriter)out, delim, doctype, root_tag, o_node_tags);
		return null;
	}

	/**
	 * Function: Starts DB queue for UDL batch processing
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLog udl, The user defined log to batch
	 * Arg1: ItemMergeSet ims, The current merge set (required)
	 * Arg2: HashMap udls_batched, The batched user defined log queues
	 * Return: null
	 */
	public static Object startBatchProcessingForUserDefinedLog(HashMap hmContext, UserDefinedLog udl, 
															   ItemMergeSet ims, HashMap udls_batched, 
															   AustinContext ctx) {
		// Batching is allowed only when a merge set exists, meaning an import or mass update is
		// running.
		if (null != ims) {
			if (null == udls_batched) {
				// A new map is stored in the script context under the queue key, so later calls
				// can find it.
				udls_batched = new HashMap();
				hmContext.put(ScriptContextEnum.UDL_DB_QUEUES_ENUM.db,udls_batched);
			}
			// A second start for the same log replaces its queue; entries not yet flushed in the
			// old queue are lost.
			udls_batched.put(udl.getId()+"", new UserDefinedLogEntryToDBQueue(ctx, udl));
		} else {
			throw new AustinException("Cannot use this operation outside of an import or mass update");
		}
		return null;
	}

	/**
	 * Function: Stops DB queue for UDL batch processing
	 * SystemOp: no
	 * ContextOp: no
	 * UserOp: yes
	 * XPath: No
	 * Arg0: UserDefinedLog udl, The user defined log to batch
	 * Arg1: ItemMergeSet ims, The current merge set (required)
	 * Arg2: HashMap udls_batched, The batched user defined log queues
	 * Return: null
	 */
	public static Object stopBatchProcessingForUserDefinedLog(HashMap hmContext, UserDefinedLog udl, 
			  												  ItemMergeSet ims, HashMap udls_batched, 
			  												  AustinContext ctx) {
		if (null != ims) {
			if (null != udls_batched) {
				UserDefinedLogEntryToDBQueue udle = (UserDefinedLogEntryToDBQueue)udls_batched.get(udl.getId()+"");
				if (null != udle) {
					// Writes all queued entries to the database.
					udle.toDB(null);
				}
				// The key stays in the map but with a null value, so later add-entry calls drop
				// entries for this log until batching is started again.
				udls_batched.put(udl.getId()+"", null);
			}
		} else {
			throw new AustinException("Cannot use this operation outside of an import or mass update");
		}
		return null;
	}
}
