/*
 * Sends each listed file in its own blocking multipart POST, all through one shared OkHttp client,
 * and can re-encode images as smaller JPEGs first. upload goes through the list in order, and
 * uploadFile builds one request, sends it and reads data.url from the JSON answer. compress and
 * mimeType choose the body and type of the file part. Progress comes in two forms:
 * UploadImageCallback after each file, and UploadProgressCallback for each written chunk through
 * ProgressRequestBody. A file that fails marks the whole result failed, but the remaining files
 * are still tried.
 */
package tech.cylavik.component.uploadimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import org.json.JSONObject;

import tech.cylavik.component.network.EnvironmentConfig;

/**
 * Uploads local files (images, videos, audio) to the upload service, one request per file, and
 * answers their URLs. Every form blocks until all files are done, so callers run it off the main
 * thread.
 */
public class UploadImageController {

    private static final String TAG = "UploadImageController";

    /** The upload service: a multipart POST with the part "file" (and "is_private"). */
    static final String UPLOAD_URL = "https://upload.example/upload/image";

    /** Longest side of a compressed image, and its JPEG quality. */
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;

    /**
     * volatile is what makes the double-checked locking in getInstance work, so another thread
     * never sees a partly built instance.
     */
    private static volatile UploadImageController sInstance;

    /**
     * OkHttp applies the read and write timeouts to each single read or write, so a large but
     * steady upload is not cut off after 60 seconds in total.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private Context mContext;
    /** Whether the forms that don't say compress images. */
    private boolean mNeedCompress;

    private UploadImageController() {
    }

    public static UploadImageController getInstance() {
        // The first check skips the lock once the instance exists, and the second check, made
        // under the lock, stops two threads from both creating one.
        if (sInstance == null) {
            synchronized (UploadImageController.class) {
                if (sInstance == null) {
                    sInstance = new UploadImageController();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        init(context, false);
    }

    /**
     * @param needCompress whether {@link #uploadImages(List, UploadImageCallback)} compresses images
     */
    public void init(Context context, boolean needCompress) {
        // The application context is kept when there is one, so the singleton does not hold on to
        // an activity; otherwise the given context is kept.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mNeedCompress = needCompress;
    }

    public UploadImageResult uploadImages(List<String> filePaths, UploadImageCallback callback) {
        return upload(filePaths, callback, null, mNeedCompress, false);
    }

    public UploadImageResult uploadImages(List<String> filePaths, UploadImageCallback callback, boolean needCompress) {
        return upload(filePaths, callback, null, needCompress, false);
    }

    /**
     * This form has no per-file callback, and progress arrives per written chunk instead.
     */
    public UploadImageResult uploadImages(List<String> filePaths, UploadProgressCallback callback, boolean needCompress) {
        return upload(filePaths, null, callback, needCompress, false);
    }

    public UploadImageResult uploadImages(List<String> filePaths, UploadImageCallback callback, boolean needCompress,
                                          boolean isPrivate) {
        return upload(filePaths, callback, null, needCompress, isPrivate);
    }

    /**
     * RESULT_OK when every file was uploaded; otherwise RESULT_FAILED with the URLs of those that were.
     */
    private UploadImageResult upload(List<String> filePaths, UploadImageCallback callback,
                                     UploadProgressCallback progressCallback, boolean needCompress, boolean isPrivate) {
        UploadImageResult result = new UploadImageResult();
        // A null or empty list returns the default result, RESULT_FAILED with no URLs, and no
        // callback is called.
        if (filePaths == null || filePaths.isEmpty()) {
            return result;
        }
        boolean allDone = true;
        // Files go strictly one after another, so succeedUrlList keeps list order; for three paths
        // where the second fails, it holds the first and third URLs and the code is RESULT_FAILED.
        for (int i = 0; i < filePaths.size(); i++) {
            String url = uploadFile(i, filePaths.get(i), progressCallback, needCompress, isPrivate);
            if (TextUtils.isEmpty(url)) {
                allDone = false;
            } else {
                result.succeedUrlList.add(url);
            }
            // This is called for failed files too, so current counts the files tried and ends
            // equal to total.
            if (callback != null) {
                callback.onProgress(filePaths.size(), i + 1);
            }
        }
        result.resultCode = allDone ? UploadImageResult.RESULT_OK : UploadImageResult.RESULT_FAILED;
        return result;
    }

    /**
     * Uploads one file and answers its URL, or null when it failed.
     */
    private String uploadFile(final int index, String path, final UploadProgressCallback progressCallback,
                              boolean needCompress, boolean isPrivate) {
        // A null path, a missing file or a directory fails that file without sending any request.
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            Log.e(TAG, "no such file: " + path);
            return null;
        }
        // compress returns null for files that are not images, so those are sent raw, with a type
        // taken from their extension.
        byte[] compressed = needCompress ? compress(file) : null;
        // Compressed bytes are always labelled image/jpeg, while the part keeps the file's
        // original name.
        RequestBody fileBody = compressed != null
                ? RequestBody.create(MediaType.parse("image/jpeg"), compressed)
                : RequestBody.create(MediaType.parse(mimeType(file)), file);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .addFormDataPart("is_private", String.valueOf(isPrivate))
                .build();
        // Because the whole multipart body is wrapped, the sent and total bytes include the form
        // framing and the is_private part, not only the file.
        if (progressCallback != null) {
            body = new ProgressRequestBody(body, index, progressCallback);
        }
        Request request = new Request.Builder()
                .url(EnvironmentConfig.resolve(UPLOAD_URL))
                .post(body)
                .build();
        // try-with-resources closes the response on every path, including the early returns.
        try (Response response = mClient.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                Log.e(TAG, "upload failed: HTTP " + response.code());
                return null;
            }
            // A body that is not JSON throws, lands in the catch, and gives null like any other
            // failure.
            JSONObject json = new JSONObject(responseBody.string());
            JSONObject data = json.optJSONObject("data");
            // Success needs code 0 in the JSON as well as an HTTP success; a missing code reads as
            // -1 and counts as a failure.
            if (json.optInt("code", -1) != 0 || data == null) {
                Log.e(TAG, "upload refused: " + json.optString("message"));
                return null;
            }
            String url = data.optString("url");
            // An empty or missing url counts as a failure even though the server accepted the
            // file.
            return TextUtils.isEmpty(url) ? null : url;
        } catch (Exception e) {
            Log.e(TAG, "upload failed: " + path, e);
            return null;
        }
    }

    /**
     * The image scaled to at most COMPRESS_MAX_SIDE and encoded as JPEG; null when the file is no
     * image (it is then sent as it is).
     */
    private static byte[] compress(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A file the decoder cannot read leaves no positive size and is treated as not an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The sample doubles while the decoded side would still be at least 1280, so the later
        // scaling only ever shrinks. For a 4000x3000 photo, 4000/2=2000 gives a sample of 2, and
        // 4000/4=1000 stops the loop, so about 2000x1500 is decoded and then scaled to 1280x960.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= COMPRESS_MAX_SIDE) {
            sample *= 2;
        }
        // New options are needed because the old ones still have inJustDecodeBounds set, which
        // would again decode only the size.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > COMPRESS_MAX_SIDE) {
            float scale = (float) COMPRESS_MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap may return the same bitmap when the size is unchanged, and
            // recycling it then would destroy the image about to be encoded.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An image whose longest side is already at most 1280 skips scaling and is only re-encoded
        // as JPEG at quality 80.
        bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    private static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The extension is lowercased first, so photo.JPG is looked up as jpg. A name without a
        // dot, or an unknown extension, falls back to application/octet-stream.
        String type = dot < 0 ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? "application/octet-stream" : type;
    }

    /**
     * Reports the bytes of one file's request as they are written.
     */
    private static final class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final int index;
        private final UploadProgressCallback callback;

        ProgressRequestBody(RequestBody delegate, int index, UploadProgressCallback callback) {
            this.delegate = delegate;
            this.index = index;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // OkHttp gives -1 when the length is unknown, and that value is passed to the callback
            // as it is.
            final long sum = contentLength();
            Sink counting = new ForwardingSink(sink) {
                private long sent;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // The count is raised only after the write returns, so bytes from a write that
                    // throws are never reported.
                    super.write(source, byteCount);
                    sent += byteCount;
                    callback.onFileUpload(index, sent, sum);
                }
            };
            // The flush pushes the buffered tail through the counting sink before writeTo returns;
            // without it, the last bytes would be neither sent nor counted.
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }

    /**
     * Told after each file: how many files there are, and how many are done.
     */
    public interface UploadImageCallback {
        void onProgress(int total, int current);
    }

    /**
     * Told while a file's bytes are sent: its index in the list, bytes sent, bytes in all.
     */
    public abstract static class UploadProgressCallback {
        protected abstract void onFileUpload(int index, long sendBytes, long sumBytes);
    }

    /**
     * The outcome of one call: {@link #RESULT_OK} when every file was uploaded, and the URLs of those
     * that were, in order.
     */
    public static class UploadImageResult {
        /**
         * RESULT_OK takes Activity.RESULT_OK's value of -1, and RESULT_FAILED is 0, the same value
         * as Activity.RESULT_CANCELED.
         */
        public static final int RESULT_OK = Activity.RESULT_OK;
        public static final int RESULT_FAILED = 0;

        /**
         * A result starts as failed, and only upload, given at least one file, sets the final
         * code.
         */
        public int resultCode = RESULT_FAILED;
        public List<String> succeedUrlList = new ArrayList<>();
    }
}
