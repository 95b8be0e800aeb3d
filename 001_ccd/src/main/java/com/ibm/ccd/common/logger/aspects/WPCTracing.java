/*
 * Logs entry, normal exit and exception exit of AspectJ join points at debug level through
 * m_packageLogger. Each of the five public entry methods calls preAdvice first. preAdvice sets a
 * per-thread flag; the method then logs and clears the flag with postAdvice. If the flag is
 * already set on the current thread, logging is skipped. This keeps code run during logging, such
 * as an argument's toString, from logging itself recursively.
 */
package com.ibm.ccd.common.logger.aspects;

import com.ibm.ccd.common.logger.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.ConstructorSignature;

public abstract class WPCTracing  {

	/**
	 * Each thread starts with false. The flag is true only between a successful preAdvice and the
	 * matching postAdvice.
	 */
	private static ThreadLocal threadSpecificInAdviceFlag = new ThreadLocal() {
		protected synchronized Object initialValue()
		{
			return new Boolean(false);
		}
	};

	/**
	 * enter, exit and exception dereference this directly, so it must be assigned before any
	 * traced call reaches them.
	 */
	protected Logger m_packageLogger = null;

	/**
	 * Logs entry together with the target, and does nothing when this thread is already inside
	 * logging.
	 */
	public void ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(Object target, JoinPoint thisJoinPoint) {
		if (preAdvice()) {
			enter(thisJoinPoint, target);
			postAdvice();
		}
	}

	public void ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$2$4d009162(JoinPoint thisJoinPoint) {
		if (preAdvice()) {
			enter(thisJoinPoint);
			postAdvice();
		}
	}

	public void ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$3$bd1a3058(JoinPoint.StaticPart thisJoinPointStaticPart) {
		if (preAdvice()) {
			exit(thisJoinPointStaticPart);
			postAdvice();
		}
	}

	public void ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(Object ret, JoinPoint.StaticPart thisJoinPointStaticPart) {
		if (preAdvice()) {
			exit(thisJoinPointStaticPart, ret);
			postAdvice();
		}
	}

	/**
	 * Only Exception instances arrive here, so the message shows the exception's toString.
	 */
	public void ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(Exception ex, JoinPoint.StaticPart thisJoinPointStaticPart) {
		if (preAdvice()) {
			exception(thisJoinPointStaticPart, ex);
			postAdvice();
		}
	}

	/**
	 *   1. If this thread is already inside advice, return false.
	 *   2. Set the flag that indicates now management is in progress.
	 *   3. Return true so that the caller can run the tracing.
	 */
	protected boolean preAdvice()
	{
		// Because initialValue supplies false, get never returns null here and the cast and
		// unboxing are always valid.
		Boolean inAdvice = (Boolean)threadSpecificInAdviceFlag.get();
		boolean alreadyInAdvice = inAdvice.booleanValue();
		if (alreadyInAdvice == true) {
			return false;
		}
		threadSpecificInAdviceFlag.set(new Boolean(true));
		return true;
	}

	protected void postAdvice()
	{
		// Only a call whose preAdvice returned true reaches this, so clearing the flag ends
		// exactly that outermost logging step.
		threadSpecificInAdviceFlag.set(new Boolean(false));
	}

	public void enter(JoinPoint  jp)
	{
		Signature signature = jp.getSignature();
		String str_signature = signature.toLongString();
		m_packageLogger.debug("Enter signature["+str_signature+"],"+formatArgs(jp.getArgs()));
	}

	public void enter(JoinPoint jp,Object target)
	{
		Signature signature = jp.getSignature();
		String str_signature = signature.toLongString();
		// Constructor entries leave out the instance part; other entries add the target's hash
		// code before the arguments.
		if(signature instanceof ConstructorSignature)
			m_packageLogger.debug("Enter constructor signature["+str_signature+"], "+formatArgs(jp.getArgs()));
		else
			m_packageLogger.debug("Enter signature["+str_signature+"], instance[" + formatThis(target)+"] "+formatArgs(jp.getArgs()));
	}

	public void exit(JoinPoint.StaticPart sjp,Object ret)
	{
		Signature signature = sjp.getSignature();
		String str_signature = signature.toLongString();
		if(signature instanceof ConstructorSignature)
			m_packageLogger.debug("Exit  constructor signature["+str_signature+"]");
		else
			m_packageLogger.debug("Exit  signature["+str_signature+"] returned "+ret);
	}

	public void exit(JoinPoint.StaticPart sjp)
	{
		Signature signature = sjp.getSignature();
		String str_signature = signature.toLongString();
		if(signature instanceof ConstructorSignature)
			m_packageLogger.debug("Exit  constructor signature["+str_signature+"]");
		else
			m_packageLogger.debug("Exit  signature["+str_signature+"]");
	}

	public void exception(JoinPoint.StaticPart  sjp,Exception ex)
	{
		Signature signature = sjp.getSignature();
		String str_signature = signature.toLongString();
		if(signature instanceof ConstructorSignature)
			m_packageLogger.debug("Exit  constructor signature["+str_signature+"] Exception::"+ex);
		else
			m_packageLogger.debug("Exit  signature["+str_signature+"] Exception::"+ex);
	}

	/**
	 * Joins the arguments with ", ", printing null elements as "null". For example, {1, null, "a"}
	 * gives "1, null, a", and an empty array gives "".
	 */
	protected String formatArgs(Object args[]) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < args.length; i++) {
			sb.append(args[i]);
			if (i < args.length - 1)
				sb.append(", ");
		}
		return sb.toString();
	}

	protected String formatThis(Object target)
	{
		// Uses the hash code rather than toString, so tracing never calls the target's own
		// toString. A null target throws NullPointerException.
		return ""+target.hashCode();
	}
}
