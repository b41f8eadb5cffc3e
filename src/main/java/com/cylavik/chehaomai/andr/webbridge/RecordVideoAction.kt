/*
 * Lets the web page upload a video, either picked from the gallery or recorded with the camera,
 * and returns its URL, size in megabytes and mute flag. checkParams stores the source, and
 * asyncExecute keeps the response callback and, once permissions are granted, launches the picker
 * (request 1500) or the recorder (request 1400). The hosting fragment must pass the returned
 * Intent to doCallback, which asks for confirmation, collects the path, computes the size and
 * calls uploadImages. The upload runs on an IO thread, and its result becomes a success or failure
 * JSON sent to the stored callback. source, length and isMute carry state between these steps.
 */
package com.cylavik.chehaomai.andr.webbridge

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import android.view.View.OnClickListener
import com.jaldarix.camera2library.Camera2Config
import com.jaldarix.camera2library.camera.Camera2RecordActivity
import com.cylavik.chehaomai.andr.R
import com.cylavik.chehaomai.andr.base.controller.LoginController
import com.cylavik.chehaomai.andr.base.fragment.BaseFragment
import com.cylavik.chehaomai.andr.base.util.MatisseUtil
import com.cylavik.chehaomai.andr.base.util.ToastUtil
import com.cylavik.chehaomai.andr.base.util.statistic.PageType
import com.cylavik.chehaomai.andr.base.util.statistic.TrackingUtil
import com.cylavik.chehaomai.andr.base.widget.ConfirmDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.DecimalFormat
import org.json.JSONException
import org.json.JSONObject
import tech.cylavik.component.network.JGZMonitorRequest
import tech.cylavik.component.uploadimage.UploadImageController
import tech.cylavik.component.webviewbridge.WVJBWebViewClient.WVJBResponseCallback
import tech.cylavik.component.webviewbridge.api.UploadImageAction

/**
 * 1、选择视频或拍摄视频上传
 * 2、向前端返回【视频地址】【视频大小】【视频是否静音】
 */

class RecordVideoAction(private val mFragment: BaseFragment) : UploadImageAction() {
    /**
     * Set in asyncExecute; doCallback uploads only when it is non-null, so a result Intent that
     * arrives before any asyncExecute leads to no upload.
     */
    private var mCallback: WVJBResponseCallback? = null

    /**
     * "album" or "record"; any other value makes asyncExecute do nothing after permissions, and
     * doCallback treats every non-"album" value as a recording.
     */
    private var source: String = ""
    /**
     * Size in megabytes rounded to two decimals, reported as videoSize.
     */
    private var length: Float = 0.toFloat()
    /**
     * Set only from the recorder's result Intent; the album path does not change it.
     */
    private var isMute: Boolean = false
    /**
     * Built once when the action is created, so it holds the user info present at that moment;
     * missing values become empty strings.
     */
    private var map = HashMap<String, String>().apply {
        put("dealerId", LoginController.getUserInfo()?.dealerId ?: "")
        put("contactPhone", LoginController.getUserInfo()?.phone ?: "")
    }

    companion object {
        const val TAG = "RecordVideoAction"
    }

    override fun getActionName(): String {
        return "uploadVideo"
    }

    /**
     * params is turned into a string and parsed, so text that is not a JSON object throws
     * JSONException; an absent source gives an empty string.
     */
    override fun checkParams(params: Any): Boolean {
        source = JSONObject(params.toString()).optString("source", "")
        return true
    }

    override fun asyncExecute(activity: Activity, wvjbResponseCallback: WVJBResponseCallback) {
        mCallback = wvjbResponseCallback
        // The activity must be a FragmentActivity for this cast; the empty error consumer at the
        // end ignores permission errors.
        RxPermissions(activity as FragmentActivity)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .subscribe({
                when {
                    // RxPermissions emits true only when all four permissions are granted.
                    it -> {
                        when (source) {
                            "album" -> {
                                // Matisse starts from mFragment, so the pick result arrives in the
                                // fragment's onActivityResult with request code 1500, not in this
                                // class.
                                Matisse.from(mFragment)
                                    .choose(MimeType.of(MimeType.MP4, MimeType.MPEG))//视频类型
                                    .showSingleMediaType(true)
                                    .maxSelectable(1)//视频选择的最多数量
                                    .countable(true)
                                    //是否在选择图片后面显示被选中的顺序
                                    .thumbnailScale(0.85f)
                                    .imageEngine(MatisseUtil.PicassoEngine())
                                    .theme(R.style.Matisse_Zhihu)
                                    .addFilter(object : Filter() {
                                        override fun constraintTypes(): MutableSet<MimeType> {
                                            return MimeType.ofVideo()
                                        }

                                        override fun filter(context: Context, item: Item): IncapableCause? {
                                            // Durations are in milliseconds, so clips from 10 to
                                            // 60 seconds inclusive pass; 9,999 ms or 60,001 ms is
                                            // rejected with a dialog.
                                            return if (item.duration >= 10 * 1000 && item.duration <= 60 * 1000) {
                                                null
                                            } else {
                                                Log.d(TAG, "filter: ${item.duration}")
                                                IncapableCause(IncapableCause.DIALOG, "不能选择超过一分钟或小于十秒钟的视频")
                                            }
                                        }
                                    })
                                    .forResult(1500)//结果码
                                TrackingUtil.trackingLoad(PageType.RECORD_ACTION_SELECT_VIDEO, TAG, map)
                            }
                            "record" -> {
                                // A static setting on Camera2Config, assigned before start so the
                                // limit is already set when the recorder opens.
                                Camera2Config.RECORD_MAX_TIME = 60
                                Camera2RecordActivity.start(mFragment, 1400)
                                TrackingUtil.trackingLoad(PageType.RECORD_ACTION_TAKE_VIDEO, TAG, map)
                            }
                            else -> {
                            }
                        }
                    }
                    else -> {
                        ToastUtil.show("请授予必要的权限")
                    }
                }
            }) {}
    }

    fun doCallback(data: Intent?) {
        // A null Intent returns without showing the confirmation dialog.
        data ?: return
        ConfirmDialog.Builder(mFragment.context)
            .setTitle("提示")
            .setMsg("提交视频后，会先进行审核，审核通过后用户可见，是否提交审核？")
            .setOnCancelClickListener(OnClickListener {

            })
            .setOnOkClickListener(OnClickListener { _ ->
                val images = ArrayList<String>()
                var file: File? = null
                if (source == "album") {
                    val albumPathList = Matisse.obtainPathResult(data)
                    if (!albumPathList.isNullOrEmpty()) {
                        images.clear()
                        images.addAll(albumPathList)
                        file = File(albumPathList[0])
                    }
                    // The album click is tracked even when no path came back.
                    TrackingUtil.trackingClick("901577073875", PageType.RECORD_ACTION_SELECT_VIDEO, TAG, map)
                } else {
                    val path = data.getStringExtra(Camera2Config.INTENT_PATH_SAVE_VIDEO)
                    isMute = data.getBooleanExtra(Camera2Config.INTENT_IS_MUTE, false)
                    // With no saved path the handler ends here, so nothing is uploaded and the
                    // page gets no response.
                    if (path.isNullOrEmpty()) {
                        return@OnClickListener
                    }
                    images.add(path)
                    file = File(path)
                    TrackingUtil.trackingClick("901577073876", PageType.RECORD_ACTION_TAKE_VIDEO, TAG, map)
                }

                val df = DecimalFormat("#.00")
                // Bytes divided by 1,048,576 and then formatted to two decimals; for example
                // 1,500,000 bytes is about 1.4305 MB, formatted as "1.43" and stored as 1.43.
                length = df.format(file?.length()!! / (1024 * 1024.0f)).toFloat()
                if (mCallback != null) {
                    uploadImages(mCallback, images)
                }
            })
            .build().show()
    }

    private fun uploadImages(callback: WVJBResponseCallback?, imageUrls: List<String>) {
        showProgressDialog()
        // subscribeOn moves the blocking upload to an IO thread and observeOn brings the result
        // back to the main thread, where the dialog and callback are touched.
        Observable.create(ObservableOnSubscribe<List<String>> { emitter ->
            val results = UploadImageController.getInstance().uploadImages(
                imageUrls,
                object : UploadImageController.UploadImageCallback {
                    override fun onProgress(total: Int, progress: Int) {
                        Log.e(TAG, "upload onProgress" + progress + "/" + total)
                    }
                })
            // Only a resultCode of -1 keeps the succeeded URLs; any other code yields an empty
            // list, which the subscriber reports as failure.
            val list = if (results.resultCode == -1) {
                results.succeedUrlList
            } else {
                ArrayList()
            }
            emitter.onNext(list)
            emitter.onComplete()
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // When the fragment is detached or being removed, this returns before hiding the
                // dialog or answering the page.
                if (mFragment.isDetached || mFragment.isRemoving) {
                    return@Consumer
                }
                hideProgressDialog()
                if (it.isNotEmpty()) {
                    val imageUrlsStr = getSuccessJsonObject(it)
                    callback?.callback(imageUrlsStr)
                    JGZMonitorRequest.getInstance().postErrorLog("upload_image", "success", imageUrlsStr.toString())
                } else {
                    callback?.callback(getFailJsonObject())
                    JGZMonitorRequest.getInstance().postErrorLog("upload_image", "fail", "url list is empty")
                }
            }, Consumer {
                // Reached when the upload throws; it answers with UploadImageAction's shared error
                // JSON and does not check whether the fragment is detached.
                hideProgressDialog()
                callback?.callback(UploadImageAction.getErrorJsonObject())
                JGZMonitorRequest.getInstance().postErrorLog("upload_image", "fail", it.message)
            })
    }

    /**
     * URLs are joined with commas under videoUrl, isMute is sent as 1 or 0, and result is 1.
     */
    private fun getSuccessJsonObject(imageUrls: List<String>): JSONObject {
        val responseData = JSONObject()
        try {
            // data
            responseData.put("videoUrl", TextUtils.join(",", imageUrls))
            responseData.put("videoSize", length)
            if (isMute) {
                responseData.put("isMute", 1)
            } else {
                responseData.put("isMute", 0)
            }
            responseData.put("result", 1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return responseData
    }

    /**
     * Sent when no URLs came back; it carries only result 0, with no video fields.
     */
    private fun getFailJsonObject(): JSONObject {
        val errorData = JSONObject()
        try {
            // data
            errorData.put("result", 0)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return errorData
    }

    private fun showProgressDialog() {
        mFragment.showProgressDialog()
    }

    private fun hideProgressDialog() {
        mFragment.hideProgressDialog()
    }
}
