/*
 * Holds one event's identity, message and timestamp together with a map of named parameters, each
 * carrying a type, a string value and a viewable flag. Parameters are added with addParam and read
 * back by name; lookups of an absent name return "" or false instead of failing. sixthDay builds a
 * second event with its own map, so parameters added to one event later do not appear in the
 * other.
 */
package com.ibm.ccd.common.event;

public class Event {

    /** 
     * Copyright notice declaration
     */
    public static final String copyright = "Licensed Material - Property of ExampleSoft , 5724-I68. " +
                                           "Copyright ExampleSoft Inc. 2000, 2007 - " +
                                           "All Rights Reserved. US Government Users Restricted Rights - " +
                                           "Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
                                           "with ExampleSoft Inc.";

    /**
     * CVS keywords
     */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/event/Event.java#1 $";

    /**
     * CVS keywords
     */
    private static final String cvsTagName = "$" + "Name:  $";


    /**
     * _db_id is the first constructor argument, and id is the second.
     */
    public int id, userId, cmpId, _db_id;
    public String message;
    public java.util.Date timeStamp;
    /**
     * Keys are parameter names and values are EventParams; addParam is the only method that puts
     * entries, so every key is a String.
     */
    public java.util.HashMap vars;
    
    // class to hold parameter information
    public class EventParams { 
        public String type, value; 
        public boolean view;
        public EventParams(String _type, String _value, String viewable) { 
            type = _type;
            value = _value;
            // Only the exact string "true" sets view; "TRUE", "yes" or "false" all give false, and
            // a null argument throws NullPointerException.
            if (viewable.equals("true"))
                view = true;
            else
                view = false;
        }
    }

    public Event(int dbid, int id, String message, int userId, int cmpId, java.util.Date timeStamp) {
        this._db_id = dbid;
        this.id = id;
        this.message = message;
        this.userId = userId;
        this.cmpId = cmpId;
        this.timeStamp = timeStamp;
        // Every new event starts with an empty map, so getParamNames returns a zero-length array
        // until addParam is called.
        vars = new java.util.HashMap();
    } 

    // returns a copy of this event with its own parameter map
    public Event sixthDay() {
        // The copy shares this event's Date object rather than a new one.
        Event x = new Event(_db_id, id, message, userId, cmpId, timeStamp);
        Object [] p = vars.keySet().toArray();
        for (int i=0; i<p.length; i++) {
            EventParams ep = (EventParams) vars.get(""+p[i]);
            // The copy gets new EventParams objects built from the same type and value, with view
            // turned back into "true" or "false" so the constructor sets it the same way.
            x.addParam("" + p[i], ep.type, ep.value, ((ep.view) ? "true" : "false"));
        }
        return x;
    }

    // return a string array of all the parameter names
    public String [] getParamNames() {
        Object [] names = vars.keySet().toArray();
        String [] s = new String[names.length];
        for (int i=0; i<names.length; i++) {
            // The cast succeeds because addParam only stores String keys; the order follows
            // HashMap iteration and is not the insertion order.
            s[i] = (String) names[i];
        }
        return s;
    }

    // returns the parameter names/values as a "|"-separated string
    public String getNameValueString() {
        Object [] names = vars.keySet().toArray();
        String v = "";
        for (int i=0; i<names.length; i++) {
            // A separator goes before every pair except the first, so params a=1 and b=2 give
            // "a|1|b|2" (or "b|2|a|1"), and an empty map gives "".
            v = v + "" + ((i>0) ? "|" : "");
            v = v + ((String)names[i]) + "|" + ((EventParams)vars.get(names[i])).value;
        }
        return v;
    }
    
    // true if the paramter name is in the map
    public boolean containsName(String n) {
        return vars.containsKey(n);
    }

    public void addParam(String n, String t, String v, String viewable) {
        // Adding a name that already exists replaces its earlier type, value and flag.
        vars.put(n, new EventParams(t, v, viewable));
    }
    
    // value of a particular parameter
    public String getParamValue(String n) {
        Object o = vars.get(n);
        // An absent name gives "", which is the same result as a parameter whose value is "".
        if (o == null) return "";
        return ((EventParams)o).value;
    }
    
    // type of a particular parameter
    public String getParamType(String n) {
        Object o = vars.get(n);
        if (o == null) return "";
        return ((EventParams)o).type;
    }

    // true if the paramter named can be viewable by the user
    public boolean isParamViewable(String n) {
        Object o = vars.get(n);
        if (o == null) return false;
        return ((EventParams)o).view;
    }
    
    /////////////////////////
    // simple test harness //
    /////////////////////////
    public static class UnitTest01 {
        public static void main(String [] args) {
            final int TOTAL = 10;
            System.out.println("Starting");
            Event x = new Event(1, 1, "This is just a friendly (userfriendly.org) test", 2220011, 2220001, new java.util.Date());
            for (int i=0; i<TOTAL; i++) {
                x.addParam("foo" + i, "int", "" + i, "true");
            }
            for (int i=0; i<TOTAL; i++) {
                x.addParam("bar" + i, "string", "number" + i, "true");
            }
            // The twenty params are read back from the copy after the original is released, which
            // shows the copy holds its own entries.
            Event y = x.sixthDay();
            x = null;
            System.out.println(y.message + " " + y.timeStamp + " " + y.userId + " " + y.cmpId);
            String [] n = y.getParamNames();
            for (int i=0; i<n.length; i++) {
                System.out.println(n[i] + " " + y.getParamType(n[i]) + " " + y.getParamValue(n[i]));
            }
            // The harness exits with status 1 even when every step succeeds.
            System.exit(1);
        }
    }
}
