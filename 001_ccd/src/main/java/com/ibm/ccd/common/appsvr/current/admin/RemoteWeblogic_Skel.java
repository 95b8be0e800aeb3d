/*
 * Receives RMI calls for a RemoteWeblogic object and runs the matching method on it. dispatch
 * first resolves the operation, either from a method hash when opnum is negative or from opnum
 * once the interface hash matches. It reads any argument, calls the server method and writes the
 * result to the call's result stream. Six operations are exposed: the service status and name
 * methods, the service type, heartBeat and stopSvc.
 */
package com.ibm.ccd.common.appsvr.current.admin;

public final class RemoteWeblogic_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * The position of each entry is the operation number handled by the switch in dispatch;
     * getOperations returns a copy so callers cannot reorder this shared array.
     */
    private static final java.rmi.server.Operation operations[] = {
	new java.rmi.server.Operation("java.lang.String getStatusForCommandLine()"),
	new java.rmi.server.Operation("java.lang.String getSvcFullName()"),
	new java.rmi.server.Operation("java.lang.String getSvcStatus()"),
	new java.rmi.server.Operation("int getSvcType()"),
	new java.rmi.server.Operation("void heartBeat()"),
	new java.rmi.server.Operation("java.lang.String stopSvc(int)")
    };
    
    private static final long interfaceHash = -5144372947640127178L;
    
    public java.rmi.server.Operation[] getOperations() {
	return operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call,
			 int opnum, long hash)
	throws java.lang.Exception
    {
	// A negative opnum means the caller names the method by its hash, which is mapped to that
	// method's index in operations; a non-negative opnum is accepted only if the caller's hash
	// equals interfaceHash, and an unknown method hash is rejected as invalid.
	if (opnum < 0) {
	    if (hash == 7481852693844177454L) {
		opnum = 0;
	    } else if (hash == 6370588115186006811L) {
		opnum = 1;
	    } else if (hash == -4118975457993685009L) {
		opnum = 2;
	    } else if (hash == 7583552709494675988L) {
		opnum = 3;
	    } else if (hash == -532352307178427674L) {
		opnum = 4;
	    } else if (hash == -1456108963551397890L) {
		opnum = 5;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	com.ibm.ccd.common.appsvr.current.admin.RemoteWeblogic server = (com.ibm.ccd.common.appsvr.current.admin.RemoteWeblogic) obj;
	switch (opnum) {
	case 0:
	    {
		// There are no arguments to read, so the input stream is released before the server method
		// runs.
		call.releaseInputStream();
		java.lang.String result0 = server.getStatusForCommandLine();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(result0);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 1:
	    {
		call.releaseInputStream();
		java.lang.String result1 = server.getSvcFullName();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(result1);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 2:
	    {
		call.releaseInputStream();
		java.lang.String result2 = server.getSvcStatus();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(result2);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 3:
	    {
		call.releaseInputStream();
		int result3 = server.getSvcType();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeInt(result3);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 4:
	    call.releaseInputStream();
	    server.heartBeat();
	    try {
		// The result stream is opened even though heartBeat returns nothing, so the caller still
		// receives a normal return.
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	    
	case 5:
	    {
		int $param_int_0;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_int_0 = in.readInt();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    // The stream is released in finally, so it is freed whether or not the int was read.
		    call.releaseInputStream();
		}
		java.lang.String result4 = server.stopSvc($param_int_0);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject(result4);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
