/*
 * Static adapter methods let a script layer look up, create, read, change, save and delete
 * WebService objects. Every method takes a HashMap context first, but no shown method reads it.
 * getWebServiceByName and createWebService return a WebService; every other method acts on a
 * WebService passed in, such as one returned by those two. Getters return Object, boxing primitive
 * flags into Boolean. Setters and actions return null, so every method gives the script a value of
 * the same type.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.HashMap;

/**
 * Script operations for web services
 * 
 */
public class ScriptOperationsWebservices {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Neither hmContext nor ctx is used here. The lookup is left entirely to the static
     * WebService.getWebServiceByName, and its result is returned unchanged.
     */
    public static Object getWebServiceByName(HashMap hmContext, String name,
                                             AustinContext ctx) {
        WebService wbs = WebService.getWebServiceByName(name);
        return wbs;
    }

    /**
     * Takes each flag as a Boolean object so a script can pass boxed values. The unused hmContext
     * and ctx keep the same calling shape as the other operations.
     */
    public static Object createWebService(HashMap hmContext, String name,
                                          String implclass, String desc,
                                          String wsdlDocPath,
                                          String wsddDocPath, String protocol,
                                          String style,
                                          String implScriptPath,
                                          Boolean storeIncoming,
                                          Boolean storeOutgoing,
                                          Boolean deployed,
                                          Boolean skipRequestValidation,
                                          Boolean skipResponseValidation,
                                          AustinContext ctx) {

        // The five Boolean arguments are unboxed with booleanValue() before the call. A null flag
        // therefore throws NullPointerException here, before WebService.createWebService runs.
        // Arguments are forwarded in declaration order, so the name, class, description, two
        // document paths, protocol, style and script path must line up with that factory's
        // parameters.
        WebService wbs = WebService.createWebService(
            name, implclass, desc, wsdlDocPath, wsddDocPath, protocol, style,
            implScriptPath, storeIncoming.booleanValue(),
            storeOutgoing.booleanValue(), deployed.booleanValue(),
            skipRequestValidation.booleanValue(),
            skipResponseValidation.booleanValue());
        return wbs;
    }

    // get

    public static Object getName(HashMap hmContext, WebService wbs) {
        // Each getter calls straight through on wbs. A null wbs throws NullPointerException
        // instead of returning null.
        return wbs.getName();
    }

    public static Object getImplclass(HashMap hmContext, WebService wbs) {
        return wbs.getImplclass();
    }

    public static Object getDesc(HashMap hmContext, WebService wbs) {
        return wbs.getDesc();
    }

    public static Object getUrl(HashMap hmContext, WebService wbs) {
        return wbs.getUrl();
    }

    public static Object getWsdlUrl(HashMap hmContext, WebService wbs) {
        return wbs.getWsdlUrl();
    }

    public static Object getWsdlDocPath(HashMap hmContext, WebService wbs) {
        return wbs.getWsdlDocPath();
    }

    public static Object getWsddDocPath(HashMap hmContext, WebService wbs) {
        return wbs.getWsddDocPath();
    }

    public static Object getProtocol(HashMap hmContext, WebService wbs) {
        return wbs.getProtocol();
    }

    public static Object getStyle(HashMap hmContext, WebService wbs) {
        return wbs.getStyle();
    }

    public static Object getImplScriptPath(HashMap hmContext, WebService wbs) {
        return wbs.getImplScriptPath();
    }

    public static Object getStoreIncoming(HashMap hmContext, WebService wbs) {
        // A primitive boolean cannot be returned as Object without boxing, so it is wrapped in a
        // new Boolean. The three flag getters below follow the same pattern.
        return new Boolean(wbs.getStoreIncoming());
    }

    public static Object getStoreOutgoing(HashMap hmContext, WebService wbs) {
        return new Boolean(wbs.getStoreOutgoing());
    }

    public static Object isDeployed(HashMap hmContext, WebService wbs) {
        return new Boolean(wbs.isDeployed());
    }

    public static Object isAuthRequired(HashMap hmContext, WebService wbs) {
        // The auth-required flag is not among the createWebService parameters. Of the methods
        // here, only setAuthRequired changes it.
        return new Boolean(wbs.isAuthRequired());
    }

    // set
    public static Object setName(HashMap hmContext, WebService wbs, 
            String name) {
        // Setters only forward the value to wbs. Null is returned so the script receives an Object
        // as from every other operation.
        wbs.setName(name);
        return null;
    }

    public static Object setImplclass(HashMap hmContext, WebService wbs,
            String implclass) {
        wbs.setImplclass(implclass);
        return null;
    }

    public static Object setDesc(HashMap hmContext, WebService wbs,
            String desc) {
        wbs.setDesc(desc);
        return null;
    }

    public static Object setStoreIncoming(HashMap hmContext, WebService wbs,
            Boolean storeIncoming) {
        // The Boolean is passed on as given, unlike createWebService, which unboxes each flag
        // explicitly.
        wbs.setStoreIncoming(storeIncoming);
        return null;
    }

    public static Object setWsdlDocPath(HashMap hmContext, WebService wbs,
                                        String wsdlDocPath) {
        wbs.setWsdlDocPath(wsdlDocPath);
        return null;
    }

    public static Object setWsddDocPath(HashMap hmContext, WebService wbs,
                                        String wsddDocPath) {
        wbs.setWsddDocPath(wsddDocPath);
        return null;
    }

    public static Object setImplScriptPath(HashMap hmContext, 
                           WebService wbs, String implScriptPath) {
        wbs.setImplScriptPath(implScriptPath);
        return null;
    }

    public static Object setProtocol(HashMap hmContext, WebService wbs,
            String protocol) { 
        wbs.setProtocol(protocol);
        return null;
    }

    public static Object setStyle(HashMap hmContext, WebService wbs,
            String style) {
        wbs.setStyle(style);
        return null;
    }

    public static Object setStoreOutgoing(HashMap hmContext,
                                          WebService wbs, 
                                          Boolean storeOutgoing) {
        wbs.setStoreOutgoing(storeOutgoing);
        return null;
    }

    public static Object setDeployed(HashMap hmContext, WebService wbs,
                                     Boolean deployed) {
        wbs.setDeployed(deployed);
        return null;
    }

    public static Object setAuthRequired(HashMap hmContext, WebService wbs,
                                         Boolean authRequired) {
        wbs.setAuthRequired(authRequired);
        return null;
    }

    public static Object saveWebService(HashMap hmContext, WebService wbs) {
        // Only this method calls save(); none of the setters above do.
        wbs.save();
        return null;
    }

    public static Object deleteWebService(HashMap hmContext, WebService wbs) {
        // Removes the web service through the object itself. The hmContext argument is unused.
        wbs.delete();
        return null;
    }

    public static Object listTransactions(HashMap hmContext, WebService wbs) {
        wbs.listTransactions();
        return null;
    }
    
    private static Logger logger = Logger.getLogger(ScriptOperationsWebservices.class.getName());
   
}
