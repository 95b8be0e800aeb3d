package com.ibm.ccd.common.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads a list of file names, one per line, as the build writes it for the generators. Blank
 * lines are skipped and each name is trimmed.
 */
public class FileListReader {

    /**
     * An empty file, or one of blank lines only, gives an empty array. FileReader reads in the
     * platform's default charset.
     */
    public static String[] getListFromFile(String sListFile) throws IOException {
        ArrayList al = new ArrayList();
        BufferedReader br = new BufferedReader(new FileReader(sListFile));
        try {
            String sLine;
            while ((sLine = br.readLine()) != null) {
                sLine = sLine.trim();
                if (sLine.length() > 0)
                    al.add(sLine);
            }
        } finally {
            br.close();
        }
        return (String[]) al.toArray(new String[al.size()]);
    }
}
