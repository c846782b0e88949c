/*
 * Opens or creates the single JMessage conversation named by the intent extras and builds the chat
 * screen on it. The screen has a ChatAdapter list with pull-to-refresh history, an input prefilled
 * with any passed draft, and a FuncLayout holding the quick-words panel. Code after the
 * null-conversation check in initView can rely on conversation, chatAdapter, etChat and funcLayout
 * being set. New messages arrive two ways: tapped quick words over AppEvent.bus, and incoming chat
 * through JMessage's onEventMainThread. onDestroy posts the input as the draft and undoes the
 * registrations.
 */
package com.braleno.taxipassenger.jmessage.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.ChatAdapter
import app.data.quickword.QuickWordsEntity
import app.network.Status
import app.passenger.module.event.chat.QuickWordBusEvent
import app.remote.repository.QuickWordsRepository
import app.taxi.client.chat.event.ConversationEvent
import app.taxi.client.chat.event.ConversationEventType
import app.util.ToastUtil
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.content.TextContent
import cn.jpush.im.android.api.enums.ContentType
import cn.jpush.im.android.api.event.MessageEvent
import cn.jpush.im.android.api.model.Conversation
import cn.jpush.im.android.api.model.UserInfo
import cn.jpush.im.android.api.options.MessageSendingOptions
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.dialog.MessageDialog
import com.braleno.taxipassenger.jmessage.adapter.QuickWordsAdapter
import com.braleno.taxipassenger.jmessage.view.keyboard.utils.KeyboardUtils
import com.braleno.taxipassenger.jmessage.view.keyboard.widget.EmoticonsEditText
import com.braleno.taxipassenger.jmessage.view.keyboard.widget.FuncLayout
import com.braleno.taxipassenger.ui.base.BaseActivity
import com.quadedex.respository.eventbus.AppEvent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dip

/**
 * The one-to-one chat with a driver: the messages of the JMessage conversation, a text input with
 * a quick-words panel, and the unsent text kept as the conversation's draft when leaving.
 */
class ChatActivity : BaseActivity() {

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_USER_NAME = "userName"
        private const val EXTRA_TARGET_APP_KEY = "targetAppKey"
        private const val EXTRA_DRAFT = "draft"
        private const val FUNC_QUICK_WORDS = 1

        /**
         * Every extra is put even when null; the draft defaults to null.
         */
        fun start(context: Context, title: String?, userName: String?, targetAppKey: String?, draft: String? = null) {
            val intent = Intent(context, ChatActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_USER_NAME, userName)
                .putExtra(EXTRA_TARGET_APP_KEY, targetAppKey)
                .putExtra(EXTRA_DRAFT, draft)
            context.startActivity(intent)
        }
    }

    private var conversation: Conversation? = null
    private lateinit var chatAdapter: ChatAdapter
    private lateinit var listView: ListView
    private lateinit var etChat: EmoticonsEditText
    private lateinit var funcLayout: FuncLayout
    private val quickWords = ArrayList<QuickWordsEntity>()
    private lateinit var quickWordsAdapter: QuickWordsAdapter
    private val quickWordsRepository by lazy { QuickWordsRepository() }

    override fun getLayoutId() = R.layout.activity_chat

    override fun initView(savedInstanceState: Bundle?) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        titleBar?.setTitle(intent.getStringExtra(EXTRA_TITLE))
        val userName = intent.getStringExtra(EXTRA_USER_NAME)
        val targetAppKey = intent.getStringExtra(EXTRA_TARGET_APP_KEY)
        // An existing local conversation is reused; a new one is created and announced as
        // createConversation only when none exists.
        var conv = JMessageClient.getSingleConversation(userName, targetAppKey)
        if (conv == null) {
            conv = Conversation.createSingleConversation(userName, targetAppKey)
            if (conv != null) AppEvent.bus.post(ConversationEvent(ConversationEventType.createConversation, conv))
        }
        if (conv == null) {
            // Nobody is logged in to the chat service (or the driver has no chat account).
            ToastUtil.showToast(this, getString(R.string.chat_error_not_logged_in))
            finish()
            return
        }
        conversation = conv
        // Opening the chat clears its unread count.
        conv.resetUnreadCount()

        listView = findViewById(R.id.lv_chat)
        etChat = findViewById(R.id.et_chat)
        funcLayout = findViewById(R.id.ly_kvml)

        chatAdapter = ChatAdapter(this, conv, object : ChatAdapter.MessageLongClickListener() {
            override fun onItemLongClick(position: Int, view: View) {
                copyMessage(position)
            }
        })
        listView.adapter = chatAdapter
        scrollToLast()

        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        smartRefreshLayout.setOnRefreshListener {
            // Older messages are put in front; the list keeps showing the row that was on top.
            val before = chatAdapter.count
            // For example, 20 rows plus 15 loaded makes 35 rows and a selection of 15, which is
            // the former first row.
            chatAdapter.loadMoreHistory()
            it.finishRefresh()
            listView.setSelection(chatAdapter.count - before)
        }

        etChat.setText(intent.getStringExtra(EXTRA_DRAFT))
        // The cursor goes after any draft text.
        etChat.setSelection(etChat.length())
        // Touching the input brings the keyboard up in place of an open panel.
        etChat.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && !funcLayout.isNoFuncSelected) funcLayout.hideAllFuncs()
            // Returning false lets the EditText still handle the touch itself, so focus and the
            // cursor work as usual.
            false
        }
        findViewById<View>(R.id.btn_send).setOnClickListener {
            // The input is cleared only when something was sent, so blank text stays as typed.
            if (sendText(etChat.text?.toString())) etChat.setText("")
        }

        initQuickWords()
        findViewById<View>(R.id.iv_quick_words).setOnClickListener {
            // A tap while the quick-words panel is showing switches back to typing.
            if (funcLayout.currentFuncKey == FUNC_QUICK_WORDS) {
                // The open panel gives way to the keyboard.
                funcLayout.hideAllFuncs()
                KeyboardUtils.openSoftKeyboard(etChat)
            } else {
                // switchFunc is told whether the keyboard is up, as judged by isSoftKeyboardShown.
                funcLayout.switchFunc(FUNC_QUICK_WORDS, isSoftKeyboardShown(), etChat)
            }
        }

        // Registration comes last, after the conversation is set, which matches onDestroy
        // unregistering only when conversation is non-null.
        JMessageClient.registerEventReceiver(this)
        AppEvent.bus.register(this)
    }

    private fun initQuickWords() {
        // The panel is inflated against funcLayout for its layout params but not attached;
        // addFuncView adds it under FUNC_QUICK_WORDS.
        val panel = layoutInflater.inflate(R.layout.layout_chat_quick_words, funcLayout, false)
        val recyclerView = panel.findViewById<RecyclerView>(R.id.rv_quick_words)
        recyclerView.layoutManager = LinearLayoutManager(this)
        quickWordsAdapter = object : QuickWordsAdapter(this, quickWords) {
            override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                // A long press offers to delete the phrase.
                holder.itemLayout.setOnLongClickListener {
                    // bindingAdapterPosition is read at press time, so the phrase matches the
                    // row's current place even if the list changed after binding.
                    confirmDeleteWord(quickWords[holder.bindingAdapterPosition])
                    // Returning true consumes the long press, so no click follows.
                    true
                }
            }
        }
        recyclerView.adapter = quickWordsAdapter
        // The user's own phrase is stored like the server's (both languages the same text); the
        // cached list below then shows it.
        val etWord = panel.findViewById<EditText>(R.id.et_quick_word)
        panel.findViewById<View>(R.id.tv_add_quick_word).setOnClickListener {
            val word = etWord.text?.toString()?.trim()
            // Text that is empty after trimming is ignored and stays in the field.
            if (!word.isNullOrEmpty()) {
                quickWordsRepository.saveWord(QuickWordsEntity(cnContent = word, enContent = word))
                etWord.setText("")
            }
        }
        funcLayout.addFuncView(FUNC_QUICK_WORDS, panel)
        // The panel height is fixed at 220 dp.
        funcLayout.setKeyboardHeight(dip(220))

        quickWordsRepository.getCachedWords().observe(this) { words ->
            quickWords.clear()
            // Each emission replaces the whole backing list; a null list empties it.
            quickWords.addAll(words.orEmpty())
            quickWordsAdapter.notifyDataSetChanged()
        }
        // The server's templates are stored once each; the cached list above then shows them.
        quickWordsRepository.loadQuickWords().observe(this) { result ->
            if (result?.status == Status.SUCCESS) {
                result.data?.templateMessageDtos?.forEach {
                    quickWordsRepository.saveWord(QuickWordsEntity.fromTemplate(it))
                }
            }
        }
    }

    private fun confirmDeleteWord(word: QuickWordsEntity) {
        MessageDialog.Builder(this).apply {
            setMessage(getString(R.string.chat_quick_words_delete_confirm))
            setConfirmText(getString(R.string.chat_delete))
            setCancelText(getString(R.string.chat_cancel))
            // Confirm closes the dialog first, then deletes the phrase by its id.
            setConfirmListener { dialog, _ ->
                dialog?.dismiss()
                quickWordsRepository.deleteById(word.id)
            }
            setCancelListener { dialog, _ -> dialog?.dismiss() }
        }.show()
    }

    /** Sends a text message; returns false (nothing sent) for blank text. */
    private fun sendText(text: String?): Boolean {
        val conv = conversation ?: return false
        // Null, empty and whitespace-only text all count as blank.
        if (text.isNullOrBlank()) return false
        val message = conv.createSendTextMessage(text)
        // addSendingMessage reports a failed send; the peer's read receipt is asked for.
        chatAdapter.addSendingMessage(message)
        JMessageClient.sendMessage(message, MessageSendingOptions().apply { setNeedReadReceipt(true) })
        // The list is redrawn and scrolled to the new message at the bottom.
        chatAdapter.notifyDataSetChanged()
        scrollToLast()
        return true
    }

    private fun copyMessage(position: Int) {
        val message = chatAdapter.getMessage(position)
        // Only text messages are copied; a long press on any other kind does nothing and shows no
        // toast.
        if (message.contentType != ContentType.text) return
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip gets no label, only the message text.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, (message.content as TextContent).text))
        ToastUtil.showToast(this, getString(R.string.chat_copied))
    }

    private fun scrollToLast() {
        // The last row has index count - 1.
        listView.setSelection(chatAdapter.count - 1)
    }

    private fun isSoftKeyboardShown(): Boolean {
        val root = window.decorView
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        // The keyboard counts as shown when the visible area ends more than 100 dp above the decor
        // view's bottom. At density 3, a 2000 px decor with a visible bottom of 1200 px leaves 800
        // px, which is over 300 px, so the keyboard counts as shown. A smaller gap, such as a
        // navigation bar, is not counted.
        return root.height - visible.bottom > dip(100)
    }

    /** A quick word tapped in the panel is sent at once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: QuickWordBusEvent) {
        // The result is ignored: a blank phrase sends nothing, and the typed input is left alone.
        sendText(event.text)
    }

    /** JMessage: a message arrived; one of this conversation is shown and counts as read. */
    fun onEventMainThread(event: MessageEvent) {
        val conv = conversation ?: return
        val message = event.message
        val info = message.targetInfo as UserInfo
        // Both the user name and the app key must match, since the same user name can exist under
        // another app key.
        if (info.userName == conv.targetId && info.appKey == conv.targetAppKey) {
            chatAdapter.addMessage(message)
            // The message is seen at once, so the unread count is cleared again.
            conv.resetUnreadCount()
            scrollToLast()
        }
    }

    override fun onBackPressed() {
        // initView can return before funcLayout is assigned, so that is checked first.
        if (::funcLayout.isInitialized && !funcLayout.isNoFuncSelected) {
            funcLayout.hideAllFuncs()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // conversation is null when initView returned early. In that case the lateinit views and
        // the adapter were never set and nothing was registered, so the whole block is skipped.
        conversation?.let {
            // The current input is posted as the draft even when it is empty.
            AppEvent.bus.post(ConversationEvent(ConversationEventType.draft, it, etChat.text?.toString().orEmpty()))
            JMessageClient.unRegisterEventReceiver(this)
            AppEvent.bus.unregister(this)
            chatAdapter.release()
        }
        super.onDestroy()
    }
}
