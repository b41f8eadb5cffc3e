/*
 * Base ViewModel that collects RxJava subscriptions through addDisposable and disposes them all
 * when the ViewModel is cleared.
 */
package com.cylavik.live.mvvm.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseLiveViewModel extends AndroidViewModel {
    private final CompositeDisposable requestSparseArray = new CompositeDisposable();


    public BaseLiveViewModel(Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes every added subscription but leaves the container usable for later adds.
        requestSparseArray.clear();
    }

    public void addDisposable(Disposable disposable) {
        requestSparseArray.add(disposable);
    }
}
