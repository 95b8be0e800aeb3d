package com.ibm.ccd.common.reflect.impl;

import com.ibm.ccd.common.reflect.impl.aspects.ReflectionNonSensitiveTracing;
import com.ibm.ccd.common.reflect.impl.aspects.ReflectionTracing;
import com.ibm.ccd.common.reflect.interfaces.IReflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * This class implements the IReflection interface; providing common services 
 * needed for reflecive operations such as: as run a method or launch a
 * constructor.
 * Every public method and the constructor report entry, return and thrown
 * exceptions to the tracing aspect while debug tracing is enabled.
 */
public class ReflectionImpl 
   implements IReflection
{
/** A copyright notice. */
    public static final String copyright = 
        "Licensed Material - Property of Example Corp , 5724-I68. "+
        "Copyright Example Corp. 2000, 2007 - All Rights Reserved. "+
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    // Join point descriptions handed to the tracing aspect; the number is the source line.
    private static final JoinPoint.StaticPart CONSTRUCTOR_JP;
    private static final JoinPoint.StaticPart CREATE_METHOD_JP;
    private static final JoinPoint.StaticPart RUN_METHOD_JP;
    private static final JoinPoint.StaticPart CREATE_CONSTRUCTOR_JP;
    private static final JoinPoint.StaticPart RUN_CONSTRUCTOR_JP;
    private static final JoinPoint.StaticPart CREATE_ARRAY_JP;

    /**
     * Built once when the class loads, so every traced call reuses the same join point description
     * instead of making a new one per call.
     */
    static
    {
        Factory factory = new Factory("ReflectionImpl.java", ReflectionImpl.class);
        // The constructor takes no parameters, so its signature string has no parameter types or
        // names.
        CONSTRUCTOR_JP = factory.makeSJP("constructor-execution",
                factory.makeConstructorSig("1--com.ibm.ccd.common.reflect.impl.ReflectionImpl----"), 23);
        // Each signature string holds the modifiers (1 is the public flag), method name, declaring
        // class, parameter types, parameter names and return type, separated by dashes. If a
        // method is renamed or its parameters change, its string here must change too, or the
        // trace will report the old signature.
        CREATE_METHOD_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1-createMethod-com.ibm.ccd.common.reflect.impl.ReflectionImpl-java.lang.String:java.lang.String:[Ljava.lang.String;:-className:methodName:typeNames:--java.lang.reflect.Method-"),
                29);
        RUN_METHOD_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1-runMethod-com.ibm.ccd.common.reflect.impl.ReflectionImpl-java.lang.Object:java.lang.reflect.Method:[Ljava.lang.Object;:-obj:method:args:--java.lang.Object-"),
                37);
        CREATE_CONSTRUCTOR_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1-createConstructor-com.ibm.ccd.common.reflect.impl.ReflectionImpl-java.lang.String:[Ljava.lang.String;:-className:typeNames:--java.lang.reflect.Constructor-"),
                43);
        RUN_CONSTRUCTOR_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1-runConstructor-com.ibm.ccd.common.reflect.impl.ReflectionImpl-java.lang.reflect.Constructor:[Ljava.lang.Object;:-constructor:args:--java.lang.Object-"),
                51);
        CREATE_ARRAY_JP = factory.makeSJP("method-execution",
                factory.makeMethodSig("1-createArray-com.ibm.ccd.common.reflect.impl.ReflectionImpl-java.lang.String:[Ljava.lang.Integer;:-typeName:suppliedDimension:--java.lang.Object-"),
                57);
    }

    /**
     * Nothing runs between the entry trace and the return trace, so the catch below only sees
     * exceptions thrown by the tracing calls themselves.
     */
    public ReflectionImpl() 
    {
        try
        {
            // Tracing is checked again before each trace call rather than once per call. If the
            // debug level changes in between, an entry can be logged without a matching return, or
            // the reverse.
            if (ReflectionTracing.isTracingEnabled())
            {
                ReflectionNonSensitiveTracing.aspectOf()
                        .ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,
                        Factory.makeJP(CONSTRUCTOR_JP, this, this));
            }
            if (ReflectionTracing.isTracingEnabled())
            {
                // A constructor yields no value, so null is reported as the returned value.
                ReflectionNonSensitiveTracing.aspectOf()
                        .ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(null, CONSTRUCTOR_JP);
            }
        }
        catch (Exception e)
        {
            if (ReflectionTracing.isTracingEnabled())
            {
                ReflectionNonSensitiveTracing.aspectOf()
                        .ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e, CONSTRUCTOR_JP);
            }
            // Only Exception is caught, so an Error passes through without an afterThrowing trace.
            // Rethrowing e needs no throws clause because the try body throws only unchecked
            // exceptions.
            throw e;
        }
    }
    
    /**
     * Loads a class by name, finds the corresponding method and returns it.
     * @param className Fully qualified classname to load.
     * @param methodName Name of the method contained by the loaded class.
     * @param typeNames Parameter type names.
     * @return Reflected method corresponding to the className, methodName and typeNames
     * specified.
     */
    public Method createMethod(String className, 
                               String methodName, 
                               String[] typeNames) 
    {
        try
        {
            // The argument array is built only inside this check, so nothing is allocated while
            // debug tracing is off. typeNames is a single element of the array, so it is traced as
            // one argument and not spread out.
            if (ReflectionTracing.isTracingEnabled())
            {
                ReflectionNonSensitiveTracing.aspectOf()
                        .ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,
                        Factory.makeJP(CREATE_METHOD_JP, this, this,
                                new Object[] { className, methodName, typeNames }));
            }
            Method method = MethodMirror.createMethod(className, methodName, typeNames);
            if (ReflectionTracing.isTracingEnabled())
            {
                ReflectionNonSensitiveTracing.aspectOf()
                        .ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(method, CREATE_METHOD_JP);
            }
            return method;
        }
        catch (Exception e)
        {
            if (ReflectionTracing.isTracingEnabled())
            {
                ReflectionNonSensitiveTracing.aspectOf()
                        .ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e, CREATE_METHOD_JP);
            }
            // The exception leaves unchanged after it is traced; callers see the same object that
            // MethodMirror threw.
            throw e;
        }
    }
    
    /**
     * This method drives the reflected java method provided with the arguments
     * specified if provided.
     * @param obj The class instance in relation to which the method will be 
     * driven. Must be null if the method is static.
     * @param method Method to invoke.
     * @param args Actual arguments.
     * @return Any value returned by the executed method.
     */
    public Object runMethod(Object obj, 
                            Method method, 
                            Object[] args)
    {
        try
        {
            if (ReflectionTracing.isTracingEnabled())
            {
                ReflectionNonSensitiveTracing.aspectOf()
                        .ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,
                        Factory.makeJP(RUN_METHOD_JP, this, this,
                                new Object[] { obj, method, args }));
            }
            Object result = MethodMirror.runMethod(obj, method, args);
            if (ReflectionTracing.isTracingEnabled())
            {
                ReflectionNonSensitiveTracing.aspectOf()
                        .ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(result, RUN_METHOD_JP);
            }
            return result;
        }
        catch (Exception e)
        {
            if (ReflectionTracing.isTracingEnabled())
            {
                ReflectionNonSensitiveTracing.aspectOf()
                        .ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e, RUN_METHOD_JP);
            }
            // Same rule as the other methods: it is traced first, then rethrown as is.
            throw e;
        }
    }
    /**
     * Loads a class by name, finds the corresponding constructor and returns it.
     * @param className The fully qualified class name to be loaded.
     * @param typeNames The parameter types names to be matched to the
     * parameter types names of the loaded class.
     * @return The constructor object.
     */
    public Constructor createConstructor (String className, String[] typeNames) 
    {
        try
        {
            if (ReflectionTracing.isTracingEnabled())
            {
                // With exactly two arguments the two-argument makeJP form is used, so no Object[]
                // is built and typeNames is traced as one argument.
                ReflectionNonSensitiveTracing.aspectOf()
                        .ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,
                        Factory.makeJP(CREATE_CONSTRUCTOR_JP, this, this, className, typeNames));
            }
            Constructor constructor = ConstructorMirror.createConstructor(className, typeNames);
            if (ReflectionTracing.isTracingEnabled())
            {
                ReflectionNonSensitiveTracing.aspectOf()
                        .ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(constructor,
                        CREATE_CONSTRUCTOR_JP);
            }
            return constructor;
        }
        catch (Exception e)
        {
            if (ReflectionTracing.isTracingEnabled())
            {
                ReflectionNonSensitiveTracing.aspectOf()
                        .ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e, CREATE_CONSTRUCTOR_JP);
            }
            throw e;
        }
    }
    
    /**
     * Object creation using Java Reflection API.
     * @param constructor The constructor object given by the reflection to.
     * @param args The parameters of the contructor.
     * @return Object Newly created object. Usual use is object cast to the right
     * type.
     */
    public Object runConstructor (Constructor constructor, Object[] args) 
    {
        try
        {
            if (ReflectionTracing.isTracingEnabled())
            {
                // args is handed over as one traced argument, not expanded; a null args is traced
                // as null.
                ReflectionNonSensitiveTracing.aspectOf()
                        .ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,
                        Factory.makeJP(RUN_CONSTRUCTOR_JP, this, this, constructor, args));
            }
            Object result = ConstructorMirror.runConstructor(constructor,args);
            if (ReflectionTracing.isTracingEnabled())
            {
                ReflectionNonSensitiveTracing.aspectOf()
                        .ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(result, RUN_CONSTRUCTOR_JP);
            }
            return result;
        }
        catch (Exception e)
        {
            if (ReflectionTracing.isTracingEnabled())
            {
                ReflectionNonSensitiveTracing.aspectOf()
                        .ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e, RUN_CONSTRUCTOR_JP);
            }
            throw e;
        }
    }
    
    /**
     * Creates a dimentioned array of the type named by typeName.
     * @param typeName Java typeName of the array base.
     * @param suppliedDimension Integer array of the number of elements for each 
     * dimension encapsulated in java.lang.Integer basicTypes.
     * @return An instance of the array, returned as Object.
     */
    public Object createArray(String typeName, Integer[] suppliedDimension)
    {
        try
        {
            if (ReflectionTracing.isTracingEnabled())
            {
                // suppliedDimension is traced as one Integer[] argument. For example, an array
                // holding 2 and 3 describes a two-by-three array.
                ReflectionNonSensitiveTracing.aspectOf()
                        .ajc$before$com_ibm_ccd_common_logger_aspects_WPCTracing$1$c542b09e(this,
                        Factory.makeJP(CREATE_ARRAY_JP, this, this, typeName, suppliedDimension));
            }
            Object result = ReflectionUtils.createArray(typeName, suppliedDimension);
            if (ReflectionTracing.isTracingEnabled())
            {
                ReflectionNonSensitiveTracing.aspectOf()
                        .ajc$afterReturning$com_ibm_ccd_common_logger_aspects_WPCTracing$4$e94ab4ed(result, CREATE_ARRAY_JP);
            }
            return result;
        }
        catch (Exception e)
        {
            if (ReflectionTracing.isTracingEnabled())
            {
                ReflectionNonSensitiveTracing.aspectOf()
                        .ajc$afterThrowing$com_ibm_ccd_common_logger_aspects_WPCTracing$5$969ec733(e, CREATE_ARRAY_JP);
            }
            throw e;
        }
    }
}
