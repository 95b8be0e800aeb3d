/*
 * Merges the message files named on the command line into build/tmp/messages.xml, encoded as UTF-8
 * and wrapped in a trigoResources root. Files named in the deny list are skipped. Files named in
 * the UTF list are decoded as UTF-8 and all others with the platform default charset. Each list is
 * only the first line of its file, and a missing line counts as empty. Any exception is printed,
 * not rethrown.
 */
package com.ibm.ccd.common.generate;

import com.ibm.ccd.common.util.Const;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

class GenTmpMessage4Make {
	public final static String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68."
			+ " Copyright Sample Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	public static void main(String[] args) {

		// Concatenates the given message files, except denied ones, into one XML file.

		try {

			String outFileName = new StringBuffer()
			.append(Const.TOP).append("/build/tmp/messages.xml").toString();

			String utfListFile = new StringBuffer()
			.append(Const.TOP).append("/build/tmp/utf_file_list").toString();

			String denyListFile = new StringBuffer()
			.append(Const.TOP).append("/build/tmp/deny_file_list").toString();

			BufferedWriter file_writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFileName), "UTF-8"));
			file_writer.write("<?xml version=\"1.0\"?><trigoResources>");
			String fileName;
			BufferedReader bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(utfListFile)));
			String utfFileList = bufReader.readLine();
			if (utfFileList == null)
				utfFileList = "";
			bufReader.close();

			bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(denyListFile)));
			String denyFileList = bufReader.readLine();
			if (denyFileList == null)
				denyFileList = "";
			bufReader.close();

			for (int i = 0; i < args.length; i++) {
				fileName = args[i];

				// Both tests are substring searches on the single list line, so the name "b.xml"
				// also matches a line holding "a/b.xml".
				if (denyFileList.indexOf(fileName) < 0) {
					if (utfFileList.indexOf(fileName) >= 0)
						bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName),"UTF-8"));
					else
						bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));

					// readLine drops line terminators and newLine writes the platform separator,
					// so the merged file uses the platform's line ending.
					for (String line = bufReader.readLine(); line != null; line = bufReader.readLine()) {
						file_writer.write(line);
						file_writer.newLine();
					}
					bufReader.close();
				}
			}
			file_writer.write("</trigoResources>");
			file_writer.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}
	}
}
