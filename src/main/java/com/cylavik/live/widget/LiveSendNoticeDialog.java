/*
 * A dialog for typing a live notice and sending it through a view model scoped to the host
 * activity. getContentView and getEditText supply the base dialog with its content and input
 * field. A text watcher keeps the send button and character counter in step with the input, and
 * the bound layout routes clicks to performUIClick.
 */
package com.cylavik.live.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cylavik.live.R;
import com.cylavik.live.databinding.LiveDialogSendNoticeBinding;
import com.cylavik.live.mvvm.viewmodel.LiveSendNoticeViewModel;

/**
 * 发送消息弹框
 */
public class LiveSendNoticeDialog extends AboveInputMethodDialog{
    LiveDialogSendNoticeBinding mBinding;
    LiveSendNoticeViewModel mViewModel;

    public LiveSendNoticeDialog(FragmentActivity context) {
        super(context);
        // Scoping to the activity returns the same view model to every dialog created on that
        // activity.
        mViewModel = new ViewModelProvider(context).get(LiveSendNoticeViewModel.class);
    }

    @Override
    protected View getContentView() {
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.live_dialog_send_notice, null, false);
        mBinding.setViewModel(mViewModel);
        mBinding.setMPresenter(this);
        // Send starts disabled because the field starts empty; the watcher enables it once the
        // length is above zero.
        mBinding.tvSend.setEnabled(false);
        mBinding.etNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int noticeLength = mBinding.etNotice.length();
                mBinding.tvSend.setEnabled(noticeLength > 0);
                // For example, typing "hello" shows "5/50".
                mBinding.tvNum.setText(noticeLength + "/50");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return mBinding.getRoot();
    }

    @Override
    protected EditText getEditText() {
        return mBinding.etNotice;
    }

    public void performUIClick(View view){
        int id = view.getId();
        if (id == R.id.tv_send) {
            // The text is sent exactly as typed, with no trimming; because spaces count toward the
            // length, a blank-looking notice can still be sent.
            mViewModel.sendNotice(mBinding.etNotice.getText().toString());
            dismiss();
        }else if (id == R.id.tv_cancel){
            // Cancel dismisses without sending, and clicks from any other view id are ignored.
            dismiss();
        }
    }

}
