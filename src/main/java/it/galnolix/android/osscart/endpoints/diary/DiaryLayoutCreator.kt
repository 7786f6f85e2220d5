/*
 * Fills a diary row view from a DiaryEntryInfo and shows entries that are unread for the active
 * user in bold. Each child view is looked up by id and skipped when missing, so the same function
 * serves layouts with fewer fields. The complete variant fills the basic fields first, then adds
 * time, profile and guest name.
 */
package it.galnolix.android.osscart.endpoints.diary

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import it.galnolix.android.osscart.OssCartContext
import it.galnolix.android.osscart.R
import it.galnolix.android.osscart.info.DiaryEntryInfo
import it.galnolix.android.osscart.utils.OssFormatter

fun getBasicDiaryView(view: View, diaryEntryInfo: DiaryEntryInfo, context: Context): View {
    val sent = diaryEntryInfo.wasSent()
    // Unread is checked for the active user's mRia, and it drives both the status icon and the
    // bold text below.
    val unread = diaryEntryInfo.userInUnreadRecipients(OssCartContext.getInstance().activeUser.mRia, context)

    val ivDiaryStatus = view.findViewById<ImageView>(R.id.id_diary_status)

    if (ivDiaryStatus != null) {

        // An entry not yet sent shows the to-send icon whatever its unread state; only sent
        // entries show the read or unread icon.
        if (sent) {
            if (unread) {
                ivDiaryStatus.setImageResource(R.drawable.ic_ui_note_unread)
            } else {
                ivDiaryStatus.setImageResource(R.drawable.ic_ui_note_read)
            }
        } else {
            ivDiaryStatus.setImageResource(R.drawable.ic_ui_note_to_send)
        }

    }

    val tvDiaryDate = view.findViewById<TextView>(R.id.id_diary_date)
    if (tvDiaryDate != null) {
        // A date of zero or less means no date, so the text is cleared and the style is normal
        // even when the entry is unread.
        if (diaryEntryInfo.mDate > 0L) {
            tvDiaryDate.text = OssFormatter.getInstance(context).formatDateAndTime(diaryEntryInfo.mDate)
            tvDiaryDate.setTypeface(null, if (unread) Typeface.BOLD else Typeface.NORMAL)
        } else {
            tvDiaryDate.text = null
            tvDiaryDate.setTypeface(null, Typeface.NORMAL)
        }
    }

    val tvDiaryAuthor = view.findViewById<TextView>(R.id.id_diary_author)
    // With a null author the text is cleared.
    if (tvDiaryAuthor != null) {
        tvDiaryAuthor.text = diaryEntryInfo.mAuthorName
        tvDiaryAuthor.setTypeface(null, if (unread) Typeface.BOLD else Typeface.NORMAL)
    }

    val tvDiaryText = view.findViewById<TextView>(R.id.id_diary_text)
    if (tvDiaryText != null) {
        tvDiaryText.text = diaryEntryInfo.mText
        tvDiaryText.setTypeface(null, if (unread) Typeface.BOLD else Typeface.NORMAL)
    }

    return view
}

fun getCompleteDiaryView(initialView: View, diaryEntryInfo: DiaryEntryInfo, context: Context): View {
    val view = getBasicDiaryView(initialView, diaryEntryInfo, context)
    // Unread is recomputed here because getBasicDiaryView does not return it.
    val unread = diaryEntryInfo.userInUnreadRecipients(OssCartContext.getInstance().activeUser.mRia, context)
    var tvDiaryTime = view.findViewById<TextView>(R.id.id_diary_time)
    if (tvDiaryTime != null) {

        if (diaryEntryInfo.mDate > 0L) {
            tvDiaryTime.text = OssFormatter.getInstance(context).formatTime(diaryEntryInfo.mDate)
            tvDiaryTime.setTypeface(null, if (unread) Typeface.BOLD else Typeface.NORMAL)
        } else {
            tvDiaryTime.text = null
            tvDiaryTime.setTypeface(null, Typeface.NORMAL)
        }
    }

    // The same variable is reused for the profile view, which is a separate TextView found by a
    // different id.
    tvDiaryTime = view.findViewById(R.id.id_diary_profile)
    if (tvDiaryTime != null) {
        tvDiaryTime.text = diaryEntryInfo.mProfile
        tvDiaryTime.setTypeface(null, if (unread) Typeface.BOLD else Typeface.NORMAL)
    }

    val tvGuestName = view.findViewById<TextView>(R.id.id_guest_name)
    if (tvGuestName != null) {
        tvGuestName.text = diaryEntryInfo.mGuestName
        tvGuestName.setTypeface(null, if (unread) Typeface.BOLD else Typeface.NORMAL)
    }

    return view
}
