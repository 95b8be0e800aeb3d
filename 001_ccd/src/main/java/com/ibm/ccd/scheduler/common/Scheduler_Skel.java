/*
 * Server-side RMI skeleton for Scheduler. The RMI runtime calls dispatch with either an operation
 * number or a method hash. dispatch then reads any int argument from the call's input stream,
 * invokes the matching Scheduler method, and writes the return value to the result stream. The
 * order of the operations array sets the operation numbers, and the switch cases use the same
 * numbering. getOperations hands out a copy of that array.
 */
package com.ibm.ccd.scheduler.common;

/**
 * RMI skeleton for com.ibm.ccd.scheduler.common.Scheduler.
 */
public final class Scheduler_Skel
        implements java.rmi.server.Skeleton
{

    /**
     * Each entry's position is the opnum its switch case handles, so reordering entries would
     * route calls to the wrong method.
     */
    private static final java.rmi.server.Operation[] operations = new java.rmi.server.Operation[] {
        new java.rmi.server.Operation(
            "com.ibm.ccd.scheduler.common.RunningInfo getRunningInfo()[]"),
        new java.rmi.server.Operation(
            "com.ibm.ccd.scheduler.common.RunningInfoPlus getRunningInfoPlusByJobId(int)"
        ),
        new java.rmi.server
            .Operation("java.lang.String getStatusForCommandLine()"),
        new java.rmi.server.Operation("java.lang.String getSvcFullName()"),
        new java.rmi.server.Operation("java.lang.String getSvcStatus()"),
        new java.rmi.server.Operation("int getSvcType()"),
        new java.rmi.server.Operation("void heartBeat()"),
        new java.rmi.server.Operation("java.lang.String stopSvc(int)"),
        };

    /**
     * Compared with the hash sent alongside a non-negative opnum; any other value means the caller
     * expects a different interface, and the call is rejected.
     */
    private static final long interfaceHash = 1789745562214589068L;

    public void dispatch ( java.rmi.Remote obj, java.rmi.server.RemoteCall call,
            int opnum, long hash ) throws java.lang.Exception
    {
        // A negative opnum means the caller named the method by its hash. Each known hash is
        // mapped to an operation index here, and an unknown hash is rejected before the server
        // object is touched.
        if (opnum < 0)
        {
            if (hash == 653436291925990855L)
            {
                opnum = 0;
            }
            else if (hash == 1169227588923954083L)
            {
                opnum = 1;
            }
            else if (hash == 7481852693844177454L)
            {
                opnum = 2;
            }
            else if (hash == 6370588115186006811L)
            {
                opnum = 3;
            }
            else if (hash == -4118975457993685009L)
            {
                opnum = 4;
            }
            else if (hash == 7583552709494675988L)
            {
                opnum = 5;
            }
            else if (hash == -532352307178427674L)
            {
                opnum = 6;
            }
            else if (hash == -1456108963551397890L)
            {
                opnum = 7;
            }
            else
            {
                throw new java.rmi.UnmarshalException("invalid method hash");
            }
        }
        else
        {
            // With an explicit opnum no per-method hash is checked, only the interface hash.
            if (hash != interfaceHash)
                throw new java.rmi.server.SkeletonMismatchException(
                        "interface hash mismatch");
        }

        // The cast throws ClassCastException if the runtime passes a remote object of another
        // class.
        com.ibm.ccd.scheduler.common.Scheduler server =
            (com.ibm.ccd.scheduler.common.Scheduler) obj;
        switch (opnum)
        {
            case 0: // getRunningInfo()
            {
                // Methods without arguments release the input stream before invoking the server
                // method.
                call.releaseInputStream ();

                java.lang.Object $result = (java.lang.Object) server
                        .getRunningInfo ();

                try
                {
                    // getResultStream(true) marks a normal return; an IOException while writing
                    // reaches the caller as a MarshalException.
                    java.io.ObjectOutput out = call.getResultStream (true);
                    out.writeObject ($result);
                }
                catch (java.io.IOException e)
                {
                    throw new java.rmi.MarshalException ("error marshalling return",
                            e);
                }

                break;
            }

            case 1: // getRunningInfoPlusByJobId(int)
            {
                int $param_int_1;

                try
                {
                    java.io.ObjectInput in = call.getInputStream ();
                    // The argument is read as a primitive int; releaseInputStream sits in finally
                    // so the stream is released even when the read fails.
                    $param_int_1 = in.readInt ();
                }
                catch (java.io.IOException e)
                {
                    throw new java.rmi.UnmarshalException (
                            "error unmarshalling arguments",
                            e);
                }
                finally
                {
                    call.releaseInputStream ();
                }

                java.lang.Object $result = (java.lang.Object) server
                        .getRunningInfoPlusByJobId ($param_int_1);

                try
                {
                    java
                                .io
                                .ObjectOutput out = call
                            .getResultStream (true);
                    out.writeObject ($result);
                }
                catch (java.io.IOException e)
                {
                    throw new java.rmi.MarshalException ("error marshalling return",
                            e);
                }

                break;
            }

            case 2: // getStatusForCommandLine()
            {
                call.releaseInputStream ();

                java.lang.String $result = server
                        .getStatusForCommandLine ();

                try
                {
                    java.io.ObjectOutput out = call.getResultStream (true);
                    out.writeObject ($result);
                }
                catch (java.io.IOException e)
                {
                    throw new java.rmi.MarshalException ("error marshalling return",
                            e);
                }

                break;
            }

            case 3: // getSvcFullName()
            {
                call.releaseInputStream ();

                java.lang.String $result = server
                        .getSvcFullName ();

                try
                {
                    java.io.ObjectOutput out = call.getResultStream (true);
                    out.writeObject ($result);
                }
                catch (java.io.IOException e)
                {
                    throw new java.rmi.MarshalException ("error marshalling return",
                            e);
                }

                break;
            }

            case 4: // getSvcStatus()
            {
                call.releaseInputStream ();

                java.lang.String $result = server
                        .getSvcStatus ();

                try
                {
                    java.io.ObjectOutput out = call.getResultStream (true);
                    out.writeObject ($result);
                }
                catch (java.io.IOException e)
                {
                    throw new java.rmi.MarshalException ("error marshalling return",
                            e);
                }

                break;
            }

            case 5: // getSvcType()
            {
                call.releaseInputStream ();

                int $result = server.getSvcType ();

                try
                {
                    java.io.ObjectOutput out = call.getResultStream (true);
                    // getSvcType returns a primitive, so writeInt is used rather than writeObject.
                    out.writeInt ($result);
                }
                catch (java.io.IOException e)
                {
                    throw new java.rmi.MarshalException ("error marshalling return",
                            e);
                }

                break;
            }

            case 6: // heartBeat()
            {
                call.releaseInputStream ();

                server.heartBeat ();

                try
                {
                    // heartBeat returns nothing, yet the result stream is still opened so the
                    // caller gets a normal, empty return.
                    call.getResultStream (true);
                }
                catch (java.io.IOException e)
                {
                    throw new java.rmi.MarshalException ("error marshalling return",
                            e);
                }

                break;
            }

            case 7: // stopSvc(int)
            {
                int $param_int_1;

                try
                {
                    java.io.ObjectInput in = call.getInputStream ();
                    $param_int_1 = in.readInt ();
                }
                catch (java.io.IOException e)
                {
                    throw new java.rmi.UnmarshalException (
                            "error unmarshalling arguments",
                            e);
                }
                finally
                {
                    call.releaseInputStream ();
                }

                // For -1 the server only clears its running flag before answering, so this reply
                // is sent while shutdown is still underway.
                java.lang.String $result = server
                        .stopSvc ($param_int_1);

                try
                {
                    java
                                .io
                                .ObjectOutput out = call
                            .getResultStream (true);
                    out.writeObject ($result);
                }
                catch (java.io.IOException e)
                {
                    throw new java.rmi.MarshalException ("error marshalling return",
                            e);
                }

                break;
            }

            default:
            {
                // Reached when a non-negative opnum lies beyond the last operation, 7.
                throw new java.rmi.UnmarshalException ("invalid method number");
            }

        }
    }

    public java.rmi.server.Operation[] getOperations ()
    {
        // The clone stops callers from altering the shared static array.
        return operations.clone ();
    }

}
