/*
 * Shows a one-to-one chat in a RecyclerView, with a separate send or receive layout for each kind
 * of message. getItemViewType picks a view type from each message's msg_type and whether its
 * sender is memberId. onCreateViewHolder inflates the matching binding and gives the holder either
 * the member's or the friend's avatar URL. onBindViewHolder fills in the content, then calls
 * bindTimeView, which decides from the previous message whether to show a time header. The holders
 * attach tap actions: copy text, save a picture, toggle voice playback through the shared
 * MediaPlayerManager, or open a video screen.
 */
package cn.mellenia.art.adapter

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.mellenia.art.R
import cn.mellenia.art.audio.MediaPlayerManager
import cn.mellenia.art.databinding.ChatMessageAudioReceiveBinding
import cn.mellenia.art.databinding.ChatMessageAudioSendBinding
import cn.mellenia.art.databinding.ChatMessageImageReceiveBinding
import cn.mellenia.art.databinding.ChatMessageImageSendBinding
import cn.mellenia.art.databinding.ChatMessageTextReceiveBinding
import cn.mellenia.art.databinding.ChatMessageTextSendBinding
import cn.mellenia.art.databinding.ChatMessageVideoReceiveBinding
import cn.mellenia.art.databinding.ChatMessageVideoSendBinding
import cn.mellenia.art.model.OneToOneTalkData
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.ui.activity.GsyVideoSimpleDetail1Activity
import cn.mellenia.art.util.BitmapSaver
import cn.mellenia.art.util.BitmapUtils
import cn.mellenia.art.util.DisplayUtil
import cn.mellenia.art.util.GlideUtil
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.copyToClipboard
import cn.mellenia.art.util.VideoDetailLauncher

import kotlin.math.abs
import kotlin.math.max

/**
 * dataList is the caller's list, and addItem, addItems and removeItem change it in place. memberId
 * decides which messages count as sent. memberThumb and friendThumb are given to holders when they
 * are created, not when they are bound.
 */
class ChatMessageItemAdapter(
    val dataList: ArrayList<OneToOneTalkData.TalkMessage>,
    val memberId: Int,
    val memberThumb: String,
    val friendId: Int,
    val friendThumb: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids. Each id used by getItemViewType needs a case in both onCreateViewHolder and
     * onBindViewHolder, and onBindViewHolder casts the holder according to the id.
     */
    private val TYPE_TEXT_SEND = 1
    private val TYPE_TEXT_RECEIVE = 2
    private val TYPE_IMAGE_SEND = 3
    private val TYPE_IMAGE_RECEIVE = 4
    private val TYPE_VIDEO_SEND = 5
    private val TYPE_VIDEO_RECEIVE = 6
    private val TYPE_MAP_SEND = 7
    private val TYPE_MAP_RECEIVE = 8
    private val TYPE_VOICE_SEND = 9
    private val TYPE_VOICE_RECEIVE = 10


    /**
     * position must be between 0 and dataList.size inclusive, or ArrayList.add throws
     * IndexOutOfBoundsException. Passing 0 puts the message first.
     */
    fun addItem(position: Int, item: OneToOneTalkData.TalkMessage) {
        dataList.add(position, item)
        notifyItemInserted(position)
    }

    /**
     * A negative position is ignored without notifying. A position above the size still reaches
     * addAll, which throws.
     */
    fun addItems(position: Int, list: ArrayList<OneToOneTalkData.TalkMessage>) {
        if (position >= 0) {
            dataList.addAll(position, list)
            notifyItemRangeInserted(position, list.size)
            // The range is rebound because the time header of the first message after the insert
            // depends on its new predecessor. For example, inserting 3 messages at 0 into a list
            // of 10 inserts positions 0 to 2, then rebinds positions 0 to 12. Only the
            // two-argument onBindViewHolder is overridden, so the "addItems" payload still leads
            // to a full bind.
            notifyItemRangeChanged(position, dataList.size - position, "addItems")
        }
    }

    override fun getItemCount() = dataList.size

    /**
     * A message counts as sent only when `from_mid` is non-null and equals `memberId`. A null
     * sender always lands on the receive side. Message types other than text, image, video and
     * voice fall back to the text layouts.
     */
    override fun getItemViewType(position: Int): Int {
        val msgEntity = dataList[position]
        // A worked case: with memberId 7, a "text" message whose from_mid is 7 returns
        // TYPE_TEXT_SEND (1), and one whose from_mid is 9 returns TYPE_TEXT_RECEIVE (2).
        when (msgEntity.msg_type) {
            "text" -> {
                return  if (msgEntity.from_mid==null || memberId != msgEntity.from_mid) TYPE_TEXT_RECEIVE else TYPE_TEXT_SEND
            }

            "image" -> {
                return  if (msgEntity.from_mid==null || memberId != msgEntity.from_mid) TYPE_IMAGE_RECEIVE else TYPE_IMAGE_SEND
            }

            "video" -> {
                return  if (msgEntity.from_mid==null || memberId != msgEntity.from_mid) TYPE_VIDEO_RECEIVE else TYPE_VIDEO_SEND
            }

            "voice" -> {
                return  if (msgEntity.from_mid==null || memberId != msgEntity.from_mid) TYPE_VOICE_RECEIVE else TYPE_VOICE_SEND
            }

            else -> {
                return  if (msgEntity.from_mid==null || memberId != msgEntity.from_mid) TYPE_TEXT_RECEIVE else TYPE_TEXT_SEND
            }
        }

    }

    /**
     * position must be a valid index. The following notifyDataSetChanged rebinds every row, so the
     * message that moves into the removed slot gets its time header worked out again against its
     * new predecessor.
     */
    fun removeItem(position: Int) {
        dataList.removeAt(position)
        notifyItemRemoved(position)
        notifyDataSetChanged()
    }

    /**
     * The header is shown only when shouldShowTime agrees. When it is hidden the old text is left
     * as it is, but the view is GONE, so a recycled header never shows a stale time.
     */
    fun bindTimeView(
        itemTvTime: TextView,
        position: Int  // 数据列表的索引
    ) {
        val msg = dataList[position]
        // 控制时间显示（第一条、标记显示或与上一条间隔超过300时显示）
        val showTime = shouldShowTime(position)
        if (showTime) {
            // 设置时间显示
            itemTvTime.text = msg.send_time_str
        }
        itemTvTime.visibility = if (showTime) View.VISIBLE else View.GONE
    }

    // 判断是否需要显示时间
    fun shouldShowTime(
        position: Int
    ): Boolean {
        // The checks run in a fixed order. Out-of-range positions are false, an explicit show_time
        // flag wins next, and the first message comes before the gap test, so position - 1 is
        // never negative there.
        if (position >= dataList.size) return false
        if (position < 0) return false
        if (dataList[position].show_time == true) return true
        if (position == 0) return true  // 第一条始终显示
        val currentTime = dataList[position].send_timestamp // 获取当前消息时间戳
        val prevTime = dataList[position - 1].send_timestamp  // 获取前一条消息时间戳
        if (currentTime == null || prevTime == null) return false  // 检查时间戳有效性
        // Given a previous timestamp of 1000, the current message shows its time at 1301 (a gap of
        // 301) and hides it at 1300 (a gap of exactly 300). abs means an older message after a
        // newer one also counts the gap.
        return abs(currentTime - prevTime) > 5 * 60  // 判断时间间隔
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = dataList[position]
        // The branch is chosen from the holder's own type, not recomputed from item. If the holder
        // is not the expected class, the safe cast returns without binding anything.
        when (holder.itemViewType) {
            TYPE_TEXT_SEND -> {
                // Holders are recycled, so the click listener is replaced on every bind to capture
                // this item rather than one bound earlier.
                val textSendViewHolder = (holder as? TextSendViewHolder) ?: return
                textSendViewHolder.bind(item)
                bindTimeView(textSendViewHolder.binding.itemTvTime, position)
                // Tapping a text bubble copies the message text. Nothing happens when `msg` is
                // null.
                textSendViewHolder.binding.chatItemLayoutContent.setOnClickListener { v ->
                    run {
                        item.msg?.let { copyToClipboard(v.context, it) }
                    }
                }
                return
            }

            TYPE_TEXT_RECEIVE -> {
                val textReceiveViewHolder = (holder as? TextReceiveViewHolder) ?: return
                textReceiveViewHolder.bind(item)
                bindTimeView(textReceiveViewHolder.binding.itemTvTime, position)
                textReceiveViewHolder.binding.chatItemLayoutContent.setOnClickListener { v ->
                    run {
                        item.msg?.let { copyToClipboard(v.context, it) }
                    }
                }
                return
            }

            TYPE_IMAGE_SEND -> {
                val imageSendViewHolder =
                    (holder as? ImageSendViewHolder)
                        ?: return
                bindTimeView(imageSendViewHolder.binding.itemTvTime, position)
                imageSendViewHolder.bind(item)
                return
            }

            TYPE_IMAGE_RECEIVE -> {
                val imageReceiveViewHolder =
                    (holder as? ImageReceiveViewHolder)
                        ?: return
                bindTimeView(imageReceiveViewHolder.binding.itemTvTime, position)
                imageReceiveViewHolder.bind(item)
                return
            }

            TYPE_VOICE_SEND -> {
                val audioViewHolder = (holder as? AudioSendViewHolder) ?: return
                bindTimeView(audioViewHolder.binding.itemTvTime, position)
                audioViewHolder.bind(item)
                return
            }

            TYPE_VOICE_RECEIVE -> {
                val audioViewHolder = (holder as? AudioReceiveViewHolder) ?: return
                // The receive voice layout names its time view timeView, not itemTvTime.
                bindTimeView(audioViewHolder.binding.timeView, position)
                audioViewHolder.bind(item)
                return
            }

            TYPE_VIDEO_SEND -> {
                val videoSendViewHolder = (holder as? VideoSendViewHolder) ?: return
                bindTimeView(videoSendViewHolder.binding.itemTvTime, position)
                videoSendViewHolder.bind(item)
                return
            }

            TYPE_VIDEO_RECEIVE -> {
                val videoReceiveViewHolder = (holder as? VideoReceiveViewHolder) ?: return
                bindTimeView(videoReceiveViewHolder.binding.itemTvTime, position)
                videoReceiveViewHolder.bind(item)
                return
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        // Send types get memberThumb and receive types get friendThumb. RecyclerView reuses a
        // holder only within its view type, so the avatar a holder was built with stays right.
        TYPE_TEXT_SEND -> {
            val binding = ChatMessageTextSendBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            TextSendViewHolder(binding, memberThumb)
        }

        TYPE_TEXT_RECEIVE -> {
            val binding = ChatMessageTextReceiveBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            TextReceiveViewHolder(binding, friendThumb)
        }

        TYPE_IMAGE_SEND -> {
            val binding = ChatMessageImageSendBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ImageSendViewHolder(binding, memberThumb)
        }

        TYPE_IMAGE_RECEIVE -> {
            val binding = ChatMessageImageReceiveBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ImageReceiveViewHolder(binding, friendThumb)
        }

        TYPE_VOICE_SEND -> {
            val binding = ChatMessageAudioSendBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            AudioSendViewHolder(binding, memberThumb)
        }

        TYPE_VOICE_RECEIVE -> {
            val binding = ChatMessageAudioReceiveBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            AudioReceiveViewHolder(binding, friendThumb)
        }

        TYPE_VIDEO_SEND -> {
            val binding = ChatMessageVideoSendBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            VideoSendViewHolder(binding, memberThumb)
        }

        TYPE_VIDEO_RECEIVE -> {
            val binding = ChatMessageVideoReceiveBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            VideoReceiveViewHolder(binding, friendThumb)
        }

        else -> {
            val binding = ChatMessageTextReceiveBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            TextReceiveViewHolder(binding, friendThumb)
        }
    }

    /**
     * Sent text bubble: shows msg and the member's avatar.
     */
    class TextSendViewHolder(
        val binding: ChatMessageTextSendBinding,
        val memberThumb: String
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: OneToOneTalkData.TalkMessage) {
            binding.chatItemContentText.text = data.msg
            GlideUtil.loadImage(memberThumb, binding.chatItemHeader)
        }
    }

    /**
     * Received text bubble: the same as the sent one, using the friend's avatar.
     */
    class TextReceiveViewHolder(
        val binding: ChatMessageTextReceiveBinding,
        val friendThumb: String
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: OneToOneTalkData.TalkMessage) {
            binding.chatItemContentText.text = data.msg
            GlideUtil.loadImage(friendThumb, binding.chatItemHeader)
        }
    }

    /**
     * Sent picture: loads imgUrl into bivPic and saves the full bitmap when tapped.
     */
    class ImageSendViewHolder(
        val binding: ChatMessageImageSendBinding,
        val memberThumb: String
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: OneToOneTalkData.TalkMessage) {
            // Clears the picture left from an earlier message on this recycled view before Glide
            // loads the new one.
            binding.bivPic.setImageURI(null)
            GlideUtil.loadImage(
                data.imgUrl,
                binding.bivPic
            )
            GlideUtil.loadImage(memberThumb, binding.chatItemHeader)
            // Tapping the picture loads the full bitmap from `imgUrl` and saves it. A null
            // URL does nothing, and any exception is logged and ends the click.
            binding.bivPic.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View) {
                    kotlin.runCatching {
                        val url= data.imgUrl ?: return@runCatching
                        BitmapUtils.loadBitmap(binding.bivPic.context, url
                        ) { it ->
                            BitmapSaver.saveBitmap(p0.context, it)
                        }
                    }.onFailure { return Logger.logException("chatmessage:", Exception(it)) }
                }
            })
        }
    }

    /**
     * Received picture. It works like the sent one, but with no runCatching, so an exception from
     * loadBitmap or saveBitmap is not caught here.
     */
    class ImageReceiveViewHolder(
        val binding: ChatMessageImageReceiveBinding,
        val friendThumb: String
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: OneToOneTalkData.TalkMessage) {
            binding.bivPic.setImageURI(null)
            GlideUtil.loadImage(friendThumb, binding.chatItemHeader)
            GlideUtil.loadImage(
                data.imgUrl,
                binding.bivPic
            )
            // A null imgUrl makes the tap do nothing.
            binding.bivPic.setOnClickListener(View.OnClickListener { view ->
                val url = data.imgUrl
                if (url != null) {
                    BitmapUtils.loadBitmap(
                        binding.bivPic.context,
                        url
                    ) { bm ->
                        BitmapSaver.saveBitmap(
                            view.context,
                            bm
                        )
                    }
                }
            })
        }
    }

    /**
     * Sent voice message. The bubble width follows the duration, and a tap toggles playback on the
     * shared MediaPlayerManager with a right-facing animation.
     */
    class AudioSendViewHolder(
        val binding: ChatMessageAudioSendBinding,
        val memberThumb: String
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: OneToOneTalkData.TalkMessage) {
            // The completion listener and the click listener share this flag. Each bind starts a
            // new flag at false, so after a rebind during playback the next tap starts playback
            // instead of stopping it.
            var playing=false
            GlideUtil.loadImage(memberThumb, binding.chatItemHeader)
            var width = 0f
            // Bubble width grows with duration. It caps at 500 from 50 s up, and below that it is
            // `time / 60 * 500`: 30 s gives 250, 49 s gives about 408. The result is converted
            // with `spToPx` and never goes below 65 dp. A null duration leaves width at 0, so the
            // minimum applies. Any exception here is swallowed.
            runCatching {
                val time = data.durationS?.toInt()
                if (time != null) {
                    width = if (time >= 50) {
                        500f
                    } else {
                        time / 60f * 500
                    }
                    Logger.debugTagged("ChatItem", "audio width:" + width + ", time:" + time)
                }
                val layoutParams = binding.rlAudio.layoutParams
                layoutParams.width = max(DisplayUtil.dpToPx(65f).toInt(), DisplayUtil.spToPx(binding.root.context, width))
                binding.rlAudio.layoutParams = layoutParams
            }
            // The label uses durationS as stored, followed by two apostrophes, for example 12
            // becomes 12''. A null duration sets the text to null.
            binding.tvDuration.text = data.durationS?.let { "$it''" }
            binding.rlAudio.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View) {
                    // A second tap while playing stops playback through MediaPlayerManager.reset()
                    // and clears the flag. The icon is changed back only by the listeners set
                    // below.
                    if (playing){
                        MediaPlayerManager.reset()
                        playing=false
                        return
                    }
                    playing=true
                    // play must run before the listeners are attached, because
                    // setOnCompletionListener targets whatever MediaPlayerManager.player is after
                    // play. If player is null, no completion listener is set.
                    MediaPlayerManager.play(data.voiceUrl)
                    binding.ivAudio.setBackgroundResource(R.drawable.anim_audio_right)
                    val background = binding.ivAudio.background
                    val animationDrawable = background as? AnimationDrawable
                    animationDrawable?.start()
                    MediaPlayerManager.player?.setOnCompletionListener(object :
                        MediaPlayer.OnCompletionListener {
                        override fun onCompletion(p0: MediaPlayer) {
                            playing=false
                            animationDrawable?.stop()
                            binding.ivAudio.setBackgroundResource(R.drawable.audio_animation_list_right_3)
                        }
                    })
                    // mActionListener is one shared field, so starting another voice message
                    // replaces this holder's listener. Only the message started last gets onReset.
                    MediaPlayerManager.mActionListener = (object :
                        MediaPlayerManager.ResetListener {
                        override fun onReset(player: MediaPlayer?) {
                            animationDrawable?.stop()
                            binding.ivAudio.setBackgroundResource(R.drawable.audio_animation_list_right_3)
                        }

                    })
                }
            })
        }
    }

    /**
     * Received voice message. It mirrors AudioSendViewHolder with left-facing drawables and
     * differently named views, except that completion also releases the shared player.
     */
    class AudioReceiveViewHolder(
        val binding: ChatMessageAudioReceiveBinding,
        val friendThumb: String
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: OneToOneTalkData.TalkMessage) {
            var playing=false
            GlideUtil.loadImage(friendThumb, binding.headerView)
            var width = 0f
            runCatching {
                val time = data.durationS?.toInt()
                if (time != null) {
                    width = if (time >= 50) {
                        500f
                    } else {
                        time / 60f * 500
                    }
                    Logger.debugTagged("ChatItem", "audio width:" + width + ", time:" + time)
                }
                val layoutParams = binding.audioRowLayout.layoutParams
                layoutParams.width = max(DisplayUtil.dpToPx(65f).toInt(), DisplayUtil.spToPx(binding.root.context, width))
                binding.audioRowLayout.layoutParams = layoutParams
            }
            binding.durationView.text = data.durationS?.let { "$it''" }
            binding.audioRowLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View) {
                    if (playing){
                        MediaPlayerManager.reset()
                        playing=false
                        return
                    }
                    playing=true
                    MediaPlayerManager.play(data.voiceUrl)
                    binding.audioIconView.setBackgroundResource(R.drawable.anim_audio_left)
                    val background = binding.audioIconView.background
                    val animationDrawable = background as? AnimationDrawable
                    animationDrawable?.start()
                    MediaPlayerManager.player?.setOnCompletionListener(object :
                        MediaPlayer.OnCompletionListener {
                        override fun onCompletion(p0: MediaPlayer) {
                            playing=false
                            animationDrawable?.stop()
                            binding.audioIconView.setBackgroundResource(R.drawable.audio_animation_list_left_3)
                            // Runs after the icon is reset. The sent holder's completion handler
                            // has no release call.
                            MediaPlayerManager.release()
                        }
                    })
                    MediaPlayerManager.mActionListener = (object :
                        MediaPlayerManager.ResetListener {
                        override fun onReset(player: MediaPlayer?) {
                            animationDrawable?.stop()
                            binding.audioIconView.setBackgroundResource(R.drawable.audio_animation_list_left_3)
                        }

                    })
                }
            })
        }
    }

    /**
     * Sent video: shows the cover image and an integer duration label, and opens the video screen
     * through VideoDetailLauncher when tapped.
     */
    class VideoSendViewHolder(
        val binding: ChatMessageVideoSendBinding,
        val memberThumb: String
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: OneToOneTalkData.TalkMessage) {
            binding.bivPic.setImageURI(null)
            GlideUtil.loadImage(memberThumb, binding.chatItemHeader)
            GlideUtil.loadImage(
                data.videoCoverUrl,
                binding.bivPic
            )
            // Unlike the voice label, the duration is turned into an Int before formatting. A null
            // duration gives a null label.
            binding.tvDuration.text = data.durationS?.toInt()?.let { "$it''" }
            binding.bivPic.setOnClickListener(View.OnClickListener {
                VideoDetailLauncher.startVideoDetail(
                    it.context,
                    data.videoUrl,
                    data.videoCoverUrl
                )
            })
        }
    }

    /**
     * Received video. It looks the same as the sent one, but the tap builds its own Intent instead
     * of calling VideoDetailLauncher.
     */
    class VideoReceiveViewHolder(
        val binding: ChatMessageVideoReceiveBinding,
        val friendThumb: String
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: OneToOneTalkData.TalkMessage) {
            binding.bivPic.setImageURI(null)
            GlideUtil.loadImage(friendThumb, binding.chatItemHeader)
            GlideUtil.loadImage(
                data.videoCoverUrl,
                binding.bivPic
            )
            binding.tvDuration.text = data.durationS?.toInt()?.let { "$it''" }
            // The extras are keyed by the plain strings "videoUrl" and "videoCoverUrl", so the
            // screen that reads them has to use the same keys. The activity is started through
            // ActivityNavigator with the tapped view's context.
            binding.bivPic.setOnClickListener(View.OnClickListener {
                it.context.let { context ->
                    val intent = Intent(context, GsyVideoSimpleDetail1Activity::class.java)
                    intent.putExtra("videoUrl", data.videoUrl)
                    intent.putExtra("videoCoverUrl", data.videoCoverUrl)

                    ActivityNavigator.startActivity(
                        it.context,
                        intent
                    )
                }
            })
        }
    }
}
