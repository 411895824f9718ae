// Stand-in for RxTool (com.vondear.rxtool): written from the app's calls.
package com.vondear.rxtool;

import java.io.File;
import java.io.IOException;

public class RxFileTool {

    /**
     * True when the path is a file, creating it and its folders if absent.
     */
    public static boolean createOrExistsFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
