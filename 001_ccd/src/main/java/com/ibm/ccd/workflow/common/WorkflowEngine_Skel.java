/*
 * Receives incoming RMI calls for a WorkflowEngine and turns each into a direct call on the server
 * object. It picks the operation either from a per-method hash, when opnum is negative, or from
 * opnum after checking the whole-interface hash. It reads any argument from the call's input
 * stream and writes the result to its result stream. Six operations are exposed, in the same order
 * as the operations array.
 */
package com.ibm.ccd.workflow.common;

/***
 * RMI skeleton that dispatches remote calls to WorkflowEngine.
 ***/
public final class WorkflowEngine_Skel implements java.rmi.server.Skeleton {
	/**
	 * Each array index is the opnum that dispatch handles for that method. getOperations returns a
	 * copy, so callers cannot reorder this shared array.
	 */
	private static final java.rmi.server.Operation[] operations = { new java.rmi.server.Operation(
			"java.lang.String getStatusForCommandLine()"), new java.rmi.server.Operation("java.lang.String getSvcFullName()"),
			new java.rmi.server.Operation("java.lang.String getSvcStatus()"),
			new java.rmi.server.Operation("int getSvcType()"), new java.rmi.server.Operation("void heartBeat()"),
			new java.rmi.server.Operation("java.lang.String stopSvc(int)") };

	private static final long interfaceHash = -5144372947640127178L;

	public java.rmi.server.Operation[] getOperations() {
		return operations.clone();
	}

	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
			throws java.lang.Exception {
		// A negative opnum means the caller names the method by its own hash, and each known hash
		// maps to an index from 0 to 5. An unknown hash fails with UnmarshalException. A
		// non-negative opnum is accepted only when the interface hash matches.
		if (opnum < 0) {
			if (hash == 7481852693844177454L)
				opnum = 0;
			else if (hash == 6370588115186006811L)
				opnum = 1;
			else if (hash == -4118975457993685009L)
				opnum = 2;
			else if (hash == 7583552709494675988L)
				opnum = 3;
			else if (hash == -532352307178427674L)
				opnum = 4;
			else if (hash == -1456108963551397890L)
				opnum = 5;
			else {
				throw new java.rmi.UnmarshalException("invalid method hash");
			}
		} else {
			if (hash != interfaceHash)
				throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
		}

		WorkflowEngine server = (WorkflowEngine) obj;
		switch (opnum) {
		case 0: {
			// This method has no arguments, so the input stream is released before the server
			// method runs.
			theCall.releaseInputStream();
			java.lang.String $result = server.getStatusForCommandLine();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		case 1: {
			theCall.releaseInputStream();
			java.lang.String $result = server.getSvcFullName();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		case 2: {
			theCall.releaseInputStream();
			java.lang.String $result = server.getSvcStatus();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		case 3: {
			theCall.releaseInputStream();
			int $result = server.getSvcType();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeInt($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		case 4: {
			theCall.releaseInputStream();
			server.heartBeat();
			try {
				// heartBeat returns nothing, but the result stream is still opened so a
				// normal-return reply is sent with no value.
				java.io.ObjectOutput out = theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		case 5: {
			int $param_int_1;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				// The int argument for stopSvc is read first, and the input stream is released in
				// finally whether or not the read succeeds. A read failure becomes
				// UnmarshalException, and stopSvc is not called.
				$param_int_1 = in.readInt();
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			java.lang.String $result = server.stopSvc($param_int_1);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return", e);
			}
			break;
		}

		default:
			// Any opnum outside 0 to 5 that passed the interface-hash check ends here.
			throw new java.rmi.UnmarshalException("invalid method number");
		}
	}
}
