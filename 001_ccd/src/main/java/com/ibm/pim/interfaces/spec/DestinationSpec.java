package com.ibm.pim.interfaces.spec;

/**
 * A spec that describes the layout of data sent to a destination (an export target).
 */
public interface DestinationSpec extends Spec
{
}
