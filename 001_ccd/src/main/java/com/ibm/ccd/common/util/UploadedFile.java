package com.ibm.ccd.common.util;

import java.io.File;

/**
 * Class that represents an uploaded file.
 * 
 */
class UploadedFile {
    private String dir;
    private String fileSystemFileName;
    private String displayFileName;
    private String type;

    /**
     * @param dir
     *            The location on the file system where the file was stored
     * @param fileSystemFileName
     *            The name of the file on the file system
     * @param displayFileName
     *            The name the file was given by the user in the HTML form
     * @param type
     *            The file's mime type
     */
    UploadedFile(String dir, String fileSystemFileName, String displayFileName,
            String type) {
        this.dir = dir;
        this.fileSystemFileName = fileSystemFileName;
        this.displayFileName = displayFileName;
        this.type = type;
    }

    /**
     * Gets the content type of this uploaded file.
     * 
     * @return The mime type of the file
     */
    public String getContentType() {
        return type;
    }

    /**
     * Gets the name of the file as stored in the file system
     * 
     * @return the name of the file as stored in the file system
     */
    public String getFilesystemName() {
        return fileSystemFileName;
    }

    /**
     * Gets the name of the file as the user specified it in the HTML form
     * 
     * @return the name of the file as the user specified it in the HTML form
     */
    public String getDisplayFileName() {
        return displayFileName;
    }

    /**
     * Gets a File object representing the uploaded file as it was stored on the
     * file system. Returns null if the directory or the file system name is unknown.
     * 
     * @return the uploaded file
     */
    public File getFile() {
        // Returns null when either part is unknown, so callers must check for null before use.
        if (dir != null && fileSystemFileName != null) {
            // Joins with "/". A dir that already ends in a separator gives a doubled separator.
            return new File(dir + "/" + fileSystemFileName);
        } else {
            return null;
        }
    }
}
