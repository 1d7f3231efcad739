/*
 * Runs one download job per intent on the IntentService worker thread and reports through the
 * caller's ResultReceiver. onHandleIntent sends the started flag, then calls download, which
 * streams to filePath and sends a percentage each time it changes. If unzip is set, unzip then
 * unpacks the finished file. Any IOException from either step ends the job with a single code 200
 * message, and the completed flag is sent only when every step has succeeded.
 */
package com.zenritec.ios.lockscreen.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.lockscreen.SavedSession;

/**
 * Downloads the file of "download_details" (SavedSession: url to filePath; with unzip, it is
 * unzipped into folder and, with deleteAfterUnzip, then deleted) and reports to the
 * ResultReceiver "downloader_receiver": code 100 with "download_started", "download_progress"
 * (percent) and "download_completed"; code 200 on failure.
 */
public class FileDownloadService extends IntentService {
    /**
     * IntentService uses this name for its worker thread.
     */
    public FileDownloadService() {
        super("FileDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both extras are read without checks, so an intent missing either one fails here.
        ResultReceiver receiver = intent.getParcelableExtra("downloader_receiver");
        SavedSession details = intent.getParcelableExtra("download_details");
        Bundle started = new Bundle();
        started.putBoolean("download_started", true);
        receiver.send(100, started);
        try {
            download(details.url, details.filePath, receiver);
            // Unpacking starts only after download has returned, so the zip file is complete when
            // it is read.
            if (details.unzip) {
                unzip(details.filePath, details.folder);
                if (details.deleteAfterUnzip) {
                    new File(details.filePath).delete();
                }
            }
        } catch (IOException e) {
            // Failure ends the job early, so the receiver gets either 200 or the completed flag,
            // never both.
            receiver.send(200, new Bundle());
            return;
        }
        Bundle completed = new Bundle();
        completed.putBoolean("download_completed", true);
        receiver.send(100, completed);
    }

    private static void download(String url, String filePath, ResultReceiver receiver) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // This is -1 when the server sends no length. Progress is then never reported, but the
            // file is still written.
            long length = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(filePath)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                int lastProgress = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                    // The product is computed in long. For example, with a length of 2,000,000,
                    // the first 8192 bytes give 819200 / 2000000 = 0 and 1,000,000 bytes give 50.
                    int progress = length > 0 ? (int) (total * 100 / length) : -1;
                    // Only a change in whole percent sends a message, so at most about 101
                    // progress messages go out, however many buffers are read.
                    if (progress != lastProgress && progress >= 0) {
                        lastProgress = progress;
                        Bundle bundle = new Bundle();
                        bundle.putInt("download_progress", progress);
                        receiver.send(100, bundle);
                    }
                }
            }
        } finally {
            // The connection is closed on success and on failure alike. The streams are already
            // closed by the inner try.
            connection.disconnect();
        }
    }

    /**
     * Extracts every entry under folder, creating directories as needed. A file that already
     * exists under an entry's name is overwritten.
     */
    private static void unzip(String zipPath, String folder) throws IOException {
        File root = new File(folder);
        root.mkdirs();
        // The trailing separator makes the prefix test match only paths inside the folder. With
        // folder /a/themes, the entry "../themes2/x" resolves to /a/themes2/x, which does not
        // start with "/a/themes/".
        String rootPath = root.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(root, entry.getName());
                if (!file.getCanonicalPath().startsWith(rootPath)) {
                    // The exception reaches onHandleIntent as a failure. Entries extracted before
                    // this one stay on disk.
                    throw new IOException("Entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A zip can list a file without listing its directories, so the parent is created
                // for every file.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int read;
                    // ZipInputStream returns -1 at the end of the current entry, so each loop
                    // copies exactly one entry.
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
