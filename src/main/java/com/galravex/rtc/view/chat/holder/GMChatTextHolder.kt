/*
 * Holds the chat item's TextView, looked up once by tv_chat_text. The reference is nullable, so
 * callers use safe calls.
 */
package com.galravex.rtc.view.chat.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galravex.rtc.view.R

class GMChatTextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var mainTextView: TextView? = itemView.findViewById(R.id.tv_chat_text)
}
