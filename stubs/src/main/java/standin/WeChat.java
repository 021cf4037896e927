// Stand-in for the WeChat app (not on this machine), in its sign-in part. It signs nobody in by
// itself: when a test or the start asks, it answers the app's authorisation request as WeChat
// does, through the WeChat SDK's own channel (MMessageActV2): a SendAuth.Resp with the given auth
// code, sent to the app's .wxapi.WXEntryActivity. The API stand-in knows which account each code
// stands for. (The SDK itself sends the request to no one here: it finds no WeChat signed by its
// maker.)
package standin;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public final class WeChat {
    private WeChat() {
    }

    /** Answers the authorisation request of the app of [context] with the auth [code] of the signed-in account. */
    public static void signIn(Context context, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // Always ERR_OK here, unlike the real WeChat, which can also answer with a denied or
        // cancelled code.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(context, args);
    }
}
