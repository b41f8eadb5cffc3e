/*
 * Drives a signed-in web screen under Robolectric and checks each bridge action from the outside.
 * Each test has the page send a named action with a JSON payload and a callback id through
 * Pages.send. It then checks the effect: a screen started, a result handed back through the shadow
 * activity, a view changed, a stored conversation changed, or the JSON answer read back by its
 * callback id. openPage runs before every test and fills the page and web fields that answer,
 * result and every test use. Where an action opens another app's screen, the test takes the
 * started intent and returns a result with result(), and that result lets the page's callback
 * finish.
 */
package com.cylavik.chehaomai.andr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebChromeClient;

import androidx.fragment.app.Fragment;

import com.cylavik.chehaomai.andr.base.controller.LoginController;
import com.cylavik.chehaomai.andr.fragment.WebViewFragment;
import com.cylavik.chehaomai.andr.ui.LoginActivity;
import com.cylavik.chehaomai.andr.ui.MainActivity;
import com.cylavik.chehaomai.andr.ui.PdfPreviewActivity;
import com.cylavik.chehaomai.andr.ui.PermissionsActivity;
import com.cylavik.chehaomai.andr.ui.WebViewActivity;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.model.entity.greenEntity.ConversationEntity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.ui.MatisseActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import tech.cylavik.component.webviewbridge.ComWebView;
import tech.cylavik.component.webviewbridge.WebViewBridgeHelper;

/** Each action NativeApiHelper registers, answering a page's message in a web page of the app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppHostInstrumentation.class)
public class BridgeActionsTest extends AppTestBase {

    /**
     * Results are delivered to this screen, and the intents it starts are read from its shadow.
     */
    private WebViewActivity page;
    /**
     * Every send and answer goes through this view, which sits inside the page's fragment.
     */
    private ComWebView web;

    /**
     * Runs before each test and again from loginAndLogoutGoToTheLoginScreen, which needs a fresh
     * signed-in page after the first one has finished.
     */
    @Before
    public void openPage() throws Exception {
        // The sign-in comes before the screen starts, so the page is created with a user already
        // stored.
        Pages.signIn(server, "13800000000", "2001");
        page = (WebViewActivity) driver.start(new Intent(app, WebViewActivity.class)
                .putExtra("url", "https://car-dealer-end-fe.example/#/car"));
        // Gives the main looper 200 ms so the fragment's view is in place before the web view is
        // looked up inside it.
        driver.idle(200);
        web = page.getWebViewFragment().getView().findViewById(R.id.web_view);
    }

    /**
     * The lambda cannot assign a local variable, so each read goes into the one-slot array. The
     * condition becomes true at the first non-null answer, and that answer is what the method
     * returns. A checked exception from Pages.answer is wrapped in an AssertionError, so it fails
     * the test with its cause.
     */
    private Object answer(String callbackId) throws Exception {
        Object[] found = new Object[1];
        driver.await("the answer to " + callbackId, () -> {
            try {
                found[0] = Pages.answer(web, callbackId);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Hands an OK result for the started intent to the page, as if the other screen had finished,
     * then idles 100 ms so the page can handle it. data may be null, as for the camera photo,
     * which is written to the request's output uri instead.
     */
    private void result(Intent started, Intent data) {
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, data);
        driver.idle(100);
    }

    @Test
    public void actionsThatOpenScreensOpenThemAndAnUnknownOneIsAnError() throws Exception {
        // Each action below is checked by the screen it opens. The created web screen must carry
        // exactly the url that was sent.
        Pages.send(web, "createWebView", new JSONObject().put("url", "https://web.example/#/feedBack"), "c1");
        assertEquals("https://web.example/#/feedBack", driver.awaitActivity(WebViewActivity.class).getIntent().getStringExtra("url"));

        Pages.send(web, "authorization", new JSONObject(), "c2");
        driver.awaitActivity(PermissionsActivity.class);

        // previewPdf and preAndSendPdf open the same screen and differ only in pdf_page_type: 1
        // for preview and 2 for preview-and-send. The default of 0 makes a missing extra fail the
        // check.
        Pages.send(web, "previewPdf", new JSONObject().put("url", server.baseUrl() + "/files/c.pdf").put("title", "合同"), "c3");
        assertEquals(1, driver.awaitActivity(PdfPreviewActivity.class).getIntent().getIntExtra("pdf_page_type", 0));
        Pages.send(web, "preAndSendPdf", new JSONObject().put("url", server.baseUrl() + "/files/c.pdf"), "c4");
        assertEquals(2, driver.awaitActivity(PdfPreviewActivity.class).getIntent().getIntExtra("pdf_page_type", 0));

        // An action with no registered handler is still answered, with the bridge helper's
        // no-handler code.
        Pages.send(web, "noSuchAction", new JSONObject(), "c5");
        assertEquals(WebViewBridgeHelper.CODE_NO_HANDLER, ((JSONObject) answer("c5")).getString("code"));
    }

    @Test
    public void loginAndLogoutGoToTheLoginScreen() throws Exception {
        // The login action finishes the web page as the login screen opens, and the stored user
        // becomes null.
        Pages.send(web, "login", new JSONObject(), "c1");
        driver.awaitActivity(LoginActivity.class);
        assertTrue(page.isFinishing());
        assertNull(LoginController.getUserInfo()); // the interceptor ends the session

        // The first page has finished, so openPage signs in again and opens a new one. Logout
        // leaves c2 unanswered, so Pages.answer is read once directly; answer() would wait for a
        // non-null value.
        openPage();
        Pages.send(web, "logout", new JSONObject(), "c2");
        driver.awaitActivity(LoginActivity.class);
        assertNull(LoginController.getUserInfo());
        assertNull(Pages.answer(web, "c2"));
    }

    @Test
    public void systemSettingsAndTheMapAppAreOpened() throws Exception {
        // Action 1 opens the app's details settings and action 2 the location settings. Both are
        // started from the application, so they are read from the application's shadow, not the
        // page's.
        Pages.send(web, "to_system_setting", new JSONObject().put("action", 1), "c1");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        Pages.send(web, "to_system_setting", new JSONObject().put("action", 2), "c2");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        JSONObject place = new JSONObject().put("lat", "39.9").put("lng", "116.4").put("destination", "北京一店");
        // With the map package not installed, the action only shows a toast. After a PackageInfo
        // with that package name is installed, the same payload starts an activity from the page
        // with a baidumap uri. For lat 39.9, lng 116.4 the uri holds "latlng:39.9,116.4|name:"
        // followed by the encoded destination and "&mode=driving".
        Pages.send(web, "to_baiduMap", place, "c3");
        assertEquals("请先安装百度地图客户端", ShadowToast.getTextOfLatestToast());
        PackageInfo map = new PackageInfo();
        map.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(map);
        Pages.send(web, "to_baiduMap", place, "c4");
        Uri uri = shadowOf(page).getNextStartedActivity().getData();
        assertEquals("baidumap", uri.getScheme());
        assertTrue(uri.toString().contains("latlng:39.9,116.4|name:" + Uri.encode("北京一店") + "&mode=driving"));
    }

    @Test
    public void toPayWithoutASerialIsRefused() throws Exception {
        // An empty requestSn is refused with code 1 and a message. This answer arrives as a string
        // of JSON, so it is parsed with fastjson, while other actions answer with a JSONObject.
        Pages.send(web, "toPay", new JSONObject().put("requestSn", ""), "c1");
        com.alibaba.fastjson.JSONObject answer = com.alibaba.fastjson.JSON.parseObject((String) answer("c1"));
        assertEquals(1, answer.getIntValue("code"));
        assertEquals("支付流水号为空", answer.getString("message"));

        // Each check takes the next intent started from the application and passes once one names
        // a class containing "paysdk". Intents without a component, and each intent already looked
        // at, are dropped, because getNextStartedActivity removes what it returns.
        Pages.send(web, "toPay", new JSONObject().put("requestSn", "RS1001"), "c2");
        driver.await("the pay screen", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().contains("paysdk");
        });
    }

    @Test
    public void photosAndPicturesAreUploadedAndTheirUrlsAnswered() throws Exception {
        // All four permissions are granted first, so the actions go straight to the camera or
        // picker without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // openCamera: the camera app writes the photo where the action said
        Pages.send(web, "openCamera", new JSONObject(), "c1");
        // No camera app runs, so the test writes the photo itself. The output uri's path starts
        // with "/external/", and the rest is taken as a path under external storage. For example,
        // "/external/x/y.jpg" becomes external storage + "x/y.jpg", and three bytes are written
        // there.
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(android.os.Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // No result data is needed, because the photo is already at the requested output uri.
        result(camera, null);
        JSONObject shot = (JSONObject) answer("c1");
        assertEquals(0, shot.getInt("code"));
        // Code 0 and a url under the local server's /files/ show that the photo was uploaded
        // there.
        assertTrue(shot.getString("url").startsWith(server.baseUrl() + "/files/"));

        // selectImage / uploadImage: two pictures picked in the album
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(file("a.jpg"), file("b.jpg")));
        // Each row holds the action, the key its count travels in, and the callback id. Both
        // actions open the picker and get the same two paths back. The answer's url is
        // comma-separated, so two pictures give two parts.
        for (String[] action : new String[][]{{"selectImage", "count", "c2"}, {"uploadImage", "currentLen", "c3"}}) {
            Pages.send(web, action[0], new JSONObject().put(action[1], "2"), action[2]);
            Intent picker = driver.awaitStarted(MatisseActivity.class);
            // The selection travels as the picker library returns it, a string list under
            // EXTRA_RESULT_SELECTION_PATH.
            result(picker, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, picked));
            String urls = ((JSONObject) answer(action[2])).getString("url");
            assertEquals(2, urls.split(",").length);
        }
    }

    @Test
    public void aVideoFromTheAlbumIsUploadedAfterTheConfirmation() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Pages.send(web, "uploadVideo", new JSONObject().put("source", "album"), "c1");
        Intent picker = driver.awaitStarted(MatisseActivity.class);
        result(picker, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH,
                new ArrayList<>(Arrays.asList(file("v.mp4")))));
        // The upload waits for the confirmation dialog. Clicking its ok button lets the upload go
        // on, and the answer then carries result 1 and a videoUrl under /files/.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        JSONObject video = (JSONObject) answer("c1");
        assertEquals(1, video.getInt("result"));
        assertTrue(video.getString("videoUrl").startsWith(server.baseUrl() + "/files/"));
    }

    @Test
    public void aRecordedVideoAndALiveShowOpenTheirScreens() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Pages.send(web, "uploadVideo", new JSONObject().put("source", "record"), "c1");
        // The record source opens the recording screen. A cancelled result with no data stands for
        // going back without a video, and no answer is checked for c1.
        Intent record = driver.awaitStarted(com.jaldarix.camera2library.camera.Camera2RecordActivity.class);
        shadowOf(page).receiveResult(record, Activity.RESULT_CANCELED, null); // back without a video

        // The room id is sent as the string "5001" and must arrive as the long extra groupId 5001.
        // The action answers with JSON null as the screen opens. When the live screen returns, the
        // page is called with window.endLiveshow and the sceneId that was sent at the start.
        Pages.send(web, "startLiveshow", new JSONObject().put("roomId", "5001").put("sceneId", "7")
                .put("avatar", "").put("title", "周末特卖"), "c2");
        Intent live = driver.awaitStarted(com.cylavik.live.activity.LivePublishActivity.class);
        assertEquals(5001L, live.getLongExtra("groupId", 0));
        assertEquals("周末特卖", live.getStringExtra("title"));
        assertEquals(JSONObject.NULL, answer("c2")); // answered as the screen opens
        result(live, null);
        assertEquals("window.endLiveshow('{\"sceneId\":\"7\"}')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void aWebChatReadClearsTheConversationsUnreadCount() throws Exception {
        // A conversation 7002 of type 2 with 3 unread is stored first. setH5ChatRead with that
        // chatId brings the count to 0, checked right after the send with no wait. Without chatId
        // the action answers with the params-error code.
        ConversationEntity conv = new ConversationEntity();
        conv.setConvId(7002);
        conv.setConvType(2);
        conv.setUnReadCnt(3);
        DataManager.getInstance().putConversationEntity(conv);
        Pages.send(web, "setH5ChatRead", new JSONObject().put("chatId", 7002), "c1");
        assertEquals(0, DataManager.getInstance().getConversation(7002).getUnReadCnt());
        Pages.send(web, "setH5ChatRead", new JSONObject(), "c2");
        assertEquals(WebViewBridgeHelper.CODE_PARAMS_ERROR, ((JSONObject) answer("c2")).getString("code"));
    }

    @Test
    public void theHomeScreensTabsFollowThePage() throws Exception {
        // The home screen's tab fragments are tagged "tab_" plus their index. The 300 ms idle lets
        // the tabs and their pages be built before lookup.
        MainActivity home = (MainActivity) driver.start(new Intent(app, MainActivity.class));
        driver.idle(300);
        ComWebView tab = home.getSupportFragmentManager().findFragmentByTag("tab_0").getView().findViewById(R.id.web_view);
        View tabs = home.findViewById(R.id.tab_layout);

        // show accepts both forms: the number 0 hides the tab bar and true shows it again.
        Pages.send(tab, "setTabBarShowHide", new JSONObject().put("show", 0), "c1");
        assertEquals(View.GONE, tabs.getVisibility());
        Pages.send(tab, "setTabBarShowHide", new JSONObject().put("show", true), "c2");
        assertEquals(View.VISIBLE, tabs.getVisibility());

        Pages.send(tab, "updateUnreadMessageCount", new JSONObject().put("count", 3), "c3");
        // The count must show up among the tab layout's texts. On failure, the assertion message
        // lists all of those texts.
        assertTrue(AppDriver.texts(tabs).toString(), AppDriver.texts(tabs).contains("3"));

        // switchMainTab with index 1 and a url selects tab 1 and loads that url in that tab's own
        // web view.
        Pages.send(tab, "switchMainTab", new JSONObject().put("index", 1).put("url", "https://car-dealer-end-fe.example/#/car?id=9"), "c4");
        driver.idle(200);
        assertEquals(1, ((com.google.android.material.tabs.TabLayout) tabs).getSelectedTabPosition());
        ComWebView car = home.getSupportFragmentManager().findFragmentByTag("tab_1").getView().findViewById(R.id.web_view);
        assertTrue(shadowOf(car).getLastLoadedUrl().endsWith("/#/car?id=9"));

        // the message tab: the gray rule keeps shop 2001 on the web message list
        Pages.send(car, "switchMainTab", new JSONObject().put("index", 3), "c5");
        // The message tab's content is a child fragment added later, so the condition waits until
        // one exists. For shop 2001 it is a web page whose last loaded url ends with /#/im.
        Fragment messages = home.getSupportFragmentManager().findFragmentByTag("tab_3");
        driver.await("the message page", () -> !messages.getChildFragmentManager().getFragments().isEmpty());
        WebViewFragment list = (WebViewFragment) messages.getChildFragmentManager().getFragments().get(0);
        assertTrue(shadowOf((ComWebView) list.getView().findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/#/im"));
    }

    @Test
    public void theFaceVerificationsVideoInputIsRecordedByTheCamera() {
        // The callback stores the chosen uris in this one-slot holder. The params describe a
        // capture-enabled chooser for "video/webank". onShowFileChooser must return true, then
        // start a video capture, and the uri returned by that capture must reach the callback as
        // its first element.
        Uri[][] chosen = new Uri[1][];
        boolean taken = shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris,
                new WebChromeClient.FileChooserParams() {
                    @Override public int getMode() { return MODE_OPEN; }
                    @Override public String[] getAcceptTypes() { return new String[]{"video/webank"}; }
                    @Override public boolean isCaptureEnabled() { return true; }
                    @Override public CharSequence getTitle() { return null; }
                    @Override public String getFilenameHint() { return null; }
                    @Override public Intent createIntent() { return null; }
                });
        assertTrue(taken);
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        Uri video = Uri.parse("content://media/external/video/media/7");
        result(camera, new Intent().setData(video));
        assertEquals(video, chosen[0][0]);
    }

    /**
     * The picker results carry file paths, so the files are created first. Each holds its own
     * name's bytes in the cache directory, and the absolute path is returned.
     */
    private String file(String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), name.getBytes());
        return f.getAbsolutePath();
    }
}
