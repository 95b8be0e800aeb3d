package com.ibm.ccd.api.object;

import com.ibm.ccd.api.context.DefaultContextImpl;

/**
 * Base class of the PIM API objects, identified by a PIM ID and a context.
 */
public class PIMObject implements Comparable, Cloneable {
    public static final String copyright = "Licensed Material - Property of IBM "
        + ", 5724-I68. Copyright IBM Corp. " + "2000, 2007 - All Rights Reserved. "
        + "US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA "
        + "ADP Schedule Contract with IBM Corp.";
    /**
     * The PIM ID is the sole identity: hashCode returns it, so equals and compareTo depend on it
     * alone and never on the context.
     */
    private final int ID;
    private final DefaultContextImpl context;

    /**
     * <p>
     * Create a new PIM API Object with the given context and ID.
     * <p>
     * 
     * @param context
     *            Session-relative information used by common code.
     * @param id
     *            PIM ID of an object
     */
    public PIMObject(DefaultContextImpl context, int id) {
        super();
        this.ID = id;
        this.context = context;
    }

    /**
     * <p>
     * Get the ID of the object.
     * <p>
     * 
     * @return The PIM ID of the object.
     */
    public final int getID() {
        return ID;
    }

    /**
     * <p>
     * Get basic context information for this object.
     * <p>
     * 
     * @return The context for this object.
     */
    public final DefaultContextImpl getContext() {
        return context;
    }

    /**
     * Determines whether two objects are equal - they must be instances of the
     * same class and have the same hash code.
     * 
     * @param objectToCompare the object to compare for equality
     * @return <code>true</code> if the two objects are equal, <code>false</code> otherwise.
     */
    public boolean equals(Object objectToCompare) {
        // Objects are equal only when their runtime classes match exactly and their IDs match, so
        // a subclass instance never equals a parent-class instance with the same ID.
        return (objectToCompare != null && objectToCompare.getClass() == this.getClass()) ?
            (this.hashCode() == ((PIMObject) objectToCompare).hashCode()) : false;
    }

    /** {@inheritDoc} */
    public int hashCode() {
        return getID();
    }

    /**
     * Compares this object with another object by PIM ID.
     * 
     * @param o the object to compare against
     * @return the difference between this object's ID and the ID of o
     * @throws ClassCastException if the given object is not a PIMObject 
     */
    public int compareTo(Object o)
    {
        if (o instanceof PIMObject) {
            // Orders by ascending ID; for example, ID 7 compared with ID 3 gives 4, and equal IDs
            // give 0.
            return ID - ((PIMObject) o).getID();
        } else {
            throw new ClassCastException("The class " + o.getClass().toString()
                + " cannot be compared to a PIMObject");
        }
    }

    /**
     * Create a String representation of this object.
     * 
     * @return the String representation
     */
    public String toString() {
        return super.toString() + ", PIM ID = " + ID;
    }

    /**
     * <p>
     * Clone the object.
     * <p>
     * 
     * @return The clone.
     */
    protected Object clone() throws CloneNotSupportedException {
        // The copy holds the same context reference and the same ID as this object.
        return new PIMObject(getContext(), getID());
    }
}
