/*
 * Receives remote calls for a queue service object and routes each one to the matching method,
 * reading any argument from the call's input stream and writing the return value to its result
 * stream. dispatch first turns the method hash or operation number into an index from 0 to 5,
 * whose order matches the operations array. It then runs that method on the target, cast to
 * QueueService. getOperations hands out a copy of the same table.
 */
package com.ibm.ccd.connectivity.common;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class QueueService_Skel
    implements Skeleton
{
  /**
   * The index order here is shared with the switch in dispatch, so reordering either one would
   * route calls to the wrong method.
   */
  private static final Operation[] operations = { new Operation("java.lang.String getStatusForCommandLine()"), new Operation("java.lang.String getSvcFullName()"), new Operation("java.lang.String getSvcStatus()"), new Operation("int getSvcType()"), new Operation("void heartBeat()"), new Operation("java.lang.String stopSvc(int)") };

  private static final long interfaceHash = -5144372947640127178L;

  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
    throws Exception
  {
    // A negative operation number means the method is identified by its hash
    if (opnum < 0) {
      // Each of the six known hashes selects one fixed index, and any other hash is rejected
      // before the target is touched.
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
        throw new UnmarshalException("invalid method hash");
      }

    }
    else if (hash != -5144372947640127178L) {
      throw new SkeletonMismatchException("interface hash mismatch");
    }

    QueueService service = (QueueService)remote;
    Object result;
    int intValue;
    switch (opnum)
    {
    case 0:
      // These methods take no arguments, so the input is released before the service method runs.
      call.releaseInputStream();
      result = service.getStatusForCommandLine();
      try {
        call.getResultStream(true).writeObject(result); } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;

    case 1:
      call.releaseInputStream();
      result = service.getSvcFullName();
      try {
        call.getResultStream(true).writeObject(result); } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;

    case 2:
      call.releaseInputStream();
      result = service.getSvcStatus();
      try {
        call.getResultStream(true).writeObject(result); } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;

    case 3:
      call.releaseInputStream();
      intValue = service.getSvcType();
      try {
        call.getResultStream(true).writeInt(intValue); } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;

    case 4:
      call.releaseInputStream();
      service.heartBeat();
      try {
        // heartBeat returns nothing, but opening the result stream still reports a normal return
        // to the caller.
        call.getResultStream(true); } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;

    case 5:
      try {
        intValue = call.getInputStream().readInt(); } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        // This runs in finally, so the input stream is freed even when reading the int fails.
        call.releaseInputStream();
      }
      String str = service.stopSvc(intValue);
      try {
        call.getResultStream(true).writeObject(str); } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    default:
      throw new UnmarshalException("invalid method number");
    }
  }

  public Operation[] getOperations() {
    // Callers get a copy and cannot change the shared table.
    return operations.clone();
  }
}
