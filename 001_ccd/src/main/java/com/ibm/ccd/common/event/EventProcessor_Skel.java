/*
 * Receives remote calls for the event processor service over RMI's skeleton protocol and turns
 * each one into a direct method call on the server object. dispatch first settles which of six
 * operations is meant. Then, in a fixed order, it reads the arguments, releases the input stream,
 * invokes the server and writes the result to the call's result stream. Any stream failure is
 * rethrown as an RMI marshal or unmarshal exception.
 */
package com.ibm.ccd.common.event;

public final class EventProcessor_Skel implements java.rmi.server.Skeleton {
  /**
   * The position of each entry is the operation number used by the switch in dispatch, so entries
   * cannot be reordered without changing the case numbers.
   */
  private static final java.rmi.server.Operation[] operations = {
    /* [0] */ new java.rmi.server.Operation("java.lang.String getStatusForCommandLine()"), 
    /* [1] */ new java.rmi.server.Operation("java.lang.String getSvcFullName()"), 
    /* [2] */ new java.rmi.server.Operation("java.lang.String getSvcStatus()"), 
    /* [3] */ new java.rmi.server.Operation("int getSvcType()"), 
    /* [4] */ new java.rmi.server.Operation("void heartBeat()"), 
    /* [5] */ new java.rmi.server.Operation("java.lang.String stopSvc(int)") };
  private static final long interfaceHash = -5144372947640127178L;
  
  public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash) throws Exception {
    // A negative opnum means the caller names the method by a per-method hash, which is mapped
    // here to its index; an unknown hash is rejected.
    if (opnum < 0) {
      if (hash == 7481852693844177454L) {
	opnum = 0;
      }
      else if (hash == 6370588115186006811L) {
	opnum = 1;
      }
      else if (hash == -4118975457993685009L) {
	opnum = 2;
      }
      else if (hash == 7583552709494675988L) {
	opnum = 3;
      }
      else if (hash == -532352307178427674L) {
	opnum = 4;
      }
      else if (hash == -1456108963551397890L) {
	opnum = 5;
      }
      else {
	throw new java.rmi.UnmarshalException("invalid method hash");
      }
    }
    else {
      // With a non-negative opnum the index is used as sent, but only when the caller's interface
      // hash equals this skeleton's.
      if (hash != interfaceHash)
	throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
    }
    
    com.ibm.ccd.common.event.EventProcessor server = (com.ibm.ccd.common.event.EventProcessor) obj;
    switch (opnum) {
    case 0:
      {
	// Implementation of "public abstract String getStatusForCommandLine () throws java.rmi.RemoteException"
	theCall.releaseInputStream();
	// Operations with no arguments release the input stream before the server is invoked, since
	// nothing needs to be read.
	String  $result = server.getStatusForCommandLine();
	try {
	  // Passing true opens a normal-return stream, and the String result is written as an object.
	  java.io.ObjectOutput out = theCall.getResultStream(true);
	  out.writeObject($result);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("error marshalling return", e);
	}
	break;
      }
    case 1:
      {
	// Implementation of "public abstract String getSvcFullName () throws java.rmi.RemoteException"
	theCall.releaseInputStream();
	String  $result = server.getSvcFullName();
	try {
	  java.io.ObjectOutput out = theCall.getResultStream(true);
	  out.writeObject($result);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("error marshalling return", e);
	}
	break;
      }
    case 2:
      {
	// Implementation of "public abstract String getSvcStatus () throws java.rmi.RemoteException"
	theCall.releaseInputStream();
	String  $result = server.getSvcStatus();
	try {
	  java.io.ObjectOutput out = theCall.getResultStream(true);
	  out.writeObject($result);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("error marshalling return", e);
	}
	break;
      }
    case 3:
      {
	// Implementation of "public abstract int getSvcType () throws java.rmi.RemoteException"
	theCall.releaseInputStream();
	int $result = server.getSvcType();
	try {
	  java.io.ObjectOutput out = theCall.getResultStream(true);
	  // The int result is written as a primitive, not boxed.
	  out.writeInt($result);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("error marshalling return", e);
	}
	break;
      }
    case 4:
      {
	// Implementation of "public abstract void heartBeat () throws java.rmi.RemoteException"
	theCall.releaseInputStream();
	server.heartBeat();
	try {
	  // heartBeat returns nothing, so opening the result stream alone signals that the call
	  // completed.
	  theCall.getResultStream(true);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("error marshalling return", e);
	}
	break;
      }
    case 5:
      {
	// Implementation of "public abstract String stopSvc (int) throws java.rmi.RemoteException"
	int $param_int_1;
	try {
	  java.io.ObjectInput in = theCall.getInputStream();
	  $param_int_1 = in.readInt();
	} catch (java.io.IOException e) {
	  throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	} finally {
	  // The finally block releases the input stream even when reading the int fails.
	  theCall.releaseInputStream();
	}
	String  $result = server.stopSvc($param_int_1);
	try {
	  java.io.ObjectOutput out = theCall.getResultStream(true);
	  out.writeObject($result);
	} catch (java.io.IOException e) {
	  throw new java.rmi.MarshalException("error marshalling return", e);
	}
	break;
      }
    default:
      throw new java.rmi.UnmarshalException("invalid method number");
    }
  }

  public java.rmi.server.Operation[] getOperations() {
    // A clone is returned so that callers cannot alter the shared static array.
    return operations.clone();
  }
}
