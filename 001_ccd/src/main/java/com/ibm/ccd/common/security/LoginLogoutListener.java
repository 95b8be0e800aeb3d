package com.ibm.ccd.common.security;

import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.gendb.GenSecLotLoginTimes;
import com.ibm.ccd.common.gendb.GenSecLotLoginTimesTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.FuzaoThread;

import java.io.File;
import java.util.Date;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * implement the <a>HttpSessionBindingListener</a> listener interface
 * to track the users logging in/ logging out of the application
 */
public class LoginLogoutListener implements HttpSessionBindingListener
{
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * cvs def
	 */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/security/LoginLogoutListener.java#1 $";
	/**
	 * cvs def
	 */
	private static final String cvsTagName = "$Name$";

	/**
	 * name constant
	 */
	public static final String NAME = "LoginLogoutListener";

	/**
	 * AustinContext obj
	 */
	private AustinContext m_ctx;

	/**
	 * sessionId
	 */
	private int iSessionId;

	/**
	 * Stays false unless setUserLoggedOutManually(true) is called, so a session that simply
	 * expires is recorded as a timeout.
	 */
	private boolean bUserLoggedOutManually = false;

	/**
	 * ctr
	 * @param ctx austin context obj
	 */
	public LoginLogoutListener(AustinContext ctx)
	{
		m_ctx = ctx;
	}

	/**
	 * sets whether the user logged out manually
	 * otherwise a value of false is assumed
	 */
	public void setUserLoggedOutManually( boolean value )
	{
		bUserLoggedOutManually = value;
	}

	/**
	 * deletes the login time rows of the given service
	 * @param ctx AustinContext obj
	 * @param serviceLongName long name of the service whose rows are deleted
	 */
	public static void setLogoutTimesOnServerRestart( AustinContext ctx, String serviceLongName )
	{
		// Failures are only printed, so a restart is never blocked by a failed delete.
		try
		{
			GenSecLotLoginTimesTable.delByService( ctx, serviceLongName );
		}
		catch ( AustinException e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * @return session id
	 */
	public int getSessionId()
	{
		return iSessionId;
	}

	/**
	 * called when a user logs in; inserts the login time in the database
	 * @param event <code>HttpSessionBindingEvent</code>
	 */
	public void valueBound(HttpSessionBindingEvent event)
	{
		try
		{
			Date loginTime = new Date();
			// The sequence value is both the row key and the tmp_<id>_ prefix of this session's
			// temp files, so it must be set before either is used.
			iSessionId = GenSecLotLoginTimesTable.getSequence(m_ctx);
			String serviceLongName = RMIUtils.findSvcFullName( SvcUtils.getCurrentSvcShortName() );
			GenSecLotLoginTimesTable.insertAll( m_ctx, 
				new GenSecLotLoginTimes( iSessionId,
				  m_ctx.getSecurityContext().getUserId(),
				  m_ctx.getSecurityContext().getEffCmpId(), 
				  loginTime, null, null, serviceLongName ) );
			String user = m_ctx.getSecurityContext().getFirstName() + " "
			  + m_ctx.getSecurityContext().getLastName();
			Object[] args = { user };
			String loginMsg = m_ctx.getMessage(
				ResourceList.ENQUEUE_INFO_USERLOGIN, args );
			Enqueue.enQueueUserLogin( m_ctx, loginMsg, user );
		}
		catch (AustinException e)
		{
		}
	}

	/**
	 * called when a user logs out; updates the row inserted in the <code>GEN_SEC_LOT_LOGIN_TIMES</code>
	 * with the logout time
	 * @param event <code>HttpSessionBindingEvent</code>
	 */
	public void valueUnbound(HttpSessionBindingEvent event)
	{
		try
		{
			FuzaoThread.registerJSP( "logoutListener" );
			GenSecLotLoginTimes row = new GenSecLotLoginTimes();
			row.setSessionId( iSessionId );
			row.setLogoutTime( new Date() );
			if( bUserLoggedOutManually )
			{
				// U marks a logout the user asked for, T a session timeout.
				row.setLogoutMethod( "U" );
			}
			else
			{
				row.setLogoutMethod( "T" );
			}
			GenSecLotLoginTimesTable.updateLogout( m_ctx, row );
			String sUser = new String(m_ctx.getSecurityContext().getFirstName()
			  + " " + m_ctx.getSecurityContext().getLastName());
			Object[] asArgs = { m_ctx.getSecurityContext().getUsername(),
			  sUser,
			  m_ctx.getSecurityContext().getCompanyName(),
			  new Date() };
			String sTxt = m_ctx.getMessage(
				ResourceList.ENQUEUE_INFO_USERLOGOUT, asArgs );
			Enqueue.enQueueUserLogout( m_ctx, sTxt, sUser );			
			Logger.getLogger("jsp.signout").error(sTxt);			
			
			// delete temp files made for this user session based on iSessionId if there are any
			int iCmpId = m_ctx.getCompanyId();
			String sTmpDir = FileUtils.getDirOffSupplierBase( m_ctx, iCmpId, DirectoriesEnum.TMP_DIR_ENUM.str );
			File fTmpDir = new File( sTmpDir );
			// list() returns null if the directory is missing; the resulting exception is caught
			// below and the cleanup in finally still runs.
			String[] asAllFiles = fTmpDir.list();
			String sBaseName = getBaseNameForTmpFile();
			for( int i = 0;i < asAllFiles.length; i++ )
			{
				// With session id 12 the prefix is tmp_12_, so tmp_120_x is not matched and
				// another session's files are kept.
				if( asAllFiles[i].startsWith( sBaseName ) )
				{
					try
					{
						File fileDeleted = new File( fTmpDir, asAllFiles[i] );
						fileDeleted.delete();
					}
					catch( Exception e )
					{
					}
				}
			}						
		}
		catch (Throwable e)
		{
			// ignored; the context is cleaned up below
		}
		finally
		{
			// Cleanup and thread unregistering run even when the logout recording fails, and
			// unregisterThread runs even if cleanup throws.
			try
			{
				if (m_ctx != null)
					m_ctx.cleanUpContextForLogout();
			}
			catch ( Throwable e )
			{
				e.printStackTrace();
			}
			finally
			{
				FuzaoThread.unregisterThread();
			}
		}
	}

	/**
	 * returns the basename of the tmp files of this session
	 */
	public String getBaseNameForTmpFile()
	{
		return ( new StringBuffer( "tmp_" ).append( iSessionId ).append( "_" ) ).toString();
	}	
}
