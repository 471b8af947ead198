package com.mivorio.dev623844.app711365;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader {

  /**
   * Callback interface for notifying about loading process.
   */
  public interface LoadCallback {
    void onLoaded(BitmapDrawable drawable);
  }

  protected static interface BitmapCache {
    Bitmap get(final String key);

    void put(final String key, final Bitmap value);

    boolean contains(final String key);
  }

  protected static final class MemoryCache implements BitmapCache {

    private final HashMap<String, SoftReference<Bitmap>> bitmaps;

    public MemoryCache() {
      bitmaps = new HashMap<String, SoftReference<Bitmap>>();
    }

    @Override
    public final synchronized Bitmap get(final String key) {
      // A cleared soft reference yields null even though contains() still reports the key.
      return bitmaps.get(key).get();
    }

    @Override
    public final synchronized void put(final String key, final Bitmap value) {
      // Soft references let the collector reclaim bitmaps under memory pressure, but the map entry
      // itself stays.
      bitmaps.put(key, new SoftReference<Bitmap>(value));
    }

    @Override
    public final synchronized boolean contains(final String key) {
      return bitmaps.containsKey(key);
    }
  }

  private static final String TAG = ImageLoader.class.getName();

  final BitmapCache cache;
  private final ArrayList<LoadRequest> pendingRequests;
  private final Handler handler = new Handler();
  private final RequestWorker worker = new RequestWorker();
  private Thread thread; // the request worker thread
  private boolean workerDone = false; // set under this loader's lock once the worker finds no request
  private WeakReference<Context> contextRef = null;

  /**
   * Constructor.
   *
   * @param cache Image cache
   */
  private ImageLoader(final BitmapCache cache, final Context context) {
    this.cache = cache;
    this.pendingRequests = new ArrayList<LoadRequest>();
    // The thread is created here but not started until the first cache miss.
    this.thread = new Thread(worker); // create loader thread
    this.contextRef = new WeakReference<Context>(context);
  }

  public static ImageLoader create(final Context context) {
    return new ImageLoader(new MemoryCache(), context);
  }

  /**
   * Request the image and loads it asynchronically or
   * returns the image from cache directly.
   *
   * @param url      image url relative to project assets
   * @param listener callback listener for delayed loaded bitmap or null
   * @return the cached bitmap if available else null
   */
  public final synchronized
  BitmapDrawable load(final String url, LoadCallback listener) {
    // A key whose bitmap was reclaimed falls through and is queued for reload.
    if (cache.contains(url)) {
      Bitmap bitmap = cache.get(url);
      if (bitmap != null) {
        return new BitmapDrawable(bitmap);
      }
    }

    // prepare load request
    final LoadRequest request = new LoadRequest(url, listener);
    // Every miss adds a request, so repeated calls for one url queue duplicates, and the worker
    // serves the later ones from cache.
    pendingRequests.add(request);

    // if thread was not started, so start it now
    if (thread.getState() == Thread.State.NEW) {
      thread.start();
    }
    // if thread has been terminated, or has found no request and is ending, restart it
    else if (thread.getState() == Thread.State.TERMINATED || workerDone) {
      workerDone = false;
      thread = new Thread(worker);
      thread.start();
    }

    // Null means the drawable arrives later through the listener, if one was given.
    return null;
  }

  /**
   * Created once image request from user.
   */
  final class LoadRequest {
    final String url;
    final LoadCallback listener;

    public LoadRequest(final String url, final LoadCallback listener) {
      this.url = url;
      this.listener = listener;
    }
  }

  /**
   * Worker thread for loading images.
   */
  final class RequestWorker implements Runnable {
    @Override
    public final void run() {
      synchronized (this) {
        // The thread ends once the queue is empty, and the next load() starts a new one.
        while (true) {
          final LoadRequest request;
          synchronized (ImageLoader.this) {
            if (pendingRequests.isEmpty()) {
              workerDone = true;
              break;
            }
            request = pendingRequests.remove(0);
          }
          if (request == null) {
            break;
          }

          // no need to reload if already loaded
          if (cache.contains(request.url) && cache.get(request.url) != null) {
            // Callbacks are posted to the handler so they run on the thread that created the
            // loader.
            handler.post(new Runnable() {
              public final void run() {
                if (request.listener != null) {
                  Bitmap bitmap = cache.get(request.url);
                  if (bitmap != null) {
                    request.listener.onLoaded(new BitmapDrawable(bitmap));
                  }
                }
              }
            });
          }

          // need to load the image
          else {
            Context context = null;
            if (contextRef != null) {
              context = contextRef.get();
            }
            // Without a live context the request is dropped and no callback is made.
            if (context == null) {
              continue;
            }
            final Resources resources = context.getResources();
            try {
              // The url is a path inside the app's assets.
              final InputStream stream = resources.getAssets().open(request.url);
              try {

                // create bitmap
                Bitmap bitmap = BitmapDecoder.decode(stream);
                if (bitmap == null) {
                  // A failed decode drops the request, and the finally block still closes the
                  // stream on this continue.
                  continue;
                }

                cache.put(request.url, bitmap);
                final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);

                // notify any listeners
                handler.post(new Runnable() {
                  public final void run() {
                    if (request.listener != null) {
                      request.listener.onLoaded(drawable);
                    }
                  }
                });
              } finally {
                stream.close();
              }
            } catch (IOException e) {
            }
          }
        }

        // done with all requests, exit the thread
      }
    }
  }
}
