/*
 * Drives the anchor's live screens under Robolectric against a local server, with a second IM user
 * acting as the viewer. setUp starts the server, subscribes this instance to the default EventBus
 * to record living states, initialises the preferences and signs the dealer in to the IM; tearDown
 * reverses each of these steps. Most tests open the publish screen through publish() and act on it
 * with clicks. They check the results from three sides: the views, the requests the server
 * recorded, and control pushes read from the viewer's link through ctrl(). Every wait goes through
 * waitFor, which keeps the main looper running while the test thread polls.
 */
package com.cylavik.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cylavik.chehaomai.andr.base.controller.LoginController;
import com.cylavik.chehaomai.andr.base.model.UserInfo;
import com.cylavik.chehaomai.andr.base.util.SharePreferenceUtil;
import com.cylavik.im.ImPeer;
import com.cylavik.im.imsdk.callback.GZApiCallBack;
import com.cylavik.im.imsdk.callback.GZAuthCallBack;
import com.cylavik.im.imsdk.chat.ImSdkManager;
import com.cylavik.im.model.remote.bean.LoginBean;
import com.cylavik.live.activity.CreateLiveRoomActivity;
import com.cylavik.live.activity.LivePublishActivity;
import com.cylavik.live.activity.LiveVideoActivity;
import com.cylavik.live.event.LivingStateEvent;
import com.cylavik.live.mvvm.viewmodel.LivePublishViewModel;
import com.cylavik.live.mvvm.viewmodel.LiveSendNoticeViewModel;
import com.cylavik.live.widget.LiveSendNoticeDialog;
import com.cylavik.pigeon.protocol.protobuf.C2GSend;
import com.cylavik.pigeon.protocol.protobuf.CtrlPush;
import com.squareup.picasso.PicassoProvider;
import com.tencent.rtmp.ui.TXCloudVideoView;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.LocalServer;
import tech.cylavik.component.network.EnvironmentConfig;

/**
 * The anchor's live screen (LivePublishActivity and its overlay) against the local server: the app is the dealer
 * 1001 signed in to the IM; room 700001's scene 800001 (seed "live") holds cars C101 and C102; the buyer 1002 is a
 * viewer speaking the IM long link (ImPeer) and the live REST API.
 */
@RunWith(RobolectricTestRunner.class)
// this part alone, without the app's start; a tall screen shows every car of the sheets
@Config(application = Application.class, qualifiers = "w411dp-h1000dp")
public class LivePublishTest {

    /**
     * The group and scene the publish intent carries and the viewer enters. The scene-list test
     * expects the server's list to open the publish screen with exactly these two ids, so they
     * must match what the server holds.
     */
    private static final long ROOM = 700001;
    private static final long SCENE = 800001;

    /**
     * A fresh server for each test, started before anything sends a request and stopped last in
     * tearDown.
     */
    private LocalServer server;
    /**
     * A copy-on-write list because onLiving runs on whichever thread posts the event, while the
     * test thread reads the list.
     */
    private final List<Boolean> livingStates = new CopyOnWriteArrayList<>();
    /**
     * Holds the activity built by publish() so that tearDown can wind it down. It stays null in
     * tests that never call publish().
     */
    private ActivityController<LivePublishActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The server must be up before signIn, because the IM registration is the first request.
        server = LocalServer.startForApp();
        // the manifest's provider that gives Picasso its context (Robolectric creates none by itself)
        Robolectric.setupContentProvider(PicassoProvider.class, "com.cylavik.chehaomai.andr.com.squareup.picasso");
        // Registered before any activity exists, so the first living event is recorded. The tests
        // compare the whole list, starting with that first true.
        EventBus.getDefault().register(this);
        // as MyApplication does: the dealer API's headers read the signed-in dealer from the preferences
        SharePreferenceUtil.getInstance().init(ApplicationProvider.getApplicationContext());
        // Signing in comes last because the IM session must already exist when a test opens the
        // publish screen.
        signIn();
    }

    @After
    public void tearDown() {
        // The leaving test destroys its activity itself, so this check keeps a destroyed activity
        // from being driven through its lifecycle again.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Unregistering, logging out of the SDK singleton and clearing the saved user stop one
        // test's session and user from leaking into the next test.
        EventBus.getDefault().unregister(this);
        ImSdkManager.getInstance().logoutSdk();
        LoginController.clearUser();
        server.stop();
    }

    @Subscribe
    public void onLiving(LivingStateEvent event) {
        // Records the states in the order they arrive. Opening the screen gives [true], and
        // opening then leaving gives [true, false].
        livingStates.add(event.isLiving);
    }

    @Test
    public void withNoVerifiedLicenceThePushIsRefusedAndTheScreenOffersARetry() throws Exception {
        // The viewer enters before the screen opens, so the count reached later is exactly one
        // viewer.
        try (ImPeer viewer = viewerInRoom("1002")) {
            LivePublishActivity activity = publish();
            // the scene went live on the server, but the engine refuses the push: the screen asks to retry
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // The dialog's message is the retry prompt that the screen shows when the push fails.
            assertEquals("推流失败，是否重试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            // no push began, so the viewers hear no start notice
            for (LocalServer.Request request : server.received()) {
                assertFalse(request.path.endsWith("/startLiveNotice"));
            }

            // The video container's first child must be the engine's own view, added even though
            // the push failed.
            FrameLayout video = activity.findViewById(R.id.fl_video);
            assertTrue(video.getChildAt(0) instanceof TXCloudVideoView);
            // The title comes from the intent's "title" extra that publish() set.
            assertEquals("Weekend live", text(activity, R.id.tv_name));
            waitFor(() -> "1 人在看".equals(text(activity, R.id.tv_count)));
            // Only one true, because the activity is still open here.
            assertEquals(List.of(true), livingStates);
        }
    }

    @Test
    public void aViewersChatMessageAppearsInTheOverlay() throws Exception {
        // In this test the screen opens first. Waiting for the count of one proves the app has
        // seen the viewer's entry before the chat message goes out.
        LivePublishActivity activity = publish();
        try (ImPeer viewer = viewerInRoom("1002")) {
            waitFor(() -> "1 人在看".equals(text(activity, R.id.tv_count)));
            // Call 1008 is addressed to the scene id as a string, and the chat text travels in the
            // extra field.
            viewer.call(1008, C2GSend.C2GSendRequest.newBuilder().setTo(String.valueOf(SCENE))
                    .setExtra("is the Tiguan still there?").build());
            RecyclerView messages = activity.findViewById(R.id.rl_screen);
            waitFor(() -> hasText(messages, "is the Tiguan still there?"));
            // The row also shows the sender's name as the server knows user 1002, not the "viewer"
            // text sent on entering.
            assertTrue(hasText(messages, "Buyer Two"));
        }
    }

    @Test
    public void leavingStopsTheRoomPostsLivingFalseAndReturnsOk() throws Exception {
        try (ImPeer viewer = viewerInRoom("1002")) {
            LivePublishActivity activity = publish();
            // Closing asks for confirmation first, so the click alone does not finish the
            // activity.
            activity.findViewById(R.id.iv_close).performClick();
            confirm();
            waitFor(activity::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            // Waits for the viewer's control push of type 19 and reads the room's user count from
            // its JSON content, which is the one viewer.
            JSONObject stop = JSON.parseObject(ctrl(viewer, 19).getContent());
            assertEquals(1, stop.getIntValue("userCount"));
            // The activity is destroyed here rather than in tearDown, so that the false state is
            // in the list when it is checked.
            controller.pause().stop().destroy();
            assertEquals(List.of(true, false), livingStates);
        }
    }

    @Test
    public void aNoticeReachesTheRoomAndTheCooldownRefusesASecondOne() throws Exception {
        try (ImPeer viewer = viewerInRoom("1002")) {
            LivePublishActivity activity = publish();
            // The notice dialog is built on the publish activity, so the view model it looks up is
            // the one scoped to that activity.
            LiveSendNoticeDialog dialog = new LiveSendNoticeDialog(activity);
            dialog.show();
            // The send button's listener is not yet attached when show() returns, so a click made
            // earlier would do nothing.
            waitFor(() -> dialog.findViewById(R.id.tv_send).hasOnClickListeners());
            EditText notice = dialog.findViewById(R.id.et_notice);
            notice.setText("Free inspection tonight");
            dialog.findViewById(R.id.tv_send).performClick();

            // The notice reaches the viewer as a type 1002 control push. Its JSON names the scene
            // kind and the scene id and nests the text under extras.content.
            JSONObject sent = JSON.parseObject(ctrl(viewer, 1002).getContent());
            assertEquals("live_notice", sent.getString("scene"));
            assertEquals(String.valueOf(SCENE), sent.getString("scene_id"));
            assertEquals("Free inspection tonight", sent.getJSONObject("extras").getString("content"));
            // The same notice also appears in the screen's top banner.
            waitFor(() -> "Free inspection tonight".equals(text(activity.findViewById(R.id.layout_notice_top),
                    R.id.ctrl_tv)));
            // Asks the activity's provider for the same view model instance. After one notice it
            // refuses a second until the cooldown ends.
            assertFalse(new ViewModelProvider(activity).get(LiveSendNoticeViewModel.class).isCanSendNotice());
        }
    }


    @Test
    public void pinningAndUnpinningACarReloadsTheListAndTellsTheRoom() throws Exception {
        try (ImPeer viewer = viewerInRoom("1002")) {
            LivePublishActivity activity = publish();
            // The list opens with the scene's two cars, C101 first.
            RecyclerView cars = openCarList(activity);
            assertEquals("讲解", text(cars.getChildAt(0), R.id.tv_top));

            // Pinning sends a "top" action with operate 1 for C101. The first row's button then
            // switches from its first label to its second.
            cars.getChildAt(0).findViewById(R.id.tv_top).performClick();
            JSONObject pinned = JSON.parseObject(ctrl(viewer, 1002).getContent()).getJSONObject("extras");
            assertEquals("top", pinned.getString("action"));
            assertEquals("C101", pinned.getString("car_id"));
            assertEquals(1, pinned.getIntValue("operate"));
            waitFor(() -> "结束".equals(text(cars.getChildAt(0), R.id.tv_top)));
            // the room's own message shows the pinned car's card
            waitFor(() -> activity.findViewById(R.id.layout_car_card).getVisibility() == View.VISIBLE);

            // A second click on the same button unpins the car. It sends operate 0 and the label
            // returns to its first value.
            cars.getChildAt(0).findViewById(R.id.tv_top).performClick();
            JSONObject unpinned = JSON.parseObject(ctrl(viewer, 1002).getContent()).getJSONObject("extras");
            assertEquals(0, unpinned.getIntValue("operate"));
            waitFor(() -> "讲解".equals(text(cars.getChildAt(0), R.id.tv_top)));
        }
    }

    @Test
    public void carsChosenInTheSelectSheetJoinTheSceneAndTheRoomHearsOfThem() throws Exception {
        try (ImPeer viewer = viewerInRoom("1002")) {
            LivePublishActivity activity = publish();
            // Opening the car list first is required, because openSelectSheet reaches the sheet's
            // "add" button through that list's parents.
            RecyclerView cars = openCarList(activity);
            // only the cars already in the scene (locked) confirmed: nothing is asked of the server
            RecyclerView onSale = openSelectSheet(activity);
            // The first on-sale row is a car already in the scene, and it comes preselected.
            assertTrue(onSale.getChildAt(0).findViewById(R.id.iv_car_select_indicator).isActivated());
            confirmSheet(activity, onSale);
            // Confirming without any change sends no car operation to the server.
            assertEquals(0, operations());

            onSale = openSelectSheet(activity);
            // Row index 2 is the third on-sale car, C103, which is not yet in the scene.
            onSale.getChildAt(2).findViewById(R.id.iv_car_select_indicator).performClick();
            confirmSheet(activity, onSale);
            // The addition reaches the viewer as an "add" action listing the new cars. Only one
            // operation request was made, and the list grows from 2 rows to 3.
            JSONObject added = JSON.parseObject(ctrl(viewer, 1002).getContent()).getJSONObject("extras");
            assertEquals("add", added.getString("action"));
            assertEquals("C103", added.getJSONArray("cars").getJSONObject(0).getString("car_id"));
            assertEquals(1, operations());
            waitFor(() -> cars.getChildCount() == 3);
            // The room's message list then shows the added car's title.
            waitFor(() -> hasText(activity.findViewById(R.id.rl_screen), "主播新添加车源2018 RAV4 2.0L"));
        }
    }

    @Test
    public void theLiveScreenListsTheSignedInDealersScenesAndOneOpensThePublishScreen() throws Exception {
        // The camera, audio and storage permissions are granted before the activity starts, so the
        // screen does not stop at a permission request.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the dealer 1001 signed in to the app: the screen's IM auth brings the scene list of its rooms
        UserInfo dealer = new UserInfo();
        dealer.setUserId("1001");
        dealer.setDealerId("2001");
        dealer.setToken("token");
        // Saved through LoginController so the screen reads dealer 1001 as the signed-in user.
        // tearDown clears it again.
        LoginController.saveUser(dealer);
        LiveVideoActivity activity = Robolectric.buildActivity(LiveVideoActivity.class).setup().get();
        // The recycler view may not exist until the IM auth answers. The wait holds until it
        // exists and has exactly one scene row.
        waitFor(() -> activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount() == 1);
        RecyclerView scenes = activity.findViewById(R.id.recycler_view);
        assertEquals("Weekend SUVs", text(scenes.getChildAt(0), R.id.group_name_tv));

        scenes.getChildAt(0).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(LivePublishActivity.class.getName(), publish.getComponent().getClassName());
        // getLongExtra defaults to 0, so a missing extra fails the comparison instead of passing
        // unnoticed.
        assertEquals(ROOM, publish.getLongExtra("groupId", 0));
        assertEquals(SCENE, publish.getLongExtra("sceneId", 0));
    }

    @Test
    public void theSceneListsPlusCreatesARoomWithItsSceneAndChatGroup() throws Exception {
        // This test does not call publish(), so the controller stays null and tearDown skips it.
        Activity create = Robolectric.buildActivity(CreateLiveRoomActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_live_room_name)).setText("Evening sedans");
        create.findViewById(R.id.tv_create_live_room).performClick();
        waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        // Queries the rooms of dealer 1001 through the live REST API after the creation.
        JSONArray scenes = post("/im-live/queryLiveRoomInfo", "1001", "uid=1001").getJSONObject("data")
                .getJSONArray("scenes");
        // Two scenes: the one that was already there plus the new one, which comes last at index
        // 1.
        assertEquals(2, scenes.size());
        assertEquals("Evening sedans", scenes.getJSONObject(1).getString("title"));
        // the new room is the signed-in dealer's shop's: its select sheet offers the shop's cars on sale
        HttpURLConnection c = (HttpURLConnection) new URL(EnvironmentConfig.resolve(
                "http://op.example/bsc/opldealer/client/dealer/getOnSaleCarList?scene_id="
                        + scenes.getJSONObject(1).getString("sceneId"))).openConnection();
        // Four on-sale cars, the same count the select sheet waits for in the other test.
        try (InputStream in = c.getInputStream()) {
            assertEquals(4, JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("data").size());
        }
    }

    @Test
    public void theViewerCountShowsTenThousandsWithTwoDecimals() {
        LivePublishViewModel viewModel = new LivePublishViewModel(ApplicationProvider.getApplicationContext());
        // 12345 / 10000 = 1.2345, shown with two decimals as 1.23 ten-thousands. 9999 stays below
        // ten thousand and is shown as a plain count.
        viewModel.setUserCount(12345);
        assertEquals("1.23 万人在看", viewModel.mUserCount.get());
        viewModel.setUserCount(9999);
        assertEquals("9999 人在看", viewModel.mUserCount.get());
    }

    // helpers

    private LivePublishActivity publish() throws InterruptedException {
        // The avatar points at a file on the local server, so loading the image makes no outside
        // request.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LivePublishActivity.class)
                .putExtra("groupId", ROOM).putExtra("sceneId", SCENE).putExtra("title", "Weekend live")
                .putExtra("avatar", server.baseUrl() + "/files/live/car.png");
        // setup() takes the activity through create, start and resume. The controller is kept so
        // the tests and tearDown can finish the lifecycle later.
        controller = Robolectric.buildActivity(LivePublishActivity.class, intent).setup();
        // Waits until the count view has text, which means the screen has filled its overlay.
        waitFor(() -> text(controller.get(), R.id.tv_count) != null);
        return controller.get();
    }

    private static RecyclerView openCarList(Activity activity) throws InterruptedException {
        // Clicking the car-source button opens the list of the scene's cars.
        activity.findViewById(R.id.iv_live_show_car_source).performClick();
        waitFor(() -> {
            RecyclerView cars = activity.findViewById(R.id.rl_cars);
            // Two rows, C101 and C102. The list is looked up again after the wait because it may
            // not exist before the click.
            return cars != null && cars.getChildCount() == 2;
        });
        return activity.findViewById(R.id.rl_cars);
    }

    /** The add-cars sheet (CarSelectFragment) from the car list's "add" button, once its cars are shown. */
    private static RecyclerView openSelectSheet(LivePublishActivity activity) throws InterruptedException {
        ((View) activity.findViewById(R.id.rl_cars).getParent().getParent()).findViewById(R.id.tv_add_car)
                .performClick();
        // The AtomicReference lets the polling lambda hand back the list it found.
        AtomicReference<RecyclerView> list = new AtomicReference<>();
        waitFor(() -> {
            // sheet() returns null until the dialog is showing. Checking it first avoids looking
            // up a view in a missing dialog.
            list.set(sheet(activity) == null ? null : sheet(activity).findViewById(R.id.rv_live_car_select));
            // Four rows, one for each on-sale car of the shop.
            return list.get() != null && list.get().getChildCount() == 4;
        });
        return list.get();
    }

    private static Dialog sheet(LivePublishActivity activity) {
        // The sheet is a tagged fragment in the child fragment manager of the fragment in
        // fragment_content, not in the activity's own manager.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_content).getChildFragmentManager()
                .findFragmentByTag("car_select_dialog");
        // Returns null when the fragment, its dialog or its showing state is absent. That lets
        // confirmSheet treat null as "dismissed".
        return sheet == null || sheet.getDialog() == null || !sheet.getDialog().isShowing() ? null : sheet.getDialog();
    }

    private static void confirmSheet(LivePublishActivity activity, RecyclerView onSale) throws InterruptedException {
        ((View) onSale.getParent()).findViewById(R.id.tv_add_car).performClick();
        // Confirming is only complete once the sheet is gone, and the server call is checked after
        // that.
        waitFor(() -> sheet(activity) == null);
    }

    /** How many car operations the server was asked for. */
    private int operations() {
        // Counts over every request recorded since the server started, so the number only grows
        // within a test.
        int n = 0;
        for (LocalServer.Request request : server.received()) {
            n += request.path.endsWith("/live/operateClueIds") ? 1 : 0;
        }
        return n;
    }

    /** A viewer on the long link who entered the scene over the live REST API. */
    private ImPeer viewerInRoom(String uid) throws IOException {
        // The long-link peer is created before the REST call that enters the room.
        ImPeer viewer = new ImPeer(uid);
        JSONObject answer = post("/im-live/enterLiveRoom", uid, "groupId=" + ROOM + "&sceneId=" + SCENE
                + "&uid=" + uid + "&userInfo=viewer");
        // Code 0 is the only accepted answer; any other code fails here, before the test starts.
        assertEquals(0, answer.getIntValue("code"));
        return viewer;
    }

    private static JSONObject post(String path, String uid, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(EnvironmentConfig.resolve("http://im.example" + path))
                .openConnection();
        // A form-encoded POST, with the IM uid and a token from ImPeer.register as the auth
        // headers.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("im-uid", uid);
        c.setRequestProperty("im-token", ImPeer.register(uid));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // Parses the whole response body as one JSON object. A non-2xx status throws from
            // getInputStream instead.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The viewer's next control message of that type (skipping the others), while the app runs. */
    private static CtrlPush.CtrlPushRequest ctrl(ImPeer viewer, int type) throws Exception {
        // The blocking reads run on a separate thread while waitFor keeps the main looper running,
        // so the app can go on sending.
        CompletableFuture<CtrlPush.CtrlPushRequest> next = CompletableFuture.supplyAsync(() -> {
            try {
                while (true) {
                    // Reads each call 1036 push from the peer and parses it as a control push.
                    // Pushes of other types are dropped, not kept for later calls.
                    CtrlPush.CtrlPushRequest push = CtrlPush.CtrlPushRequest.parseFrom(viewer.push(1036).body);
                    if (push.getType() == type) {
                        return push;
                    }
                }
            } catch (IOException e) {
                // Wrapped because the lambda cannot throw a checked exception. next.get() rethrows
                // it as an ExecutionException.
                throw new UncheckedIOException(e);
            }
        });
        // Times out after the 10-second wait if no push of that type arrives.
        waitFor(next::isDone);
        return next.get();
    }

    private static void confirm() {
        // Takes the most recently shown alert dialog, which is the close confirmation, and presses
        // its positive button.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window, so views inside the overlay fragments are found as well.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Returns null for a missing view or missing text, so polls can run before the screen is
        // filled.
        return view == null || view.getText() == null ? null : view.getText().toString();
    }

    private static boolean hasText(View view, String text) {
        // A depth-first search that matches any TextView containing the text as a substring, such
        // as a name within a longer chat row.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void signIn() throws InterruptedException {
        ImSdkManager sdk = ImSdkManager.getInstance();
        // Initialises the SDK singleton with these exact arguments before any call on it.
        sdk.init(ApplicationProvider.getApplicationContext(), 3005, 10, true, true, true);
        // Holds a LoginBean or timestamp on success and the error text on failure, so a single
        // non-null check covers both answers.
        AtomicReference<Object> result = new AtomicReference<>();
        sdk.registerWithUserId("1001", "Dealer One", "", "", 2, 13, "jwt", new GZApiCallBack<LoginBean>() {
            @Override
            public void onSuccess(LoginBean data) {
                result.set(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                result.set(errorMsg);
            }
        });
        waitFor(() -> result.get() != null);
        // The long link is started only after registration has answered.
        sdk.initMars();
        sdk.onStartMars();
        // Cleared so the second wait does not pass at once on the registration's answer.
        result.set(null);
        sdk.startAuth(new GZAuthCallBack() {
            @Override
            public void onSuccess(long timeStamp) {
                result.set(timeStamp);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                result.set(msg);
            }
        });
        waitFor(() -> result.get() != null);
        // Only a Long timestamp means the auth succeeded. The assertion's message shows the error
        // text otherwise.
        assertTrue(String.valueOf(result.get()), result.get() instanceof Long);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A 10-second deadline per wait, measured in wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves the main looper's clock forward by 20 ms and runs the tasks that fall
            // due, including delayed ones. The sleep gives the server and IM threads time to
            // answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
