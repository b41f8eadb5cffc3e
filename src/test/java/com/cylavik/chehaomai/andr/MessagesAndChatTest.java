/*
 * Tests the message tab and the chat screen against the class's local server and the IM server.
 * messageTab signs a dealer in, registers the user with LiveConfig, opens home, and selects the
 * message tab once the IM long link is connected; it returns the tab's content fragment. openChat
 * has the home page's web view send openChat and returns the intent of the chat screen it starts;
 * tests either start that intent themselves or open the chat from the list. ImPeer objects connect
 * as the buyers and read what the app pushed to them. The home field set by messageTab, or by the
 * background test, is what openChat reads, so one of those must run first.
 */
package com.cylavik.chehaomai.andr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.cylavik.chehaomai.andr.base.model.UserInfo;
import com.cylavik.chehaomai.andr.fragment.NativeMessageFragment;
import com.cylavik.chehaomai.andr.fragment.WebViewFragment;
import com.cylavik.chehaomai.andr.ui.CHMChatActivity;
import com.cylavik.chehaomai.andr.ui.MainActivity;
import com.cylavik.chehaomai.andr.ui.WebViewActivity;
import com.cylavik.im.ImPeer;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.wrapper.service.MarsServiceProxy;
import com.cylavik.live.util.LiveConfig;
import com.cylavik.pigeon.protocol.protobuf.C2GPush;
import com.cylavik.pigeon.protocol.protobuf.C2GSend;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tech.cylavik.component.webviewbridge.ComWebView;

/**
 * The message tab (gray rule, filter, a conversation opening the chat) and the chat screen's panel, for the shop
 * 2002 and the IM server's buyers 1002 (13800000002) and 1003 (13800000003).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppHostInstrumentation.class)
public class MessagesAndChatTest extends AppTestBase {

    /**
     * Set by messageTab or by the background test, and read by openChat to find the tab_0 web
     * view.
     */
    private MainActivity home;

    /** The dealer of the shop signed in, at home on the message tab; the tab's page once chosen. */
    private Fragment messageTab(String dealerId) throws Exception {
        // The shop id picks the message tab's form: 2002 gives the native list and 2001 the web
        // page, as the first test checks.
        UserInfo user = Pages.signIn(server, "13800000000", dealerId);
        LiveConfig.registerInFact(user.getUserId(), user.getFullName(), "", "", user.getJwtToken(), null);
        home = (MainActivity) driver.start(new Intent(app, MainActivity.class));
        driver.await("the IM long link", () -> MarsServiceProxy.getInstance().isLongLinkConnected());
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(MainActivity.MESSAGE_TAB).select();
        // The tab's page is a child fragment at layout_content that appears only after the
        // selection, so each check looks it up again. The check needs both the fragment and its
        // view, and the one-slot array carries the fragment out of the lambda.
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("tab_" + MainActivity.MESSAGE_TAB);
        Fragment[] page = new Fragment[1];
        driver.await("the message page", () -> (page[0] = tab.getChildFragmentManager()
                .findFragmentById(R.id.layout_content)) != null && page[0].getView() != null);
        return page[0];
    }

    /** The home page asks for the buyer's chat (openChat) and the chat screen opens: its intent. */
    private Intent openChat(String buyer) throws Exception {
        // The callback id is "c" plus the buyer's phone, so chats with different buyers never
        // share an id. Callers that need the chat screen itself pass the returned intent to
        // driver.start.
        ComWebView page = home.getSupportFragmentManager().findFragmentByTag("tab_0").getView().findViewById(R.id.web_view);
        Pages.send(page, "openChat", new JSONObject().put("user_id", buyer), "c" + buyer);
        return driver.awaitStarted(CHMChatActivity.class);
    }

    /** The names of the conversations the list shows. */
    private static List<String> names(ListView list) {
        // Each row is built from the adapter with no view to reuse, and its conv_name text is
        // read. The list keeps the adapter's order, so an index from it can be passed to
        // performItemClick.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(com.cylavik.im.dealersdk.R.id.conv_name)).getText().toString());
        }
        return names;
    }

    /** Taps the panel's button (the labels the IM server gives the app, in their order). */
    private void panel(CHMChatActivity chat, int button) {
        // The panel must be visible before the action icon is tapped. The buttons' condition idles
        // 100 ms on each check so the pager can add its page, and it passes only when that first
        // page is a GridView with all 6 buttons. In these tests: 0 calls, 1 opens the contact
        // dialog, 2 the price tool, 3 the car-source cards, 4 the one-to-one video card and 5 the
        // intention-money card.
        driver.await("the chat panel", () -> chat.findViewById(com.cylavik.im.dealersdk.R.id.chat_panel).getVisibility() == View.VISIBLE);
        chat.findViewById(com.cylavik.im.dealersdk.R.id.action_icon).performClick();
        ViewPager pages = chat.findViewById(com.cylavik.im.dealersdk.R.id.action_view_pager);
        driver.await("the panel's buttons", () -> {
            driver.idle(100);
            View first = pages.getChildCount() == 0 ? null : pages.getChildAt(0);
            return first instanceof GridView && ((GridView) first).getAdapter().getCount() == 6;
        });
        GridView grid = (GridView) pages.getChildAt(0);
        grid.performItemClick(null, button, button);
    }

    /** Picks the dialog's first car (after the server's cars came); the card the chat sends for it. */
    private com.alibaba.fastjson.JSONObject sendFirstCar(CHMChatActivity chat, String tag, ImPeer buyer) throws Exception {
        // The dialog is found by tag, and its list must hold exactly the server's 2 cars. The list
        // is then measured and laid out by hand at 1080 by 1200, so it has a child to click. The
        // row count taken before the click lets the check see the card added as one new row. The
        // buyer's push for command 1009 carries the card as JSON text.
        RecyclerView[] cars = new RecyclerView[1];
        driver.await("the cars", () -> {
            DialogFragment dialog = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag(tag);
            cars[0] = dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.rv_car_select);
            return cars[0] != null && cars[0].getAdapter().getItemCount() == 2;
        });
        cars[0].measure(0, 0);
        cars[0].layout(0, 0, 1080, 1200);
        ListView rows = chat.findViewById(com.cylavik.im.dealersdk.R.id.chat_content);
        int sent = rows.getAdapter().getCount();
        cars[0].getChildAt(0).performClick();
        driver.await("the card in the chat", () -> rows.getAdapter().getCount() == sent + 1);
        return JSON.parseObject(C2GPush.C2GPushRequest.parseFrom(buyer.push(1009).body).getContent());
    }

    /** The last call the app asked for. */
    private Intent awaitCall() {
        // Each check takes the next intent started from the application. Intents that are not
        // calls are dropped, and the first ACTION_CALL is kept and returned.
        Intent[] call = new Intent[1];
        driver.await("the call", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_CALL.equals(next.getAction())) {
                call[0] = next;
            }
            return call[0] != null;
        });
        return call[0];
    }

    @Test
    public void theMessageTabIsNativeForAShopInTheGrayRuleAndTheWebPageOtherwise() throws Exception {
        // driver.end between the two sign-ins ends the first app, so shop 2001 starts a new one
        // and gets the web page with the /#/im url in its arguments.
        assertTrue(messageTab("2002") instanceof NativeMessageFragment);
        driver.end();
        Fragment web = messageTab("2001");
        assertTrue(web instanceof WebViewFragment);
        assertEquals("https://car-dealer-end-fe.example/#/im", web.getArguments().getString("url"));
    }

    @Test
    public void theIntentionFilterNarrowsTheConversations() throws Exception {
        // Two chats are opened so that the list holds those two buyers and the older third
        // conversation. The first intention label leaves only Buyer Two. Reset followed by the
        // first time label leaves Buyer Two and Buyer Three, compared as a set because their order
        // is not checked. Reset with no choice brings all three back.
        NativeMessageFragment page = (NativeMessageFragment) messageTab("2002");
        openChat("13800000002");
        openChat("13800000003");
        ListView list = page.getView().findViewById(com.cylavik.im.dealersdk.R.id.conv_list);
        driver.await("the conversations", () -> names(list).size() == 3); // and the old one, 意向中

        page.mNavBar.mBtnRight.performClick();
        View filter = page.getFilterPopupWindow().getContentView();
        RecyclerView intentions = filter.findViewById(R.id.rl_intention);
        intentions.measure(0, 0);
        // The popup's label list gets no layout of its own here, so it is measured and laid out by
        // hand before its first child is clicked; the same is done for the time list below.
        intentions.layout(0, 0, 1080, 200);
        intentions.getChildAt(0).findViewById(R.id.tv_label_button).performClick(); // 意向高
        filter.findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of("Buyer Two"), names(list));

        page.mNavBar.mBtnRight.performClick();
        filter.findViewById(R.id.tv_reset).performClick();
        RecyclerView times = filter.findViewById(R.id.rl_time);
        times.measure(0, 0);
        times.layout(0, 0, 1080, 200);
        times.getChildAt(0).findViewById(R.id.tv_label_button).performClick(); // 近一天
        filter.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Set.of("Buyer Two", "Buyer Three"), new HashSet<>(names(list)));

        page.mNavBar.mBtnRight.performClick();
        filter.findViewById(R.id.tv_reset).performClick();
        filter.findViewById(R.id.tv_confirm).performClick();
        assertEquals(3, names(list).size());
    }

    @Test
    public void aConversationOpensTheChatAndItsTextReachesTheBuyer() throws Exception {
        NativeMessageFragment page = (NativeMessageFragment) messageTab("2002");
        String groupId = openChat("13800000002").getStringExtra("chat_id");
        ListView list = page.getView().findViewById(com.cylavik.im.dealersdk.R.id.conv_list);
        driver.await("the conversation", () -> names(list).contains("Buyer Two"));
        // The buyer connects before the text is sent. The chat opened from the list must carry the
        // same chat_id that openChat gave, and the buyer's push for command 1009 must hold the
        // text.
        try (ImPeer buyer = new ImPeer("1002")) {
            list.performItemClick(null, names(list).indexOf("Buyer Two"), 0);
            CHMChatActivity chat = driver.awaitActivity(CHMChatActivity.class);
            assertEquals(groupId, chat.getIntent().getStringExtra("chat_id"));
            ((TextView) chat.findViewById(com.cylavik.im.dealersdk.R.id.edit_text_content)).setText("the car is here");
            chat.findViewById(com.cylavik.im.dealersdk.R.id.send_btn).performClick();
            ListView rows = chat.findViewById(com.cylavik.im.dealersdk.R.id.chat_content);
            // the newest row is the text, sent (the group's earlier messages on the class's server may load above it)
            driver.await("the text sent", () -> {
                int count = rows.getAdapter().getCount();
                ChatMsgEntity last = count == 0 ? null : (ChatMsgEntity) rows.getAdapter().getItem(count - 1);
                return last != null && "the car is here".equals(last.getContent()) && last.getSendState() == 0;
            });
            C2GPush.C2GPushRequest push = C2GPush.C2GPushRequest.parseFrom(buyer.push(1009).body);
            assertEquals("the car is here", push.getContent());
        }
        // The old conversation opens the web chat instead. Its url carries the token, the encoded
        // phone, dealerId 2002, the encoded user name and intentionTag 21.
        list.performItemClick(null, names(list).indexOf("Buyer Three (old)"), 0);
        String web = driver.awaitStarted(WebViewActivity.class).getStringExtra("url");
        assertTrue(web, web.startsWith("https://im-open.example/index.html?multipleChat=false&token="));
        assertTrue(web, web.contains("&clientPhone=%2B8613800000003&dealerId=2002&userName=Buyer%20Three&intentionTag=21&"));
    }

    @Test
    public void theCallButtonsCallTheNumbersTheServerGivesAndThePriceToolOpens() throws Exception {
        // A dialer activity with an ACTION_CALL filter for the tel scheme is registered so the
        // call intent can resolve, and CALL_PHONE is granted so the app can place the call.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ComponentName dialer = new ComponentName("com.example.dialer", "Dialer");
        IntentFilter calls = new IntentFilter(Intent.ACTION_CALL);
        calls.addCategory(Intent.CATEGORY_DEFAULT);
        calls.addDataScheme("tel");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialer, calls);
        messageTab("2002");
        // Button 0 calls the number the server gives. Button 1 opens the contact dialog, whose
        // phone field starts with the dealer's sign-in phone, and its confirm button calls another
        // number from the server. Button 2 opens the price tool page.
        CHMChatActivity chat = (CHMChatActivity) driver.start(openChat("13800000002"));
        panel(chat, 0);
        assertEquals("tel:01080000002", awaitCall().getDataString());

        panel(chat, 1);
        DialogFragment[] dialog = new DialogFragment[1];
        driver.await("the contact dialog", () -> (dialog[0] = (DialogFragment) chat.getSupportFragmentManager()
                .findFragmentByTag("contactBuyerFragment")) != null && dialog[0].getView() != null);
        TextView phone = dialog[0].getView().findViewById(R.id.et_phone);
        assertEquals("13800000000", phone.getText().toString());
        dialog[0].getView().findViewById(R.id.btn_confirm).performClick();
        assertEquals("tel:17100000001", awaitCall().getDataString());

        panel(chat, 2);
        assertEquals("https://dealer-fe.example/#/priceTool",
                driver.awaitStarted(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void theCarCardsAreSentToTheBuyer() throws Exception {
        // Each card is sent to buyer 1003 and read back from the buyer's push. bs_ext_config is
        // itself JSON text, so it is parsed a second time for sale_id and car_type.
        messageTab("2002");
        CHMChatActivity chat = (CHMChatActivity) driver.start(openChat("13800000003"));
        try (ImPeer buyer = new ImPeer("1003")) {
            panel(chat, 3);
            com.alibaba.fastjson.JSONObject card = sendFirstCar(chat, "recommend_car_source", buyer);
            assertEquals("car_source_user", card.getString("cardCode"));
            assertEquals("8001", card.getString("businessId"));

            panel(chat, 5);
            card = sendFirstCar(chat, "intention_money", buyer);
            assertEquals("car_Intention_money", card.getString("cardCode"));
            assertEquals("S9001", JSON.parseObject(card.getString("bs_ext_config")).getString("sale_id"));

            panel(chat, 4);
            card = sendFirstCar(chat, "one_to_one", buyer);
            assertEquals("car_1v1_video", card.getString("cardCode"));
            assertEquals(3, JSON.parseObject(card.getString("bs_ext_config")).getIntValue("car_type"));
        }
    }

    @Test
    public void aShopWithNoCarsShowsTheNoMoreDataHint() throws Exception {
        // The server has no cars for shop 2001, so the recommend dialog's list stays empty and
        // shows the no-more-data hint.
        messageTab("2001");
        CHMChatActivity chat = (CHMChatActivity) driver.start(openChat("13800000003"));
        panel(chat, 3);
        driver.await("the empty list's hint", () -> {
            DialogFragment dialog = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("recommend_car_source");
            return dialog != null && dialog.getView() != null
                    && dialog.getView().findViewById(R.id.tv_no_more_data).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void aBuyersTextWhileTheAppIsInTheBackgroundIsNotifiedAndTheNotificationOpensTheChat() throws Exception {
        // The activity is built through Robolectric so the test holds its controller and can pause
        // and stop it. The finally block destroys it because the test created it.
        UserInfo user = Pages.signIn(server, "13800000000", "2002");
        LiveConfig.registerInFact(user.getUserId(), user.getFullName(), "", "", user.getJwtToken(), null);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        home = screen.get();
        driver.await("the IM long link", () -> MarsServiceProxy.getInstance().isLongLinkConnected());
        String groupId = openChat("13800000002").getStringExtra("chat_id");
        // Pausing and stopping home, then idling, puts the app in the background. The buyer sends
        // with command 1008 to the group, and a notification must appear. The intent saved in that
        // notification's content PendingIntent is started, and the chat it opens must be for the
        // same group.
        screen.pause().stop();
        driver.idle(1000); // the app is in the background
        try (ImPeer buyer = new ImPeer("1002")) {
            buyer.call(1008, C2GSend.C2GSendRequest.newBuilder().setTo(groupId).setExtra("still there?").build());
            NotificationManager notifications = app.getSystemService(NotificationManager.class);
            driver.await("the notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
            Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
            driver.start(tap);
            assertEquals(groupId, driver.awaitStarted(CHMChatActivity.class).getStringExtra("chat_id"));
        } finally {
            screen.destroy();
        }
    }
}
