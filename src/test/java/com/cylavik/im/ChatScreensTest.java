package com.cylavik.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylavik.im.dealersdk.ConversationActivity;
import com.cylavik.im.dealersdk.DealerChatActivity;
import com.cylavik.im.dealersdk.DealerManager;
import com.cylavik.im.dealersdk.PreviewImageActivity;
import com.cylavik.im.dealersdk.R;
import com.cylavik.im.gallery.ui.ImageGridActivity;
import com.cylavik.im.image.bean.ImageBean;
import com.cylavik.im.imsdk.callback.GZApiCallBack;
import com.cylavik.im.imsdk.callback.GZAuthCallBack;
import com.cylavik.im.imsdk.chat.ImChatMsgHelper;
import com.cylavik.im.imsdk.chat.ImSdkManager;
import com.cylavik.im.imsdk.msg.MessageManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.remote.bean.LoginBean;
import com.cylavik.im.player.media.IjkVideoView;
import com.cylavik.im.recorder.ui.VideoCaptureActivity;
import com.cylavik.pigeon.protocol.protobuf.C2CPush;
import com.cylavik.pigeon.protocol.protobuf.C2CSend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.LocalServer;

/**
 * The IM chat screens (DealerChatActivity and what it opens, the conversation list) driven as the dealer 1001,
 * against the local server; the buyer 1002 (and 1003) is a socket speaking the long link (ImPeer). The camera,
 * the recorder's output and the media store are supplied as the device would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // this part alone, without the app's start
public class ChatScreensTest {

    private LocalServer server;
    private Application app;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.startForApp();
        app = ApplicationProvider.getApplicationContext();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The dealer 1001 signed in to the IM and authenticated on the long link. */
    private void signIn() throws InterruptedException {
        ImSdkManager sdk = ImSdkManager.getInstance();
        sdk.init(app, 3005, 10, true, true, true);
        DealerManager.getInstance().init(app);
        DealerManager.getInstance().setShowDefaultPanel(true);
        AtomicReference<Object> done = new AtomicReference<>();
        sdk.registerWithUserId("1001", "Dealer One", "", "", 2, 13, "jwt", new GZApiCallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean data) {
                done.set(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                done.set(errorMsg);
            }
        });
        waitFor(() -> done.get() != null);
        sdk.initMars();
        sdk.onStartMars();
        done.set(null);
        sdk.startAuth(new GZAuthCallBack() {
            @Override
            public void onSuccess(long timeStamp) {
                done.set(timeStamp);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                done.set(msg);
            }
        });
        waitFor(() -> done.get() instanceof Long);
    }

    @After
    public void tearDown() {
        ImSdkManager.getInstance().logoutSdk();
        server.stop();
    }

    @Test
    public void aChatShowsItsHistoryAndPullingDownLoadsTheOlderMessages() throws Exception {
        try (ImPeer buyer = new ImPeer("1002")) {
            for (int i = 1; i <= 15; i++) {
                text(buyer, "m" + i);
            }
        }
        waitFor(() -> MessageManager.getInstance().getMsgList(1002).size() == 15);
        MessageManager.getInstance().clearMsgList(1002); // its screen was open before and closed

        DealerChatActivity chat = openChat();
        assertEquals("Buyer Two", ((TextView) chat.findViewById(com.cylavik.im.ui.R.id.tv_center_title)).getText()
                .toString());
        waitFor(() -> rows(chat).size() == 12);
        assertEquals("m4", rows(chat).get(0));
        assertEquals("m15", rows(chat).get(11));

        ListView list = chat.findViewById(R.id.chat_content);
        list.setSelection(0);
        idle();
        pull(chat.findViewById(R.id.refresh_layout));
        waitFor(() -> rows(chat).size() == 15);
        assertEquals("m1", rows(chat).get(0));
    }

    @Test
    public void aTextIsSentToThePeer() throws Exception {
        try (ImPeer buyer = new ImPeer("1002")) {
            DealerChatActivity chat = openChat();
            TextView input = chat.findViewById(R.id.edit_text_content);
            input.setText("  still for sale  ");
            chat.findViewById(R.id.send_btn).performClick();
            assertEquals("", input.getText().toString());
            C2CPush.C2CPushRequest push = C2CPush.C2CPushRequest.parseFrom(buyer.push(1007).body);
            assertEquals("still for sale", push.getContent());
            waitFor(() -> sendState(chat) == 0);
            assertEquals("still for sale", rows(chat).get(rows(chat).size() - 1));
        }
    }

    @Test
    public void aMessageFromThePeerShowsTheNewMessageBubbleWhileTheListIsScrolledUp() throws Exception {
        try (ImPeer buyer = new ImPeer("1002")) {
            for (int i = 1; i <= 12; i++) {
                text(buyer, "m" + i);
            }
            waitFor(() -> MessageManager.getInstance().getMsgList(1002).size() == 12);
            DealerChatActivity chat = openChat();
            ListView list = chat.findViewById(R.id.chat_content);
            list.setSelection(0);
            idle();
            text(buyer, "yes it is");
            TextView bubble = chat.findViewById(R.id.tv_new_msg_bubble);
            waitFor(() -> bubble.getVisibility() == View.VISIBLE);
            assertEquals("1条新消息", bubble.getText().toString());
            assertEquals("yes it is", rows(chat).get(12));
            bubble.performClick();
            assertEquals(View.GONE, bubble.getVisibility());
        }
    }

    @Test
    public void anEmptyTextIsNotSent() throws Exception {
        DealerChatActivity chat = openChat();
        ((TextView) chat.findViewById(R.id.edit_text_content)).setText("   ");
        chat.findViewById(R.id.send_btn).performClick();
        idle();
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_tv);
        assertEquals("不能输入空消息", notice.getText().toString());
        assertTrue(rows(chat).isEmpty());
    }

    @Test
    public void aPhotoFromTheCameraIsUploadedAndSentAndAFailedUploadCanBeResent() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        try (ImPeer buyer = new ImPeer("1002")) {
            DealerChatActivity chat = openChat();
            ShadowActivity.IntentForResult shot = action(chat, 0, 102);

            // the camera app writes nothing: the upload is refused and the message fails
            shadowOf(chat).receiveResult(shot.intent, Activity.RESULT_OK, null);
            waitFor(() -> sendState(chat) == -1);
            View status = row(chat, 0).findViewById(R.id.msg_status);
            assertEquals(View.VISIBLE, status.getVisibility());

            // the photo is there now: resending uploads it and sends the image message
            Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            byte[] jpeg = jpeg(40, 30);
            Files.write(new File(Environment.getExternalStorageDirectory(), // the provider's "external" root
                    output.getPath().substring("/external".length())).toPath(), jpeg);
            status.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_tv).performClick();
            C2CPush.C2CPushRequest push = C2CPush.C2CPushRequest.parseFrom(buyer.push(1007).body);
            assertEquals(1, push.getType());
            assertArrayEquals(jpeg, stored(JSON.parseObject(push.getContent()).getString("url")));
            waitFor(() -> sendState(chat) == 0);
        }
    }

    @Test
    public void twoImagesPickedFromTheAlbumAreSentAsTwoMessages() throws Exception {
        Media.files.clear();
        for (int i = 0; i < 2; i++) {
            File image = new File(app.getExternalFilesDir(null), "album" + i + ".jpg");
            Files.write(image.toPath(), jpeg(20 + i, 20));
            Media.files.add(image);
        }
        Robolectric.setupContentProvider(Media.class, "media");
        try (ImPeer buyer = new ImPeer("1002")) {
            DealerChatActivity chat = openChat();
            ShadowActivity.IntentForResult pick = action(chat, 1, 100);
            ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
            GridView images = grid.findViewById(com.cylavik.im.gallery.R.id.gridview);
            waitFor(() -> images.getAdapter().getCount() == 2);
            images.performItemClick(null, 0, 0);
            images.performItemClick(null, 1, 1);
            grid.findViewById(com.cylavik.im.gallery.R.id.btn_ok).performClick();
            assertTrue(grid.isFinishing());
            shadowOf(chat).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());

            List<Integer> widths = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                C2CPush.C2CPushRequest push = C2CPush.C2CPushRequest.parseFrom(buyer.push(1007).body);
                assertEquals(1, push.getType());
                widths.add(JSON.parseObject(push.getContent()).getIntValue("width"));
            }
            assertTrue(widths.contains(20) && widths.contains(21));
            waitFor(() -> rows(chat).size() == 2);
        }
    }

    @Test
    public void aRecordedVideoIsUploadedWithItsThumbnailAndPreviewedWithTheImage() throws Exception {
        try (ImPeer buyer = new ImPeer("1002")) {
            DealerChatActivity chat = openChat();
            ShadowActivity.IntentForResult capture = action(chat, 2, 501);
            VideoCaptureActivity recorder = Robolectric.buildActivity(VideoCaptureActivity.class, capture.intent)
                    .setup().get();
            View button = recorder.findViewById(com.cylavik.im.ijkplayer.R.id.record_layout);
            touch(button, MotionEvent.ACTION_DOWN, 0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            touch(button, MotionEvent.ACTION_UP, 0);
            recorder.findViewById(com.cylavik.im.ijkplayer.R.id.send_tv).performClick();
            Intent result = shadowOf(recorder).getResultIntent();
            String video = result.getStringExtra("com.jmolsmobile.extraoutputfilename");
            byte[] recorded = "recorded video bytes".getBytes();
            Files.write(new File(video).toPath(), recorded); // what the camera and microphone recorded
            ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
            shadowOf(chat).receiveResult(capture.intent, shadowOf(recorder).getResultCode(), result);

            C2CPush.C2CPushRequest push = C2CPush.C2CPushRequest.parseFrom(buyer.push(1007).body);
            assertEquals(11, push.getType());
            JSONObject file = JSON.parseObject(push.getContent());
            assertArrayEquals(recorded, stored(file.getString("url")));
            assertTrue(stored(file.getString("videoThumbnailUrl")).length > 0);
            waitFor(() -> sendState(chat) == 0);

            // the buyer answers with an image; the preview opened from the video shows both
            File image = new File(app.getExternalFilesDir(null), "answer.jpg");
            Files.write(image.toPath(), jpeg(30, 20));
            ChatMsgEntity photo = ImChatMsgHelper.getInstance().createImageMsg("1002", 1, image.getPath(), "", 30, 20);
            MessageManager.getInstance().addChatMsgToConversation(photo);
            waitFor(() -> rows(chat).size() == 2);
            row(chat, 0).findViewById(R.id.iv_file_msg).performClick();
            Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
            PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, open).setup().get();
            idle();
            ViewPager pager = preview.findViewById(R.id.viewpager);
            assertEquals(0, pager.getCurrentItem());
            IjkVideoView player = find(pager, IjkVideoView.class);
            waitFor(player::isPlaying);
            assertTrue(find(pager, uk.co.senab.photoview.PhotoView.class) != null);
        }
    }

    @Test
    public void theCaptureScreenLetsTheCameraGoWhileItIsLeftAndOpensItAgainOnReturn() {
        ActivityController<VideoCaptureActivity> recorder = Robolectric.buildActivity(VideoCaptureActivity.class).setup();
        Camera camera = camera(recorder.get());
        recorder.pause().stop();
        assertTrue(shadowOf(camera).isReleased());
        recorder.start().resume();
        assertFalse(shadowOf(camera(recorder.get())).isReleased());
    }

    private static Camera camera(VideoCaptureActivity recorder) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(recorder, "mVideoRecorder"), "mCamera");
    }

    @Test
    public void aVideoTheBuyerSentOpensThePreviewThatPlaysItsUrlAfterTheAppsRestart() throws Exception {
        String url = server.putFile("buyer.mp4", "the buyer's video bytes".getBytes());
        JSONObject video = new JSONObject(); // a video as the IM server carries it
        video.put("url", url);
        video.put("size", 23);
        video.put("length", 3);
        video.put("thumbnail", server.putFile("buyer.jpg", jpeg(32, 24)));
        video.put("thumbnail_width", 32);
        video.put("thumbnail_height", 24);
        try (ImPeer buyer = new ImPeer("1002")) {
            buyer.call(1006, C2CSend.C2CSendRequest.newBuilder().setTo("1001").setType(11)
                    .setExtra(video.toJSONString()).build());
            waitFor(() -> MessageManager.getInstance().getMsgList(1002).size() == 1);
        }
        // the app's next start reads the message from its store
        ImSdkManager.getInstance().logoutSdk();
        signIn();
        DealerChatActivity chat = openChat();
        waitFor(() -> rows(chat).size() == 1);
        row(chat, 0).findViewById(R.id.iv_file_msg).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), open.getComponent().getClassName());
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, open).setup().get();
        idle();
        IjkVideoView player = find(preview.findViewById(R.id.viewpager), IjkVideoView.class);
        waitFor(player::isPlaying);
        assertEquals(url, ReflectionHelpers.getField(player, "mPath"));
    }

    @Test
    public void tappingTheSecondImageTheBuyerSentOpensThePreviewOnThatImage() throws Exception {
        List<String> urls = new ArrayList<>();
        try (ImPeer buyer = new ImPeer("1002")) {
            for (int i = 1; i <= 2; i++) {
                JSONObject image = new JSONObject(); // an image as the IM server carries it
                image.put("url", server.putFile("buyer" + i + ".jpg", jpeg(30, 20)));
                image.put("width", 30);
                image.put("height", 20);
                urls.add(image.getString("url"));
                buyer.call(1006, C2CSend.C2CSendRequest.newBuilder().setTo("1001").setType(1)
                        .setExtra(image.toJSONString()).build());
            }
            DealerChatActivity chat = openChat();
            waitFor(() -> rows(chat).size() == 2);
            row(chat, 1).findViewById(R.id.iv_file_msg).performClick();
            Intent open = shadowOf(app).getNextStartedActivity();
            PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, open).setup().get();
            idle();
            int page = ((ViewPager) preview.findViewById(R.id.viewpager)).getCurrentItem();
            assertEquals(1, page);
            List<ImageBean> shown = open.getParcelableArrayListExtra("extra_obj");
            assertEquals(urls.get(1), shown.get(page).path);
        }
    }

    @Test
    public void aCardIsFetchedAndSent() throws Exception {
        try (ImPeer buyer = new ImPeer("1002")) {
            DealerChatActivity chat = openChat();
            action(chat, 4, -1); // CARD_COMMON: the user's car source card
            C2CPush.C2CPushRequest push = C2CPush.C2CPushRequest.parseFrom(buyer.push(1007).body);
            assertEquals(30, push.getType());
            JSONObject card = JSON.parseObject(push.getContent());
            assertEquals("car_source_user", card.getString("cardCode"));
            waitFor(() -> rows(chat).contains("Car for you"));
        }
    }

    @Test
    public void theConversationListShowsUnreadCountsAndOpensTheChat() throws Exception {
        try (ImPeer two = new ImPeer("1002"); ImPeer three = new ImPeer("1003")) {
            text(two, "first");
            text(two, "second");
            text(three, "hello");
        }
        waitFor(() -> MessageManager.getInstance().getMsgList(1003).size() == 1
                && MessageManager.getInstance().getMsgList(1002).size() == 2);
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        idle();
        ListView list = activity.findViewById(R.id.conv_list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            shown.add(((TextView) item.findViewById(R.id.conv_name)).getText() + ":"
                    + ((TextView) item.findViewById(R.id.conv_unread)).getText());
        }
        assertTrue(shown.toString(), shown.contains("Buyer Two:2") && shown.contains("Buyer Three:1"));

        list.performItemClick(null, shown.indexOf("Buyer Three:1"), 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealerChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1003", opened.getStringExtra("chat_id"));
    }

    /** The media store of the device: the album's images (no videos). */
    public static class Media extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; uri.getPath().contains("images") && i < files.size(); i++) {
                File file = files.get(i);
                cursor.addRow(new Object[]{file.getName(), file.getPath(), file.length(), 20 + i, 20,
                        "image/jpeg", 1700000000L - i});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private DealerChatActivity openChat() throws InterruptedException {
        DealerManager.getInstance().startChatActivity(host, "1002", "Buyer Two", "", true, "");
        DealerChatActivity chat = Robolectric.buildActivity(DealerChatActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        return chat;
    }

    /** Opens the panel's action pages and taps the item; answers what it started for that request code. */
    private ShadowActivity.IntentForResult action(DealerChatActivity chat, int item, int requestCode)
            throws InterruptedException {
        chat.findViewById(R.id.action_icon).performClick();
        idle();
        ViewPager pages = chat.findViewById(R.id.action_view_pager);
        GridView grid = find(pages, GridView.class);
        grid.performItemClick(null, item, item);
        idle();
        if (requestCode < 0) {
            return null;
        }
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    private static void text(ImPeer buyer, String text) throws IOException {
        buyer.call(1006, C2CSend.C2CSendRequest.newBuilder().setTo("1001").setExtra(text).build());
    }

    private static View row(DealerChatActivity chat, int position) {
        ListView list = chat.findViewById(R.id.chat_content);
        return list.getAdapter().getView(position, null, list);
    }

    /** The rows as the list draws them: a text's text, a card's title, "#type" for the others. */
    private static List<String> rows(DealerChatActivity chat) {
        List<String> rows = new ArrayList<>();
        ListView list = chat.findViewById(R.id.chat_content);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(chat, i);
            TextView text = row.findViewById(R.id.tv_chatcontent);
            TextView title = row.findViewById(R.id.card_title);
            rows.add(text != null ? text.getText().toString() : title != null ? title.getText().toString()
                    : "#" + ((ChatMsgEntity) list.getAdapter().getItem(i)).getMsgType());
        }
        return rows;
    }

    /** The send state of the newest row (1 while there is none). */
    private static int sendState(DealerChatActivity chat) {
        ListView list = chat.findViewById(R.id.chat_content);
        int count = list.getAdapter().getCount();
        return count == 0 ? 1 : ((ChatMsgEntity) list.getAdapter().getItem(count - 1)).getSendState();
    }

    private byte[] stored(String url) {
        return server.file(url.substring(url.indexOf("/files/") + 7));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A pull down from the top of the list, released past the header. */
    private static void pull(View layout) {
        touch(layout, MotionEvent.ACTION_DOWN, 10);
        for (int y = 60; y <= 400; y += 50) {
            touch(layout, MotionEvent.ACTION_MOVE, y);
        }
        touch(layout, MotionEvent.ACTION_UP, 400);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 20, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static byte[] jpeg(int width, int height) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
