/*
 * Looks up each of the eight chat screen views by resource id and assigns it to the matching field
 * with a type check. Utils.findRequiredViewAsType throws when an id is missing from the inflated
 * layout or the view has another type. The quoted field name goes into that error message.
 */
package ru.telralor.app.presentation.view.impl.widget.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.telralor.app.R;

public class BaseChatListView_ViewBinding implements Unbinder {
  @UiThread
  public BaseChatListView_ViewBinding(BaseChatListView target, View source) {
    // Every lookup must succeed, so the chat layout has to contain all eight ids, the auth card
    // included, before the view can finish initialising.
    target.chatContainer = Utils.findRequiredViewAsType(source, R.id.chat_container, "field 'chatContainer'", FrameLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_sending, "field 'progress'", ProgressBar.class);
    target.buttons = Utils.findRequiredViewAsType(source, R.id.view_chatList_commands, "field 'buttons'", RecyclerView.class);
    target.voiceAssistant = Utils.findRequiredViewAsType(source, R.id.view_voice_assistant, "field 'voiceAssistant'", VoiceAssistantView.class);
    target.scrollDown = Utils.findRequiredViewAsType(source, R.id.view_chatList_scrollDown, "field 'scrollDown'", FloatingActionButton.class);
    target.chatRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_chatList_list, "field 'chatRecyclerView'", RecyclerView.class);
    target.keyboard = Utils.findRequiredViewAsType(source, R.id.view_chatList_keyboard, "field 'keyboard'", ChatKeyboardView.class);
    target.authCard = Utils.findRequiredViewAsType(source, R.id.auth_card, "field 'authCard'", AuthCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
