package com.ibm.ccd.common.reflect.impl.aspects;

import org.aspectj.lang.NoAspectBoundException;

/**
 * This aspect class traces the start and finish of the public methods and 
 * the constructor of ReflectionImpl. A single instance is created when the
 * class is initialized.
 */
public class ReflectionNonSensitiveTracing 
   extends ReflectionTracing
{
    private static Throwable initFailureCause;
    public static ReflectionNonSensitiveTracing ajc$perSingletonInstance;

    /**
     * A failure while creating the single instance is stored instead of thrown, so loading this
     * class never fails.
     */
    static
    {
        try
        {
            createInstance();
        }
        catch (Throwable e)
        {
            initFailureCause = e;
        }
    }

    /**
     * After a failed creation, every call throws NoAspectBoundException with the stored cause.
     */
    public static ReflectionNonSensitiveTracing aspectOf()
    {
        if (ajc$perSingletonInstance == null)
        {
            throw new NoAspectBoundException("com_ibm_ccd_common_reflect_impl_aspects_ReflectionNonSensitiveTracing",
                    initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * Lets callers test for the instance without triggering that exception.
     */
    public static boolean hasAspect()
    {
        return ajc$perSingletonInstance != null;
    }

    private static void createInstance()
    {
        ajc$perSingletonInstance = new ReflectionNonSensitiveTracing();
    }
}
