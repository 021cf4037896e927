/*
 * Checks that a ChatView stops asking for read status once its activity is destroyed. A packet
 * listener on the quote socket counts every get_unread_msg_count command sent. The view is handed
 * a sent message, the activity goes through pause, stop and destroy at once, and the count must
 * still be zero after the wait.
 */
package cn.galtaria.im.lib.ui;

import static com.garviria.ejc.Wait.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import bizsocket.tcp.Packet;
import bizsocket.tcp.PacketListener;

import cn.galtaria.im.lib.ChatConfig;
import cn.galtaria.im.lib.bean.msg.IMMessage;

import com.dx168.gbquote.QuoteProvider;
import com.dx168.gbquote.core.GBQCmd;
import com.garviria.ejc.StandIns;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChatViewTest {

    @Test
    public void aClosedViewStopsAskingWhetherItsMessageWasRead() throws Exception {
        StandIns.start();
        Object[] quoteLogin = new Object[1];
        // The quote connection must be up first, because the counting listener is attached to its
        // socket connection.
        QuoteProvider.getInstance().connect("user_10002").subscribe(json -> quoteLogin[0] = json, e -> quoteLogin[0] = e);
        until(() -> quoteLogin[0] != null);
        AtomicInteger asked = new AtomicInteger();
        QuoteProvider.getInstance().getSocketConnection().addPacketListener(new PacketListener() {
            @Override
            public void onSendSuccessful(Packet packet) {
                // Only this command is counted, so other packets on the same connection do not
                // affect the result.
                if (packet.getCommand() == GBQCmd.get_unread_msg_count.getValue()) {
                    asked.incrementAndGet();
                }
            }

            @Override
            public void processPacket(Packet packet) {
            }
        });
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        ChatView chat = new ChatView(screen.get());
        screen.get().setContentView(chat);
        ChatConfig.INSTANCE.setUserImIdentifier("user_10002");
        ChatConfig.INSTANCE.setSalesImIdentifier("sales_20001");
        IMMessage sent = new IMMessage();
        sent.setSend(true);
        sent.setText("在吗");
        // The datetime is in seconds, the same unit as the history's msgtime.
        sent.setDatetime(System.currentTimeMillis() / 1000);

        // the sales never reads it, and the screen is closed before the first ask, five seconds on
        chat.sendSuccess(sent);
        screen.pause().stop().destroy();
        // A real sleep is needed because the test waits for something not to happen; six seconds
        // leaves a one-second margin past the first ask.
        Thread.sleep(6000);
        assertEquals(0, asked.get());
    }
}
