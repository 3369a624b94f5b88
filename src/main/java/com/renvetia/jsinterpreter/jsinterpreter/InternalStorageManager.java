/*
 * Stores HTML text as files in one fixed subdirectory of the app's internal files directory, lists
 * that subdirectory and reads files back. Every method builds its path by joining getFilesDir,
 * DirectoryStr and a name with "/". Writing and listing create the subdirectory when it is absent.
 * Reading and writing catch any exception and return null or false instead.
 */
package com.renvetia.jsinterpreter.jsinterpreter;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class InternalStorageManager {
    private Context _context;
    /**
     * Static, so every instance reads and writes the same folder.
     */
    private static String DirectoryStr = "woodenhtmldir";

    public InternalStorageManager(Context c) {
        this._context = c;
    }

    /**
     * Takes a name relative to the subdirectory, such as one returned by GetAllHtmlFiles, and
     * returns null when the file is missing or cannot be read.
     */
    public String GetFile(String filepath) {
        try {
            String path = _context.getFilesDir().getAbsolutePath() + "/" + DirectoryStr + "/" + filepath;

            FileInputStream inputStream = new FileInputStream(new File(path));

            // No charset is given, so the platform default is used, the same as the writer in
            // WriteHtmlFile.
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine drops line terminators, so each line gets its "\n" back: "a\nb" reads back
            // as "a\nb\n".
            while((line = in.readLine()) != null) {
                sb.append(line).append('\n');
            }
            in.close();
            return sb.toString();
        }
        catch (Exception e) {

        }
        return null;
    }


    /**
     * Returns bare names, not paths, for every entry in the subdirectory, since nothing is
     * filtered by extension; the order is whatever listFiles gives.
     */
    public String[] GetAllHtmlFiles() throws IOException {
        List<String> objReturn = new ArrayList<String>();

        String path = _context.getFilesDir().getAbsolutePath();

        File dir = new File(path + "/" + DirectoryStr);
        // Creating the folder here means a first run lists an empty directory.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File[] files = dir.listFiles();

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                objReturn.add(files[i].getName());
            }

            return objReturn.toArray(new String[objReturn.size()]);
        }
        else {
            // listFiles returns null when the path is not a readable directory, and that case
            // gives an empty array.
            return new String[0];
        }
    }

    /**
     * Creates the subdirectory if it is absent. Returns false, and swallows the exception, when
     * the write fails.
     */
    public boolean WriteHtmlFile(String html, String fileName) {
        try {
            String path = _context.getFilesDir().getAbsolutePath();
            new File(path + "/" + DirectoryStr).mkdirs();

            File file = new File(path + "/" + DirectoryStr + "/" + fileName);
            // Deleting first means the new text fully replaces the old contents.
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(fOut));

            out.write(html);
            // This adds the platform line separator, so a saved file ends with one line break, and
            // GetFile's per-line "\n" keeps it on reading.
            out.newLine();

            out.flush();
            out.close();
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }


}
