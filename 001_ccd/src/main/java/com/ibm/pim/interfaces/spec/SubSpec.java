package com.ibm.pim.interfaces.spec;

/**
 * A spec whose nodes are reused inside other specs.
 */
public interface SubSpec extends Spec
{
}
