package com.ibm.pim.interfaces.spec;

/**
 * A spec that describes the layout of an import file.
 */
public interface FileSpec extends Spec
{
}
