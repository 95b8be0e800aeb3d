/*
 * Records a document store event as an audit row holding the company id, the current user id, the
 * document path, the audit type code and the current time. auditEvent returns true only when the
 * row insert finishes; a null doc or type, or any exception while building or inserting the row,
 * gives false without throwing.
 */
package com.ibm.ccd.docstore.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DocAuditTypeEnum;
import com.ibm.ccd.common.gendb.GenDocDadDocstoreAudit;
import com.ibm.ccd.common.gendb.GenDocDadDocstoreAuditTable;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.Date;

/**
 * Utility class for auditing Document Store events
 */
public class DocStoreAudit {
	public static final String copyright =  "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	* Version control header and name tag.
	*/
	@SuppressWarnings("unused")
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/docstore/util/DocStoreAudit.java#1 $";
	@SuppressWarnings("unused")
	private static final String cvsTagName = "$Name:  $";
	
	public static boolean auditEvent(AustinContext ctx, IDoc doc, DocAuditTypeEnum auditType) {		
		boolean bSucces = false;
		if (null != doc && null != auditType) {
			try {
				// The audit time is taken here with new Date(), so it is the moment auditEvent
				// runs.
				GenDocDadDocstoreAudit audit = new GenDocDadDocstoreAudit(ctx.getCompanyId(), ctx.getSecurityContext().getUserId(),
					doc.getPath(), auditType.db, new Date());
				GenDocDadDocstoreAuditTable.insert(ctx, audit);
				bSucces = true;
			} catch (Exception e) {
				// ignored; failure is reported through the return value
			}
		}
		
		return bSucces;
	}
}
