/*
 * Stand-in for Luban 1.1 (top.zibin:Luban, not served by Maven Central): the called members only, doing the real
 * work. Compresses images to JPEG in the app's cache ("luban_disk_cache"): the image is decoded at the largest
 * power-of-two reduction that keeps its long side at 1280 px or more (Luban's rule of thumb), then written at
 * quality 60. A GIF or a file of 100 KB or less is returned as it is.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Luban {
    private static final int IGNORE_BYTES = 100 * 1024;
    private static final int LONG_SIDE = 1280;
    private final Context mContext;
    private final List<String> mPaths = new ArrayList<>();
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        mPaths.add(path);
        return this;
    }

    public Luban load(List<String> paths) {
        mPaths.addAll(paths);
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    /** Compresses the loaded images on a thread of its own; the listener hears each on the main thread. */
    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        final List<String> paths = Collections.unmodifiableList(new ArrayList<>(mPaths));
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (final String path : paths) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onStart();
                            }
                        }
                    });
                    try {
                        final File file = compress(path);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) {
                                    mListener.onSuccess(file);
                                }
                            }
                        });
                    } catch (final IOException e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mListener != null) {
                                    mListener.onError(e);
                                }
                            }
                        });
                    }
                }
            }
        }, "luban").start();
    }

    /** Compresses one image on the calling thread. */
    public File get(String path) throws IOException {
        return compress(path);
    }

    /** Compresses the loaded images on the calling thread. */
    public List<File> get() throws IOException {
        List<File> files = new ArrayList<>();
        for (String path : mPaths) {
            files.add(compress(path));
        }
        return files;
    }

    private File compress(String path) throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("no image at " + path);
        }
        if (source.length() <= IGNORE_BYTES || path.toLowerCase().endsWith(".gif")) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        if (longSide <= 0) {
            throw new IOException("not an image: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= LONG_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        File dir = new File(mContext.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.[^.]*$", "")
                + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
