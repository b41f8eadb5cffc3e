/*
 * Shows a PDF fetched from a URL passed in the intent, with the toolbar titled from another extra.
 * onCreate rejects an empty URL before inflating, then sets up the toolbar and starts the
 * download. getPdf opens the stream on the IO scheduler and hands it to the PDF view on the main
 * thread. Only the send page type adds a toolbar action; it collects a signature URL in
 * ContractDialogFragment, posts it with the title and PDF URL, and closes the screen on success.
 */
package com.cylavik.chehaomai.andr.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.cylavik.chehaomai.andr.R;
import com.cylavik.chehaomai.andr.base.activity.BaseActivity;
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleUtil;
import com.cylavik.chehaomai.andr.base.net.ServerException;
import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.cylavik.chehaomai.andr.databinding.ActivityPdfPreviewBinding;
import com.cylavik.chehaomai.andr.net.OpHttpRequest;
import com.cylavik.chehaomai.andr.view.ContractDialogFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;

import kotlin.Unit;

/**
 * pdf预览界面
 */
public class PdfPreviewActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate.
     */
    public static final String PDF_URL = "pdf_url";
    public static final String PDF_TITLE = "pdf_title";
    public static final String PDF_PAGE_TYPE = "pdf_page_type";

    /**
     * Page type values; any other value, including the -1 default when the extra is missing, adds
     * no toolbar action, as with preview.
     */
    public static final int PDF_PAGE_TYPE_SEND = 2;
    public static final int PDF_PAGE_TYPE_PREVIEW = 1;


    private ActivityPdfPreviewBinding binding;
    private String pdfUrl;
    private String pdfTitle;
    /**
     * Holds the download subscription so that onDestroy can cancel it.
     */
    private Disposable disposable;
    /**
     * Kept so that the send success path can dismiss it.
     */
    private ContractDialogFragment dialogFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pdfUrl = getIntent().getStringExtra(PDF_URL);
        pdfTitle = getIntent().getStringExtra(PDF_TITLE);
        int type = getIntent().getIntExtra(PDF_PAGE_TYPE, -1);
        // Toasts and finishes before setContentView, so binding stays null on this path.
        if (TextUtils.isEmpty(pdfUrl)) {
            ToastUtil.show("链接异常");
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_preview);
        binding.tbPdfPreview.setTitle(pdfTitle);
        initView(type);
        getPdf(pdfUrl);
    }

    private void initView(int type) {
        //状态为发送合同时再设置发送合同按钮，防止预览时误调用
        if (type == PDF_PAGE_TYPE_SEND) {
            binding.tbPdfPreview.setRightText("下载合同");
            binding.tbPdfPreview.setRightTextColor(Color.parseColor("#E5E8E8"));
            binding.tbPdfPreview.setRightTextSize(14);
            binding.tbPdfPreview.setRightTextClickListener(v -> {
                // Kotlin callback: the dialog passes back the signature URL, which is posted at
                // once; Unit.INSTANCE satisfies the Kotlin function's return type.
                dialogFragment = new ContractDialogFragment(sigUrl -> {
                    postContractUrl(sigUrl);
                    return Unit.INSTANCE;
                });
                dialogFragment.show(getSupportFragmentManager(), "");
            });
        }
    }


    /**
     * 发送合同
     */
    private void postContractUrl(String sigUrl) {
        showProgressDialog();
        // Sends title, PDF URL and signature URL; doOnTerminate hides the progress dialog on
        // either outcome.
        OpHttpRequest.getInstance().postContractUrl(pdfTitle,pdfUrl,sigUrl).compose(RXLifeCycleUtil.httpRequestCompose(this))
                .doOnTerminate(this::hideProgressDialog)
                .subscribe(new RXLifeCycleUtil.CommonObserver<Object>() {
                    @Override
                    public void success(Object response) {
                        ToastUtil.show("发送成功");
                        // Success dismisses the dialog and closes the preview; an error leaves
                        // both open and shows the server message.
                        dialogFragment.dismiss();
                        finish();
                    }

                    @Override
                    public void error(ServerException e) {
                        ToastUtil.show(e.getMessage());
                    }
                });
    }


    /**
     * 获取pdf文件
     */
    private void getPdf(String url) {
        showProgressDialog();
        disposable = Observable.create(new ObservableOnSubscribe<InputStream>() {
            @Override
            public void subscribe(ObservableEmitter<InputStream> emitter) throws Exception {
                // The connection is opened on the IO thread; any exception from parsing the URL or
                // connecting goes to the error consumer.
                emitter.onNext(new URL(url).openStream());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InputStream>() {
                    @Override
                    public void accept(InputStream inputStream) throws Exception {
                        // The WIDTH fit policy scales pages to the view's width.
                        binding.pdfPreview.fromStream(inputStream).onLoad(new OnLoadCompleteListener() {
                            @Override
                            public void loadComplete(int nbPages) {
                                // Progress is hidden only when at least one page loaded; a
                                // zero-page load leaves the dialog showing.
                                if (nbPages > 0) {
                                    hideProgressDialog();
                                }
                            }
                        }).pageFitPolicy(FitPolicy.WIDTH).load();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed download shows a toast, hides the progress and closes the
                        // screen.
                        ToastUtil.show("获取PDF文件失败");
                        hideProgressDialog();
                        finish();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending download if the screen closes first; the null check covers the
        // early-finish path where getPdf never ran.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
