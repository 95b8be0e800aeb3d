package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Class ScriptClassLoader is a class loader that loads a previously compiled class file from disk.
 */
class ScriptClassLoader extends ClassLoader {
    
    /**
     * Logger object for this class.
     */
    private static Logger logger = Logger.getLogger(ScriptCompiler.class.getName());
    
    String m_rootDir = null; 

    /**
     * Constructor for ScriptClassLoader.
     * @param rootDir the directory below which the class files are read.
     * @param parent the parent class loader.
     */
    public ScriptClassLoader (String rootDir, ClassLoader parent) {
        super(parent);
        m_rootDir = rootDir;
    }

    /**
     * Any failure, from a missing file to bytes that cannot be defined, is reported as
     * ClassNotFoundException. The cause is logged but not attached.
     */
    public Class findClass(String name) throws ClassNotFoundException {
        byte[] b;
        try {
            b = loadClassData(name);
            return defineClass(name, b, 0, b.length);
        } catch (Throwable e) {
             e.printStackTrace();
            logger.error("ScriptClassLoader::findClass(" + name + ")", e);
            throw new ClassNotFoundException("Class not found: " + name);
        }
     }

    private byte[] loadClassData(String name) throws IOException{
        // Dots in the class name become directory separators. For example, "a.b.C" maps to
        // a/b/C.class below m_rootDir.
        String classFilePath = StringUtils.concatPath(m_rootDir, StringUtils.replaceString(name, ".", "/"))  + ".class";        
        File classFile = new File(classFilePath);
        FileInputStream in = new FileInputStream(classFile);
        // The buffer is sized from the file length, cast to int.
        byte[] b = new byte[(int)classFile.length()];
        in.read(b);
        in.close();
        return b;
    }
}
