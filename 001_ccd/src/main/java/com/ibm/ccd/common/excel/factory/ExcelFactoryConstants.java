package com.ibm.ccd.common.excel.factory;

/**
 * Names used to choose the excel implementation.
 */
public class ExcelFactoryConstants
{
    /** The factory ExcelBookFactory instantiates: the one on POI's HSSF. */
    public static final String DEFAULT_FACTORY_CLASS_NAME = "com.ibm.ccd.common.excel.impl.hssf.HssfIExcelBookFactory";
}
