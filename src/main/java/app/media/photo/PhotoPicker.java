/*
 * Starts a camera capture or a gallery pick and turns the activity result into a local file path
 * for the success or error callback. takePhoto creates a temp file, stores its path in
 * lastPhotoPath and starts the camera with request code 1002; pickImage opens a chooser with code
 * 1001. onActivityResult checks the file at lastPhotoPath for 1002. For 1001 it runs
 * ImageSelectionTask, which copies the picked content through getFilePathFromUri.
 */
package app.media.photo;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import android.content.Context;

import ink.fury.idateon.R;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.util.LocaleUtils;
import ink.fury.idateon.R;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 拍照/相册相关
 */
public final class PhotoPicker {
    public static final PhotoPicker INSTANCE = new PhotoPicker();
    /**
     * Shared between takePhoto, which replaces it only when a temp file is created, and
     * onActivityResult; it is never cleared.
     */
    public static String lastPhotoPath;
    /**
     * When null, takePhoto uses the package name plus ".provider" as the FileProvider authority.
     */
    public static String providerAuthority;

    public final void takePhoto(FragmentActivity activity) {
        File file;
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // If no app handles the capture intent, the method returns without any callback.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                String format = new SimpleDateFormat("yyyyMMdd_HHmmss", LocaleUtils.getLocale(activity)).format(new Date());
                file = File.createTempFile("JPEG_" + format + "_", ".jpg", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                lastPhotoPath = file.getAbsolutePath();
            } catch (IOException e) {
                // A failed temp file leaves file null, so the camera never starts and nothing
                // reports the failure.
                file = null;
            }

            if (file != null) {
                String auth = providerAuthority;
                if (auth == null) {
                    auth = activity.getPackageName() + ".provider";
                }

                Uri uri = FileProvider.getUriForFile(activity, auth, file);

                // "output" is the MediaStore extra that makes the camera write the full image to
                // this content URI.
                intent.putExtra("output", uri);
                activity.startActivityForResult(intent, 1002);
            }
        }
    }


    /**
     * Copies the content behind uri into the external cache, or the internal cache when there is
     * none, and returns the copy's absolute path. It does blocking I/O, which is why
     * ImageSelectionTask calls it on an IO thread.
     */
    public static final String getFilePathFromUri(PhotoPicker picker, Context context, Uri uri) throws IOException {
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }
        File cacheDir = cache;

        Cursor cursor = null;
        String str;
        try {
            // Any failure reading the display name, a null cursor included, falls to the catch,
            // which names the file with the current milliseconds plus .png.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            cursor.moveToFirst();
            str = cursor.getString(nameIndex);
        } catch (Exception e) {
            Log.e("PhotoUtils", "get file name failed " + e.getMessage());
            str = System.currentTimeMillis() + ".png";
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception ignored) {
            }
        }

        // keep only the last path segment so the copy stays inside the cache directory
        if (str != null) {
            str = new File(str).getName();
        }

        // Example: a display name of sub/x.jpg has become x.jpg, so the copy goes to
        // <cache>/x.jpg. It overwrites any earlier copy with that name, because FileOutputStream
        // truncates.
        File file = new File(cacheDir + "/" + str);
        // read input stream
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            if (inputStream == null) {
                // This exception is not an IOException, so it passes both catches below and
                // reaches the caller.
                throw new NullPointerException();
            }
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            }
        } catch (FileNotFoundException e) {
            Log.e("PhotoUtils", "fuck file not found");
            throw e;
        } catch (IOException e) {
            Log.e("PhotoUtils", "fuck IOException " + e.getLocalizedMessage());
            throw e;
        }

        return file.getAbsolutePath();
    }

    public final void onActivityResult(Context context, int requestCode, int resultCode, Intent intent, Function1<? super Exception, Unit> onError, Function1<? super String, Unit> onSuccess) {
        // Only RESULT_OK (-1) is handled; a cancelled picker or camera calls neither callback.
        if (resultCode == -1) {
            if (requestCode == 1001) {
                Uri uri = intent != null ? intent.getData() : null;

                if (uri == null) {
                    onError.invoke(new IllegalArgumentException("uri == null"));
                } else {
                    // Because of Dispatchers.IO, the callbacks for this branch run on an IO worker
                    // thread, not on the caller's thread as in the other branches.
                    CoroutineScope coroutineScope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.JobKt.Job((kotlinx.coroutines.Job) null).plus(Dispatchers.getIO()));
                    ImageSelectionTask task = new ImageSelectionTask(context, uri, onSuccess, onError, null);
                    kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, task);
                }
            }

            if (requestCode == 1002) {
                String lastPath = lastPhotoPath;

                if (lastPath == null || lastPath.length() == 0) {
                    Exception illegalState = new IllegalStateException(context.getString(R.string.photo_cache_path_error));
                    onError.invoke(illegalState);
                } else {
                    File cacheFile = new File(lastPath);
                    // takePhoto's createTempFile already made an empty file, so a length above
                    // zero shows the camera actually wrote the image.
                    if (cacheFile.isFile() && cacheFile.exists() && cacheFile.length() > 0) {
                        onSuccess.invoke(lastPath);
                    } else {
                        Exception notFound = new FileNotFoundException(context.getString(R.string.photo_cache_image_error));
                        onError.invoke(notFound);
                    }
                }
            }
        }
    }

    /**
     * Bit 2 of mask swaps in request code 1001. pickImage passes 0 with mask 2, so it uses 1001.
     * The chooser offers openable images through GET_CONTENT, with a PICK gallery intent added as
     * an extra initial choice.
     */
    public static void pickImage$default(PhotoPicker picker, Fragment fragment, int requestCode, int mask) {
        if ((mask & 2) != 0) {
            requestCode = 1001;
        }
        Intent getContent = new Intent("android.intent.action.GET_CONTENT");
        getContent.addCategory("android.intent.category.OPENABLE");
        getContent.setType("image/*");
        Intent pick = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType("image/*");
        Intent createChooser = Intent.createChooser(getContent, "Select Image");
        createChooser.putExtra("android.intent.extra.INITIAL_INTENTS", new Intent[] { pick });
        fragment.startActivityForResult(createChooser, requestCode);
    }

    /**
     * Ignores a null activity. Without camera permission it asks through PermissionUtils, with
     * PhotoPermissionRationale and PhotoPermissionCallback; otherwise it takes the photo directly.
     */
    public final void requestTakePhoto(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        if (!PermissionUtils.isGranted("CAMERA")) {
            PermissionUtils permissionUtils = PermissionUtils.permission(new String[] { "CAMERA" });
            permissionUtils.rationale(PhotoPermissionRationale.INSTANCE);
            permissionUtils.callback(new PhotoPermissionCallback(activity));
            permissionUtils.request();
            return;
        }
        takePhoto(activity);
    }

    // session
    public static void pickImage(Fragment fragment) {
        pickImage$default(INSTANCE, fragment, 0, 2);
    }

    /**
     * requireContext throws if the fragment is not attached.
     */
    public static void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent intent, Function1<? super Exception, Unit> onError, Function1<? super String, Unit> onSuccess) {
        INSTANCE.onActivityResult(fragment.requireContext(), requestCode, resultCode, intent, onError, onSuccess);
    }
}
