/*
 * Defines a Room row in the quick_words table that holds two content strings. Its defaults stamp
 * the creation time and the current session's user id when the object is constructed, not when it
 * is inserted.
 */
package app.data.quickword

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.util.DateUtils
import app.user.session.UserSession
import com.quadedex.respository.model.TemplateMessageDto

@Entity(tableName = "quick_words")
data class QuickWordsEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val createTime: Long = DateUtils.instance.currentTimeMillis(),
    val userId: Long = UserSession.instance.userId,
    var cnContent: String = "",
    var enContent: String = "") {
    companion object {

        /**
         * A null template, or null fields on it, become empty strings. The id stays 0, so Room
         * assigns a new id on insert.
         */
        fun fromTemplate(templateMessageDto: TemplateMessageDto?): QuickWordsEntity {
            return QuickWordsEntity(
                cnContent = templateMessageDto?.context ?: "",
                enContent = templateMessageDto?.enContext ?: ""
            )
        }
    }
}
