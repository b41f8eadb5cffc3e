/*
 * Wraps RxPermissions runtime-permission requests behind one process-wide instance and explains
 * denials in a two-button dialog that can open the app's system settings page. init must receive
 * the Application before the synchronous checks can return true; the request methods use the
 * Activity passed in. After RxPermissions reports, each request method re-reads the grant state
 * through ContextCompat, then runs the caller's PermissionCallBack or turns denied permissions
 * into messages, grouping related ones so that a group gives one dialog. Below Android 6.0 the
 * callback runs at once.
 */
package com.cylavik.im.ui.base.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.cylavik.im.ui.R;
import com.cylavik.im.ui.base.widget.CustomAlertDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * @功能描述 权限检查申请的
 */
public class RxPermissionUtils {
    private static final String TAG = "RxPermissionUtils";
    /**
     * Set only by init; while it is null every check method returns false.
     */
    private Application mApplication;

    private RxPermissionUtils() {
    }

    /**
     * Lazy holder idiom: the instance is created when RxPermissionUtilsHolder is first loaded, and
     * class initialization guarantees a single instance across threads.
     */
    public static RxPermissionUtils getInstance() {
        return RxPermissionUtilsHolder.sInstance;
    }

    /**
     * A null argument is ignored, so a later init(null) does not clear an Application set earlier.
     */
    public void init(Application application) {
        if (application != null) {
            this.mApplication = application;
        }
    }

    private static class RxPermissionUtilsHolder {
        private static RxPermissionUtils sInstance = new RxPermissionUtils();
    }

    /**
     * Returns false both when the permission is denied and when init has not run.
     */
    public boolean checkSelfPermission(String permission) {
        if (mApplication != null) {
            return ContextCompat.checkSelfPermission(mApplication, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    /**
     * True only when every listed permission is granted; with no arguments the result is true once
     * init has run.
     */
    public boolean checkSelfPermissions(String... permissions) {
        if (mApplication != null){
            return lacksPermissions(mApplication,permissions);
        }
        return false;
    }

    /**
     * True only when both external-storage read and write are granted.
     */
    public boolean checkSDPermission() {
        if (mApplication != null){
            return lacksPermissions(mApplication,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return false;
    }

    public boolean checkWriteSDPermission() {
        return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean checkReadSDPermission() {
        return checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 申请某一个权限，未授予时在对应的activity弹窗提示
     *
     * @param context
     * @param callBack
     * @param permissions
     */
    public void apply(final Activity context, PermissionCallBack callBack, final String permissions) {
        // The cast to FragmentActivity throws for any other Activity; the catch below prints the
        // exception and the callback never runs.
        try {
            if (context != null && callBack != null && !TextUtils.isEmpty(permissions)) {
                // Runtime permissions exist only from Android 6.0 (M); below that the callback
                // runs immediately.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // requestEach emits one Permission per requested name, so with this single
                    // name the subscriber runs once.
                    new RxPermissions((FragmentActivity) context)
                            .requestEach(permissions)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(@io.reactivex.annotations.NonNull Permission permission) {
                                    // The grant state is read again from the system instead of
                                    // relying only on the emitted result.
                                    boolean hasPermissions = (ContextCompat.checkSelfPermission(context,permissions) == PackageManager.PERMISSION_GRANTED);

                                    boolean grant = permission.granted;
                                    // The ternary always yields hasPermissions: when grant equals
                                    // hasPermissions it returns grant, the same value, and
                                    // otherwise it returns hasPermissions. The system check alone
                                    // decides.
                                    if((grant == hasPermissions ? grant : hasPermissions)){
                                        if (callBack != null) {
                                            try {
                                                callBack.accept();
                                            } catch (SecurityException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }else if(permission.shouldShowRequestPermissionRationale){
                                        // Both denial branches show the same dialog with finish
                                        // false, so cancelling keeps the activity open while the
                                        // settings button still opens settings and finishes it.
                                        alertDialog(context,getPermissionFail(permission.name, context), false);
                                    }else{
                                        alertDialog(context,getPermissionFail(permission.name, context), false);
                                    }
                                }
                            });
                } else {
                    callBack.accept();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请某一个权限，未授予时在对应的activity弹窗提示
     *
     * @param context 需要 instanceof 的 Activity instance
     * @param callBack
     * @param permissions
     */
    public void apply(final Context context, PermissionCallBack callBack, final String permissions) {

        // Only a live Activity is forwarded; any other Context, or a destroyed Activity, skips the
        // request silently and the callback never runs.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return;
            }
            // activity has static type Activity, so overload resolution picks the Activity version
            // instead of calling this method again.
            apply(activity, callBack, permissions);
        }
    }

    /**
     * 申请某一个权限，不论是否授予都会回调callBack
     *
     * @param context
     * @param callBack
     * @param permissions
     */
    public void applyIgnore(final Activity context, PermissionCallBack callBack, final String permissions) {
        // Same flow as apply, except that the subscriber runs the callback whatever the result, so
        // the callback runs even after a denial.
        try {
            if (context != null && callBack != null && !TextUtils.isEmpty(permissions)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    new RxPermissions((FragmentActivity) context)
                            .requestEach(permissions)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(@io.reactivex.annotations.NonNull Permission permission) {
                                    if (callBack != null) {
                                        try {
                                            callBack.accept();
                                        } catch (SecurityException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                } else {
                    callBack.accept();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards with finish false, so cancelling a denial dialog leaves the activity open.
     */
    public void applyBoll(final Activity context, PermissionCallBack callBack, final String... permissions) {
        applyBoll(context, false, callBack, permissions);
    }
    /**
     * 申请多个权限，有未授予的权限时弹窗提示，finish为true时点击取消会关闭activity
     * @param context
     * @param finish
     * @param callBack
     * @param permissions
     */
    public void applyBoll(final Activity context,boolean finish, PermissionCallBack callBack, final String... permissions) {
        try {
            if (context != null && callBack != null && permissions != null && permissions.length != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // request emits one combined Boolean for all names, true only when every
                    // permission was granted.
                    new RxPermissions((FragmentActivity) context)
                            .request(permissions)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(@io.reactivex.annotations.NonNull Boolean granted) {
                                    // lacksPermissions returns true when every permission is
                                    // granted; as in apply, the ternary below reduces to this
                                    // value.
                                    boolean b = lacksPermissions(context,permissions);
                                    if(granted == b ? granted : b){
                                        if (callBack != null) {
                                            try {
                                                callBack.accept();
                                            } catch (SecurityException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }else if(context != null){
                                        // Keys are group names from mergePermissionFail, so denied
                                        // permissions of one group give one message. Example:
                                        // CAMERA, READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE
                                        // all denied give the keys camera and storage, hence two
                                        // dialogs, not three.
                                        Map<String,String> fails = new HashMap<>();
                                        for(String permission:permissions){
                                            // lacksPermission returns true when granted, so this
                                            // collects the denied permissions.
                                            if(!lacksPermission(context,permission)){
                                                fails.put(mergePermissionFail(permission),getPermissionFail(permission, context));
                                            }
                                        }
                                        if(!fails.isEmpty()){
                                            // One dialog is shown per group; HashMap has no fixed
                                            // iteration order, so the order in which the dialogs
                                            // open is not defined.
                                            for(String s: fails.values()){
                                                alertDialog(context,s,finish);
                                            }
                                        }
                                    }
                                }
                            });
                } else {
                    callBack.accept();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请多个权限，context 需要是未销毁的 Activity
     * @param context
     * @param callBack
     * @param permissions
     */
    public void applyBoll(Context context, PermissionCallBack callBack, final String... permissions) {

        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            // Unlike the single-permission apply overload, this also rejects an activity that is
            // already finishing.
            if (activity.isFinishing())
                return;
            // Activity.isDestroyed exists only from API 17, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed())
                    return;
            }
            // Static type Activity selects the Activity overload, which forwards with finish
            // false.
            applyBoll(activity, callBack, permissions);
        }
    }

    /**
     * Returns true if the Activity has access to all given permissions.
     */
    private   boolean lacksPermissions(Context context,String... permissions) {
        // Starts true and turns false once any permission is denied; an empty list leaves it true.
        boolean b = true;
        for (String permission : permissions) {
           if(!lacksPermission(context,permission)){
               b = false;
           }
        }
        return b;
    }

    /**
     * Returns true if the Activity has access to a given permission.
     */
    private  boolean lacksPermission(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 申请app所需的权限
     *
     * @param context
     * @param callBack
     */
    public void applyAllPermission(final Activity context, PermissionCallBack callBack) {

        // A null activity or callback makes the call do nothing.
        if (context != null && callBack != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
                    // Requests seven permissions in one system flow; the Boolean result is
                    // ignored, so the callback runs even when some are denied and no dialog is
                    // shown.
                    rxPermissions
                            .request(Manifest.permission.ACCESS_FINE_LOCATION,//位置信息
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.RECORD_AUDIO,//录音
                                    Manifest.permission.CAMERA,//拍摄
                                    Manifest.permission.WRITE_CALENDAR,//日历
                                    Manifest.permission.READ_CALENDAR,
                                    Manifest.permission.MODIFY_AUDIO_SETTINGS
                            )
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(@io.reactivex.annotations.NonNull Boolean granted) {
                                    if (callBack != null) {
                                        callBack.accept();
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    callBack.accept();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The positive button opens this app's details page in system settings and then finishes the
     * activity regardless of finish. The negative button only dismisses, unless finish is true, in
     * which case finishAffinity closes this activity and those below it in the task that share its
     * affinity.
     */
    private void alertDialog(final Activity context,String message,final boolean finish){
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, CustomAlertDialog.Style.TWO_BUTTON);
        customAlertDialog.setMessage(message);
        customAlertDialog.setPositiveText(R.string.ok_settings);
        customAlertDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlertDialog.dismiss();
                // 开启应用详情页面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI naming this app tells the details-settings screen which app to
                // show.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                if(context != null){
                    context.startActivity(intent);
                    context.finish();
                }
            }
        });
        customAlertDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlertDialog.dismiss();
                //finish activity
                if(context != null && finish){
                    context.finishAffinity();
                }
            }
        });
        customAlertDialog.show();
    }

    /**
     * 关闭Dialog
     *
     * @param dialog
     */
    private void dismissDialog(AlertDialog dialog) {
        // Dismisses only a showing dialog, and when its base context is an Activity, only while
        // that Activity is neither finishing nor destroyed.
        if (dialog != null) {
            if (dialog.isShowing()) {
                Context context = dialog.getContext();
                if (context != null) {
                    // The dialog's context wraps the real one; getBaseContext unwraps one level to
                    // reach the Activity.
                    context = ((ContextWrapper) context).getBaseContext();
                    if (context instanceof Activity) {
                        if (!((Activity) context).isFinishing()) {
                            if (!((Activity) context).isDestroyed()) {
                                dialog.dismiss();
                            }
                        }
                    } else {
                        dialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Shows a short toast for each listed permission; any other permission produces nothing.
     */
    private void permissionFail(String permission, Activity context) {
        switch (permission) {
            case Manifest.permission.WRITE_CONTACTS:
                Toast.makeText(context, context.getString(R.string.permission_refuse_contacts), Toast.LENGTH_SHORT).show();
                break;
            case Manifest.permission.CALL_PHONE:
                Toast.makeText(context, context.getString(R.string.permission_refuse_call_phone), Toast.LENGTH_SHORT).show();
                break;
            case Manifest.permission.READ_PHONE_STATE:
                Toast.makeText(context, context.getString(R.string.permission_refuse_phone), Toast.LENGTH_SHORT).show();
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                Toast.makeText(context, context.getString(R.string.permission_refuse_sd), Toast.LENGTH_SHORT).show();
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                Toast.makeText(context, context.getString(R.string.permission_refuse_location), Toast.LENGTH_SHORT).show();
                break;
            case Manifest.permission.RECORD_AUDIO:
                Toast.makeText(context, context.getString(R.string.permission_refuse_audio), Toast.LENGTH_SHORT).show();
                break;
            case Manifest.permission.CAMERA:
                Toast.makeText(context, context.getString(R.string.permission_refuse_camera), Toast.LENGTH_SHORT).show();
                break;
            case Manifest.permission.WRITE_CALENDAR:
            case Manifest.permission.READ_CALENDAR:
                Toast.makeText(context, context.getString(R.string.permission_refuse_calendar), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Returns the tip text for the permission's group; an unlisted permission such as
     * MODIFY_AUDIO_SETTINGS gets the generic refusal tip.
     */
    private String getPermissionFail(String permission, Activity context) {
        switch (permission) {
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.READ_CONTACTS:
                return context.getString(R.string.permission_refuse_contacts_tip);
            case Manifest.permission.CALL_PHONE:
                return context.getString(R.string.permission_refuse_call_phone_tip);
            case Manifest.permission.READ_PHONE_STATE:
                return context.getString(R.string.permission_refuse_phone_tip);
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return context.getString(R.string.permission_refuse_sd_tip);
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return context.getString(R.string.permission_refuse_location_tip);
            case Manifest.permission.RECORD_AUDIO:
                return context.getString(R.string.permission_refuse_audio_tip);
            case Manifest.permission.CAMERA:
                return context.getString(R.string.permission_refuse_camera_tip);
            case Manifest.permission.WRITE_CALENDAR:
            case Manifest.permission.READ_CALENDAR:
                return context.getString(R.string.permission_refuse_calendar_tip);
        }
        return context.getString(R.string.permission_message_refuse_tip);
    }

    /**
     * Gives the grouping key that applyBoll uses to merge messages. Read and write pairs share one
     * key, and every unlisted permission shares "default", so several unknown denied permissions
     * show the generic dialog once.
     */
    private String mergePermissionFail(String permission) {
        switch (permission) {
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.READ_CONTACTS:
                return "contacts";
            case Manifest.permission.CALL_PHONE:
                return "call";
            case Manifest.permission.READ_PHONE_STATE:
                return "phone";
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return "storage";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "location";
            case Manifest.permission.RECORD_AUDIO:
                return "audio";
            case Manifest.permission.CAMERA:
                return "camera";
            case Manifest.permission.WRITE_CALENDAR:
            case Manifest.permission.READ_CALENDAR:
                return "calender";
        }
        return "default";
    }

    /**
     * Runs when the permission check passes, or unconditionally in applyIgnore and
     * applyAllPermission; it may throw SecurityException, which the subscribers in apply,
     * applyIgnore and applyBoll catch and print.
     */
    public interface PermissionCallBack {
        void accept() throws SecurityException;
    }


    /**
     * Adapts RxJava's Observer to a single accept method. It keeps the Disposable from
     * onSubscribe, forwards items only while that subscription is live, and disposes it on onError
     * or onComplete. As a non-static inner class, each instance holds a reference to the
     * RxPermissionUtils instance.
     */
    private abstract class Consumer<T> implements Observer<T> {
        private Disposable disposable;

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(T t) {
            // An item that arrives before onSubscribe or after disposal is dropped.
            if(disposable != null && !disposable.isDisposed()){
                accept(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            // The error is printed and not rethrown, so a failed request neither runs the callback
            // nor shows a dialog.
            if(disposable != null && !disposable.isDisposed())
                disposable.dispose();
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            if(disposable != null && !disposable.isDisposed())
                disposable.dispose();
        }

        public abstract void accept(T t);
    }


}
