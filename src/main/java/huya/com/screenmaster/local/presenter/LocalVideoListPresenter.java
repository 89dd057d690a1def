/*
 * Collects local video entries from three sources and hands them to an attached
 * LocalVideoListView: a recursive scan of the public DCIM folder, the MediaStore video table, and
 * a list read through VideoResourceDao. loadVideos starts the DCIM scan. When the scan finishes it
 * shows the scanned files and starts the MediaStore query, which shows the merged list again, so a
 * first load updates the view twice. fetchVideos separately shows the stored list, reading it from
 * the dao on first use or on request. Background tasks fill shared sets, and the show methods copy
 * those sets into new lists, skipping the view when none is attached.
 */
package huya.com.screenmaster.local.presenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.screenmaster.ScreenMasterApplication;
import huya.com.screenmaster.local.view.LocalVideoListView;
import huya.com.screenmaster.persistence.bean.VideoResource;
import huya.com.screenmaster.persistence.dao.VideoResourceDao;
import huya.com.screenmaster.preview.activity.LocalPreviewActivity;
import huya.com.screenmaster.util.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LocalVideoListPresenter extends AbsBasePresenter<LocalVideoListView> {

    // Concurrent sets: the scans fill them in the background while the main thread lists them.
    Set<VideoResource> fileResources = Collections.newSetFromMap(new ConcurrentHashMap<VideoResource, Boolean>()); // local file resources
    /**
     * Holds MediaStore rows whose resource was not in cachedResources when the query ran, so
     * stored entries stay out of the merged list.
     */
    Set<VideoResource> mediaStoreResources = Collections.newSetFromMap(new ConcurrentHashMap<VideoResource, Boolean>()); // local media resources
    /**
     * Replaced as a whole on each dao read that returns a non-null list.
     */
    Set<VideoResource> cachedResources = Collections.newSetFromMap(new ConcurrentHashMap<VideoResource, Boolean>()); // local resources loaded from the dao.

    VideoResourceDao dao;

    /**
     * Set only after a MediaStore query returns a cursor; while it is false, loadVideos restarts
     * the whole DCIM-then-MediaStore chain.
     */
    boolean mediaStoreLoaded = false;
    /**
     * Set only when listAll returns a non-null list; while it is false, fetchVideos(false) still
     * reads the dao.
     */
    boolean daoLoaded = false;

    final void showCachedVideos() {
        ArrayList<VideoResource> videos = new ArrayList<>();
        for (VideoResource video: cachedResources) {
            videos.add(video);
        }

        LocalVideoListView view = getView();
        if (view != null) {
            view.showVideos(videos);
        }
    }

    final void showAllVideos() {
        ArrayList<VideoResource> videos = new ArrayList<>();
        for (VideoResource video: fileResources) {
            videos.add(video);
        }

        // Membership uses VideoResource equality, so a video found by both sources appears once,
        // taken from the scan, and scanned files come first in the list.
        for (VideoResource video : mediaStoreResources) {
            if (!fileResources.contains(video)) { // remove the duplicate videos files.
                videos.add(video);
            }
        }

        LocalVideoListView view = getView();
        if (view != null) {
            view.showVideos(videos);
        }
    }

    private void scanDcim() {
        new AsyncTask<Void, Void, Void>() {
            // Filled only by this worker and published to fileResources in one addAll after the
            // walk.
            ArrayList<VideoResource> scannedFiles = new ArrayList<>();

            private void scanFolder(File folder) {
                if (folder == null || !folder.isDirectory()) {
                    return;
                }

                File[] files = folder.listFiles();
                // listFiles returns null when the folder cannot be listed, which ends only this
                // branch of the walk.
                if (files == null) {
                    return;
                }

                for (File file : files) {
                    if (file.isFile()) {
                        String path = file.getAbsolutePath();
                        if (MediaFile.isVideoFile(path)) {
                            VideoResource video = VideoResource.createLocalVideoResource(path, 1);
                            scannedFiles.add(video);
                        }
                    } else if (file.isDirectory()) {
                        // Recurses into every subfolder, so depth is bounded only by the folder
                        // tree.
                        scanFolder(file);
                    }
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                scanFolder(folder);

                fileResources.addAll(scannedFiles);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                showAllVideos();

                // Chains the second source behind the first; a null context skips the MediaStore
                // step and leaves mediaStoreLoaded false.
                loadMediaStore(ScreenMasterApplication.getContext());
            }
        }.execute((Void[]) null);
    }

    private void loadMediaStore(final Context context) {
        if (context == null) {
            return;
        }

        new AsyncTask<Void, Void, Void>() {

            private ArrayList<VideoResource> videos = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {
                Uri mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                // Queries all columns of every external video row; a null cursor skips the loop
                // and leaves mediaStoreLoaded false, so a later loadVideos retries.
                Cursor cursor = context.getContentResolver().query(mediaUri, null, null, null, null);
                if (cursor != null) {
                    // On an empty cursor isAfterLast is already true after moveToFirst, so the
                    // loop body never runs.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                        String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                        long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

                        // Only the DATA path feeds the resource, built with the same factory call
                        // as the DCIM scan.
                        VideoResource video = VideoResource.createLocalVideoResource(filePath, 1);

                        if (!cachedResources.contains(video)) {
                            videos.add(video);
                        }

                        cursor.moveToNext();
                    }
                    cursor.close();

                    mediaStoreResources.addAll(videos);
                    mediaStoreLoaded = true;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                showAllVideos();
            }
        }.execute((Void[]) null);
    }

    public void openPreview(Context context, VideoResource video) {
        if (context == null || video == null) {
            return;
        }

        Intent intent = new Intent(context, LocalPreviewActivity.class);
        // Passed under the key "videoResource"; a receiver must read that same key.
        intent.putExtra("videoResource", video);
        context.startActivity(intent);
    }

    /**
     * Fetch videos from cache.
     * @param reload false to show the already loaded cached videos, true to reload them from the dao first.
     */
    public void fetchVideos(boolean reload) {
        // Skips the dao read only when reload is false and an earlier read succeeded.
        if (!reload && daoLoaded) {
            showCachedVideos();
        } else {
            if (dao == null) {
                // Created lazily on the first dao read and kept for later ones.
                dao = new VideoResourceDao();
            }
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... voids) {
                    List<VideoResource> resources = dao.listAll();
                    // A null list leaves the previous cache and daoLoaded untouched; the post step
                    // still shows whatever cache exists.
                    if (resources != null) {
                        // Cleared before refilling so entries gone from the dao drop out.
                        cachedResources.clear();
                        cachedResources.addAll(resources);

                        daoLoaded = true;
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    showCachedVideos();
                }
            }.execute((Void[]) null);
        }
    }

    /**
     * Load local videos.
     */
    public void loadVideos() {
        // Once MediaStore has loaded, the sets are shown as they are and no rescan runs.
        if (mediaStoreLoaded) {
            showAllVideos();
        } else {
            scanDcim();
        }
    }
}
