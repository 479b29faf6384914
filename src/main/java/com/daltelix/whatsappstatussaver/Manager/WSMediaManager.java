/*
 * Finds status media files and copies chosen ones to a save folder, through one shared instance.
 * getStatus reads the statuses folder under external storage, keeps the .jpg, .gif and .mp4 files
 * in allFiles, splits them into video, GIF and image lists, and then tells the listener.
 * getFileList hands out one of those lists by the chosen list type, and currentFile holds a single
 * selected file. copyFiles copies a given list into the save folder, asks the media scanner to
 * index each copy, and reports the outcome through a callback once the last file has been tried.
 * The lists stay empty until getStatus has run.
 */
package com.daltelix.whatsappstatussaver.Manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.daltelix.whatsappstatussaver.Utils.WSConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class WSMediaManager {

    /**
     * copyFiles calls one of these once, after the last file in its list has been tried; the saved
     * count decides which.
     */
    public interface WSFileSaverCallback {
        void didSaveAllFiles();

        void failedToSaveFiles();

        void failedToSaveSomeFiles();
    }

    public interface WSMediaManagerListener {
        void didFetchStatus();
    }

    /**
     * Created on first use; all callers share this instance and so share the lists and counters
     * below.
     */
    private static WSMediaManager mediaManager;
    private WSMediaManagerListener mediaManagerListener;

    public static WSMediaManager getSharedInstance() {
        if (mediaManager == null) {
            mediaManager = new WSMediaManager();
        }

        return mediaManager;
    }

    public void setMediaManagerListener(WSMediaManagerListener mediaManagerListener) {
        this.mediaManagerListener = mediaManagerListener;
    }

    /**
     * allFiles holds the last scan, and filterFiles rebuilds the other three from it, so each is a
     * subset of it. The getters return these live lists, not copies.
     */
    private ArrayList<File> allFiles = new ArrayList<File>();
    private ArrayList<File> images = new ArrayList<File>();
    private ArrayList<File> gifs = new ArrayList<File>();
    private ArrayList<File> videos = new ArrayList<File>();
    /**
     * Chooses which list getFileList returns; it starts as ALL.
     */
    private WSConstants.WSListType listType = WSConstants.WSListType.ALL;
    private File currentFile;

    private int savedStatusCount = 0;
    private int statusTriedToSaveCount = 0;


    public ArrayList<File> getAllFiles() {
        return allFiles;
    }

    public ArrayList<File> getImages() {
        return images;
    }

    public ArrayList<File> getGifs() {
        return gifs;
    }

    public ArrayList<File> getVideos() {
        return videos;
    }

    public WSConstants.WSListType getListType() {
        return listType;
    }

    public void setListType(WSConstants.WSListType listType) {
        this.listType = listType;
    }

    public File getCurrentFile() {
        return currentFile;
    }

    public void setCurrentFile(File currentFile) {
        this.currentFile = currentFile;
    }

    /**
     * Each list type maps to one live list, for example IMAGE to images; the empty list at the end
     * is new on each call and is not kept by the manager.
     */
    public ArrayList<File> getFileList() {
        switch (getListType()) {
            case ALL:
                return allFiles;
            case GIF:
                return gifs;
            case IMAGE:
                return images;
            case VIDEO:
                return videos;
        }
        return new ArrayList<>();
    }

    /**
     * The path is the storage root followed by the statuses location. Clearing and refilling keeps
     * the same list object, so lists handed out earlier show the new scan.
     */
    public void getStatus() {
        File statusesDirectory = new File(Environment.getExternalStorageDirectory().toString() + WSConstants.WHATSAPP_STATUSES_LOCATION);
        ArrayList<File> statusFiles = getListFiles(statusesDirectory);

        allFiles.clear();
        allFiles.addAll(statusFiles);
        filterFiles();
    }

    /**
     * Only direct children are read, not subfolders. listFiles gives null for a missing or
     * unreadable folder, which yields an empty list. Suffix matching is case-sensitive, so ".JPG"
     * is skipped.
     */
    private ArrayList<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<File>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {

                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")) {
                    if (!inFiles.contains(file)) {
                        inFiles.add(file);
                    }
                }
            }
        }
        return inFiles;
    }

    /**
     * Anything not .mp4 or .gif goes to images; after the scan filter that means .jpg only. The
     * listener is called after every scan, an empty one too.
     */
    private void filterFiles() {
        videos.clear();
        images.clear();
        gifs.clear();

        for (File currentFile : allFiles) {
            if (currentFile.getName().endsWith(".mp4")) {
                videos.add(currentFile);
            } else if (currentFile.getName().endsWith(".gif")) {
                gifs.add(currentFile);
            } else {
                images.add(currentFile);
            }
        }

        // With no listener set, the scan still fills the lists but nobody is told.
        if (mediaManagerListener != null) {
            mediaManagerListener.didFetchStatus();
        }
    }


    /**
     * The counters are reset on each call. Each copy goes to the storage root plus the save folder
     * plus the file name, so files with the same name land on the same target. The last file's
     * outcome picks the branch. With three files where the second throws and the third succeeds,
     * tried=3 and saved=2, so failedToSaveSomeFiles is called. If one file fails and is the last,
     * saved=0 gives failedToSaveFiles. An empty list triggers no callback.
     */
    public void copyFiles(ArrayList<File> files, final Context context, WSFileSaverCallback callback) {

        savedStatusCount = 0;
        statusTriedToSaveCount = 0;

        for (final File file : files) {
            statusTriedToSaveCount = statusTriedToSaveCount + 1;

            try {
                File destination = new File(Environment.getExternalStorageDirectory().toString() + WSConstants.DIRECTORY_TO_SAVE_MEDIA + file.getName());

                copyFile(file, destination);

                // The scan broadcast makes the new copy visible to gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE) ;
                intent.setData(Uri.fromFile (destination));
                context.sendBroadcast(intent);

                // A file counts as saved only after both the copy and the broadcast succeed.
                savedStatusCount = savedStatusCount + 1;

                if (callback != null && statusTriedToSaveCount == files.size()) {
                    if (savedStatusCount == files.size()) {
                        callback.didSaveAllFiles();
                    } else {
                        callback.failedToSaveSomeFiles();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("RecyclerV", "onClick: Error:" + e.getMessage());
                if (callback != null && statusTriedToSaveCount == files.size()) {
                    if (savedStatusCount == 0) {
                        callback.failedToSaveFiles();
                    } else {
                        callback.failedToSaveSomeFiles();
                    }
                }
            }
        }
    }


    /**
     * Parent folders are created first. FileOutputStream truncates an existing destination, so the
     * copy replaces an older file of the same name. The transfer starts at position 0 and runs for
     * the source size, and finally closes both channels even when the transfer throws.
     */
    private static void copyFile(File source, File destination) throws IOException {
        if (!destination.getParentFile().exists())
            destination.getParentFile().mkdirs();

        if (!destination.exists()) {
            destination.createNewFile();
        }

        FileChannel src = null;
        FileChannel dst = null;
        try {
            src = new FileInputStream(source).getChannel();
            dst = new FileOutputStream(destination).getChannel();
            dst.transferFrom(src, 0, src.size());
        } finally {
            if (src != null) {
                src.close();
            }
            if (dst != null) {
                dst.close();
            }
        }
    }

}
