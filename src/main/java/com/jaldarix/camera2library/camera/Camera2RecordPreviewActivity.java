/*
 * Shows a recorded video full screen, taken from either a file path or a URI in the starting
 * intent. In path mode, tapping save returns the path and the mute flag to the caller. In URI mode
 * the save button is hidden, so no result is returned. Retake reopens the recorder and passes its
 * result on to the original caller, while abandon simply closes the screen.
 */
package com.jaldarix.camera2library.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldarix.camera2library.Camera2Config;
import com.jaldarix.camera2library.R;

/**
 * @Description: 录像预览页面
 */
public class Camera2RecordPreviewActivity extends AppCompatActivity {
    /**
     * Only URI input is checked against this suffix, and the check is case-sensitive.
     */
    public static final String VIDEO_SUFFIX = ".mp4";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_record_preview);
        VideoView videoView = findViewById(R.id.vv_record_preview_video);
        ImageView abandon = findViewById(R.id.tv_record_preview_abandon);
        TextView retake = findViewById(R.id.tv_record_preview_retake);
        TextView save = findViewById(R.id.tv_record_preview_save);
        // Anchored to the video view, this gives playback controls for pause and seek.
        MediaController mediaController=new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        if(getIntent()!=null){
            final String path = getIntent().getStringExtra(Camera2Config.INTENT_PATH_SAVE_VIDEO);
            final String uri = getIntent().getStringExtra(Camera2Config.INTENT_URI_FOR_PREVIEW);
            final boolean isMute = getIntent().getBooleanExtra(Camera2Config.INTENT_IS_MUTE, false);
//             path uri两个参数有且仅有一个传递  同时传递uri优先
            if(TextUtils.isEmpty(uri)){
                // With neither extra, the video is hidden, but save still works and just closes
                // the screen.
                if(TextUtils.isEmpty(path)){
                    videoView.setVisibility(View.GONE);
                    Toast.makeText(this,"视频文件不存在",Toast.LENGTH_SHORT).show();
                } else {
                    videoView.setVideoPath(path);
                    videoView.start();
                }
                save.setOnClickListener((view) -> {
                    // An empty path skips setResult, so the caller receives the default canceled
                    // result.
                    if (!TextUtils.isEmpty(path)) {
                        setResult(Activity.RESULT_OK, new Intent()
                                .putExtra(Camera2Config.INTENT_IS_MUTE, isMute)
                                .putExtra(Camera2Config.INTENT_PATH_SAVE_VIDEO, path));
                    }
                    finish();
                });
            } else {
                // A non-matching name, such as "clip.MP4", only shows a toast; playback is still
                // attempted.
                if(!uri.endsWith(VIDEO_SUFFIX)){
                    Toast.makeText(this,"不支持的文件格式",Toast.LENGTH_SHORT).show();
                }
                videoView.setVideoURI(Uri.parse(uri));
                videoView.setOnPreparedListener(mediaPlayer -> {
                });
                videoView.start();
                // Hiding save means URI previews can only be left through abandon or retake.
                save.setVisibility(View.GONE);
            }
        }
        // This finishes without setResult, so the caller sees the screen as canceled.
        abandon.setOnClickListener((view) -> finish());
        retake.setOnClickListener((view) -> {
            // FLAG_ACTIVITY_FORWARD_RESULT sends the new recorder's result to whoever started this
            // preview, and finishing here removes the preview from the back stack.
            startActivity(new Intent(Camera2RecordPreviewActivity.this,Camera2RecordActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
            finish();
        });
    }

}
