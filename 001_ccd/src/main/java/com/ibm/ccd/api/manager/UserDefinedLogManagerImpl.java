/*
 * Creates, lists and looks up user defined logs that are attached to a catalog or a hierarchy.
 * Each stored record is wrapped in a UserDefinedLogImpl that is bound to this manager's context.
 * Apart from the constructor and toString, each method has the same shape: an optional entry trace
 * using a static join point from the static initializer, the real work inside an inner try, an
 * exit trace carrying the result, and an outer catch that traces the failure and rethrows it.
 * Storage errors of type AustinException become PIMInternalException. The catalog and hierarchy
 * variants differ only in the cast and the container type constant.
 */
package com.ibm.ccd.api.manager;

import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.object.CatalogImpl;
import com.ibm.ccd.api.object.HierarchyImpl;
import com.ibm.ccd.api.object.PIMObject;
import com.ibm.ccd.api.userdefinedlogs.UserDefinedLogImpl;
import com.ibm.ccd.api.utils.logging.aspects.WPCAPIExceptionTracing;
import com.ibm.ccd.api.utils.logging.aspects.WPCAPINonSensitiveTracing;
import com.ibm.ccd.api.utils.logging.aspects.WPCAPITracing;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogs;
import com.ibm.ccd.common.gendb.GenCtgUdlUserDefinedLogsTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.exceptions.PIMAuthorizationException;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.catalog.Catalog;
import com.ibm.pim.interfaces.collection.PIMCollection;
import com.ibm.pim.interfaces.hierarchy.Hierarchy;
import com.ibm.pim.interfaces.managers.UserDefinedLogManager;
import com.ibm.pim.interfaces.userdefinedlogs.UserDefinedLog;

import java.util.ArrayList;
import java.util.Collection;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Creating/retrieving/managing the user defined logs.
 */
public class UserDefinedLogManagerImpl extends AbstractManager implements
		UserDefinedLogManager {
	// Lazily loaded class of the manager interface, used for the manager name
	static Class managerInterfaceClass;

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";

	// Lazily loaded class of this implementation, used by toString()
	static Class managerImplClass;

	/**
	 * Constructor which takes the context.
	 * Context is used to get the pimContext 
	 */
	public UserDefinedLogManagerImpl(DefaultContextImpl ctx) {
		// The context is handed to AbstractManager, and every method below reaches it through
		// getContext().
		super(ctx);
		try {
			// ajc$if_0() is the shared switch for tracing; when it is false, no join point object
			// is built and neither the entry trace nor the exit trace runs.
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,
								Factory.makeJP(constructorJoinPoint, this, this, ctx));
			}
			// Entry and exit are traced one after the other because the super call has already
			// done all the work; the exit trace passes null because a constructor returns no
			// value.
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(null,
								constructorJoinPoint);
			}
		} catch (Exception e) {
			// A failure inside the tracing calls is itself reported as an after-throwing trace and
			// then rethrown unchanged, so construction fails.
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,
								constructorJoinPoint);
			}
			throw e;
		}
	}

	/**
	 * @see com.ibm.pim.interfaces.managers.UserDefinedLogManager#createUserDefinedLog(Catalog,String,boolean)
	 */
	public UserDefinedLog createUserDefinedLog(Catalog catalog, String name,
			boolean runningLog) throws PIMInternalException,
			PIMAuthorizationException {
		try {
			// Conversions.booleanObject boxes runningLog so the trace receives all three arguments
			// as objects.
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,
								Factory.makeJP(createCatalogLogJoinPoint, this, this, new Object[] {
										catalog, name, Conversions.booleanObject(runningLog) }));
			}
			// Stays null when catalog or name is null, so in that case the method returns null
			// rather than throwing.
			UserDefinedLog log = null;
			try {
				com.ibm.ccd.content.common.UserDefinedLog rda = null;
				if ((catalog != null) && (name != null)) {
					try {
						// Builds the storage record. The name goes in two argument positions, the
						// catalog's hashCode() is passed as the container value, CATALOG_ENUM.num
						// is the container type, and runningLog is passed through unchanged.
						rda = new com.ibm.ccd.content.common.UserDefinedLog(
								getContext().getBaseContext(), name,
								((CatalogImpl) catalog).hashCode(),
								ContainerTypeEnum.CATALOG_ENUM.num, name,
								runningLog);
						if (rda != null) {
							// The record is written with toDb(0) before it is wrapped, so the
							// getId() handed to the wrapper is read after the write.
							rda.toDb(0);
							log = new UserDefinedLogImpl(getContext(), rda, rda
									.getId());
						}
					} catch (AustinException ae) {
						// The storage failure is kept as the cause, and the message is the
						// localized unexpected-internal-error text from the base context.
						throw new PIMInternalException(getContext().getBaseContext().getMessage(
								ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
					}
				}
			} catch (Exception e) {
				// Any exception, including the PIMInternalException just built, goes to the
				// exception-tracing aspect first; this runs whatever the tracing switch says, and
				// the exception is then rethrown to the outer catch.
				WPCAPIExceptionTracing.aspectOf()
						.ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);
				throw e;
			}
			// The exit trace receives the result even when it is null because of null inputs.
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(log,
								createCatalogLogJoinPoint);
			}
			return log;
		} catch (Exception e) {
			// The second report of the failure happens only when tracing is on. A failed call
			// therefore always reaches exception tracing once, and also reaches general tracing
			// when that is enabled.
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,
								createCatalogLogJoinPoint);
			}
			throw e;
		}
	}

	/**
	 * @see com.ibm.pim.interfaces.managers.UserDefinedLogManager#createUserDefinedLog(Hierarchy,String,boolean)
	 */
	public UserDefinedLog createUserDefinedLog(Hierarchy hierarchy,
			String name, boolean runningLog) throws PIMInternalException,
			PIMAuthorizationException {
		try {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,
								Factory.makeJP(createHierarchyLogJoinPoint, this, this, new Object[] {
										hierarchy, name, Conversions.booleanObject(runningLog) }));
			}
			// Null when hierarchy or name is null; no record is created in that case.
			UserDefinedLog log = null;
			try {
				com.ibm.ccd.content.common.UserDefinedLog rda = null;
				if ((hierarchy != null) && (name != null)) {
					try {
						// Same steps as the catalog variant, except that the hierarchy's
						// hashCode() is the container value and CATEGORY_TREE_ENUM.num is the
						// type.
						rda = new com.ibm.ccd.content.common.UserDefinedLog(
								getContext().getBaseContext(), name,
								((HierarchyImpl) hierarchy).hashCode(),
								ContainerTypeEnum.CATEGORY_TREE_ENUM.num,
								name, runningLog);
						if (rda != null) {
							// Written before wrapping, so the wrapper's id is read after the
							// write, as in the catalog variant.
							rda.toDb(0);
							log = new UserDefinedLogImpl(getContext(), rda, rda
									.getId());
						}
					} catch (AustinException ae) {
						throw new PIMInternalException(getContext().getBaseContext().getMessage(
								ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
					}
				}
			} catch (Exception e) {
				WPCAPIExceptionTracing.aspectOf()
						.ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);
				throw e;
			}
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(log,
								createHierarchyLogJoinPoint);
			}
			return log;
		} catch (Exception e) {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,
								createHierarchyLogJoinPoint);
			}
			throw e;
		}
	}

	/**
	 * @see com.ibm.pim.interfaces.managers.UserDefinedLogManager#getUserDefinedLogs()
	 */
	public PIMCollection getUserDefinedLogs() throws PIMInternalException,
			PIMAuthorizationException {
		try {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,
								Factory.makeJP(getAllLogsJoinPoint, this, this));
			}
			// Stays null only when the lookup fails, and in that case the method throws instead of
			// returning.
			PIMCollection allLogs = null;
			try {
				GenCtgUdlUserDefinedLogs[] logArray = null;

				try {
					// Loads every log record for the company id of the current base context; no
					// catalog or hierarchy filter is applied.
					logArray = GenCtgUdlUserDefinedLogsTable.getByCompanyId(getContext()
							.getBaseContext(), getContext().getBaseContext().getCompanyId());

					// Copies only the ids, in the order the lookup returned them. For example,
					// records with ids 7, 9 and 12 give {7, 9, 12}.
					int logArrayIds[] = new int[logArray.length];
					for (int i = 0; i < logArray.length; i++) {
						logArrayIds[i] = logArray[i].getId();
					}
					// The collection receives only the ids and this manager; unlike the
					// per-container methods, no UserDefinedLogImpl objects are built here.
					allLogs = new PIMCollectionImpl(this, logArrayIds);
				} catch (AustinException ae) {
					throw new PIMInternalException(getContext().getBaseContext().getMessage(
							ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
				}
			} catch (Exception e) {
				WPCAPIExceptionTracing.aspectOf()
						.ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);
				throw e;
			}
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(allLogs,
								getAllLogsJoinPoint);
			}
			return allLogs;
		} catch (Exception e) {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,
								getAllLogsJoinPoint);
			}
			throw e;
		}
	}

	/**
	 * @see com.ibm.pim.interfaces.managers.UserDefinedLogManager#getUserDefinedLogs(Catalog)
	 */
	public Collection getUserDefinedLogs(Catalog catalog)
			throws PIMInternalException, PIMAuthorizationException {
		try {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,
								Factory.makeJP(getCatalogLogsJoinPoint, this, this, catalog));
			}
			Collection logList;
			try {
				// Created before the null check, so a null catalog yields an empty list rather
				// than null.
				logList = new ArrayList();
				com.ibm.ccd.content.common.UserDefinedLog[] logArray = null;
				try {
					if (catalog != null) {
						// The lookup passes CATALOG_ENUM.db as the type, while creation passed
						// CATALOG_ENUM.num; both sides use the catalog's hashCode() as the
						// container value.
						logArray = com.ibm.ccd.content.common.UserDefinedLog
								.getLogByContainerIdContainerType(getContext()
										.getBaseContext(), ((CatalogImpl) catalog)
										.hashCode(), ContainerTypeEnum.CATALOG_ENUM.db);

						// Each record gets its own UserDefinedLogImpl, built with the record and
						// its id, in the order the lookup returned them.
						for (int i = 0; i < logArray.length; i++) {
							logList.add(new UserDefinedLogImpl(getContext(),
									logArray[i], logArray[i].getId()));
						}
					}
				} catch (AustinException ae) {
					throw new PIMInternalException(getContext().getBaseContext().getMessage(
							ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
				}
			} catch (Exception e) {
				WPCAPIExceptionTracing.aspectOf()
						.ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);
				throw e;
			}
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(logList,
								getCatalogLogsJoinPoint);
			}
			return logList;
		} catch (Exception e) {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,
								getCatalogLogsJoinPoint);
			}
			throw e;
		}
	}

	/**
	 * @see com.ibm.pim.interfaces.managers.UserDefinedLogManager#getUserDefinedLogs(Hierarchy)
	 */
	public Collection getUserDefinedLogs(Hierarchy hierarchy)
			throws PIMInternalException, PIMAuthorizationException {
		try {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,
								Factory.makeJP(getHierarchyLogsJoinPoint, this, this, hierarchy));
			}
			Collection logList;
			try {
				// Created before the null check, so a null hierarchy gives an empty list.
				logList = new ArrayList();
				com.ibm.ccd.content.common.UserDefinedLog[] logArray = null;
				try {
					if (hierarchy != null) {
						// Filters by the hierarchy's hashCode() and the CATEGORY_TREE_ENUM.db
						// type, the same pair of keys the catalog variant uses with its own
						// constant.
						logArray = com.ibm.ccd.content.common.UserDefinedLog
								.getLogByContainerIdContainerType(getContext()
										.getBaseContext(), ((HierarchyImpl) hierarchy)
										.hashCode(),
										ContainerTypeEnum.CATEGORY_TREE_ENUM.db);

						for (int i = 0; i < logArray.length; i++) {
							logList.add(new UserDefinedLogImpl(getContext(),
									logArray[i], logArray[i].getId()));
						}
					}
				} catch (AustinException ae) {
					throw new PIMInternalException(getContext().getBaseContext().getMessage(
							ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
				}
			} catch (Exception e) {
				WPCAPIExceptionTracing.aspectOf()
						.ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);
				throw e;
			}
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(logList,
								getHierarchyLogsJoinPoint);
			}
			return logList;
		} catch (Exception e) {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,
								getHierarchyLogsJoinPoint);
			}
			throw e;
		}
	}

	/**
	 * @see com.ibm.pim.interfaces.managers.UserDefinedLogManager#getUserDefinedLogByName(Catalog,String)
	 */
	public UserDefinedLog getUserDefinedLogByName(Catalog catalog, String name)
			throws PIMInternalException, PIMAuthorizationException {
		try {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,
								Factory.makeJP(getCatalogLogByNameJoinPoint, this, this, catalog, name));
			}
			// Returned as null when either input is null or when the lookup finds no log with that
			// name.
			UserDefinedLog log = null;
			try {
				com.ibm.ccd.content.common.UserDefinedLog rda = null;
				if ((catalog != null) && (name != null)) {
					try {
						// Searches by name within the container given by the catalog's hashCode()
						// and the CATALOG_ENUM.db type.
						rda = com.ibm.ccd.content.common.UserDefinedLog.getLogByName(
								getContext().getBaseContext(), name,
								((CatalogImpl) catalog).hashCode(),
								ContainerTypeEnum.CATALOG_ENUM.db);
						// A lookup that finds nothing leaves log null instead of raising an error.
						if (rda != null) {
							log = new UserDefinedLogImpl(getContext(), rda, rda
									.getId());
						}
					} catch (AustinException ae) {
						throw new PIMInternalException(getContext().getBaseContext().getMessage(
								ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
					}
				}
			} catch (Exception e) {
				WPCAPIExceptionTracing.aspectOf()
						.ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);
				throw e;
			}
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(log,
								getCatalogLogByNameJoinPoint);
			}
			return log;
		} catch (Exception e) {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,
								getCatalogLogByNameJoinPoint);
			}
			throw e;
		}
	}

	/**
	 * @see com.ibm.pim.interfaces.managers.UserDefinedLogManager#getUserDefinedLogByName(Hierarchy,String)
	 */
	public UserDefinedLog getUserDefinedLogByName(Hierarchy hierarchy,
			String name) throws PIMInternalException, PIMAuthorizationException {
		try {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,
								Factory.makeJP(getHierarchyLogByNameJoinPoint, this, this, hierarchy, name));
			}
			// Null when hierarchy or name is null, or when no log matches.
			UserDefinedLog log = null;
			try {
				com.ibm.ccd.content.common.UserDefinedLog rda = null;
				if ((hierarchy != null) && (name != null)) {
					try {
						// Same name lookup as the catalog variant, keyed by the hierarchy's
						// hashCode() and CATEGORY_TREE_ENUM.db.
						rda = com.ibm.ccd.content.common.UserDefinedLog.getLogByName(
								getContext().getBaseContext(), name,
								((HierarchyImpl) hierarchy).hashCode(),
								ContainerTypeEnum.CATEGORY_TREE_ENUM.db);
						// No match gives a null result, not an exception.
						if (rda != null) {
							log = new UserDefinedLogImpl(getContext(), rda, rda
									.getId());
						}
					} catch (AustinException ae) {
						throw new PIMInternalException(getContext().getBaseContext().getMessage(
								ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
					}
				}
			} catch (Exception e) {
				WPCAPIExceptionTracing.aspectOf()
						.ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);
				throw e;
			}
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(log,
								getHierarchyLogByNameJoinPoint);
			}
			return log;
		} catch (Exception e) {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,
								getHierarchyLogByNameJoinPoint);
			}
			throw e;
		}
	}

	/**
	 * @see com.ibm.pim.interfaces.managers.UserDefinedLogManager#getManagerName()
	 */
	public String getManagerName() {
		try {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,
								Factory.makeJP(getManagerNameJoinPoint, this, this));
			}
			String managerName;
			try {
				// Loads the interface class once and caches it in the static field, so later calls
				// skip the forName call.
				if (managerInterfaceClass == null) {
					try {
						managerInterfaceClass = Class
								.forName("com.ibm.pim.interfaces.managers.UserDefinedLogManager");
					} catch (ClassNotFoundException e) {
						// The failure is rethrown as NoClassDefFoundError. Because that is an
						// Error, it passes through both catch(Exception) blocks without being
						// traced.
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				// Returns the fully qualified interface name, whereas toString returns this
				// implementation's name.
				managerName = managerInterfaceClass.getName();
			} catch (Exception e) {
				WPCAPIExceptionTracing.aspectOf()
						.ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);
				throw e;
			}
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(managerName,
								getManagerNameJoinPoint);
			}
			return managerName;
		} catch (Exception e) {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,
								getManagerNameJoinPoint);
			}
			throw e;
		}
	}

	/**
	 * Looks up a user defined log by its id.
	 */
	public PIMObject getByID(int id) throws PIMInternalException {
		try {
			if (WPCAPITracing.ajc$if_0()) {
				// The int id is boxed so it can go into the join point's argument array.
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,
								Factory.makeJP(getByIdJoinPoint, (Object) this, (Object) this,
										Conversions.intObject(id)));
			}
			UserDefinedLogImpl log = null;
			try {
				com.ibm.ccd.content.common.UserDefinedLog logs = null;

				try {
					// Only this lookup sits inside the AustinException handler; the wrapping below
					// runs outside it.
					logs = com.ibm.ccd.content.common.UserDefinedLog.getLogById(
							getContext().getBaseContext(), id);
				} catch (AustinException ae) {
					throw new PIMInternalException(getContext().getBaseContext().getMessage(
							ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
				}

				// When the lookup returns no record, log stays null and null is returned.
				if (logs != null) {
					log = new UserDefinedLogImpl(getContext(), logs,
							logs.getId());
				}
			} catch (Exception e) {
				WPCAPIExceptionTracing.aspectOf()
						.ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);
				throw e;
			}
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(log,
								getByIdJoinPoint);
			}
			return log;
		} catch (Exception e) {
			if (WPCAPITracing.ajc$if_0()) {
				WPCAPINonSensitiveTracing.aspectOf()
						.ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e,
								getByIdJoinPoint);
			}
			throw e;
		}
	}

	public String toString() {
		try {
			// Uses the same lazy class cache as getManagerName, but for this implementation class.
			// There are no entry or exit traces here, so only the exception-tracing aspect sees a
			// failure.
			if (managerImplClass == null) {
				try {
					managerImplClass = Class
							.forName("com.ibm.ccd.api.manager.UserDefinedLogManagerImpl");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			return managerImplClass.getName();
		} catch (Exception e) {
			WPCAPIExceptionTracing.aspectOf()
					.ajc$afterThrowing$com_ibm_ccd_api_utils_logging_aspects_WPCAPIExceptionTracing$1$4ea25828(e);
			throw e;
		}
	}

	/**
	 * One static join point per traced method, shared by every call and every instance. Being
	 * final, each must be assigned exactly once in the static initializer below.
	 */
	private static final JoinPoint.StaticPart constructorJoinPoint;
	private static final JoinPoint.StaticPart createCatalogLogJoinPoint;
	private static final JoinPoint.StaticPart createHierarchyLogJoinPoint;
	private static final JoinPoint.StaticPart getAllLogsJoinPoint;
	private static final JoinPoint.StaticPart getCatalogLogsJoinPoint;
	private static final JoinPoint.StaticPart getHierarchyLogsJoinPoint;
	private static final JoinPoint.StaticPart getCatalogLogByNameJoinPoint;
	private static final JoinPoint.StaticPart getHierarchyLogByNameJoinPoint;
	private static final JoinPoint.StaticPart getManagerNameJoinPoint;
	private static final JoinPoint.StaticPart getByIdJoinPoint;

	// Join point descriptors handed to the tracing aspects
	static {
		Class declaringType;
		try {
			// Resolves this class by name so it can be registered as the declaring type of every
			// join point.
			declaringType = Class
					.forName("com.ibm.ccd.api.manager.UserDefinedLogManagerImpl");
		} catch (ClassNotFoundException e) {
			// A failure aborts class initialization, which leaves the class unusable.
			throw new ExceptionInInitializerError(e);
		}
		// The factory records the source file name and the declaring type for every join point
		// made below.
		Factory factory = new Factory("UserDefinedLogManagerImpl.java",
				declaringType);
		// Each signature string lists, separated by hyphens, the modifiers, the name, the
		// declaring type, the parameter types, the parameter names, the thrown exceptions and the
		// return type. It should match the member it describes, because the traces show it.
		constructorJoinPoint = factory
				.makeSJP(
						"constructor-execution",
						factory
								.makeConstructorSig("1--com.ibm.ccd.api.manager.UserDefinedLogManagerImpl-com.ibm.ccd.api.context.DefaultContextImpl:-ctx:--"),
						63);
		// Describes the catalog overload of createUserDefinedLog, with three parameters and both
		// declared exceptions.
		createCatalogLogJoinPoint = factory
				.makeSJP(
						"method-execution",
						factory
								.makeMethodSig("1-createUserDefinedLog-com.ibm.ccd.api.manager.UserDefinedLogManagerImpl-com.ibm.pim.interfaces.catalog.Catalog:java.lang.String:boolean:-catalog:name:runningLog:-com.ibm.pim.exceptions.PIMInternalException:com.ibm.pim.exceptions.PIMAuthorizationException:-com.ibm.pim.interfaces.userdefinedlogs.UserDefinedLog-"),
						84);
		createHierarchyLogJoinPoint = factory
				.makeSJP(
						"method-execution",
						factory
								.makeMethodSig("1-createUserDefinedLog-com.ibm.ccd.api.manager.UserDefinedLogManagerImpl-com.ibm.pim.interfaces.hierarchy.Hierarchy:java.lang.String:boolean:-hierarchy:name:runningLog:-com.ibm.pim.exceptions.PIMInternalException:com.ibm.pim.exceptions.PIMAuthorizationException:-com.ibm.pim.interfaces.userdefinedlogs.UserDefinedLog-"),
						128);
		// For this no-argument overload, the empty parameter-type and parameter-name sections
		// appear as consecutive hyphens.
		getAllLogsJoinPoint = factory
				.makeSJP(
						"method-execution",
						factory
								.makeMethodSig("1-getUserDefinedLogs-com.ibm.ccd.api.manager.UserDefinedLogManagerImpl---com.ibm.pim.exceptions.PIMInternalException:com.ibm.pim.exceptions.PIMAuthorizationException:-com.ibm.pim.interfaces.collection.PIMCollection-"),
						163);
		getCatalogLogsJoinPoint = factory
				.makeSJP(
						"method-execution",
						factory
								.makeMethodSig("1-getUserDefinedLogs-com.ibm.ccd.api.manager.UserDefinedLogManagerImpl-com.ibm.pim.interfaces.catalog.Catalog:-catalog:-com.ibm.pim.exceptions.PIMInternalException:com.ibm.pim.exceptions.PIMAuthorizationException:-java.util.Collection-"),
						198);
		getHierarchyLogsJoinPoint = factory
				.makeSJP(
						"method-execution",
						factory
								.makeMethodSig("1-getUserDefinedLogs-com.ibm.ccd.api.manager.UserDefinedLogManagerImpl-com.ibm.pim.interfaces.hierarchy.Hierarchy:-hierarchy:-com.ibm.pim.exceptions.PIMInternalException:com.ibm.pim.exceptions.PIMAuthorizationException:-java.util.Collection-"),
						239);
		getCatalogLogByNameJoinPoint = factory
				.makeSJP(
						"method-execution",
						factory
								.makeMethodSig("1-getUserDefinedLogByName-com.ibm.ccd.api.manager.UserDefinedLogManagerImpl-com.ibm.pim.interfaces.catalog.Catalog:java.lang.String:-catalog:name:-com.ibm.pim.exceptions.PIMInternalException:com.ibm.pim.exceptions.PIMAuthorizationException:-com.ibm.pim.interfaces.userdefinedlogs.UserDefinedLog-"),
						280);
		getHierarchyLogByNameJoinPoint = factory
				.makeSJP(
						"method-execution",
						factory
								.makeMethodSig("1-getUserDefinedLogByName-com.ibm.ccd.api.manager.UserDefinedLogManagerImpl-com.ibm.pim.interfaces.hierarchy.Hierarchy:java.lang.String:-hierarchy:name:-com.ibm.pim.exceptions.PIMInternalException:com.ibm.pim.exceptions.PIMAuthorizationException:-com.ibm.pim.interfaces.userdefinedlogs.UserDefinedLog-"),
						316);
		// getManagerName has no parameters and no declared exceptions, so those sections are all
		// empty.
		getManagerNameJoinPoint = factory
				.makeSJP(
						"method-execution",
						factory
								.makeMethodSig("1-getManagerName-com.ibm.ccd.api.manager.UserDefinedLogManagerImpl----java.lang.String-"),
						347);
		// getByID declares only PIMInternalException, which matches its throws clause.
		getByIdJoinPoint = factory
				.makeSJP(
						"method-execution",
						factory
								.makeMethodSig("1-getByID-com.ibm.ccd.api.manager.UserDefinedLogManagerImpl-int:-id:-com.ibm.pim.exceptions.PIMInternalException:-com.ibm.ccd.api.object.PIMObject-"),
						359);
	}
}
