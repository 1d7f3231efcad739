/*
 * Deletes a directory's contents, and optionally the directory itself, as a Runnable that can run
 * off the caller's thread. The switch has only a default branch, so every kind value takes this
 * path.
 */
package app.download;

import java.io.File;

import app.lockscreen.util.AppUtils;

/**
 * Runnable picked by kind. Kind 1: removes what is under path (a theme folder whose download or
 * load failed) and, when deleteRoot is set, the folder itself, so the next Apply downloads again.
 */
public final class WallpaperDownloader implements Runnable {
    public final String path;
    public final boolean deleteRoot;
    public final int kind;

    public WallpaperDownloader(String path, boolean deleteRoot, int kind) {
        this.path = path;
        this.deleteRoot = deleteRoot;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                AppUtils.deleteRecursively(path);
                if (deleteRoot) {
                    // File.delete removes a directory only when it is empty, so this step runs
                    // after deleteRecursively.
                    new File(path).delete();
                }
        }
    }
}
