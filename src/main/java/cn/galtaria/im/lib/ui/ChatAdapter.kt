/*
 * Renders a list of IMMessage objects as chat rows in a RecyclerView, each row inflated from one
 * layout holding system, divider, time, send and receive views that are shown or hidden per
 * message. Binding picks the system, sent or received branch, loads images and avatars with Glide,
 * and forwards image taps to the listener. Timestamps are stored in seconds and scaled to
 * milliseconds before Joda DateTime compares and formats them. The context Glide needs is captured
 * when a view is created, so creation must precede binding.
 */
package cn.galtaria.im.lib.ui

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.galtaria.im.lib.R
import cn.galtaria.im.lib.bean.msg.IMMessage

import com.bumptech.glide.Glide

import org.joda.time.DateTime

class ChatAdapter(private val data: ArrayList<IMMessage>) : RecyclerView.Adapter<ChatAdapter.ViewHolder>() {

    /**
     * Gets the large image reference when an image bubble is tapped; a null listener makes taps do
     * nothing.
     */
    var listener: ChatViewListener? = null

    /**
     * Application context taken from the parent, so Glide loads are not tied to one view's
     * lifetime.
     */
    private var ctx: Context? = null
    /**
     * Millisecond time of the first today-dated message whose time label was formatted; zero means
     * none yet, and clear() does not reset it.
     */
    private var firstMsgTime: Long = 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each new view overwrites this with the same application context, which the non-null
        // assertions during binding rely on.
        ctx = parent.context.applicationContext
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_chat_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val msg = data[position]

        // Rows are recycled, so each branch must set every visibility it depends on rather than
        // assume layout defaults.
        if (msg.isSystem) {
            holder.system.visibility = View.VISIBLE
            holder.receive_layout.visibility = View.GONE
            holder.send_layout.visibility = View.GONE
            holder.time.visibility = View.GONE
            holder.divider.visibility = View.GONE

            holder.system.text = msg.text
            // System rows end here, skipping the time, bubble and divider logic below.
            return
        } else {
            holder.system.visibility = View.GONE
        }

        //显示时间
        if (position == 0 || msg.isDivider) {
            holder.time.visibility = View.VISIBLE
        } else {
            // Compares with the previous item in the list even when that item is a system message.
            holder.time.visibility = needShowTime(data[position - 1].datetime * 1000, msg.datetime * 1000)
        }

        // The text is set only when the label is visible; a hidden label keeps stale text from an
        // earlier bind.
        if (holder.time.visibility == View.VISIBLE)
            holder.time.text = formatTime(msg.datetime * 1000)

        if (msg.isSend) {
            holder.receive_layout.visibility = View.GONE
            holder.send_layout.visibility = View.VISIBLE

            holder.send_nick.text = msg.userAttrs.nickname

            //是否有已读标记，为true的时候为消息必然为本人发送
            holder.send_read.visibility = if (msg.isRead) View.VISIBLE else View.GONE


            if (msg.isImg) {
                holder.send_img.visibility = View.VISIBLE
                holder.send_text.visibility = View.GONE
                Glide.with(ctx!!).load(msg.thumbnail).into(holder.send_img)

                // The click lambda captures this message, so a recycled row always reports the
                // message it was last bound to.
                holder.send_img.setOnClickListener { listener?.large(msg.large) }
            } else {
                holder.send_img.visibility = View.GONE
                holder.send_text.visibility = View.VISIBLE

                holder.send_text.text = msg.text
            }

            Glide.with(ctx!!).load(msg.userAttrs.avatar).into(holder.send_avatar)

        } else {
            holder.receive_layout.visibility = View.VISIBLE
            holder.send_layout.visibility = View.GONE

            holder.receive_nick.text = msg.userAttrs.nickname

            if (msg.isImg) {
                holder.receive_img.visibility = View.VISIBLE
                holder.receive_text.visibility = View.GONE
                Glide.with(ctx!!).load(msg.thumbnail).into(holder.receive_img)

                holder.receive_img.setOnClickListener { listener?.large(msg.large) }
            } else {
                holder.receive_img.visibility = View.GONE
                holder.receive_text.visibility = View.VISIBLE

                holder.receive_text.text = msg.text
            }

            Glide.with(ctx!!).load(msg.userAttrs.avatar).into(holder.receive_avatar)
        }

        holder.divider.visibility = if (msg.isDivider) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int {
        return data.size
    }

    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var system: TextView = view.findViewById(R.id.system) as TextView
        var divider: LinearLayout = view.findViewById(R.id.divider_new_msg) as LinearLayout
        var time: TextView = view.findViewById(R.id.tv_time) as TextView

        var receive_layout: RelativeLayout = view.findViewById(R.id.rl_receive) as RelativeLayout
        var receive_avatar: ImageView = view.findViewById(R.id.receive_avatar) as ImageView
        var receive_nick: TextView = view.findViewById(R.id.receive_nick) as TextView
        var receive_text: TextView = view.findViewById(R.id.receive_text) as TextView
        var receive_img: ImageView = view.findViewById(R.id.receive_img) as ImageView

        var send_layout: RelativeLayout = view.findViewById(R.id.rl_send) as RelativeLayout
        var send_avatar: ImageView = view.findViewById(R.id.send_avatar) as ImageView
        var send_nick: TextView = view.findViewById(R.id.send_nick) as TextView
        var send_text: TextView = view.findViewById(R.id.send_text) as TextView
        var send_read: TextView = view.findViewById(R.id.send_read) as TextView
        var send_img: ImageView = view.findViewById(R.id.send_img) as ImageView
    }


    fun clear() {
        data.clear()
    }

    //是否显示时间
    private fun needShowTime(lastMsgTime: Long, nextMsgTime: Long): Int {
        // Example: last 10:00 and next 10:06 shows the time because 10:05 is before 10:06; next
        // exactly 10:05 fails the strict comparison and falls through to the day check.
        val last = DateTime(lastMsgTime)
        val next = DateTime(nextMsgTime)

        //如果连续的两条消息的时间相差大于5分钟，则显示时间
        if (last.plusMinutes(5) < next) {
            return View.VISIBLE
        }

        //跨天
        if (last.toString("yyyy-MM-dd") != next.toString("yyyy-MM-dd")) {
            // Catches a new calendar day even when the gap is five minutes or less, such as 23:58
            // followed by 00:01.
            return View.VISIBLE
        }

        return View.GONE
    }

    private fun formatTime(msgTime: Long): String {
        val msg = DateTime(msgTime)
        val now = DateTime()

        // Messages from another day always carry the date.
        if (msg.toString("yyyy-MM-dd") != now.toString("yyyy-MM-dd")) {
            return msg.toString("MM-dd HH:mm")
        }

        if (firstMsgTime == 0L) {
            firstMsgTime = msgTime
        }

        // Among today's messages only the one recorded first gets the date prefix; later ones show
        // only hours and minutes, so the result depends on bind order.
        return if (firstMsgTime == msgTime) {
            msg.toString("MM-dd HH:mm")
        } else {
            msg.toString("HH:mm")
        }
    }
}
