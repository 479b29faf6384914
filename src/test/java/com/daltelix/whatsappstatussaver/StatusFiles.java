package com.daltelix.whatsappstatussaver;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Test helper: files in the statuses folder that the app scans, and in the folder it saves to. */
public class StatusFiles {

    /** Writes a status whose bytes are its own name. */
    public static File add(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), name.getBytes());
        return file;
    }

    public static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Pictures/WhatsApp Status/" + name);
    }
}
