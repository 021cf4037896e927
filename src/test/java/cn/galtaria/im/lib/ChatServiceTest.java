/*
 * Checks that a second init replaces the listener given to the first. After both inits, the
 * customer logs in through ChatService, while a separate TIMManager logs in as the sales using
 * ImExample's helpers. Once both logins show, the sales sends a text, and only the listener from
 * the last init may receive it.
 */
package cn.galtaria.im.lib;

import static com.garviria.ejc.Wait.until;
import static org.junit.Assert.assertTrue;

import cn.galtaria.im.lib.bean.msg.IMMessage;
import cn.galtaria.im.lib.sdk.ChatServiceListener;

import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    @Test
    public void messagesReachTheListenerOfTheLastInit() throws Exception {
        List<IMMessage> first = new ArrayList<>();
        List<IMMessage> second = new ArrayList<>();
        ChatService.INSTANCE.init(RuntimeEnvironment.getApplication(), 1400000001, collecting(first));
        ChatService.INSTANCE.init(RuntimeEnvironment.getApplication(), 1400000001, collecting(second));
        ChatService.INSTANCE.login("user_10002", "user-sig");
        TIMManager sales = new TIMManager();
        ImExample.logIn(sales, "sales_20001", "sales-sig");
        // Waits on the login users of both the singleton manager and the second device, because
        // sending before both are logged in would test nothing.
        until(() -> "user_10002".equals(TIMManager.getInstance().getLoginUser()) && "sales_20001".equals(sales.getLoginUser()));

        ImExample.sendText(sales, "user_10002", "在吗");
        until(() -> second.size() == 1);
        // This is checked only after the second list has its message, so the first listener had
        // the same chance to receive it.
        assertTrue(first.isEmpty());
        ChatService.INSTANCE.logout();
    }

    /**
     * Records each delivered batch into the given list; every other callback is ignored.
     */
    private static ChatServiceListener collecting(List<IMMessage> into) {
        return new ChatServiceListener() {
            @Override
            public void onNewMessage(ArrayList<IMMessage> list) {
                into.addAll(list);
            }

            @Override
            public void loginSuccess() {
            }

            @Override
            public void loginError(int code, String error) {
            }

            @Override
            public void logout(int type) {
            }

            @Override
            public void sendSuccess(IMMessage msg) {
            }

            @Override
            public void sendError(int code, String error) {
            }
        };
    }
}
