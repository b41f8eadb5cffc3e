/*
 * Displays a PDF downloaded from the URL in PDF_URL, under the title in PDF_TITLE, and closes at
 * once with a toast if the URL is empty. The stream is opened on an RxJava io thread and handed to
 * the PDF view on the main thread, which renders it fitted to the screen width. The progress
 * dialog is hidden once loading reports pages. Any failure while opening or rendering shows a
 * toast, hides the dialog and finishes the screen. The subscription is kept so onDestroy can
 * dispose it.
 */
package com.cylavik.drivingservice.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.cylavik.drivingservice.R;
import com.cylavik.drivingservice.base.activity.BaseActivity;
import com.cylavik.drivingservice.base.util.ToastUtil;
import com.cylavik.drivingservice.databinding.ActivityPdfPreviewBinding;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;

public class PdfPreviewActivity extends BaseActivity {
    public static final String PDF_TITLE = "pdf_title";
    public static final String PDF_URL = "pdf_url";
    private ActivityPdfPreviewBinding binding;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pdfUrl = getIntent().getStringExtra(PDF_URL);
        String pdfTitle = getIntent().getStringExtra(PDF_TITLE);

        if (TextUtils.isEmpty(pdfUrl)) {
            ToastUtil.show("链接异常");
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_preview);
        binding.tbPdfPreview.setTitle(pdfTitle);
        getPdf(pdfUrl);
    }

    private void getPdf(final String url) {
        showProgressDialog();
        // openStream runs on the io scheduler because it does network I/O; any exception thrown
        // here reaches the error consumer further down.
        disposable = Observable.create((ObservableOnSubscribe<InputStream>) e -> {
            e.onNext(new URL(url).openStream());
            e.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                inputStream -> {
                    binding.pdfPreview.fromStream(inputStream).onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {
                            // The dialog is hidden only for a document with at least one page; a
                            // load that reports zero pages leaves it showing.
                            if (nbPages > 0) {
                                hideProgressDialog();
                            }
                        }
                    }).onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                            ToastUtil.show("获取PDF文件失败");
                            hideProgressDialog();
                            finish();
                        }
                    }).pageFitPolicy(FitPolicy.WIDTH).load();
                }, e -> {
                    ToastUtil.show("获取PDF文件失败");
                    hideProgressDialog();
                    finish();
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops delivery to the consumers after destroy, so they never touch the binding
        // of a finished activity.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
