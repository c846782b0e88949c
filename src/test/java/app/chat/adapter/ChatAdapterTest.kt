/*
 * Pins the literal integer resource ids that ChatAdapter uses to reach its row layouts, views,
 * strings and colours. For each number in the map, the app's resources must report exactly the
 * paired package-qualified name. If the build renumbers a resource, this test fails on that entry,
 * and the map here and the numbers in ChatAdapter have to change together.
 */
package app.chat.adapter

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatAdapterTest {

    /** ChatAdapter looks its rows' views, texts and colours up by number: each number keeps its resource. */
    @Test
    fun hardCodedResourceNumbersStayPinnedToTheirResources() {
        val pinned = mapOf(
            2131427468 to "layout/item_chat_prompt",
            2131427469 to "layout/item_chat_receive_text",
            2131427470 to "layout/item_chat_send_text",
            2131231070 to "id/jmui_send_time_txt",
            2131231071 to "id/jmui_sending_iv",
            2131231062 to "id/jmui_fail_resend_ib",
            2131231314 to "id/text_receipt",
            2131231066 to "id/jmui_msg_content",
            2131231073 to "id/jmui_voice_iv",
            2131231074 to "id/jmui_voice_length_tv",
            2131231067 to "id/jmui_read_status_iv",
            2131231063 to "id/jmui_group_content",
            2131231113 to "id/ll_voice",
            2131624432 to "string/yidu",
            2131624388 to "string/weidu",
            2131034169 to "color/chat_read",
            2131034212 to "color/chat_unread"
        )
        val resources = RuntimeEnvironment.getApplication().resources
        // getResourceName throws Resources.NotFoundException for a number that no longer exists,
        // so a vanished resource fails here as well as a renamed one.
        pinned.forEach { (number, name) ->
            assertEquals("com.braleno.taxipassenger:$name", resources.getResourceName(number))
        }
    }
}
