/*
 * Loads bitmaps from the app's assets by path and keeps them in a cache of soft references. On a
 * cache hit, load returns a drawable at once. On a miss it queues a request and returns null; one
 * worker thread then drains the queue, decodes each asset within a size limit and posts the
 * callback through the handler. The pendingRequests lock guards both the queue and the working
 * flag, so load and the worker agree on when a new thread is needed.
 */
package com.ixlerel.dev728180.app1045351;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class AssetBitmapLoader {
  private static final String TAG = "com.ixlerel.dev728180.app1045351.AssetBitmapLoader";


  protected static interface BitmapCache {
    Bitmap get(final String key);

    void put(final String key, final Bitmap bitmap);

    boolean contains(final String key);
  }

  protected static final class SoftBitmapCache implements BitmapCache {
    private final HashMap<String, SoftReference<Bitmap>> bitmaps = new HashMap<String, SoftReference<Bitmap>>();

    public SoftBitmapCache() {

    }

    @Override
    public final Bitmap get(final String key) {
      // Only valid for keys already put, since a missing key gives no reference to dereference;
      // callers test contains first, and a null result means the bitmap was reclaimed.
      return bitmaps.get(key).get();
    }

    @Override
    public final void put(final String key, final Bitmap bitmap) {
      bitmaps.put(key, new SoftReference<Bitmap>(bitmap));
    }

    @Override
    public final boolean contains(final String key) {
      return bitmaps.containsKey(key);
    }
  }


  /**
   * Built on the thread that creates the loader, so every posted callback runs on that thread's
   * looper.
   */
  private final Handler handler = new Handler();
  private final LoadWorker worker = new LoadWorker();
  private final ArrayList<LoadRequest> pendingRequests;
  final BitmapCache cache;
  /**
   * Weak so the loader does not keep the context alive; once it is cleared, queued requests are
   * dropped without a callback.
   */
  private WeakReference<Context> contextRef = null;
  private Thread thread = new Thread(worker);
  /** Whether a worker is serving the queue; guarded by pendingRequests. */
  private boolean working = false;

  private AssetBitmapLoader(final BitmapCache cache, final Context context) {
    this.cache = cache;
    pendingRequests = new ArrayList<LoadRequest>();
    contextRef = new WeakReference<Context>(context);
  }

  public static AssetBitmapLoader create(final Context context) {
    return new AssetBitmapLoader(new SoftBitmapCache(), context);
  }

  public final BitmapDrawable load(final String path, final LoadCallback callback) {
    // A key whose bitmap was reclaimed falls through to a fresh load.
    if (cache.contains(path)) {
      final Bitmap bitmap = cache.get(path);
      if (bitmap != null)
        return new BitmapDrawable(bitmap);
    }
    final LoadRequest request = new LoadRequest(path, callback);
    synchronized (pendingRequests) {
      pendingRequests.add(request);
      // A thread cannot be started twice, so a finished worker is replaced; a running one takes the
      // new request from the queue. The worker finishes under this lock once it finds the queue
      // empty, so no request is left behind by a thread that is still ending; a thread that died
      // without finishing is replaced too.
      if (!working || thread.getState() == Thread.State.TERMINATED) {
        working = true;
        if (thread.getState() != Thread.State.NEW) {
          thread = new Thread(worker);
        }
        thread.start();
      }
    }
    // On a miss the drawable arrives later through the callback, on the handler's thread.
    return null;
  }

  final class LoadWorker implements Runnable {
    @Override
    public final void run() {
      // Every thread runs this same worker, so the lock lets only one drain the queue at a time.
      synchronized (this) {
        while (true) {
          final LoadRequest request;
          synchronized (pendingRequests) {
            if (pendingRequests.isEmpty()) {
              working = false;
              return;
            }
            request = pendingRequests.remove(0);
          }
          if (request == null) return;
          // An earlier request for the same path may have cached it already; the posted code
          // rereads the cache, because the soft reference can be cleared before it runs.
          if (cache.contains(request.path) && cache.get(request.path) != null) {
            handler.post(new Runnable() {
              @Override
              public final void run() {
                if (request.callback != null) {
                  final Bitmap bitmap = cache.get(request.path);
                  if (bitmap != null) {
                    request.callback.onLoaded(new BitmapDrawable(bitmap));
                  }
                }
              }
            });
          }
          else {
            Context context = null;
            if (contextRef != null)
              context = contextRef.get();
            if (context != null) {
              // A missing or unreadable asset ends in an IOException that drops the request
              // silently, and the loop goes on with the next one.
              try {
                final InputStream inputStream = context.getResources().getAssets().open(request.path);
                try {
                  // Set the decoder's size limit on first use
                  if (!BitmapDecoder.hasMaxSize()) {
                    final int maxSize = DisplayUtils.getMaxBitmapSize();
                    // A non-positive size leaves the limit unset, so this check repeats on the
                    // next decode.
                    if (maxSize > 0) {
                      BitmapDecoder.maxHeight = maxSize;
                      BitmapDecoder.maxWidth = maxSize;
                    }
                  }
                  final Bitmap bitmap = BitmapDecoder.decode(inputStream, BitmapDecoder.getMaxWidth(), BitmapDecoder.getMaxHeight());
                  if (bitmap != null) {
                    // Cached before posting, so later queued requests for this path take the cache
                    // branch; a null decode gives no callback.
                    cache.put(request.path, bitmap);
                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    handler.post(new Runnable() {
                      @Override
                      public final void run() {
                        if (request.callback != null) {
                          request.callback.onLoaded(drawable);
                        }
                      }
                    });
                  }
                } finally {
                  inputStream.close();
                }
              } catch (final IOException e) {
              }
            }
          }
        }
      }
    }
  }

  /**
   * Pairs an asset path with an optional callback; with a null callback the bitmap is still loaded
   * and cached.
   */
  final class LoadRequest {
    final String path;
    final LoadCallback callback;

    public LoadRequest(final String path, final LoadCallback callback) {
      this.path = path;
      this.callback = callback;
    }
  }

  public static interface LoadCallback {
    void onLoaded(final BitmapDrawable drawable);
  }
}
