/*
 * Drives the whole chat through its public entry points and polls what the screen shows with until
 * instead of sleeping. The setup order matters. The quote connection is completed first. Then
 * ChatService is initialised with a listener that both records incoming messages and adds them to
 * the ChatView. Then both users log in. Finally the partner and the user attributes are set before
 * the view gets its send listener and loads history. The logIn and sendText helpers are static so
 * that ChatServiceTest can reuse them.
 */
package cn.galtaria.im.lib;

import static com.garviria.ejc.Wait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.galtaria.im.lib.bean.msg.IMMessage;
import cn.galtaria.im.lib.sdk.ChatServiceListener;
import cn.galtaria.im.lib.ui.ChatView;
import cn.galtaria.im.lib.ui.ChatViewListener;

import com.dx168.gbquote.QuoteProvider;
import com.garviria.ejc.Start;
import com.garviria.ejc.StandIns;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The IM library's example (README: mvn -q -B -o test -Dtest=ImExample): the customer user_10002
 * chats in a ChatView with the sales sales_20001, who is logged in on another device of the IM
 * stand-in; the history, read marks and online status come from the quote server stand-in. A
 * message goes each way, the sales reads them, then the history, which now holds them, is loaded
 * again. Prints the chat as it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ImExample {
    private final List<IMMessage> received = new ArrayList<>();
    private final List<TIMMessage> salesReceived = new ArrayList<>();
    private boolean loggedIn;

    @Test
    public void twoUsersChat() throws Exception {
        StandIns.start();
        // A one-slot array lets the lambdas store either the reply or the error; the wait ends on
        // either outcome, so a failed connect is not asserted here.
        Object[] quoteLogin = new Object[1];
        QuoteProvider.getInstance().connect("user_10002").subscribe(json -> quoteLogin[0] = json, e -> quoteLogin[0] = e);
        until(() -> quoteLogin[0] != null);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatView chat = new ChatView(activity);
        activity.setContentView(chat);
        // Kept in a variable so the same listener can be set again after clear below.
        ChatViewListener sendThroughService = new ChatViewListener() {
            @Override
            public void send(String msg) {
                ChatService.INSTANCE.send(msg);
            }

            @Override
            public void large(String img) {
            }
        };
        ChatService.INSTANCE.init(activity, 1400000001, new ChatServiceListener() {
            @Override
            public void onNewMessage(ArrayList<IMMessage> list) {
                received.addAll(list);
                chat.addData(list);
            }

            @Override
            public void loginSuccess() {
                loggedIn = true;
            }

            @Override
            public void loginError(int code, String error) {
            }

            @Override
            public void logout(int type) {
            }

            @Override
            public void sendSuccess(IMMessage msg) {
                chat.sendSuccess(msg);
            }

            @Override
            public void sendError(int code, String error) {
            }
        });
        ChatService.INSTANCE.login("user_10002", "user-sig");
        TIMManager sales = new TIMManager();
        // A second TIMManager acts as the sales' device, and its listener collects everything that
        // reaches the sales.
        sales.addMessageListener(messages -> salesReceived.addAll(messages));
        logIn(sales, "sales_20001", "sales-sig");
        // Waits for the customer's loginSuccess callback and the sales' own login user before any
        // chat setup.
        until(() -> loggedIn && "sales_20001".equals(sales.getLoginUser()));
        ChatConfig.INSTANCE.setSalesImIdentifier("sales_20001");
        ChatConfig.INSTANCE.setSalesRealName("王经理");
        // The partner and the customer's nickname are set before the view can send anything.
        ChatService.INSTANCE.chatWith("sales_20001");
        ChatService.INSTANCE.setUserAttrs("小明", "");
        chat.setChatViewListener(sendThroughService);

        chat.load5History();
        until(() -> shown(activity).contains("好的，谢谢。") && shown(activity).contains("您的专属客服王经理在线，有问题随时找我"));
        print("history", activity);

        ((EditText) chat.findViewById(R.id.input)).setText("请问今晚有直播吗？");
        chat.findViewById(R.id.send).performClick();
        until(() -> salesReceived.size() == 1 && shown(activity).contains("请问今晚有直播吗？"));
        // The text is the message's second element. The history in ChatUtilTest likewise shows a
        // custom element with nickname and avatar ahead of the text.
        assertEquals("请问今晚有直播吗？", ((TIMTextElem) salesReceived.get(0).getElement(1)).getText());

        sendText(sales, "user_10002", "有的，晚上八点开始。");
        until(() -> shown(activity).contains("有的，晚上八点开始。"));
        // This expects the history loaded earlier not to have passed through onNewMessage, so the
        // reply is the first entry in received.
        assertEquals("有的，晚上八点开始。", received.get(0).getText());
        // the sales reads the chat; the customer's view sees its messages read within five seconds
        QuoteProvider.getApi().setMsgRead(this, "sales_20001", "user_10002", "").subscribe(r -> { }, e -> { });
        until(() -> shown(activity).contains("已读"));
        print("a message each way, read", activity);

        // Clearing the view and loading again shows that both new messages now come back from the
        // history, not from the view's own list.
        chat.clear();
        chat.setChatViewListener(sendThroughService);
        chat.load5History();
        until(() -> shown(activity).contains("有的，晚上八点开始。"));
        print("history reloaded", activity);
        // Checked after the wait, which only covered the reply.
        assertTrue(shown(activity).contains("请问今晚有直播吗？"));
        ChatService.INSTANCE.logout();
    }

    /** Logs the user in on that device of the IM stand-in. */
    static void logIn(TIMManager device, String user, String sig) {
        // The callbacks are empty; callers wait on getLoginUser instead of on onSuccess.
        device.login(user, sig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /** Sends a text in the device's one-to-one conversation with the peer. */
    static void sendText(TIMManager device, String peer, String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        // Results are ignored; callers wait on what the receiving side shows or collects.
        device.getConversation(TIMConversationType.C2C, peer).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage value) {
            }
        });
    }

    private static List<String> shown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The window is measured and laid out at an exact 1080×4000 on every call, so rows added
        // since the last poll have a size before their texts are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return Start.visibleTexts(root);
    }

    private static void print(String step, Activity activity) {
        System.out.println("[im] " + step + ":");
        for (String line : shown(activity)) {
            System.out.println("[im]   " + line);
        }
    }
}
