/*
 * Covers what the home screen's first web tab asks of the app through the JavaScript bridge:
 * switching the shop, opening a buyer's chat and sending a payment card. Before each test, dealer
 * 13800000000 of shop 2001 signs in, registers with the IM layer and opens the home screen. The
 * test waits for the IM long link and keeps the home screen and the tab_0 web view in fields.
 * Tests then play the page with Pages.send and read its answers with Pages.answer, or watch the
 * dialogs, activities and toasts the app produces.
 */
package com.cylavik.chehaomai.andr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cylavik.chehaomai.andr.base.controller.LoginController;
import com.cylavik.chehaomai.andr.base.model.UserInfo;
import com.cylavik.chehaomai.andr.ui.CHMChatActivity;
import com.cylavik.chehaomai.andr.ui.MainActivity;
import com.cylavik.chehaomai.andr.view.DealerListDialog;
import com.cylavik.im.wrapper.service.MarsServiceProxy;
import com.cylavik.live.util.LiveConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import tech.cylavik.component.webviewbridge.ComWebView;

/**
 * The home screen's page switching the shop, and the pages' IM actions (openChat, sendIntendedPayment) with the
 * chat screen's permission.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppHostInstrumentation.class)
public class ShopAndChatTest extends AppTestBase {

    private MainActivity home;
    private ComWebView tab;

    @Before
    public void signedInAtHome() throws Exception {
        UserInfo user = Pages.signIn(server, "13800000000", "2001");
        LiveConfig.registerInFact(user.getUserId(), user.getFullName(), "", "", user.getJwtToken(), null);
        home = (MainActivity) driver.start(new Intent(app, MainActivity.class));
        driver.await("the IM long link", () -> MarsServiceProxy.getInstance().isLongLinkConnected());
        // The web view inside tab_0 is the bridge endpoint that every page message in these tests
        // goes through.
        tab = home.getSupportFragmentManager().findFragmentByTag("tab_0").getView().findViewById(R.id.web_view);
    }

    @Test
    public void changeDealerSwitchesTheShopAndRemakesTheTabs() throws Exception {
        // The tab fragment is kept so the test can show that switching shops replaces it with a
        // new instance.
        Fragment before = home.getSupportFragmentManager().findFragmentByTag("tab_0");
        Pages.send(tab, "changeDealer", new JSONObject(), "c1");
        // A one-element array, because the lambda can capture only effectively final locals; the
        // wait stores the dialog it finds there.
        DealerListDialog[] dialog = new DealerListDialog[1];
        driver.await("the shops", () -> {
            dialog[0] = (DealerListDialog) home.getSupportFragmentManager().findFragmentByTag("DealerListDialog");
            // The wait ends only when the dialog has a view and its list holds both of this
            // phone's shops.
            return dialog[0] != null && dialog[0].getView() != null
                    && ((RecyclerView) dialog[0].getView().findViewById(R.id.rl_dealer_list)).getAdapter().getItemCount() == 2;
        });
        assertEquals("请选择一个店铺", ((android.widget.TextView) dialog[0].getView().findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = dialog[0].getView().findViewById(R.id.rl_dealer_list);
        list.measure(0, 0);
        // A RecyclerView has no child rows until it is measured and laid out, so a layout of 1080
        // by 1200 creates both rows and makes child 1, the second shop, clickable.
        list.layout(0, 0, 1080, 1200);
        list.getChildAt(1).performClick();

        // Picking the second shop stores that shop's dealer 2002, user 1004 and name as the server
        // returns them.
        driver.await("the new shop", () -> "2002".equals(LoginController.getUserInfo().getDealerId()));
        assertEquals("1004", LoginController.getUserInfo().getUserId());
        assertEquals("北京二店", LoginController.getUserInfo().getFullName());
        // The idle lets the rebuilt tabs commit before tab_0 is looked up again.
        driver.idle(300);
        assertNotSame(before, home.getSupportFragmentManager().findFragmentByTag("tab_0"));
    }

    @Test
    public void aBuyerTheShopMayNotChatWithGetsTheChatScreensRefusal() throws Exception {
        // the shop 2001 may not chat with the buyer 13800000002 (seed "op"."chat"."clients")
        Pages.send(tab, "openChat", new JSONObject().put("user_id", "13800000002"), "c1");
        // awaitStarted returns only the intent that openChat started. The driver then starts the
        // chat screen from that intent so the screen actually runs.
        CHMChatActivity chat = (CHMChatActivity) driver.start(driver.awaitStarted(CHMChatActivity.class));
        driver.await("the refusal", () -> "您没有聊天权限".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the input panel hidden, so no message can be typed.
        assertNotEquals(View.VISIBLE, chat.findViewById(com.cylavik.im.dealersdk.R.id.chat_panel).getVisibility());
    }

    @Test
    public void openChatOpensTheBuyersChatAndSendIntendedPaymentSendsTheCard() throws Exception {
        Pages.send(tab, "openChat", new JSONObject().put("user_id", "13800000002"), "c1");
        Intent chat = driver.awaitStarted(CHMChatActivity.class);
        // the business group chat of the buyer and the shop, made by the IM server
        long groupId = Long.parseLong(chat.getStringExtra("chat_id"));
        assertEquals(true, groupId > 0);

        Pages.send(tab, "sendIntendedPayment", new JSONObject().put("user_id", "13800000002").put("clue_id", "9"), "c2");
        Object[] answer = new Object[1];
        driver.await("the answer", () -> {
            // The wait's lambda cannot throw checked exceptions, so a failure to parse the answer
            // is rethrown as an AssertionError.
            try {
                answer[0] = Pages.answer(tab, "c2");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return answer[0] != null;
        });
        // Code 0 in the answer means the card was sent.
        assertEquals(0, ((JSONObject) answer[0]).getInt("code"));

        // Without clue_id the bridge answers with a params error straight away, which is why the
        // answer is read with no wait.
        Pages.send(tab, "sendIntendedPayment", new JSONObject().put("user_id", "13800000002"), "c3");
        assertEquals(tech.cylavik.component.webviewbridge.WebViewBridgeHelper.CODE_PARAMS_ERROR,
                ((JSONObject) Pages.answer(tab, "c3")).getString("code"));
    }
}
