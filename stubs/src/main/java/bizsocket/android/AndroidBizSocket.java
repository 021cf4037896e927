// Stand-in for bizsocket's android.AndroidBizSocket (bizsocket is not served): the client base
// that Android apps extend; all the socket work is AbstractBizSocket's.
package bizsocket.android;

import bizsocket.core.AbstractBizSocket;

public abstract class AndroidBizSocket extends AbstractBizSocket {
}
