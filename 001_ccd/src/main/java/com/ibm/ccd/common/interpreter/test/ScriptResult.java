/*
 * Records the outcome of checking one script: whether it compiled, an optional error text, and an
 * execution mode that starts at Const.SCRIPT_EXECUTION_MODE until ScriptVerifier.runScript
 * replaces it.
 */
package com.ibm.ccd.common.interpreter.test;

import com.ibm.ccd.common.util.Const;

class ScriptResult{
	  private boolean successful = false;
	  private String logMessage = null;
	  private String executionMode = Const.SCRIPT_EXECUTION_MODE;
	  
	public String getLogMessage() {
		// A run that threw nothing but produced no compiled script leaves the message null, so
		// this fixed hint is returned.
		if (logMessage != null) {
			return logMessage;
		}
		else {
			return "Re-run using mode compiled_only for more details";
		}

	}
	public void setLogMessage(String logMessage) {
		this.logMessage = logMessage;
	}
	public boolean isSuccessful() {
		return successful;
	}
	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}
	public String getExecutionMode() {
		return executionMode;
	}
	public void setExecutionMode(String executionMode) {
		this.executionMode = executionMode;
	}
	  
  
}
