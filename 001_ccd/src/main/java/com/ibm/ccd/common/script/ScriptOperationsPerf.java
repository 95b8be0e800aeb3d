package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.perf.common.AustinTimer;

import java.util.HashMap;

public class ScriptOperationsPerf {
    
        public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
        "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static Logger logger = Logger.getLogger(ScriptOperationsPerf.class.getName());
	
    /**
	 * Start the measurement of an iteration of an operation
	 * @param name the iteration name to differentiate it from other iterations
	 */
	public static Object beginPerf(HashMap hmContext, String name, AustinContext ctx) {
        // Iterations are recorded under the name prefixed with "ScriptPerf::", so begin and end
        // must be called with the same name.
        ctx.getPerfLog().beginIteration("ScriptPerf::" + name);
		return null;
	}
	
	/**
	 * Stop the timing of an iteration of an operation
	 * @param name the iteration name that has completed its execution
	 */
	public static Object endPerf(HashMap hmContext, String name, AustinContext ctx) {
        ctx.getPerfLog().endIteration("ScriptPerf::" + name);
		return null;
	}
	
	/**
	 * Create a new timer object
	 * @return object the new timer
	 */
	public static Object newTimer(HashMap hmContext) {
        return new AustinTimer();
	}
	
	/**
	 * Start a timer object
	 * @param timer the timer to start
	 */
	public static Object startTimer(HashMap hmContext, AustinTimer timer) {
        timer.start();
		return null;
	}

	/**
	 * Stop a timer object
	 * @param timer the timer to stop
	 */
	public static Object stopTimer(HashMap hmContext, AustinTimer timer) {
        timer.stop();
		return null;
	}
	
	/**
	 * Return the elapsed time by an timer object
	 * @param timer the timer to get the result from
	 */
	public static Object getTimerElapsedTime(HashMap hmContext, AustinTimer timer) {
        // The elapsed difference is cut down to an int, so values beyond the int range wrap.
        return new Integer((int) timer.getDiff());
	}	
	
}
