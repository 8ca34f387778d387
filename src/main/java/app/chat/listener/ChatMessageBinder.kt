/*
 * Turns chat protocol messages into list row models and hands each one to the controller given to
 * setup, by calling controller.addInternal and then x(controller) on the model. setup must run
 * first, because buildMessage and every builder read the lateinit controller, giftSpecs and
 * context fields. buildMessage stores isLastMessage in a field, then either emits a recall notice
 * or dispatches on the message type to one builder. Each builder wires clicks to the nullable
 * listener fields through ?.invoke, so an unset listener makes that click do nothing.
 * addTimeMarkers is separate: it inserts synthetic CMT_Time messages into a list, and buildMessage
 * later renders them through buildTimeSliceModel.
 */
package app.chat.listener

import android.content.Context
import android.util.Log
import android.view.View
import app.chat.model.AskGiftMessageModel
import app.chat.model.GiftModel
import app.chat.model.HiModel
import app.chat.model.ImageModel
import app.chat.model.LocationMessageModel
import app.chat.model.NameCardMessageModel
import app.chat.model.SystemMessageModel
import app.chat.model.TextMessageModel
import app.chat.model.TimeSliceMessageModel
import app.chat.model.VoiceCallModel
import app.chat.model.VoiceModel
import app.chat.session.SessionHelper
import app.gift.GiftSpec
import app.res.ids.Strings
import app.storage.mmkv.MmkvUtil
import app.ui.links.CoroutineUtils
import g0.a.a.n
import pb.Conversation.ChatCT_RequestGift
import pb.Conversation.ChatMessage
import pb.Conversation.ChatMessageType
import pb.User.UserInfo

/**
 * Chat message view binder with EpoxyModel
 */
class ChatMessageBinder : MessageModelFactory {

  /**
   * Stores what the builders need. A later call replaces all four values, so models built
   * afterwards use the new controller, gift specs and context.
   */
  override fun setup(
      controller: n,
      giftSpecs: List<GiftSpec>,
      context: Context,
      readListener: () -> Boolean?
  ) {
    this.controller = controller
    this.giftSpecs = giftSpecs
    this.context = context
    readStateProvider = readListener
  }

  lateinit var controller: n
  lateinit var giftSpecs: List<GiftSpec>
  lateinit var context: Context
  /**
   * Asked once per build of an incoming message to decide avatar visibility. A null provider or a
   * null result both count as false.
   */
  var readStateProvider: (() -> Boolean?)? = null
  /**
   * Overwritten on every buildMessage call and read by the builders that run during that call, so
   * for outgoing messages the avatar shows only on the row built as the last message.
   */
  var isLastMessage: Boolean = false
  var onAvatarClick: ((Context, UserInfo) -> Unit)? = null
  var onVoiceClick: ((ChatMessage) -> Unit)? = null
  var onCallClick: ((View, ChatMessage) -> Unit)? = null
  var onRequestGiftClick: ((ChatCT_RequestGift) -> Unit)? = null
  var onNameCardClick: ((UserInfo) -> Unit)? = null
  var onItemLongClick: ((View, ChatMessage) -> Boolean)? = null

  /**
   * Create model based on message type
   */
  override fun buildMessage(
      message: ChatMessage,
      prevMessages: List<ChatMessage>,
      isLastMessage: Boolean,
      currentPlayingMessageId: String?
  ) {
    // Must be stored before dispatch, because the builders read the field rather than taking it as
    // a parameter.
    this.isLastMessage = isLastMessage
    // Handle recalled messages
    if (message.isRevoke) {
      val text =
          if (message.isMe) {
            context.getString(Strings.message_recalled_by_current_user)
          } else {
            // Incoming recalls name the sender by nickname, while the current user's own recalls
            // use a fixed string.
            context.getString(Strings.message_recalled_by_user, message.user.nickname)
          }
      val e =
          SystemMessageModel().apply {
            id(message.messageId)
            contentText(text)
          }
      controller.addInternal(e)
      e.x(controller)
      return
    }

    when (message.type) {
      ChatMessageType.CMT_Text -> buildTextModel(controller, message)
      ChatMessageType.CMT_Image -> buildImageModel(controller, message)
      ChatMessageType.CMT_Gift -> buildGiftModel(controller, message, giftSpecs)
      ChatMessageType.CMT_Call -> buildVoiceCallModel(controller, message)
      ChatMessageType.CMT_RequestGift -> buildAskGiftModel(controller, message)
      ChatMessageType.CMT_NameCard -> buildNameCardModel(controller, message)
      ChatMessageType.CMT_Voice ->
          buildVoiceModel(controller, message, currentPlayingMessageId)
      ChatMessageType.CMT_Location -> buildLocationModel(controller, message)
      ChatMessageType.CMT_Hi,
      ChatMessageType.CMT_HiBack -> buildHiModel(controller, message)
      ChatMessageType.CMT_System -> buildSystemModel(controller, message)
      ChatMessageType.CMT_Question -> buildQuestionModel(controller, message)
      ChatMessageType.CMT_Answer -> buildAnswerModel(controller, message)
      // Time rows normally come from the markers that addTimeMarkers inserts.
      ChatMessageType.CMT_Time -> buildTimeSliceModel(controller, message)
      else ->
          Log.w(
              "IM/UI",
              "Unknown type msg item: ${message.type} ${CoroutineUtils.describe(message)}")
    }
  }

  /**
   * Process message list, add time slice where necessary
   */
  override fun addTimeMarkers(messages: List<ChatMessage>): List<ChatMessage> {
    // An empty input is returned as the same instance, not copied.
    if (messages.isEmpty()) return messages

    val allMessages = mutableListOf(*messages.toTypedArray())

    // The loop walks backwards and reads from the untouched messages list. Inserting at index i in
    // allMessages only shifts entries at i and above, so each lower index still points at the same
    // message in both lists.
    for (i in allMessages.size - 1 downTo 0) {
      val sendTime = messages[i].sendTime
      // The gap must be strictly greater than 120 sendTime units. For index 0, getOrNull(-1) gives
      // null, so the time is compared against 0L. Example: sendTimes 100, 500, 560 give 60 at i=2
      // (no marker), 400 at i=1 (marker 500 inserted before it) and 100 at i=0 (no marker), so the
      // result is 100, T500, 500, 560.
      if (sendTime - (messages.getOrNull(i - 1)?.sendTime ?: 0L) > 120) {
        // The marker carries only a type and a sendTime. It has no sender or content, which is why
        // buildTimeSliceModel reads nothing else from it.
        val builder = ChatMessage.newBuilder()
        builder.type = ChatMessageType.CMT_Time
        builder.sendTime = sendTime
        allMessages.add(i, builder.build())
      }
    }
    return allMessages
  }

  fun buildTextModel(controller: n, message: ChatMessage) {
    val isMsgFromMe = message.isMe

    // Message content model
    val textModel =
        TextMessageModel().apply {
          id(message.messageId)
          isMe(isMsgFromMe)
          onItemLongClick { this@ChatMessageBinder.onItemLongClick?.invoke(it, message) }
          avatarUrl(message.user.avatarUrl)
          // Outgoing rows show the avatar only when built as the last message. Incoming rows ask
          // readStateProvider at build time, so a state change shows only once rows are rebuilt.
          showAvatar(
              if (isMsgFromMe) isLastMessage
              else (readStateProvider?.invoke() ?: false))
          // currentContext is called when the avatar is clicked, not when the row is built, so the
          // click uses whatever context setup last stored.
          onAvatarClick { _ ->
            this@ChatMessageBinder.onAvatarClick?.invoke(currentContext(), message.user)
          }
          text(message.content.text.text)
        }
    controller.addInternal(textModel)
    textModel.x(controller)
  }

  fun buildImageModel(controller: n, message: ChatMessage) {
    val isMsgFromMe = message.isMe
    // Message content model
    val imageModel =
        ImageModel().apply {
          id(message.messageId)
          isMe(isMsgFromMe)
          avatarUrl(message.user.avatarUrl)
          showAvatar(
              if (isMsgFromMe) isLastMessage
              else (readStateProvider?.invoke() ?: false))
          thumbnailUrl(message.content.image.thumbnailUrl)
          // Image dimensions are narrowed with toInt before being passed to the model.
          height(message.content.image.height.toInt())
          width(message.content.image.width.toInt())
          onImageBound { _ ->
          }
          onItemLongClick { this@ChatMessageBinder.onItemLongClick?.invoke(it, message) }
          onAvatarClick { _ ->
            this@ChatMessageBinder.onAvatarClick?.invoke(currentContext(), message.user)
          }
        }
    controller.addInternal(imageModel)
    imageModel.x(controller)
  }

  fun buildVoiceModel(
      controller: n,
      message: ChatMessage,
      currentPlayingMessageId: String?
  ) {
    val isMsgFromMe = message.isMe
    val voiceModel =
        VoiceModel().apply {
          id(message.messageId)
          isMe(isMsgFromMe)
          avatarUrl(message.user.avatarUrl)
          duration(message.content.voice.duration.toInt())
          showAvatar(
              if (isMsgFromMe) isLastMessage
              else (readStateProvider?.invoke() ?: false))
          onAvatarClick { _ ->
            this@ChatMessageBinder.onAvatarClick?.invoke(currentContext(), message.user)
          }
          onItemLongClick { this@ChatMessageBinder.onItemLongClick?.invoke(it, message) }
          // Fails if setup() has not provided a context yet
          this@ChatMessageBinder.context
          // The id is turned into a string here, both for the played-state key and for the
          // comparison with currentPlayingMessageId below.
          val voiceMsgId = message.messageId.toString()
          val chatId = message.chatId
          // With no logged-in user id, played state cannot be looked up and the voice row is shown
          // as unplayed.
          val uId = SessionHelper.dependency.userId?.toLong()
          val isPlayed =
              if (uId == null) {
                false
              } else {
                val mmkv = uId.let { MmkvUtil.getMmkvWithId(it) }
                // The key is scoped to the chat and to a hash of the message id, inside a store
                // opened per user id. A null store or a missing key both give false, because only
                // an exact true counts as played.
                mmkv?.getBoolean(
                    "voice_play_${chatId}_${CoroutineUtils.hashId(voiceMsgId)}", false) == true
              }
          isPlayed(isPlayed)
          // Exactly one voice row can be marked current, the one whose string id equals
          // currentPlayingMessageId. A null id marks none.
          isCurrentMessage(currentPlayingMessageId == (message.messageId.toString()))
          onPlayClick { onVoiceClick?.invoke(message) }
        }
    controller.addInternal(voiceModel)
    voiceModel.x(controller)
  }

  fun buildVoiceCallModel(controller: n, message: ChatMessage) {
    val isMsgFromMe = message.isMe
    // Message content model
    val voiceCallModel =
        VoiceCallModel().apply {
          id(message.messageId)
          isMe(isMsgFromMe)
          avatarUrl(message.user.avatarUrl)
          showAvatar(
              if (isMsgFromMe) isLastMessage
              else (readStateProvider?.invoke() ?: false))
          status(message.content.call.status)
          // The label depends only on the call's isVideo flag. The call status is passed to the
          // model unchanged.
          callText(
              if (message.content.call.isVideo) context.getString(Strings.video_call)
              else context.getString(Strings.voice_call))
          onCallClick { view -> this@ChatMessageBinder.onCallClick?.invoke(view, message) }
          onAvatarClick { _ ->
            this@ChatMessageBinder.onAvatarClick?.invoke(currentContext(), message.user)
          }
        }
    controller.addInternal(voiceCallModel)
    voiceCallModel.x(controller)
  }

  fun buildAskGiftModel(controller: n, message: ChatMessage) {
    val isMsgFromMe = message.isMe
    // Message content model
    val giftAskModel =
        AskGiftMessageModel().apply {
          id(message.messageId)
          avatarUrl(message.user.avatarUrl)
          giftId(message.content.requestGift.giftId)
          isMe(isMsgFromMe)
          giftNum(message.content.requestGift.giftNum)
          showAvatar(
              if (isMsgFromMe) isLastMessage
              else (readStateProvider?.invoke() ?: false))
          desc(message.content.requestGift.desc)
          onAvatarClick { _ ->
            this@ChatMessageBinder.onAvatarClick?.invoke(currentContext(), message.user)
          }
          onAcceptClick(
              block@{
                // When canRespondToGift returns false, the click is ignored and onRequestGiftClick
                // never sees the request.
                val canResponse = CoroutineUtils.canRespondToGift(message)
                if (!canResponse) return@block
                onRequestGiftClick?.invoke(message.content.requestGift)
              })
        }
    controller.addInternal(giftAskModel)
    giftAskModel.x(controller)
  }

  fun buildGiftModel(controller: n, message: ChatMessage, specs: List<GiftSpec>) {
    val isMsgFromMe = message.isMe
    // Message content model
    val giftModel =
        GiftModel().apply {
          id(message.messageId)
          // The whole spec list from setup is handed to the model along with the giftId, so the
          // model receives both the id and the list to look it up in.
          giftSpecs(specs)
          isMe(isMsgFromMe)
          avatarUrl(message.user.avatarUrl)
          showAvatar(
              if (isMsgFromMe) isLastMessage
              else (readStateProvider?.invoke() ?: false))
          onAvatarClick { _ ->
            this@ChatMessageBinder.onAvatarClick?.invoke(currentContext(), message.user)
          }
          giftId(message.content.gift.giftId)
          desc(message.content.gift.desc)
        }
    controller.addInternal(giftModel)
    giftModel.x(controller)
  }

  /**
   * Questions reuse the text row layout with the question text. Unlike buildTextModel, no
   * long-click listener is attached.
   */
  fun buildQuestionModel(controller: n, message: ChatMessage) {
    val isMsgFromMe = message.isMe
    val questionModel =
        TextMessageModel().apply {
          id(message.messageId)
          isMe(isMsgFromMe)
          avatarUrl(message.user.avatarUrl)
          showAvatar(
              if (isMsgFromMe) isLastMessage
              else (readStateProvider?.invoke() ?: false))
          onAvatarClick { _ ->
            this@ChatMessageBinder.onAvatarClick?.invoke(currentContext(), message.user)
          }
          text(message.content.question.text)
        }
    controller.addInternal(questionModel)
    questionModel.x(controller)
  }

  fun buildNameCardModel(controller: n, message: ChatMessage) {
    val isMsgFromMe = message.isMe
    // Message content model
    val nameCardModel =
        NameCardMessageModel().apply {
          id(message.messageId)
          isMe(isMsgFromMe)
          desc(message.content.nameCard.desc)
          cardAvatarUrl(message.content.nameCard.avatarUrl)
          avatarUrl(message.user.avatarUrl)
          showAvatar(
              if (isMsgFromMe) isLastMessage
              else (readStateProvider?.invoke() ?: false))
          onAvatarClick { _ ->
            this@ChatMessageBinder.onAvatarClick?.invoke(currentContext(), message.user)
          }
          // The card click reports the sender of the message, not the card's own details, which
          // are only used for display.
          onCardClick { onNameCardClick?.invoke(message.user) }
        }
    controller.addInternal(nameCardModel)
    nameCardModel.x(controller)
  }

  /**
   * Build location message model
   */
  fun buildLocationModel(controller: n, message: ChatMessage) {
    val isMsgFromMe = message.isMe
    val locationModel =
        LocationMessageModel().apply {
          id(message.messageId)
          isMe(isMsgFromMe)
          avatarUrl(message.user.avatarUrl)
          desc(message.content.location.desc)
          mapImageUrl(message.content.location.mapImageUrl)
          showAvatar(
              if (isMsgFromMe) isLastMessage
              else (readStateProvider?.invoke() ?: false))
          onAvatarClick { _ ->
            this@ChatMessageBinder.onAvatarClick?.invoke(currentContext(), message.user)
          }
          onItemLongClick { this@ChatMessageBinder.onItemLongClick?.invoke(it, message) }
          onMapLoaded {
          }
        }
    controller.addInternal(locationModel)
    locationModel.x(controller)
  }

  /**
   * Build greeting message model
   */
  fun buildHiModel(controller: n, message: ChatMessage) {
    val isMsgFromMe = message.isMe
    val hiModel =
        HiModel().apply {
          id(message.messageId)
          isMe(isMsgFromMe)
          avatarUrl(message.user.avatarUrl)
          nickname(message.user.nickname)
          showAvatar(
              if (isMsgFromMe) isLastMessage
              else (readStateProvider?.invoke() ?: false))
          onAvatarClick { _ ->
            this@ChatMessageBinder.onAvatarClick?.invoke(currentContext(), message.user)
          }
          text(
              when {
                // Text falls back from the hi content to the hiBack content, then to the literal
                // "Hi" when neither is set. This is why CMT_Hi and CMT_HiBack share this builder.
                message.content.hasHi() -> message.content.hi.text
                message.content.hasHiBack() -> message.content.hiBack.text
                else -> "Hi"
              })
        }
    controller.addInternal(hiModel)
    hiModel.x(controller)
  }

  fun buildSystemModel(controller: n, message: ChatMessage) {
    // A hidden system message adds no row at all, so the controller gets nothing for it.
    if (message.content.system.hide) return // Hide if configured to hide
    // Message content model
    val systemModel =
        SystemMessageModel().apply {
          id(message.messageId)
          contentText(message.content.system.text)
        }
    controller.addInternal(systemModel)
    systemModel.x(controller)
  }

  /**
   * Answers use the text row layout with the answer field as text, and no long-click listener is
   * attached.
   */
  fun buildAnswerModel(controller: n, message: ChatMessage) {
    val isMsgFromMe = message.isMe
    val answerModel =
        TextMessageModel().apply {
          id(message.messageId)
          isMe(isMsgFromMe)
          avatarUrl(message.user.avatarUrl)
          showAvatar(
              if (isMsgFromMe) isLastMessage
              else (readStateProvider?.invoke() ?: false))
          onAvatarClick { _ ->
            this@ChatMessageBinder.onAvatarClick?.invoke(currentContext(), message.user)
          }
          text(message.content.answer.answer)
        }
    controller.addInternal(answerModel)
    answerModel.x(controller)
  }

  /**
   * Build time slice model
   */
  fun buildTimeSliceModel(controller: n, message: ChatMessage) {
    val timeModel =
        TimeSliceMessageModel().apply {
          // sendTime is used as the id because markers from addTimeMarkers set no messageId. Two
          // markers with the same sendTime therefore get the same id.
          id(message.sendTime.toLong())
          time(message.sendTime.toLong())
        }
    controller.addInternal(timeModel)
    timeModel.x(controller)
  }

  /**
   * Reads the lateinit context, so calling it before setup throws
   * UninitializedPropertyAccessException.
   */
  fun currentContext(): Context = context
}
